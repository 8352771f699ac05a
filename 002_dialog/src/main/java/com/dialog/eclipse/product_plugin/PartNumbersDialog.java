/*
 * Shows a read-only, two-column table of part numbers and their devices, taken from an ordered
 * map, and records the device of the row the user picks. The constructor stores the map in a
 * static field. When initTable feeds the viewer, the ModelProvider singleton turns that field into
 * Part rows, so a dialog must be constructed before its area is created. A selection change maps
 * the table index back to a Part by rebuilding the same list. Callers read the result through
 * getSelectedDevice.
 */
package com.dialog.eclipse.product_plugin;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.viewers.ArrayContentProvider;
import org.eclipse.jface.viewers.ColumnLabelProvider;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.viewers.TableViewerColumn;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.ScrolledComposite;
import org.eclipse.swt.layout.FormAttachment;
import org.eclipse.swt.layout.FormData;
import org.eclipse.swt.layout.FormLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.TableColumn;

/**
 * The table for selection Device list
 * for specified chip.
 */
public class PartNumbersDialog extends Dialog 
{

	private TableViewer table;
	
	/**
	 * Static so that the ModelProvider enum, which holds no dialog reference, can read it. Each
	 * new dialog replaces it, so all dialogs share the last map passed in.
	 */
	private static LinkedHashMap<String, String> partNumbers;
	
	private Shell shell;
	
	/**
	 * Null until a row is selected, and set back to null when the selection clears.
	 */
	private String selectedDevice;
	
	public enum ModelProvider {
	    INSTANCE;

	    private List<Part> partNumbersList;
	    
	    public class Part {
	    	private String number;
	    	private String device;
	    	
	    	public Part(String num, String dev) {
	    		number = num;
	    		device = dev;
	    	}
	    }

	    /**
	     * Builds a new list on every call, in the map's insertion order, so row i holds the i-th
	     * key. A null map makes the keySet call throw. For example, {"A1"→"X", "B2"→"Y"} yields
	     * the rows (A1, X) and (B2, Y).
	     */
	    public List<Part> getPartNumbers()
	    {
	    	partNumbersList = new ArrayList<>();

	    	Object[] numbers = partNumbers.keySet().toArray();

	    	for(int i = 0; i < numbers.length; i++)
	    	{
	    		String number = (String) numbers[i];
	    		String device = partNumbers.get(numbers[i]);
	    		
	    		partNumbersList.add(new Part(number, device));
	    	}
	        return partNumbersList;
	    }

	}
	/**
	 * Create the dialog.
	 * @param parentShell
	 */
	public PartNumbersDialog(Shell parentShell, LinkedHashMap<String, String> numbers) 
	{
		super(parentShell);
		partNumbers = numbers;
		
		shell = parentShell;
	}


	/**
	 * Sets the dialog title.
	 */
	@Override
	protected void configureShell(Shell shell)
	{
		super.configureShell(shell);
		
		shell.setText("Part number info");
	}
	
	/**
	 * Create contents of the dialog.
	 * @param parent
	 */
	@Override
	protected Control createDialogArea(Composite parent) 
	{
		Composite container = (Composite) super.createDialogArea(parent);
		container.setLayout(new FormLayout());
		
		ScrolledComposite scrolledComposite = new ScrolledComposite(container, SWT.BORDER | SWT.H_SCROLL | SWT.V_SCROLL);
		FormData fd_scrolledComposite = new FormData();
		fd_scrolledComposite.bottom = new FormAttachment(100, -10);
		fd_scrolledComposite.top = new FormAttachment(0, 10);
		fd_scrolledComposite.left = new FormAttachment(0, 10);
		// The right edge is fixed 440 pixels from the left edge rather than following the dialog
		// width. That leaves 430 pixels between the edges, which fits the two 210-pixel columns.
		fd_scrolledComposite.right = new FormAttachment(0, 440);
		scrolledComposite.setLayoutData(fd_scrolledComposite);
		scrolledComposite.setExpandHorizontal(true);
		scrolledComposite.setExpandVertical(true);
		
		table = new TableViewer(scrolledComposite, SWT.SINGLE | SWT.H_SCROLL | SWT.V_SCROLL | SWT.BORDER | SWT.FULL_SELECTION);
		scrolledComposite.setContent(table.getTable());
		scrolledComposite.setMinSize(table.getTable().computeSize(SWT.DEFAULT, SWT.DEFAULT));

		initTable();
		
		return container;
	}

	private void initTable() 
	{
		String[] titles = { "Part number / ordering number", "Device"};

		for (int i = 0; i < titles.length; i++) {
			TableViewerColumn v_column = new TableViewerColumn(table, SWT.NONE);
			final TableColumn column = v_column.getColumn();
			column.setText(titles[i]);
			column.setWidth(210);
			
			// Effectively-final copy of the loop index for the label provider. Column 0 shows the
			// number and any other column shows the device.
			final int currentI = i;

			v_column.setLabelProvider(new ColumnLabelProvider() {
			      @Override
			      public String getText(Object element) 
			      {
			        ModelProvider.Part p = (ModelProvider.Part) element;
			        
			        if(currentI == 0)
			        	return p.number;
			        else
			        	return p.device;
			      }
			});
		}

		table.getTable().setHeaderVisible(true);
		table.getTable().setLinesVisible(true);

		table.setContentProvider(new ArrayContentProvider());

		table.setInput(ModelProvider.INSTANCE.getPartNumbers());

		//Set layout                        
		GridData gridData = new GridData();
		gridData.verticalAlignment = GridData.FILL;
		gridData.horizontalSpan = 2;
		gridData.grabExcessHorizontalSpace = true;
		gridData.grabExcessVerticalSpace = true;
		gridData.horizontalAlignment = GridData.FILL; 
		table.getControl().setLayoutData(gridData);
		
		table.addSelectionChangedListener(new ISelectionChangedListener() {
			
			@Override
			public void selectionChanged(SelectionChangedEvent event) 
			{
				// SWT.SINGLE allows at most one selected row, so a single index is enough. A
				// deselected row (-1) leaves no device.
				int index = table.getTable().getSelectionIndex();
				if (index < 0) {
					selectedDevice = null;
					return;
				}
				// The index lines up with the row because the list is rebuilt from the same map in
				// the same order. With rows (A1, X) and (B2, Y), index 1 gives "Y".
				ModelProvider.Part part = ModelProvider.INSTANCE.getPartNumbers().get(index);
				selectedDevice = part.device;
			}
		});
	}

	/**
	 * Create contents of the button bar.
	 * @param parent
	 */
	@Override
	protected void createButtonsForButtonBar(Composite parent) 
	{
		parent.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
		
		// Replaces the inherited button bar with a single default OK button, so there is no
		// Cancel. Closing the dialog by any route leaves selectedDevice as it was last set.
		Button ok = createButton(parent, IDialogConstants.OK_ID, "     OK     ", true);
		ok.setLayoutData(new GridData(SWT.CENTER, SWT.FILL, true, false));
	}

	/**
	 * @return the selected device
	 */
	public String getSelectedDevice() 
	{
		return selectedDevice;
	}
	
}
