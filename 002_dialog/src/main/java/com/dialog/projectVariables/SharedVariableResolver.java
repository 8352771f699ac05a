/*
 * Registers and resolves a workspace path variable named by NAME, which points at a shared folder
 * under the workspace root. Each construction first stores that location in the workspace path
 * variable manager. Later resolution reads it back, whatever variable name or resource is passed.
 */
package com.dialog.projectVariables;

import org.eclipse.core.resources.IPathVariableManager;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.IWorkspace;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.resources.variableresolvers.PathVariableResolver;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IPath;

public class SharedVariableResolver extends PathVariableResolver {


	public static String NAME = "SHARED";
	{
		IWorkspace workspace = ResourcesPlugin.getWorkspace();
		IPathVariableManager pathMan = workspace.getPathVariableManager();		
		String name = NAME;
		IPath value = workspace.getRoot().getLocation().append("/shared");
		if (pathMan.validateName(name).isOK() && pathMan.validateValue(value).isOK()) {
			try {
				pathMan.setValue(name, value);

			} catch (CoreException e) {}
		}
	}


	@Override
	public String[] getVariableNames(String variable, IResource resource) {
		return new String[]{NAME};
	}

	@Override
    public String getValue( String variable, IResource resource )
    {
		// Only the resource's workspace is used. The result is the stored SHARED value as an ASCII
		// URI string.
		IPathVariableManager manager = resource.getWorkspace().getPathVariableManager();
		return manager.getURIValue(NAME).toASCIIString();
    }

}
