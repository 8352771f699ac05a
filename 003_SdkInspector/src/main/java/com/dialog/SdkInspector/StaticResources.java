/*
 * Builds, once at class initialization, two public static maps from IDE objects to single-entry
 * lists of file names marking an SDK project and its build configuration. Keil and IAR entries are
 * written as regular expressions; Eclipse ones are literal names.
 */
package com.dialog.SdkInspector;

import java.util.ArrayList;
import java.util.HashMap;

public class StaticResources {

    /**
     * Static fields initialize in textual order, so this map is built before the next.
     */
    public static HashMap<IDE, ArrayList<String>> sdkProjectResources = initSdkProjectResources();
    public static HashMap<IDE, ArrayList<String>> sdkBuildConfigurationResources = initSdkBuildConfigurationResources();

    private static HashMap<IDE, ArrayList<String>> initSdkProjectResources() {
        HashMap<IDE, ArrayList<String>> resourcesMap = new HashMap<>();
        // Double-brace initialization: each list is an anonymous ArrayList subclass whose
        // initializer block adds the entry.
        resourcesMap.put( new EclipseIDE(), new ArrayList<String>() {
            {
                add(".project");
            }
        } );
        resourcesMap.put( new KeilIDE(), new ArrayList<String>() {
            {
                add( "(.*).uvprojx" );
            }
        } );
        resourcesMap.put( new IarIDE(), new ArrayList<String>() {
            {
                add( "(.*).eww" );
            }
        } );
        return resourcesMap;
    }

    /**
     * Only the Eclipse entry differs from the project map, naming .cproject instead of .project.
     */
    public static HashMap<IDE, ArrayList<String>> initSdkBuildConfigurationResources() {
        HashMap<IDE, ArrayList<String>> resourcesMap = new HashMap<>();
        resourcesMap.put( new EclipseIDE(), new ArrayList<String>() {
            {
                add( ".cproject" );
            }
        } );
        resourcesMap.put( new KeilIDE(), new ArrayList<String>() {
            {
                add( "(.*).uvprojx" );
            }
        } );
        resourcesMap.put( new IarIDE(), new ArrayList<String>() {
            {
                add( "(.*).eww" );
            }
        } );

        return resourcesMap;
    }

}
