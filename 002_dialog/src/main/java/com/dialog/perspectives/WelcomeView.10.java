package com.dialog.perspectives;
import com.dialog.eclipse.product_plugin.ConfigXmlParser;
import com.dialog.eclipse.product_plugin.InstalledToolsSearcher;
import com.dialog.eclipse.product_plugin.StartupActions;
import com.dialog.sdkfinder.ResultsDialog;
import com.dialog.sdkfinder.SDKFinder;
import com.dialog.sdkfinder.SdkItem;
import com.dialog.wizard.CommonUtil;
import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import org.eclipse.core.resources.IWorkspace;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.OperationCanceledException;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.jobs.IJobChangeEvent;
import org.eclipse.core.runtime.jobs.Job;
import org.eclipse.core.runtime.jobs.JobChangeAdapter;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.browser.Browser;
import org.eclipse.swt.browser.BrowserFunction;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.MessageBox;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IViewPart;
import org.eclipse.ui.IViewReference;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.browser.IWorkbenchBrowserSupport;
import org.eclipse.ui.internal.browser.WebBrowserPreference;
import org.eclipse.ui.internal.browser.WebBrowserView;
import org.eclipse.ui.part.ViewPart;

/**
 * View whose HTML page calls back into Java through the BrowserFunction subclasses below. Product,
 * family, custom buttons and collaborators are static and shared by every instance.
 */
public class WelcomeView extends ViewPart {

    private static String selectedProductId =  null;
    private static ConfigXmlParser.BOARD_FAMILY selectedFamily;
    private static HashMap<String, String> customButtons = new HashMap<String, String>();

    /**
     * Non-null from the moment a search job is created until its done listener runs. It acts as
     * the only guard against starting a second concurrent search from the page.
     */
    Job sdkFinderJob = null;
    private Display display;
    private Shell shell;
    /**
     * Path the page currently reports as the SDK root. It is compared against finder results.
     */
    private String sdkPath = "";
    private WebBrowserView browserView;
    /**
     * Records whether the last link went to the internal browser view.
     */
    private boolean isInternalBrowser = false;

    private static Browser browser;

	public static String getSelectedProductId() {
		return selectedProductId;
	}

	private static StartupActions startUpActions;
    private static ConfigXmlParser xmlParser;
    private static InstalledToolsSearcher toolSearcher;

	    class LoadSdkFinder extends BrowserFunction {
	    	SDKFinder finder = new SDKFinder();

	    	private Browser browser;
	    	private ArrayList<SdkItem> sdkList;
	        LoadSdkFinder(Browser browser, String name) {
	            super(browser, name);
	            this.browser = browser;
	        }

	        public Object function(Object[] arguments) {
	            if (sdkFinderJob == null) {
		            finder.openDirDialog(display);
	            	if (finder.getSelectedDirToSearch() != null) {
		                startFinderJob(finder.getSelectedDirToSearch());
					}
	            } else {
	                System.out.println("finder job already running...");
	                MessageDialog.openInformation(shell, "Info", "Process already running");
	            }
	            return null;
	        }
	        
