/*
 * Shows a choice of how a workspace without Config.xml should be treated. createDialogArea adds a
 * radio button for each of the SDK versions "1.0.4" and "5.0.3" found as keys of the supplied map,
 * plus a "Take no action" button. Each button's listener stores its value in selection, which the
 * caller reads through getSelection after the dialog closes.
 */
package com.dialog.wizard;

import com.dialog.perspectives.WelcomeView;
import com.dialog.swt.SWTResourceManager;

import java.util.ArrayList;
import java.util.HashMap;

import org.eclipse.e4.ui.css.swt.dom.WidgetElement;
import org.eclipse.jface.dialogs.TitleAreaDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Shell;

public class TreatAsDialog extends TitleAreaDialog {

	private String selection;
	/**
	 * Maps a version string to a list whose first element is the SDK family shown in the button
	 * label.
	 */
	private HashMap<String, ArrayList<String>> supportedSdks;
	
	public TreatAsDialog(Shell parentShell,HashMap<String, ArrayList<String>> supported) {
		super(parentShell);
		supportedSdks=supported;
	}
	@Override
	protected Point getInitialSize() {
		return new Point(520, 300);
	}
	@Override
	protected Control createDialogArea(Composite parent) {
		Composite area = (Composite) super.createDialogArea(parent);
		Composite container = new Composite(area, SWT.NONE);
		container.setLayout(new GridLayout(1, false));
		container.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true,
				1, 1));
		Group group1 = new Group(container, SWT.NONE);
		group1.setLayout(new GridLayout(1, false));
		
		Object[] keys = supportedSdks.keySet().toArray();

		// HashMap key order is unspecified, so the two version buttons may appear in either order;
		// "Take no action" is always created last.
		for (int i=0;i<keys.length;i++){
			String version = (String) keys[i];
			String family = supportedSdks.get(version).get(0);
			if (version.equals("1.0.4") || version.equals("5.0.3")){
				Button radio = new Button(group1, SWT.RADIO);
				radio.setText("Treat as "+family+" "+version+" SDK");
				radio.setData(version);
				// Only 1.0.4 starts selected; when the map lacks it, no button is preselected and
				// selection stays null until the user clicks one.
				if (version.equals("1.0.4")){
					radio.setSelection(true);
					selection=version;
				}
				radio.addSelectionListener(new SelectionAdapter() {
					@Override
					public void widgetSelected(SelectionEvent event) {
						Button button = (Button) event.widget;
						// Radio buttons also fire a selection event on the button losing
						// selection, so only the one becoming selected updates the field.
						if (button.getSelection()) {
							selection=(String) button.getData();
						}
					}
				});			
			}
		}

		Button radio_noAction= new Button(group1, SWT.RADIO);
		radio_noAction.setText("Take no action");
		radio_noAction.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent event) {
				Button button = (Button) event.widget;
				if (button.getSelection()) {
					selection="noSdk";
				}
			}
		});		
		Image error= SWTResourceManager.getImage(WelcomeView.class, "/icons/empty_transparent"+".png");
		
		Image errorScaled = new Image(getShell().getDisplay(), error.getImageData().scaledTo((int) (error.getImageData().width * 0.1),
				(int) (error.getImageData().height * 1.6)));
		setTitleImage(errorScaled);
		setTitle("Config.xml could not be found. Are you using an old SDK?");
		setErrorMessage("Please specify how the selected workspace should be treated. For instructions on workspace selection please read section \"Selecting Workspace\" in UM-B-057 user manual.");
		
		WidgetElement.setCSSClass(parent, "SDKToolInstaller");

		return area;
	}
	/**
	 * Returns the chosen version string, "noSdk" for no action, or null if nothing was ever
	 * selected.
	 */
	public String getSelection(){
		return selection;
	}
		
}
