/*
 * Shows the closing summary of the tool-installer wizard. Each time setVisible runs, init walks
 * every wizard page except the last. It splits the CustomPage entries into installed and skipped
 * lists, shown as bulleted, read-only StyledText blocks. Each block, and the "do not ask again"
 * check box, is removed from the layout when it has nothing to show or the ASK_FOR_SKIPPABLE_TOOLS
 * preference is off. init then sends each tool id's skip flag to WelcomeView. The page is always
 * complete, and the wizard reads the check box through getDoNotAskCheck.
 */
package com.dialog.wizard;

import com.dialog.eclipse.product_plugin.Activator;
import com.dialog.perspectives.WelcomeView;
import com.dialog.swt.SWTResourceManager;

import java.util.HashMap;

import org.eclipse.e4.ui.css.swt.dom.WidgetElement;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.wizard.IWizardPage;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.Bullet;
import org.eclipse.swt.custom.ScrolledComposite;
import org.eclipse.swt.custom.ST;
import org.eclipse.swt.custom.StyleRange;
import org.eclipse.swt.custom.StyledText;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.GlyphMetrics;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;

public class LastPage extends WizardPage {
    private static final String pageName = "summary";
    private static final String title = "Summary";
    private static final ImageDescriptor titleImage = Activator.getImageDescriptor("/icons/brand32.png");
    
    private StyledText labelInstalledTools;
    private StyledText labelSkippedTools;
    private Button doNotAskCheck;
	private ScrolledComposite scroller;
	private Composite container;
	/**
	 * These grid data objects are kept as fields so init can flip their exclude flag and reapply
	 * them on each visit.
	 */
	private GridData installedGridData;
	private GridData skippedGridData;
	private GridData doNotAskGridData;
	private Composite doNotAskComposite;

	public LastPage() {
		this(pageName, title, titleImage);
	}

	public LastPage(String page_name, String title, ImageDescriptor titleImage) {
		super(page_name, title, titleImage);
	}

