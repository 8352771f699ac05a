/*
 * Wizard page that asks for the installation folder of the tool whose id is "iar". createControl
 * builds a vertically scrolling three-column grid. initComponents then fills in the tool name and
 * download link from the tools configuration parsed by the welcome view, and wires up the Browse
 * button and the link. Choosing a folder searches it, up to maxSearchDepth levels deep, for the
 * executable configured for the current OS, and sets pathIsValid. It then updates the icon and
 * status text, and on success stores the path and marks the page complete.
 */
package com.dialog.wizard;

import com.dialog.eclipse.product_plugin.Activator;
import com.dialog.eclipse.product_plugin.InstalledToolsSearcher;
import com.dialog.perspectives.WelcomeView;

import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;

import org.eclipse.e4.ui.css.swt.dom.WidgetElement;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.wizard.IWizard;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.ScrolledComposite;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.DirectoryDialog;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Link;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Text;

public class IarPage extends CustomPage {

	/**
	 * Hides the inherited field. It is used as the key into the tools configuration, the
	 * executable-name map and the preference entries.
	 */
	public final static String pageName = "iar";
	private static final String toolName = "IAR Embedded Workbench IDE";
	private static final String title = "IAR Embedded Workbench IDE installation";
	private static final ImageDescriptor titleImage = Activator.getImageDescriptor("/icons/brand32.png");

	private Text installationPath;
	private Label verificationLabel;
	private Button browseButton;
	private Label toolNameVersionLabel;
	private Link downloadLink;
	private Label statusLabel;
	/**
	 * Public and static, so changing it alters the search depth for every instance.
	 */
	public static int maxSearchDepth = 4;
	private ScrolledComposite scroller;
	private Composite composite;

	public IarPage(boolean canSkip) {
		this(pageName, title, titleImage, canSkip);
	}

	protected IarPage(String pageName, String title, ImageDescriptor titleImage, boolean canSkipTool) {
		super(pageName, title, titleImage, canSkipTool);
	}

