/*
 * Opening wizard page that summarises the required tools in a table built from the wizard's table
 * model. Custom measuring gives each column a fixed or capped width. Custom painting draws the
 * text itself and replaces the last column's yes/no text with a scaled check or cross icon.
 * Whether Next is enabled and whether the page is complete both come from the wizard's
 * isAllRequiredInstalled, but with opposite meaning.
 */
package com.dialog.wizard;

import com.dialog.eclipse.product_plugin.Activator;
import com.dialog.swt.SWTResourceManager;

import org.eclipse.e4.ui.css.swt.dom.WidgetElement;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.TableItem;

public class IntroPage extends WizardPage {

	private static final String pageName = "Intro";
	private static final String title = "SDK Tools Summary";
	private static final String description = "Welcome to the installation of required SDK tools";
	private static final ImageDescriptor titleImage = Activator.getImageDescriptor("/icons/brand32.png");
	private Table table;
	
	/**
	 * Resets the shared button label to "Next", since a tool page may have set it to "Skip". The
	 * method returns true only when some required tool is missing, so with everything installed
	 * the user can only finish.
	 */
	@Override
	public boolean canFlipToNextPage() {
		((ToolInstallerWizard)this.getWizard()).getSkipOrNextButton().setText("Next");
		boolean flip =!((ToolInstallerWizard)this.getWizard()).isAllRequiredInstalled();
		return flip;
		
	}

	public IntroPage() {
		this(pageName, title, titleImage);
	}

	public IntroPage(String pageName, String title, ImageDescriptor titleImage) {
		super(pageName, title, titleImage);
		setDescription(description);
		
	}

	/**
	 * This constructor leaves the title, image and description unset.
	 */
	protected IntroPage(String pageName) {
		super(pageName);
	}

	@Override
	public void createControl(Composite parent) {
		Composite container = new Composite(parent, SWT.NONE);
		GridLayout layout = new GridLayout();
		container.setLayout(layout);
		

		Label lblSummaryOfRequired = new Label(container, SWT.NONE);
		lblSummaryOfRequired.setBounds(10, 10, 292, 15);
		lblSummaryOfRequired.setText("The selected SDK has been tested by Dialog with the specific versions of the tools listed below under column 'Required version for this SDK'.\n" + 
				"Please note that the required versions for a specific SDK may be different than the default versions bundled in the SmartSnippets Studio installer.\n" + 
				"Dialog strongly recommends using the required versions; using different versions may cause unexpected side effects.\n");
		
		createInfoTable(container);
		// The label fills the width but does not take extra height (minimum 50 px), so the table,
		// which grabs both directions, takes the remaining space.
		GridData gd_lblSummaryOfRequired = new GridData(SWT.FILL, SWT.FILL,true, false, 1,1);
		gd_lblSummaryOfRequired.minimumHeight=50;
		gd_lblSummaryOfRequired.grabExcessVerticalSpace=false;
		lblSummaryOfRequired.setLayoutData(gd_lblSummaryOfRequired);
		
		
		
		setControl(container);
		// Complete exactly when every tool is installed; like canFlipToNextPage, this needs the
		// page to be added to the wizard first.
		setPageComplete(((ToolInstallerWizard)this.getWizard()).isAllRequiredInstalled());
		
		WidgetElement.setCSSClass(parent, "SDKToolInstaller");
	}

	private Table createInfoTable(Composite parent) {

		this.table = new Table(parent, SWT.MULTI | SWT.BORDER | SWT.FULL_SELECTION);
		table.setLinesVisible(true);
		table.setHeaderVisible(true);
		// Light yellow background (255, 255, 220) for the table.
		final Color tableBG = SWTResourceManager.getColor(255, 255, 220);
		table.setBackground(tableBG);
		GridData data = new GridData(SWT.FILL, SWT.FILL, true, true);
		data.heightHint = 200;
		table.setLayoutData(data);

		for (int i = 0; i < ToolInstallerWizard.titles.length; i++) {
			
			TableColumn column = new TableColumn(table, SWT.NONE);
			// Columns start at width 0. pack, called after the rows and the MeasureItem listener
			// are in place, then sizes each column from the measured widths.
			column.setWidth(0);
			column.setResizable(true);
			column.setText(ToolInstallerWizard.titles[i]);
		}
		// fill the rows and install the custom cell painting
		setTableModel(table);
		// Must run before the columns are packed, so that packing uses the widths set in
		// MeasureItem.
		setTablePaintListener(table);
		// now loop through columns to set the correct column width
		for (int loopIndex = 0; loopIndex < ToolInstallerWizard.titles.length; loopIndex++) {
			table.getColumn(loopIndex).pack(); // Optionally, pack the
												// columns for initial size
		}
		return table;

	}