	@Override
	public void createControl(Composite parent) {
		scroller = new ScrolledComposite(parent, SWT.V_SCROLL);
    	setControl(scroller);
    	scroller.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true, 1, 1));
    	scroller.setExpandHorizontal(true);
    	scroller.setExpandVertical(true);
		
		container = new Composite(scroller, SWT.NONE);
		// Column 1 holds the content blocks: installed, skipped, then the check-box block. Column
		// 2 holds a 10-pixel spacer on each of those three rows.
		container.setLayout(new GridLayout(2, false));
		GridData gd_container = new GridData(SWT.FILL, SWT.FILL, true, true, 1, 1);
        container.setLayoutData(gd_container);
        scroller.setContent(container);
		
		labelInstalledTools = new StyledText(container, SWT.WRAP);
		installedGridData = new GridData(SWT.FILL, SWT.FILL, true, true, 1, 1);
		labelInstalledTools.setLayoutData(installedGridData);
		// The light gray background and setEditable(false) make the StyledText blocks act as
		// read-only labels that can still carry bullets and bold ranges.
		Color gray = SWTResourceManager.getColor(240, 240, 240);
		labelInstalledTools.setBackground(gray);
		labelInstalledTools.setEditable(false);

		Label spacerLabel = new Label(container, SWT.NONE);
		GridData gd_spacer1 = new GridData(SWT.RIGHT, SWT.FILL, false, false, 1, 1);
		gd_spacer1.widthHint = 10; // for layout spacing
		spacerLabel.setLayoutData(gd_spacer1);
		
		labelSkippedTools = new StyledText(container, SWT.WRAP);
		skippedGridData = new GridData(SWT.FILL, SWT.FILL, true, true, 1, 1);
		labelSkippedTools.setLayoutData(skippedGridData);
		labelSkippedTools.setBackground(gray);
		labelSkippedTools.setEditable(false);
		
		Label spacerLabel2 = new Label(container, SWT.NONE);
		GridData gd_spacer2 = new GridData(SWT.RIGHT, SWT.FILL, false, false, 1, 1);
		gd_spacer2.widthHint = 10; // for spacing between this row and the next one
		spacerLabel2.setLayoutData(gd_spacer2);
	
		doNotAskComposite = new Composite(container, SWT.NONE);
		doNotAskGridData = new GridData(SWT.FILL, SWT.BOTTOM, true, false, 1, 1);
		// A fixed 500-pixel width hint gives the wrapping preference note a width to wrap against.
		doNotAskGridData.widthHint = 500;
		doNotAskComposite.setLayoutData(doNotAskGridData);
		doNotAskComposite.setLayout(new GridLayout(1, false));

	
		doNotAskCheck = new Button(doNotAskComposite, SWT.CHECK);
		doNotAskCheck.setLayoutData(new GridData(SWT.FILL, SWT.FILL, false, false, 1, 1));
		doNotAskCheck.setText("Do not ask again for skipped tools.");
		
		Label labelPreferenceInfo = new Label(doNotAskComposite, SWT.WRAP);
		labelPreferenceInfo.setText("You can modify your choice at any time by "  +
		                            " selecting Window -> Preferences -> Dialog Semiconductor -> SDK Tools Installer Wizard");
		labelPreferenceInfo.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, false, 1, 1)); 

		Label spacerLabel3 = new Label(container, SWT.NONE);
		GridData gd_spacer3 = new GridData(SWT.RIGHT, SWT.BOTTOM, false, false, 1, 1);
		gd_spacer3.widthHint = 10; // for layout spacing
		spacerLabel3.setLayoutData(gd_spacer3);

		Label spacerLabel4 = new Label(doNotAskComposite, SWT.NONE);
		GridData gd_spacerLabel4 = new GridData(SWT.FILL, SWT.BOTTOM, true, true, 2, 1);
		// A 1-pixel-high filler at the bottom of the check-box block that takes up spare vertical
		// space.
		gd_spacerLabel4.heightHint = 1; 
		spacerLabel4.setLayoutData(gd_spacerLabel4);
		
		// The minimum size is recomputed at the viewport width, so the vertical bar appears only
		// when the content is taller than the viewport.
		scroller.addListener(SWT.Resize, event -> {
            int width = scroller.getClientArea().width;
            scroller.setMinSize(container.computeSize(width, SWT.DEFAULT));
        });
		
		// The summary never blocks Finish.
		setPageComplete(true);
		
	    /* needed in order to apply the css */
	    WidgetElement.setCSSClass(parent, "SDKToolInstaller");
	}
	
	/**
	 * Builds a map from each CustomPage's name to its skip flag and hands it to WelcomeView. The
	 * loop stops before the last page, and pages that are not CustomPage are left out of the map.
	 * If two pages share a name, the later one wins.
	 */
	private void disableButtonsOfSkippedTools() {
		IWizardPage pages[] = getWizard().getPages();
		HashMap<String, Boolean> toolIdStatus = new HashMap<String, Boolean>();
		
		for(int i = 0; i < pages.length - 1; i++) {
			if( ! (pages[i] instanceof CustomPage))
				continue;
			
			CustomPage cp = (CustomPage)pages[i];
			String toolId = cp.getName();
			if(cp.isToolSkipped() == true) {
				toolIdStatus.put(toolId, true);
			} else {
				toolIdStatus.put(toolId, false);
			}
		}

		WelcomeView welcome = WelcomeView.getWelcomeViewInstance();
		welcome.hideSkippedToolButtonsFromWizard(toolIdStatus);
	}
	
	/**
	 * Rebuilds both lists from scratch, starting by resetting each header. Because of this,
	 * repeated visits replace the text instead of appending tool names again.
	 */
	private void init() {
		labelInstalledTools.setText("The following tools have been installed:");
		labelSkippedTools.setText("The following tools have been skipped:");
		
		IWizardPage pages[] = getWizard().getPages();

		String labelInstalledToolsTxt = labelInstalledTools.getText() + "\n";
		String labelSkippedToolsTxt = labelSkippedTools.getText() + "\n";

		boolean skippedFound = false;
		boolean installedFound = false;
		for(int i = 0; i < pages.length - 1; i++) {
			if( ! (pages[i] instanceof CustomPage))
				continue;
				
			CustomPage cp = (CustomPage)pages[i];
			cp.getName();
			// The display name is the page title with " installation" removed, for example "Foo
			// installation" becomes "Foo". replace is literal and removes every occurrence.
			String toolName = cp.getTitle().replace(" installation", "");
			if(cp.isToolSkipped() == true) {
				labelSkippedToolsTxt += toolName + "\n";  
				skippedFound = true;
			} else {
				labelInstalledToolsTxt += toolName + "\n";
				installedFound = true;
			}
		}
		
		StyleRange styleBold = new StyleRange();
		styleBold.fontStyle = SWT.BOLD;
		
		StyleRange styleSkipped = new StyleRange();
        // Glyph width 40 reserves the bullet indent. The one-argument Bullet constructor gives a
        // dot bullet, drawn red.
        styleSkipped.metrics = new GlyphMetrics(0, 0, 40);
        styleSkipped.foreground = Display.getCurrent().getSystemColor(SWT.COLOR_RED);

        Bullet bulletSkipped = new Bullet(styleSkipped);
        
        StyleRange styleInstalled = new StyleRange();
        styleInstalled.metrics = new GlyphMetrics(0, 0, 40);
        styleInstalled.foreground = Display.getCurrent().getSystemColor(SWT.COLOR_GREEN);
        
        // Installed tools get a green check-mark text bullet instead of a dot.
        Bullet bulletInstalled = new Bullet(ST.BULLET_TEXT, styleInstalled);
        bulletInstalled.text = "\u2713";
        
		// exclude removes the block from the grid so no gap is left, and setVisible(false) stops
		// it from painting at its old bounds. Both the layout data and the visibility must change
		// together.
		if( ! skippedFound) {
			/* hide the skipped tools field */
			skippedGridData.exclude = true;
			labelSkippedTools.setLayoutData(skippedGridData);
			labelSkippedTools.setVisible(false);
			labelSkippedTools.getParent().layout(true);
		} else {
			// The exclude flag is reset explicitly because an earlier visit may have excluded this
			// block.
			skippedGridData.exclude = false;
			labelSkippedTools.setLayoutData(skippedGridData);
			/* show the skipped tools field */
			labelSkippedTools.setText(labelSkippedToolsTxt);
			
			styleBold.length = labelSkippedTools.getLine(0).length();
			labelSkippedTools.setStyleRange(styleBold);
			labelSkippedTools.setLineBullet(1, labelSkippedTools.getLineCount() - 2, bulletSkipped);
			labelSkippedTools.setVisible(true);
			labelSkippedTools.getParent().layout(true);
		}
		
		if( ! installedFound) {
			installedGridData.exclude = true;
			labelInstalledTools.setLayoutData(installedGridData);
			/* hide the installedTools field */
			labelInstalledTools.setVisible(false);
			labelInstalledTools.getParent().layout(true);
		} else {
			installedGridData.exclude = false;
			labelInstalledTools.setLayoutData(installedGridData);
			/* show the installedTools field */
			labelInstalledTools.setText(labelInstalledToolsTxt);
			
			styleBold.length = labelInstalledTools.getLine(0).length();
			labelInstalledTools.setStyleRange(styleBold);
			labelInstalledTools.setLineBullet(1, labelInstalledTools.getLineCount() - 2, bulletInstalled);
			labelInstalledTools.setVisible(true);
			labelInstalledTools.getParent().layout(true);
		}
		
		IPreferenceStore store = Activator.getDefault().getPreferenceStore(); 
		// getBoolean yields false when the key has no value, so the check box stays hidden unless
		// the preference is set to true.
		boolean askForSkippable = store.getBoolean("ASK_FOR_SKIPPABLE_TOOLS");
		if(askForSkippable) {
			doNotAskGridData.exclude = false;
			doNotAskComposite.setLayoutData(doNotAskGridData);
			doNotAskComposite.setVisible(true);
			doNotAskComposite.getParent().layout(true);
		} else {
			doNotAskGridData.exclude = true;
			doNotAskComposite.setLayoutData(doNotAskGridData);
			doNotAskComposite.setVisible(false);
			doNotAskComposite.getParent().layout(true);
		}
		
		/* refresh scroll bar */
		int width = scroller.getClientArea().width;
        int height = scroller.getClientArea().height;
        container.setSize(container.computeSize(width, height));
        scroller.setMinSize(container.computeSize(width, SWT.DEFAULT));
        container.layout(true);
		
		
		// Runs on every init call, which includes hiding the page, so WelcomeView receives the
		// current skip state each time.
		disableButtonsOfSkippedTools();
	}

	/**
	 * The wizard reads this check box's state. The field is null until createControl has run.
	 */
	public Button getDoNotAskCheck() {
		return doNotAskCheck;
	}
	
	/**
	 * init runs before super.setVisible, so the lists are current when the page appears. It runs
	 * for visible == false as well.
	 */
	@Override 
	public void setVisible(boolean visible) {
		init();
		super.setVisible(visible);
	}
}