			private void startFinderJob(final String selectedDir) {
				if (selectedDir == null || selectedDir.length() == 0) {
					return;
				}
				
				File selectedDirFile = new File(selectedDir);
				if (!selectedDirFile.exists() || !selectedDirFile.isDirectory()) {
					return;
				}
				
				// Count files
				final Job sdkFinderCountFilesJob = new Job("Count files in " + selectedDir) {
			        @Override
					protected IStatus run(IProgressMonitor monitor) {
			            System.out.println("Count files in " + selectedDir);
						finder.sdkFinderFilesCount(selectedDir, monitor);
						return Status.OK_STATUS;
					}
				};
				// DECORATE is the lowest job priority, so the search yields to other workbench
				// jobs.
				sdkFinderCountFilesJob.setPriority(Job.DECORATE);
				sdkFinderCountFilesJob.schedule();
				
				// The count job gets at most 2 seconds of head start. After that the search is
				// scheduled anyway, so both jobs can run at once on large trees. An interrupt here
				// is only printed and does not stop the search.
				try {
					// waiting up to 2 seconds for the job to finish
					sdkFinderCountFilesJob.join(2000, null);
				} catch (OperationCanceledException | InterruptedException e) {
					e.printStackTrace();					
				}
				
				 // search in file system			
		        sdkFinderJob = new Job("Search for SDKs in " + selectedDir) {
		            @Override
		            protected IStatus run(IProgressMonitor monitor) {
		                System.out.println("===> Search for SDKs in " + selectedDir);
		                sdkList = finder.findWithStream(selectedDir, monitor);
		                return Status.OK_STATUS;
		            }
		        };

		        sdkFinderJob.setPriority(Job.DECORATE);
		        sdkFinderJob.addJobChangeListener(new JobChangeAdapter() {
		            @Override
		            public void done(IJobChangeEvent event) {
		                // run always returns OK_STATUS, so a non-OK result here comes from the job
		                // framework, such as cancellation. Any such result is shown as an error.
		                if (event.getResult().isOK()) {
		                	System.out.println("===> SDK finder completed");
		                	// done runs on a worker thread, so every dialog is posted to the UI
		                	// thread with asyncExec.
		                	display.asyncExec(new Runnable() {
		                        @Override
		                        public void run() {
		                        	// sdk finder results section
		                			if (sdkList != null  && sdkList.size() > 0) {	

		                				// show results		         					
		         					    ResultsDialog d = finder.showResults(sdkList);       					    
		         					    // Null when the user closes the results dialog without
		         					    // choosing an SDK. In that case nothing changes.
		         					    String selectedSdkPathToUse = d.getSelectedSdkPathToUse();
		                				if (selectedSdkPathToUse != null) {
		         							// sdkPath stays "" until GetSdkPath or a confirmed
		         							// switch sets it. Before that, any chosen path counts
		         							// as different and leads to the restart prompt.
		         							if (selectedSdkPathToUse.equals(sdkPath)) {
		         								// SDK already selected
		         								MessageBox dialog = new MessageBox(shell);
		         								dialog.setText("SDK already in use");
		         								dialog.setMessage("SDK already in use: " + selectedDir);
		         								dialog.open();
		         							} else {
		         	                    		restartAfterChangeWorkspace(selectedSdkPathToUse);
		         							}
		         						}
		         					} else {
		         						MessageBox dialog = new MessageBox(shell, SWT.ICON_ERROR);
		         						dialog.setText("No SDK found");
										dialog.setMessage("No SDK found in " + selectedDir);
		         						dialog.open();
		         					}
		                        }
		                    }); 
		                } else {
		                	display.asyncExec(new Runnable() {
		                        @Override
		                        public void run() {
        						    // sdk finder error, show info to the user
		         						MessageBox dialog = new MessageBox(shell, SWT.ICON_ERROR);
		         						dialog.setText("Error");
		         						dialog.setMessage("SDK finder finished with error");
		         						dialog.open();
		                        }
		                    }); 		                	
		                }
		                // Cleared for every outcome, before the queued dialogs run. A new search
		                // can therefore be started while a results dialog is still pending.
		                sdkFinderJob = null; // set finder job to null to be able to run it again 
		            }
		        });
		        sdkFinderJob.schedule(); 
			}  
	    }

	    class LoadKeilIde extends BrowserFunction {
	        private Browser browser;

	        LoadKeilIde(Browser browser, String name) {
	            super(browser, name);
	            this.browser = browser;
	        }

	        public Object function(Object[] arguments) {
	    		launchKeilIde(null, null);
	            return null;
	        }
	    }
	    
	    class LoadIarIde extends BrowserFunction {
	        private Browser browser;
	        LoadIarIde(Browser browser, String name) {
	            super(browser, name);
	            this.browser = browser;
	        }
	        public Object function(Object[] arguments) {
	    		launchIarIde(null);
	            return null;
	        }
	    }

	    class ProjectInitialiser extends BrowserFunction {

	        ProjectInitialiser(Browser browser, String name) {
	            super(browser, name);
	        }

	        public Object function(Object[] arguments) {
	        	launchApplicationCreation("com.cc.vocoder.projectinitialiser.viewer.views.ProjectInitialiserView");
	            return null;
	        }
	    }

	    class Logger extends BrowserFunction {

	        Logger(Browser browser, String name) {
	            super(browser, name);
	        }

	        public Object function(Object[] arguments) {
	        	launchApplicationLogger("com.cc.vocoder.strlog.viewer.views.StrLogView");
	            return null;
	        }
	    }

	    class LoadSmartSnippets extends BrowserFunction {
	        LoadSmartSnippets(Browser browser, String name) {
	            super(browser, name);

	        }

	        public Object function(Object[] arguments) {
	        	launchSmartSnippets();
	            return null;
	        }
	    }

	    class GetSdkPath extends BrowserFunction {

	        GetSdkPath(Browser browser, String name) {
	            super(browser, name);
	        }

	        public Object function(Object[] arguments) {
	            final IWorkspace workspace = ResourcesPlugin.getWorkspace();
	            File workspaceDirectory = workspace.getRoot().getLocation().toFile();
	            String path = workspaceDirectory.getAbsolutePath();
	            // The workspace location doubles as the SDK root. Caching it here is what lets the
	            // finder tell whether a found SDK is already in use.
	            sdkPath = path;
	            return path;
	        }
	    }

	    class CustomAction extends BrowserFunction {

	        CustomAction(Browser browser, String name) {
	            super(browser, name);
	        }

	        public Object function(Object[] arguments) {
	           // The page must pass the button id as the first argument. The id must be a key of
	           // customButtons, otherwise executable is null.
	           String buttonId = arguments[0].toString();
	           String executable = customButtons.get(buttonId);
	           File f = new File(executable);

	           if (f.exists()) {
	               try {
	                   // The whole string is the program path with no argument splitting. The
	                   // process is started and never waited on.
	                   ProcessBuilder pb = new ProcessBuilder(executable);
	                   pb.start();
	               } catch (IOException e) {
	                   showMessageBox("Failed launching executable", "Failed launching executable. Please make sure that the location of the executable \n"+executable+"\n is valid.");
	               }
	           }
	           else {
	               showMessageBox("Invalid path", "Please make sure that the location of the executable \n"+executable+"\n is valid.");
	           }
	            return null;
	        }
	    }	    

