package com.dialog.projectVariables;

import org.eclipse.core.variables.IValueVariable;
import org.eclipse.core.variables.IValueVariableInitializer;

/**
 * Sets the shared variable's value when the variable is initialized, through the
 * {@link IValueVariableInitializer#initialize(org.eclipse.core.variables.IValueVariable)}
 * callback.
 */

public class SharedVariableInitializer implements IValueVariableInitializer {

    public void initialize( final IValueVariable variable )
    {
		// The value is relative: one folder above the project location, then "shared".
		variable.setValue("PARENT-1-PROJECT_LOC/shared");
		
    }

}