	private void setTableModel(Table table) {

		// Each row has one more entry than is shown; the last entry is a description that is
		// skipped below.
		String[][] tableModel = ((ToolInstallerWizard) this.getWizard()).getTableModel();
		for (int i = 0; i < tableModel.length; i++) {
			TableItem item = new TableItem(table, SWT.NONE);
			for (int j = 0; j < tableModel[i].length - 1; j++) { // -1, since the last entry is the table row
																	// description that is not presented in the SDK info table
				item.setText(j, tableModel[i][j]);
			}

		}
	}
	
	private void setTablePaintListener(Table table) {
		Listener paintListener = new Listener() {
			public void handleEvent(Event event) {
				switch (event.type) {
				case SWT.MeasureItem: {
					TableItem item = (TableItem) event.item;
					String text = item.getText(event.index);
					Point size = event.gc.textExtent(text);
					// Columns 0 and 3 use the text width capped at 200, while columns 1, 2 and 4
					// are fixed at 170, 110 and 140. Three pixels of padding are then added on
					// each side. For example, text 250 px wide in column 0 gives a width of 200 +
					// 6 = 206.
					if (event.index == 3 || event.index == 0) {
						// limit the width of these columns
						if (size.x > 200)
							size.x = 200;
					} else if (event.index == 1) {
						size.x = 170;
					} else if (event.index == 2) {
						size.x = 110;
					} else if (event.index == 4) {
						size.x = 140;
					}

					event.width = size.x + 2 * 3;
					// A row is at least as tall as the text plus 3 px.
					event.height = Math.max(event.height, size.y + 3);
					break;
				}
				case SWT.PaintItem: {

					TableItem item = (TableItem) event.item;
					String text = item.getText(event.index);
					Rectangle rect = item.getBounds(event.index);

					// Column 4 holds yes/no text: "YES" in any letter case shows the valid icon,
					// and anything else shows the invalid one.
					if (event.index == 4) {
						// it is column containing boolean values like yes/no
						// draw an image...

						Image imgTmp, img;
						int x, y;
						// resize image to fit in cell
						if (text.equalsIgnoreCase("YES"))
							imgTmp = CommonUtil.validSmall;
						else
							imgTmp = CommonUtil.invalidSmall;

						int imgWidth = imgTmp.getBounds().width;
						int imgHeight = imgTmp.getBounds().height;

						// Scales the icon to 60%, so a 20x20 icon becomes 12x12. The image is
						// created on each paint and disposed right after drawing.
						img = new Image(event.display, imgTmp.getImageData().scaledTo((int) (imgWidth * 0.6),
								(int) (imgHeight * 0.6)));

						int cellWidth, cellHeight;

						cellWidth = table.getColumn(event.index).getWidth();
						cellHeight = ((TableItem) event.item).getBounds().height;
						imgWidth = img.getBounds().width;
						imgHeight = img.getBounds().height;

						// center image in the cell
						x = Math.max(0, cellWidth / 2 - imgWidth / 2);
						// Centres the icon in the cell, clamping at 0 so that an image larger than
						// the cell starts at its top-left corner.
						y = Math.max(0, cellHeight / 2 - imgHeight / 2);
						event.gc.drawImage(img, event.x + x, event.y + y);
						img.dispose();
					} else {

						int yOffset = 0;
						Point size = event.gc.textExtent(text);
						// Text is centred vertically and drawn 3 px from the left edge, matching
						// the padding added in MeasureItem, with a transparent background.
						yOffset = Math.max(0, (event.height - size.y) / 2);
						event.gc.drawText(text, event.x + 3, event.y + yOffset, true);
					}
					break;
				}

				case SWT.SetData:
					break;
				case SWT.EraseItem:
					// Clearing FOREGROUND stops the table from drawing its own text, so only the
					// PaintItem drawing appears, while the background and selection are still
					// drawn.
					event.detail &= ~SWT.FOREGROUND;
					break;
				}
			}
		};
		table.addListener(SWT.MeasureItem, paintListener);
		table.addListener(SWT.PaintItem, paintListener);
		table.addListener(SWT.EraseItem, paintListener);
	}
	
	/**
	 * Returns null until createControl has run.
	 */
	public Table getTable() {
		return this.table;
	}

}