	    class OpenLinkAction extends BrowserFunction {

	        OpenLinkAction(Browser browser, String name) {
	            super(browser, name);
	        }

	        public Object function(Object[] arguments) {
	            String href = arguments[0].toString();

	            // "partNumber" is a reserved href that shows part-number info instead of
	            // navigating. "#" is ignored.
	            if (href.equals("partNumber")) {
	            	showPartNumInfo();
	            } else {
	            	if (href.equals("#")) {
	            		return null;
	            	}
		           
		            try {
		                IWorkbenchBrowserSupport browserSupport = PlatformUI.getWorkbench().getBrowserSupport();
		                // The internal browser view is used only when the preference is not
		                // EXTERNAL and an internal browser exists. Otherwise the link goes to the
		                // external browser.
		                if (WebBrowserPreference.getBrowserChoice() != WebBrowserPreference.EXTERNAL
		                        && browserSupport.isInternalWebBrowserAvailable()) {

		                    isInternalBrowser = true;
		                    // The cast holds because this view id is the internal web browser
		                    // view.
		                    IViewPart browserPart = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage().showView("org.eclipse.ui.browser.view", null, IWorkbenchPage.VIEW_ACTIVATE);
		                    WebBrowserView browserView = (WebBrowserView) browserPart;
		                    browserView.setURL(href);
		                    browserPart.setFocus();
		                    PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage().activate(browserPart);
		                    PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage().bringToTop(browserPart);

		                    // Check if the intro view was opened and restore it
		                    IViewReference introRef = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage().findViewReference("org.eclipse.ui.internal.introview");
		                    // The intro view is restored so it does not stay maximized over the
		                    // browser.
		                    if (introRef != null) {
		                        PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage().setPartState(introRef, IWorkbenchPage.STATE_RESTORED);
		                    }

		                    // Check if the browser view was open, restore it and then maximize it
		                    IViewReference browserRef = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage().findViewReference("org.eclipse.ui.browser.view");
		                    if (browserRef != null) {
		                        // Restored first and then maximized, so the maximize applies even
		                        // if the view was minimized.
		                        PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage().setPartState(browserRef, IWorkbenchPage.STATE_RESTORED);
		                        PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage().setPartState(browserRef, IWorkbenchPage.STATE_MAXIMIZED);
		                    }

		                } else {
		                    URL url = CommonUtil.getUrlWithProtocol(href);
		                    // A href that cannot be turned into a URL is silently dropped.
		                    if (url != null) {
		                        CommonUtil.openUrlInExternallBrowser(url);
		                    }
		                    isInternalBrowser = false;
		                }
		            } catch (PartInitException e) {
		            }
	            }
	            return null;
	        }
	    }

	    /**
	     * Static, so the last call wins for every WelcomeView.
	     */
	    public static void setXmlParser(ConfigXmlParser xmlParser) {
	    	WelcomeView.xmlParser = xmlParser;
	    }

	    public static void setStartUpActions(StartupActions startUpActions1) {
	    	startUpActions = startUpActions1;
	    }

	public static void setToolSearcher(InstalledToolsSearcher toolSearcher) {
		WelcomeView.toolSearcher = toolSearcher;
	}

	public static ConfigXmlParser.BOARD_FAMILY getSelectedFamily() {
		return selectedFamily;
	}

	/**
	 * Cancel leaves both sdkPath and the persisted value untouched. On OK the new path is
	 * persisted before the restart, so the next start picks it up.
	 */
	private void restartAfterChangeWorkspace(final String dir) {
		MessageBox dialog =  new MessageBox(shell, SWT.ICON_QUESTION | SWT.OK | SWT.CANCEL);
		dialog.setText("Switch Workspace");
		dialog.setMessage("Workspace switch is required because a different SmartSnippets SDK root has been selected.\nDo you want to restart your IDE in order to switch workspace?\nPressing cancel will not change SmartSnippets SDK root path.");
		int reply = dialog.open();
		if (reply == SWT.OK) {
			sdkPath = dir;
			writePersistedData(sdkPath);
			// Posted with asyncExec so the dialog and the calling runnable finish before the
			// workbench saves and restarts.
			shell.getDisplay().asyncExec(new Runnable() {
				@Override
				public void run() {
					// save everything and restart the workbench
					PlatformUI.getWorkbench().saveAll(PlatformUI.getWorkbench().getActiveWorkbenchWindow(), PlatformUI.getWorkbench().getActiveWorkbenchWindow(), null, true);
	                PlatformUI.getWorkbench().restart(false);
				}
			});;
		}
	}

    private interface XML
    {
        String PROTOCOL = "protocol";
        String VERSION = "version";
        String WORKSPACE = "workspace";
        String RECENT_WORKSPACES = "recentWorkspaces";
        String MAX_LENGTH = "maxLength";
        String PATH = "path";
    }

}