	@Override
	public void createControl(Composite parent) {

		// Scrolls vertically only. The content expands to the client area, and its minimum size is
		// recomputed on resize so that wrapped text can scroll.
		this.scroller = new ScrolledComposite(parent, SWT.V_SCROLL);
		setControl(scroller);
		scroller.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true, 1, 1));
		scroller.setExpandHorizontal(true);
		scroller.setExpandVertical(true);

		composite = new Composite(scroller, SWT.NONE);
		// Three columns let the path box, the Browse button and the verification icon share one
		// row, while the other rows span all three.
		composite.setLayout(new GridLayout(3, false));
		GridData gd_composite = new GridData(SWT.FILL, SWT.FILL, true, true, 1, 1);
		composite.setLayoutData(gd_composite);

		scroller.setContent(composite);

		toolNameVersionLabel = new Label(composite, SWT.WRAP);
		GridData gd_toolNameVer = new GridData(SWT.FILL, SWT.FILL, true, false, 3, 1);
		toolNameVersionLabel.setLayoutData(gd_toolNameVer);
		// initComponents replaces the "<toolName>" placeholder with the configured name, so this
		// literal must match the pattern used there.
		toolNameVersionLabel.setText(
				"<toolName> could not be found. If this version is already installed, please specify the installation folder below. Otherwise download it from the following url, run the installer and then specify the  installation folder.");

		downloadLink = new Link(composite, SWT.NONE);
		downloadLink.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, false, false, 3, 1));
		// Placeholder text that initComponents replaces; it stays if no configuration entry
		// matches pageName.
		downloadLink.setText("<a>New Link</a>");
		// Three empty labels fill one whole grid row, acting as a spacer.
		new Label(composite, SWT.NONE);
		new Label(composite, SWT.NONE);
		new Label(composite, SWT.NONE);

		Label lblNewLabel = new Label(composite, SWT.NONE);
		lblNewLabel.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, false, false, 3, 1));
		lblNewLabel.setText("Please specify the installation folder:");

		installationPath = new Text(composite, SWT.BORDER);
		installationPath.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));

		browseButton = new Button(composite, SWT.NONE);
		GridData gd_browseButton = new GridData(SWT.FILL, SWT.CENTER, false, false, 1, 1);
		gd_browseButton.widthHint = 100;
		browseButton.setLayoutData(gd_browseButton);
		browseButton.setText("Browse");

		verificationLabel = new Label(composite, SWT.NONE);
		GridData gd_verificationLabel = new GridData(SWT.FILL, SWT.FILL, false, false, 1, 1);
		// The width hint reserves room for the icon before any image is set.
		gd_verificationLabel.widthHint = 50;
		verificationLabel.setLayoutData(gd_verificationLabel);
		verificationLabel.setText(" ");

		statusLabel = new Label(composite, SWT.WRAP);
		statusLabel.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true, 3, 1));

		// On each resize, the wrapping label's width hint becomes the client width minus 10, and
		// the minimum content size is recomputed at that width. For example, a width of 500 gives
		// a hint of 490, and the wrapped text then grows in height instead of widening.
		scroller.addListener(SWT.Resize, new Listener() {
			@Override
			public void handleEvent(Event event) {
				int width = scroller.getClientArea().width;
				gd_toolNameVer.widthHint = width - 10;
				toolNameVersionLabel.setLayoutData(gd_toolNameVer);
				scroller.setMinSize(composite.computeSize(width, SWT.DEFAULT));
			}
		});

		// The page starts incomplete; only a verified folder completes it.
		setPageComplete(false);
		// initComponents calls getWizard, so the page must already belong to a wizard when
		// createControl runs.
		initComponents();

		WidgetElement.setCSSClass(parent, "SDKToolInstaller");
	}

	private void initComponents() {
		// Keyed by tool id; each value list holds the tool name at index 0 and the download URL at
		// index 2, as read below.
		HashMap<String, ArrayList<Object>> requiredTools = WelcomeView.getWelcomeViewInstance().getXmlParser()
				.getTools_config();
		Object[] keys = requiredTools.keySet().toArray();
		// A linear scan that stops at the first key equal to pageName. With no match, the
		// placeholder label and link are left unchanged.
		for (int i = 0; i < keys.length; i++) {
			String toolId = (String) keys[i];
			if (!toolId.equals(pageName)) {
				continue;
			}

			ArrayList<Object> requiredToolInfo = requiredTools.get(toolId);
			String toolName = (String) requiredToolInfo.get(0);
			String downloadUrl = (String) requiredToolInfo.get(2);
			String txt = toolNameVersionLabel.getText();
			txt = txt.replaceAll("<toolName>", toolName);
			toolNameVersionLabel.setText(txt);
			downloadLink.setText("<a href=\"" + downloadUrl + "\">" + downloadUrl + "</a>");
			break;
		}

		// Captured as final so the anonymous listeners can reach the wizard container's shell.
		final IWizard wiz = this.getWizard();

		this.browseButton.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e1) {

				// The dialog is parented to the wizard shell, and open returns null when the user
				// cancels.
				DirectoryDialog directoryDialog = new DirectoryDialog(wiz.getContainer().getShell(), SWT.MULTI);
				directoryDialog.setFilterPath("C:/");
				String dir = directoryDialog.open();

				if (dir != null) { // User has selected a directory;
									// update the text box and
									// verify the selected path
					installationPath.setText(dir);
					String osKey = CommonUtil.get_OS_String();
					// The executable name is looked up first by OS key, then by page name.
					String execNames = InstalledToolsSearcher.executableName.get(osKey).get(pageName);
					// Only the first element, the Boolean validity, is read here.
					final Object[] r = CommonUtil.verifySelectedPath(dir, execNames, maxSearchDepth);
					pathIsValid = (Boolean) r[0];

					final Image img = pathIsValid ? CommonUtil.valid : CommonUtil.invalid;
					// Widget updates are queued to run later on the display's UI thread.
					wiz.getContainer().getShell().getDisplay().asyncExec(new Runnable() {
						@Override
						public void run() {
							verificationLabel.setImage(img);
							if (!pathIsValid)
								statusLabel.setText("IAR Embedded Workbench IDE could not be found in folder " + dir);
							else {
								statusLabel.setText("");
								// On success the folder is written to the preference file first.
								// Then the first entry of InstalledToolsSearcher.result is stored
								// as "IAR_FULL_PATH", which relies on that list having been
								// filled.
								InstalledToolsSearcher.updatePreferenceFile(pageName, "-", dir);
								updatePreferenceStore(InstalledToolsSearcher.result.get(0));
							}

							// Recomputes the minimum size after the status text changes, so a long
							// wrapped message can scroll.
							int width = scroller.getClientArea().width;
							scroller.setMinSize(composite.computeSize(width, SWT.DEFAULT));
							composite.layout();

							// Choosing an invalid folder after a valid one makes the page
							// incomplete again.
							setPageComplete(pathIsValid);
						}
					});

				}
			}
		});

		downloadLink.addSelectionListener(new SelectionAdapter() {

			@Override
			public void widgetSelected(SelectionEvent e) {
				// e.text is the href of the clicked anchor, which is the download URL; nothing
				// opens when it cannot be turned into a URL.
				String urlStr = e.text;
				URL url = CommonUtil.getUrlWithProtocol(urlStr);
				if (url != null)
					CommonUtil.openUrlInExternalBrowser(url);
			}

		});

	}

	/**
	 * Writes the path under the key "IAR_FULL_PATH" with putValue.
	 */
	public static void updatePreferenceStore(String path) {
		IPreferenceStore store = Activator.getDefault().getPreferenceStore();
		store.putValue("IAR_FULL_PATH", path);

	}
}
