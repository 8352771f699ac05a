package com.dialog.perspectives;
import com.dialog.actionHandlers.WelcomeHandler;
import com.dialog.eclipse.product_plugin.Activator;
import com.dialog.eclipse.product_plugin.ConfigXmlParser;
import com.dialog.swt.SWTResourceManager;
import com.dialog.util.PropertiesManager;
import com.dialog.wizard.ToolInstallerWizard;
import com.dialog.wizard.ToolInstallerWizardDialog;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import org.eclipse.core.runtime.preferences.ConfigurationScope;
import org.eclipse.core.runtime.preferences.IEclipsePreferences;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.jface.util.Util;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.part.ViewPart;
import org.eclipse.ui.preferences.ScopedPreferenceStore;
import org.osgi.service.prefs.BackingStoreException;

public class WelcomeView extends ViewPart
{
    private String detectionError = null;
    private static WelcomeView WelcomeView_instance = null;
    
    private HashMap<String, ArrayList<String>> detectedChips;
    
    private ArrayList<String> detectedJtag = new ArrayList<String>();
    private static String ARMCC5_CCOPT_VALUE = null;
    private Display display;
    private String[] recentWorkspaces;
    
    
    /**
     * Detects connected boards on a background thread by running J-Link and then a Python script
     * for each serial. Every result or error reaches the view through display.asyncExec.
     */
    private void detectChipStudioPython()
    {
    	Thread operationThread = new Thread()
    	{
    		@Override
    		public void run()
    		{
    			// First we will detect if there is an emulation board connected to the PC
    			detectedChips = new HashMap<String, ArrayList<String>>();
    			
    			String installation_config_folder = Activator.STUDIO_INSTALLATION_PATH + "/Configuration/";
    			final String propertiesPath = installation_config_folder +
    					"properties.txt";
    			File propertiesFile = new File(propertiesPath);
    			if(!propertiesFile.exists())
    			{
    				// detectionError is written on the UI thread, which is also where
    				// updateDetectedChipsInHtml reads it.
    				display.asyncExec(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            detectionError = "Cannot find file " + propertiesPath;
                            updateDetectedChipsInHtml(detectionError);
                        }
                    });
    				return;
    			}
    			
    			PropertiesManager propertiesManager = new PropertiesManager(propertiesPath);
    			Object jlinkObject = propertiesManager.getPropertyValue("JLINKPATH");
    			if(jlinkObject == null)
    			{
    				display.asyncExec(new Runnable()
                    {
                        @Override
                        public void run()
                        {
    						detectionError = "Cannot find property JLINKPATH in file " + propertiesPath;
                            updateDetectedChipsInHtml(detectionError);
    					}
    				});
    				return;
    			}
    			
    			String jlink_path = (String)jlinkObject;
    			String jlinkExePath;
    			if(Util.isWindows())
    			{
    				// A trailing separator is ensured so that, for example, "C:\Tools\JLink"
    				// becomes "C:\Tools\JLink\JLink.exe".
    				if(!jlink_path.endsWith("\\"))
    				{
    					jlink_path += "\\";
    				}
    				
    				jlinkExePath = jlink_path + "JLink.exe";
    			}
    			else
    			{
    				if(!jlink_path.endsWith("/"))
    				{
    					jlink_path += "/";
    				}
    				
    				jlinkExePath = jlink_path + "JLinkExe";
    			}
    			
    			final File f = new File(jlinkExePath);
    			if (!f.exists())
    			{
    				display.asyncExec(new Runnable()
                    {
                        @Override
                        public void run()
                        {
    						detectionError = "Cannot find file " + jlinkExePath;
                            updateDetectedChipsInHtml(detectionError);
    					}
    				});
    				return;
    			}    			
    			
    			// The folder name is appended without a separator, so the code-source location
    			// path must already end with one.
    			final String firmware_upload_path = WelcomeView.class.getProtectionDomain().getCodeSource()
    					.getLocation().getPath() + "firmware_upload" + System.getProperty("file.separator")
    					+ "python" + System.getProperty("file.separator");
    			
        		String showEmuListPath = firmware_upload_path + "showEmuList.jlink";
        		if(!fileExists(showEmuListPath))
        		{
        			return;
        		}
    			
    			ArrayList<String> cmd = new ArrayList<String>();
                if(Util.isWindows())
                {
                    cmd.add("cmd.exe");
                    cmd.add("/C");
                    // The lone quote arguments wrap the whole command line, so cmd.exe's /C
                    // handling strips that outer pair and keeps the quotes around the J-Link and
                    // script paths, which may contain spaces.
                    cmd.add("\"");
                    cmd.add("\"" + jlinkExePath + "\"");
                    cmd.add("-CommanderScript");
                    cmd.add("\"" + new File(showEmuListPath).getAbsolutePath() + "\"");
                    cmd.add("\"");
                }
                else
                {
                    cmd.add(jlinkExePath);
                    cmd.add("-CommanderScript");
                    cmd.add(new File(showEmuListPath).getAbsolutePath());
                }

                ProcessBuilder pb = new ProcessBuilder(cmd);
                
                // stderr is merged into stdout so that one reader drains all output and the child
                // cannot block on a full error pipe.
                pb.redirectErrorStream(true);
                Process process = null;
                
                try
                {
                    process = pb.start();
                    BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
                    String line = null;
                    // detectedJtag is a field kept between runs, so it is cleared before new
                    // serials are collected.
                    detectedJtag.clear();

                    while (true)
                    {
                        if ((line = reader.readLine()) == null)
                        {
                            break;
                        }
                        
                        if(line.contains("Serial number:"))
                        {
                        	// split on whitespace yields an empty first token when the line starts
                        	// with whitespace, and that empty token counts toward index 5.
                        	String[] tokens = line.split("\\s+");
                        	if(tokens[5] != null)
                            {
                            	// The last character of the sixth token is dropped, so "123456,"
                            	// gives "123456"; only all-digit results are kept as serials.
                            	String newJtag = new String(tokens[5].substring(0, tokens[5].length()-1));
                            	if(newJtag.matches("[0-9]+"))
                            	{
                            		detectedJtag.add(newJtag);
                            	}
                            }
                       }
                    }
                }
                catch (IOException e)
                {
                }
                finally
                {
                    try
                    {
                    	if(process != null)
                    	{
	                        // Waits for exit only after stdout reached EOF, then releases the
	                        // three pipe handles.
	                        process.waitFor();
	                        process.getInputStream().close();
	                        process.getOutputStream().close();
	                        process.getErrorStream().close();
                    	}
                    }
                    catch (InterruptedException | IOException e1)
                    {
                    }
                }
                
                // With no emulator found, the view is refreshed with whatever detectionError
                // holds, which may be null or a message left by an earlier run.
                if(detectedJtag.isEmpty())
        		{
        			display.asyncExec(new Runnable()
                    {
                        @Override
                        public void run()
                        {
    						updateDetectedChipsInHtml(detectionError);
    					}
    				});
        			return;
        		}
     			
    			String installation_python_folder = Activator.STUDIO_INSTALLATION_PATH + "/Python35/";
    			
        		String pythonExecutable = installation_python_folder +
                        (Util.isWindows() ? "python.exe" : "/bin/python3");
        		if(!fileExists(pythonExecutable))
            	{
            		return;
            	}
        		
        		Iterator<String> iterator = detectedJtag.iterator();
        		
        		while(iterator.hasNext())
        		{
        			String jtagSerial = iterator.next();
        			String uartIdFilePath = firmware_upload_path + "UART_ID.bin";
            		String pythonFilePath = firmware_upload_path + "smartbond_devices.py";
            		// A missing helper file stops the whole loop and skips the final UI refresh;
            		// fileExists has already posted its own error message.
            		if(!fileExists(uartIdFilePath) || !fileExists(pythonFilePath))
                	{
                		return;
                	}
            		
                	cmd = new ArrayList<String>();
                	cmd.add(new File(pythonExecutable).getAbsolutePath());
            		cmd.add(new File(pythonFilePath).getAbsolutePath());
            		cmd.add(new File(uartIdFilePath).getAbsolutePath());
            		cmd.add(jtagSerial);
            		pb = new ProcessBuilder(cmd);
                	
            		Map<String, String> env = pb.environment();
            		// jlink_path already ends with a separator here, as added above.
            		env.put("JLINK_PATH", jlink_path);
            		pb.redirectErrorStream(true);
                	
                	process = null;
                    
                    try
                    {
                        process = pb.start();
                        BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
                        String line = null;
                        
                        while (true)
                        {
                            if ((line = reader.readLine()) == null)
                            {
                                break;
                            }
                            if (line.startsWith("Device ID:"))
                            {
                            	// For "Device ID: A-B-C" the third space-separated token "A-B-C"
                            	// splits into family A, chip B and board C; fewer than three parts
                            	// stores nothing for this serial.
                            	String[] deviceId = line.split(" ");
                            	String[] coreId = deviceId[2].split("-");
                            	
                            	ArrayList<String> jtagInfo = new ArrayList<String>();
                            	
                            	if(coreId.length >= 3)
                            	{
	                            	jtagInfo.add(new String(coreId[0]));
	                            	jtagInfo.add(new String(coreId[1]));
	                            	jtagInfo.add(new String(coreId[2]));
	                            	detectedChips.put(jtagSerial, jtagInfo);
                            	}
                            }
                        }
                    }
                    catch (IOException e)
                    {
            			e.printStackTrace();
                    }
                    finally
                    {
                        try
                        {
                        	if(process != null)
                        	{
	                            process.waitFor();
	                            
	                            process.getInputStream().close();
	                            process.getOutputStream().close();
	                            process.getErrorStream().close();
                        	}
                        }
                        catch (InterruptedException e)
                        {
    						e.printStackTrace();
                        }
                        catch (IOException e)
                        {
    						e.printStackTrace();
    					}
                    }
        		}
        		
            	
                // The refresh is posted before the ARMCC5 loop below; that loop runs on this
                // worker thread, not the UI thread.
                display.asyncExec(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        updateDetectedChipsInHtml(detectionError);
                    }
                });
                
                // The keys are copied to an array first. If several DA14585_586 boards are found,
                // the last one in HashMap iteration order decides the value, and that order is
                // unspecified.
                String[] keys1 = detectedChips.keySet().toArray(new String[detectedChips.size()]);
                for (int i = 0; i < keys1.length; i++)
                {
                    String jtag = keys1[i];
                    String family = detectedChips.get(keys1[i]).get(0);
                    if (family.equals(ConfigXmlParser.BOARD_FAMILY.DA14585_586.getName()))
                    {
                    	// This method only ever stores three entries per serial, so here the
                    	// branch is always false and a DA14585_586 chip sets ARMCC5_CCOPT_VALUE to
                    	// null.
                    	if(detectedChips.get(jtag).size() > 3)
                    	{
	                        String ARMCC5_CCOPT = detectedChips.get(jtag).get(3);
	                        ARMCC5_CCOPT_VALUE = ARMCC5_CCOPT;
                    	}
                        else
                        {
                            ARMCC5_CCOPT_VALUE = null;
                        }
                    }
                }
  			}
    	
    		// Posts a "Cannot find file" message to the view and returns false; callers then
    		// return without any further refresh.
    		private boolean fileExists(final String filepath)
    		{
    			File f = new File(filepath);
    			if(!f.exists())
    			{
    				display.asyncExec(new Runnable()
                    {
                        @Override
                        public void run()
                        {
    						detectionError = "Cannot find file " + filepath;
                            updateDetectedChipsInHtml(detectionError);
    					}
    				});
    				return false;
    			}
    			
    			return true;
    		}
    	};
    	operationThread.start();
    }

    /**
     * Performs SmartChip detection
     */
    private void detectChip()
    {
        Thread operationThread = new Thread()
        {
            @Override
            public void run()
            {
                // A fresh map on each run means boards from an earlier detection never remain.
                detectedChips = new HashMap<String, ArrayList<String>>();
                
                ArrayList<String> commandTokens = new ArrayList<String>();
                String executable = null;

                if (Util.isWindows())
                {
                    executable = Activator.STUDIO_INSTALLATION_PATH + 
					"/Toolbox/" + 
                    "SmartSnippetsToolbox.exe";
                    commandTokens.add(executable);
                }
                else if (Util.isLinux())
                {
                    String javaExec = Activator.STUDIO_INSTALLATION_PATH
                        + "/jre/bin/java";
                    String javaOpt = "-jar";
                    executable = Activator.STUDIO_INSTALLATION_PATH +
                    		"/Toolbox/" + 
                            "SmartSnippetsToolbox.jar";

                    commandTokens.add(javaExec);
                    commandTokens.add(javaOpt);
                    commandTokens.add(executable);
                }

                commandTokens.add("-detectChip");

                ProcessBuilder pb = new ProcessBuilder(commandTokens);
                pb.redirectErrorStream(true);
                Process process = null;
                
                try
                {
                    process = pb.start();
                    BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
                    String line = null;
                    boolean collectData = false;
                    
                    while (true)
                    {
                        if ((line = reader.readLine()) == null)
                        {
                            break;
                        }
                        
                        // The data check runs before the marker checks, so the DETECTED_START line
                        // itself is never parsed as data; the DETECTED_END line is checked but has
                        // fewer than four tokens.
                        if(collectData)
                        {
                        	String[] tokens = line.split(" ");
                        	if(tokens.length >= 4)
                            {
                            	String jtag = tokens[0];
                            	String family = tokens[1];
                            	String chip = tokens[2];
                            	String motherboard = tokens[3];
                            	
                            	ArrayList<String> jtagInfo = new ArrayList<String>();
                            	jtagInfo.add(family);
                            	jtagInfo.add(chip);
                            	jtagInfo.add(motherboard);
                            	
                            	// The optional fifth token is stored at index 3, which the loop
                            	// below reads as the ARMCC5 option.
                            	if(tokens.length >= 5)
                            	{
                            		// This local shadows the static field; the static
                            		// ARMCC5_CCOPT_VALUE is only set by the loop after the process
                            		// ends.
                            		String ARMCC5_CCOPT_VALUE = tokens[4];
                            		jtagInfo.add(ARMCC5_CCOPT_VALUE);
                            	}
                            	detectedChips.put(jtag, jtagInfo);
                            }
                        }
                        
                        // NO_CHIP ends reading with an empty map; any lines after it are ignored.
                        if(line.equalsIgnoreCase("NO_CHIP"))
                        {
                        	// result empty
                        	break;
                        }
                        else if(line.startsWith("VALIDATION_ERROR:"))
                        {
                        	// "VALIDATION_ERROR:xyz" leaves "xyz" as the message shown in the
                        	// view.
                        	detectionError = line.replace("VALIDATION_ERROR:", "");
                        	break;
                        }
                        else if(line.equalsIgnoreCase("DETECTED_START"))
                        {
                        	collectData = true;
                        }
                        else if(line.equalsIgnoreCase("DETECTED_END"))
                        {
                        	collectData = false;
                        	break;
                        }
                    }
                }
                catch (IOException e)
                {

                }
                finally
                {
                    try
                    {
                    	if(process != null)
                    	{
	                        process.waitFor();
	                        
	                        process.getInputStream().close();
	                        process.getOutputStream().close();
	                        process.getErrorStream().close();
                    	}
                    }
                    catch (InterruptedException | IOException e1)
                    {

                    }
                }

                // Posted only after the process has exited, so the view sees the complete map.
                display.asyncExec(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        updateDetectedChipsInHtml(detectionError);
                    }
                });
                
                String[] keys1 = detectedChips.keySet().toArray(new String[detectedChips.size()]);
                for (int i = 0; i < keys1.length; i++)
                {
                    String jtag = keys1[i];
                    String family = detectedChips.get(keys1[i]).get(0);
                    if (family.equals(ConfigXmlParser.BOARD_FAMILY.DA14585_586.getName()))
                    {
                    	if(detectedChips.get(jtag).size() > 3)
                    	{
	                        String ARMCC5_CCOPT = detectedChips.get(jtag).get(3);
	                        ARMCC5_CCOPT_VALUE = ARMCC5_CCOPT;
                    	}
                        else
                        {
                            ARMCC5_CCOPT_VALUE = null;
                        }
                    }
                }
            }
        };
        operationThread.start();
    }

    /**
     * Forces the workspace selection dialog when the IDE preferences hold no non-empty recent
     * workspace. A null decode result counts as empty.
     */
    public static void setShowWorkspaceDialog()
    {
        IEclipsePreferences node = ConfigurationScope.INSTANCE.getNode("org.eclipse.ui.ide");
        IPreferenceStore store = new ScopedPreferenceStore(ConfigurationScope.INSTANCE, "org.eclipse.ui.ide");

        int max = store.getInt("MAX_RECENT_WORKSPACES");
        int protocol = store.getInt("RECENT_WORKSPACES_PROTOCOL");

        String workspacePathPref = store.getString("RECENT_WORKSPACES");

        String[] recentWorkspaces;
        
        recentWorkspaces = decodeStoredWorkspacePaths(protocol, max,
                workspacePathPref);
        
        boolean emptyRecWork = true;
        
        if (recentWorkspaces != null)
        {
            for (int i = 0; i < recentWorkspaces.length; i++)
            {
                if (recentWorkspaces[i] != null && recentWorkspaces[i].length() > 0)
                {
                    emptyRecWork = false;
                }
            }
        }

        // The flag is only ever set to true here; an existing true value is never cleared.
        if (emptyRecWork)
        {
            /**
             * No recent workspaces are stored; so show the workspace selection
             * dialog. This is done by setting the store property.
             */
            node.putBoolean("SHOW_WORKSPACE_SELECTION_DIALOG", true);
        }
        
        try
        {
            // The node is flushed in every case, so the preference is persisted immediately. A
            // backing-store failure is ignored.
            node.flush();
        }
        catch (BackingStoreException e)
        {
        }
    }

	public void loadWizard() {
		IPreferenceStore store = Activator.getDefault().getPreferenceStore();
		String sdkType = store.getString("SDK_TYPE");

		boolean isTreatAsSdk = (sdkType != null && sdkType.length() > 0);

		// The wizard is offered only when SDK_TYPE is a non-empty string.
		if (isTreatAsSdk) {
			display.asyncExec(new Runnable() {
				@Override
				public void run() {
					ToolInstallerWizard wiz = new ToolInstallerWizard();
					String[][] tm = wiz.getTableModel();
					// A null or empty table model counts as an error, and then no wizard is shown.
					boolean error = tm == null ? true
							: (tm != null && tm.length == 0 ? true : false);
					
					if (!error && !wiz.isAllRequiredInstalled())
					{
						Shell sh = PlatformUI.getWorkbench()
								.getActiveWorkbenchWindow().getShell();
						ToolInstallerWizardDialog wizardDialog = new ToolInstallerWizardDialog(
								sh, wiz);
						
						wizardDialog.setHelpAvailable(false);
						// open() blocks this UI runnable until the wizard dialog closes.
						wizardDialog.setBlockOnOpen(true);
						wizardDialog.setPageSize(930, 300);
						wizardDialog.open();
					}
				}
			});
		}
	}

	/**
     * This is a callback that will allow us to create the viewer and
     * initialize it.
     */
    @Override
	public void createPartControl(Composite parent) {
		initDisplayAndThreads();

		/*
		 * Set CSS style
		 */
		applyCSSStyling();

		// Populate the icon for this window
		Image brand_image = SWTResourceManager.getImage(WelcomeView.class, "/icons/brand_16.png");
		this.setTitleImage(brand_image);

		setSDKPath();

		/*
		 * Show the tool installer wizard unless opened from the welcome action
		 */
		boolean calledFromHelp = WelcomeHandler.isShowWelcomePressed();

		if (!calledFromHelp) {
			loadWizard();
		}

		/*
		 * Make home page UI
		 */
		makeHomePageUI(parent);

		/*
		 * Customize some entries in the menubar
		 */
		customizeMenuEntries();

		// hide perspective switcher according to tool buttons
		this.showHidePerspectivesBasedOnToolButtos();
		// initUI
		this.initUI();

		// The instance is published only after the whole UI has been built.
		WelcomeView_instance = this;
	}

	/**
	 * Converts a path to use forward slashes
	 * 
	 */
	public static String convertToFwdSlashedPath(String path)
	{
		// null is returned unchanged.
		if (path == null)
		{
			return path;
		}
		/*
		 * Collapse doubled backslashes
		 */
		path = path.replace("\\\\", "\\");

		/*
		 * Convert to forward slashes
		 */
		path = path.replace("\\", "/");

		// Two backslashes first become one, then every backslash becomes a slash. For example,
		// "C:\\a\b" gives "C:/a/b".
		return path;
	}
}
