package com.dialog.sdkfinder;

import java.io.File;
import java.io.IOException;
import java.nio.file.FileVisitResult;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.SimpleFileVisitor;
import java.nio.file.attribute.BasicFileAttributes;
import java.util.ArrayList;

import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.DirectoryDialog;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;

/**
 * Class that recursively searches the selected directory for SDKs  
 *
 */
public class SDKFinder {	
	
	/**
	 * Created by openDirDialog and reused as the results window by showResults. showResults
	 * therefore needs openDirDialog to have run first.
	 */
	Shell shell;
	private String selectedDirToSearch = null;
	private int sdkFinderFilesCount; 	
	
	/**
	 *  Opens the directory choose dialog
	 * @param display the parent Display 
	 */
	public void openDirDialog(Display display){
					
		// This shell is never opened here. It only parents the DirectoryDialog until ResultsDialog
		// takes it over.
		this.shell = new Shell(display, SWT.APPLICATION_MODAL | SWT.DIALOG_TRIM | SWT.RESIZE);					
		
		DirectoryDialog dirDialog = new DirectoryDialog(this.shell);
		dirDialog.setText("Select directory to search for SDKs");
		dirDialog.setMessage("Select the directory under which the tool will search for SDKs. "
				+ "SDK finder will recognize SDK 5.0.4 and newer, SDk 1.0.6 and newer, all versions of "
				+ "SDK 6, and all versions of SDK 10.");
		dirDialog.setFilterPath(ResourcesPlugin.getWorkspace().getRoot().getLocation().toFile().getAbsolutePath());
		
		// Null when the user cancels the directory dialog.
		this.selectedDirToSearch = dirDialog.open();		
	}
	/**
	 * 	Main method that returns list of found SDKs good for use starting at sdkRootFile. Search includes
	 * all sub directories.
	 * @param sdkRootFile directory to start the search from.
	 * @param sdkFoundList the list that will be filled with SDK items.
	 * @return The list of entries after search procedure.
	 */
	@SuppressWarnings("resource")
	public ArrayList<SdkItem> find(File sdkRootFile, ArrayList<SdkItem> sdkFoundList) {
		// Every recursion level adds to this same list, so one list gathers results from the whole
		// tree. A null argument starts a fresh list.
		ArrayList<SdkItem> sdkList;
		
		if(sdkFoundList == null) {
			sdkList = new ArrayList<SdkItem>();
		} else {
			sdkList = sdkFoundList;
		}
		
		File[] listFiles = sdkRootFile.listFiles();
		// Unreadable directories yield no listing
		if (listFiles == null) {
			return sdkList;
		}
		int  i = 0;
		while(i < listFiles.length) {
			File f = listFiles[i];
			
			// An SDK root is the grandparent of an .xml file whose parent path ends in "config"
			// when that root has both "sdk" and "projects" directories. For example,
			// /w/a/config/x.xml reports /w/a if /w/a/sdk and /w/a/projects exist. Since the test
			// is a string suffix, a folder named "myconfig" also matches.
			if(f.isFile() && 
				f.getAbsolutePath().endsWith(".xml") && 
				(f.getParent() != null && f.getParent().endsWith("config"))) {
			
				Path sdkDirPath = Paths.get(f.getParentFile().getParent(), "sdk");
				if(sdkDirPath.toFile().exists() && sdkDirPath.toFile().isDirectory()) {

					Path projectsDirPath = Paths.get(f.getParentFile().getParent(), "projects");
					if(projectsDirPath.toFile().exists() && projectsDirPath.toFile().isDirectory()) {
									
						// Several .xml files in one config folder give the same root. contains
						// relies on SdkItem.equals to keep it once.
						SdkItem newSdk = new SdkItem(f.getParentFile().getParent());
						/** One can have multiple IDE's installed in different IDE directories */
						if (!sdkList.contains(newSdk)) {
							sdkList.add(newSdk);
						}
					}
				}
				
			}	else if(f.isDirectory()) {
				sdkList = find(f, sdkList);
			}				
			
			i++;
		}		
		
		return sdkList;
	}
	/**
	 * 	Starts the search from a given root directory. Search procedure goes into sub directories.
	 * @param sdkRootFile the given root directory
	 * @param monitor the progress monitor running during the search procedure.
	 * @return the list of found SDKs.
	 */
	@SuppressWarnings("resource")
	public ArrayList<SdkItem> findWithStream(String sdkRootFile, IProgressMonitor monitor) {
		
		final ArrayList<SdkItem> sdkList = new ArrayList<SdkItem>();
		
		// Uses the total from the last sdkFinderFilesCount call, which should run first on the
		// same directory. Without it the task starts with a total of zero.
		final int ticks = getSdkFinderFilesCount();
		
		monitor.beginTask("", ticks);
		
		try {
			Files.walkFileTree(Paths.get(sdkRootFile), new SimpleFileVisitor<Path>() {				
			   
				@Override
				public FileVisitResult visitFile(Path path, BasicFileAttributes basicFileAttributes)
						throws IOException {					
					if (monitor.isCanceled()){
						System.out.println("SDK finder caneled by the user");
						return FileVisitResult.TERMINATE;
					}		

					// walkFileTree does not follow links by default, and a link is not a regular
					// file, so links never match.
					if (basicFileAttributes.isRegularFile()) {
						File file = path.toFile();
						
						if (file.getName().endsWith(".xml") &&
							 (file.getParent() != null && file.getParent().endsWith("config"))) {							
							
							/**
							 * Check if dirs "sdk" and "projects" exist in the parent folder
							 * of the "config" folder. Only pairs of "xml" and "config" files
							 * that match these criteria indicate an SDK.
							 */
							Path sdkDirPath = Paths.get(file.getParentFile().getParent(), "sdk");
							Path projectsDirPath = Paths.get(file.getParentFile().getParent(), "projects");
							if (sdkDirPath.toFile().isDirectory() && projectsDirPath.toFile().isDirectory()) {
								// This is the same rule as in find: the reported path is the
								// grandparent of the .xml file.
								SdkItem newSdk = new SdkItem(path.toFile().getParentFile().getParent());
								/** One can have multiple IDE's installed in different IDE directories */							
								if (!sdkList.contains(newSdk)) {
									sdkList.add(newSdk);
								}
							}
						}
					} 
					
					// Every visited file, directory and failure costs one tick, matching what
					// sdkFinderFilesCount counts.
					monitor.worked(1);					
					
				    return FileVisitResult.CONTINUE;
				}
				
				@Override
				public FileVisitResult visitFileFailed(Path file, IOException e) throws IOException {					
					System.err.printf("Visiting failed for %s\n", file);
					monitor.worked(1);
					// SKIP_SUBTREE only matters from preVisitDirectory. Here it behaves like
					// CONTINUE, so the walk goes on past the failed entry.
					return FileVisitResult.SKIP_SUBTREE;					
				}
				
				@Override	    
				public FileVisitResult preVisitDirectory(Path dir, final BasicFileAttributes attrs) throws IOException {
					if (monitor.isCanceled()){
						System.out.println("SDK finder canceled by the user");
						return FileVisitResult.TERMINATE;
					}
					monitor.worked(1);
				    return FileVisitResult.CONTINUE;
				}
			});
		} 
		catch (Exception e) {				
				e.printStackTrace();
		}		
		finally {
			monitor.done();
		}
		
		return sdkList;		
	}
	/**
	 * 	Opens the dialog with results
	 * @param sdkList the list of all found SDKs
	 * @return the results dialog after it has been closed
	 */
	public ResultsDialog showResults(ArrayList<SdkItem> sdkList){
		
		ResultsDialog resDialog = new ResultsDialog(this.shell, sdkList, this.selectedDirToSearch);
		resDialog.open();		  
		
	    final Display display = this.shell.getDisplay();
	    // Blocks on the display thread until the results dialog disposes the shell. The caller
	    // then reads the choice from the returned dialog.
	    while (!this.shell.isDisposed()) {
	      if (!display.readAndDispatch())
	        display.sleep();
	    }
	    
	    return resDialog;
	}
	/**
	 * 	Returns the file directory currently selected
	 * @return the directory to search for SDKs (currently selected)
	 */
	public String getSelectedDirToSearch(){		
		return this.selectedDirToSearch;
	}
	/**
	 * 	Counts all files and directories under the selected directory
	 * @param selectedDir the selected directory 
	 * @param monitor the progress monitor used during the counting
	 */	
	public void sdkFinderFilesCount(String selectedDir, final IProgressMonitor monitor) {
		// Reset so that repeated calls don't add to an earlier total.
		this.sdkFinderFilesCount = 0;
		
		monitor.beginTask(""+selectedDir, 50000);
		
		try {
			Files.walkFileTree(Paths.get(selectedDir), new SimpleFileVisitor<Path>() {												
				@Override	    
				public FileVisitResult preVisitDirectory(Path dir, final BasicFileAttributes attrs) throws IOException {
					if (monitor.isCanceled()){						
						// After cancellation the count is partial, and findWithStream then starts
						// with that smaller total.
						return FileVisitResult.TERMINATE;
					}
					
					monitor.worked(1);
					// Directories are counted as well as files, because findWithStream ticks for
					// both.
					sdkFinderFilesCount++;
				    return FileVisitResult.CONTINUE;
				}
				
				@Override
				public FileVisitResult visitFile(Path path, BasicFileAttributes basicFileAttributes)
						throws IOException {
						
					if (monitor.isCanceled()){						
						return FileVisitResult.TERMINATE;
					}		
					
					monitor.worked(1);
					sdkFinderFilesCount++;					
					
				    return FileVisitResult.CONTINUE;
				}
				
				@Override
				public FileVisitResult visitFileFailed(Path file, IOException e) throws IOException {					
					if (monitor.isCanceled()){						
						return FileVisitResult.TERMINATE;
					}	
					
					// Failed entries count without a tick, because findWithStream ticks once for
					// each failure.
					sdkFinderFilesCount++;
					
					return FileVisitResult.SKIP_SUBTREE;					
				}
			});
		} 
		catch (Exception e) {				
				e.printStackTrace();
		}		
		finally {
			monitor.done();
		}
	}
	/**
	 * 	Returns number of files under the selected directory
	 * @return the counted number of files
	 */
	public int getSdkFinderFilesCount(){		
		return this.sdkFinderFilesCount;
	}
}
