package com.dialog.SdkInspector;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;

/**
 * Holds a project's build configurations and the product families they were matched to. Subclasses
 * supply the paths, type and IDE.
 */
public abstract class SdkProject {
	
	protected ArrayList<ProductFamily> supportedProductFamilies = new ArrayList<ProductFamily>();
	protected String name; // project friendly name
	
	ArrayList<BuildConfiguration> buildConfigurations = new ArrayList<BuildConfiguration>();
	/**
	 * Keyed by family, then by the stripped name regex, holding the configurations that matched
	 * it.
	 */
	HashMap<ProductFamily, HashMap<String, ArrayList<BuildConfiguration>>> buildConfigurationsMatched = new HashMap<ProductFamily, HashMap<String, ArrayList<BuildConfiguration>>>();
	HashMap<ProductFamily, HashMap<String, ArrayList<String>>> filesMatched = new HashMap<ProductFamily, HashMap<String, ArrayList<String>>>();
	/**
	 * Stays null until a caller sets it.
	 */
	BuildConfiguration buildConfigurationToOpenInIDE = null;
	
	public abstract String getProjectAbsolutePath();
	
	public abstract String getProjectParentDir();
	
	public abstract String getProjectType();
	
	public abstract String getProjectIde();

	/**
	 * @return the name
	 */
	public String getName() {
		return name;
	}

	/**
	 * @param name the name to set
	 */
	public void setName(String name) {
		this.name = name;
	}

	/**
	 * @return the buildConfigurations
	 */
	public ArrayList<BuildConfiguration> getBuildConfigurations() {
		return buildConfigurations;
	}

	/**
	 * @param buildConfigurations the buildConfigurations to set
	 */
	public void setBuildConfigurations(ArrayList<BuildConfiguration> buildConfigurations) {
		this.buildConfigurations = buildConfigurations;
	}

	/**
	 * @return the supportedProductFamilies
	 */
	public ArrayList<ProductFamily> getSupportedProductFamilies() {
		return supportedProductFamilies;
	}

	/**
	 * @param supportedProductFamilies the supportedProductFamilies to set
	 */
	public void setSupportedProductFamilies(
			ArrayList<ProductFamily> supportedProductFamilies) {
		this.supportedProductFamilies = supportedProductFamilies;
	}
	
	/**
	 * Check the existence of search patterns in the build configurations (name) list.
	 * If the build configurations name contains at least one search pattern, then the product family
	 * is supported. Only search patterns having the structure name="..." only refer to build configuration names. 
	 */
	protected void findProductFamiliesByBuildConfigurationPattern(){
		
		ArrayList<ProductFamily> pfList = SdkScan.sdkConfig.getProductFamilyList();
		
		//search project BuildConfigurations names with pattern in sdk supported product families configuration
		for (ProductFamily productFamily : pfList) {
			HashMap<String, HashMap<String, ArrayList<String>>> patternMap = productFamily.getSearchPatterns();
			Set<String> s = patternMap.keySet();
			for (String key : s) {
				HashMap<String, ArrayList<String>> inner = patternMap.get(key);
				Set<String> s2 = inner.keySet();
				for (String key2 : s2) {
					ArrayList<String> arList = inner.get(key2);
					for (String regEx : arList) {
						// Only patterns of the form name="..." are used; substring(6, length-1)
						// strips the 6-character prefix name=" and the closing quote, so
						// name="DA1458.*" yields the regex DA1458.*.
						if (regEx.startsWith("name=\"") && regEx.endsWith("\"")) {//Only name pattern is supported
							//Build configuration can be identified by the name or the description
							String regExName = regEx.substring(6, regEx.length() - 1);
							
							for (BuildConfiguration bc : buildConfigurations) {
								String bcName = bc.getName();
								String bcDesc = bc.getDescription();
								
								// Errors are caught per configuration, so a bad regex or a failing
								// match is printed and the scan moves on to the next configuration
								// and pattern.
								try{
									// String.matches needs the whole name to match, not a
									// substring. The name is tried first and the description only
									// if the name is empty or does not match.
									if (bcName.length() > 0 && bcName.matches(regExName)){ 
										// The contains check keeps supportedProductFamilies free
										// of duplicates when several patterns or configurations
										// hit the same family.
										if (!supportedProductFamilies.contains(productFamily)) {
											supportedProductFamilies.add(productFamily);
										}
										updateBuildConfigurationsMatched(productFamily, regExName, bc);
									} else if (bcDesc.length() > 0 && bcDesc.matches(regExName)) {
										if (!supportedProductFamilies.contains(productFamily)) {
											supportedProductFamilies.add(productFamily);
										}
										updateBuildConfigurationsMatched(productFamily, regExName, bc);
									}
								} catch (Exception e) {
									e.printStackTrace();
								}
							}
						}
					}
				}
			}
		}
	}
	
	
	/**
	 * Keep track of the build configurations (name) that matched a search pattern
	 * @param productFamily
	 * @param regExName
	 * @param bc
	 */
	protected void updateBuildConfigurationsMatched(ProductFamily productFamily, String regExName, BuildConfiguration bc) {

		// Builds family -> pattern -> configurations. A configuration already listed under the
		// same family and pattern is not added again.
		if (buildConfigurationsMatched.containsKey(productFamily)) { //if product family already added   
			HashMap<String, ArrayList<BuildConfiguration>> patternWithCont = buildConfigurationsMatched.get(productFamily);
			if (patternWithCont.containsKey(regExName)) { //if pattern of family already added
				ArrayList<BuildConfiguration> bcList = patternWithCont.get(regExName);
				if (!bcList.contains(bc)) bcList.add(bc);
			} else {
				ArrayList<BuildConfiguration> bcList = new ArrayList<BuildConfiguration>();
				bcList.add(bc);
				
				patternWithCont.put(regExName, bcList);
				buildConfigurationsMatched.put(productFamily, patternWithCont);
			}
		} else {
			HashMap<String, ArrayList<BuildConfiguration>> patternBc = new HashMap<String, ArrayList<BuildConfiguration>>();
			ArrayList<BuildConfiguration> bcList = new ArrayList<BuildConfiguration>();
			bcList.add(bc);
			patternBc.put(regExName, bcList);
			buildConfigurationsMatched.put(productFamily, patternBc);
		}
	}

	/**
	 * Return true if the product family is part of supported product families of this project
	 * @param prodFamily
	 * @return
	 */
	public boolean belongsToProductFamily(ProductFamily prodFamily) {
		
		String familyName = prodFamily.getName();
		
		for(ProductFamily sp : supportedProductFamilies){
			// Families are compared by name ignoring case, not by object, unlike the contains
			// check used when the list is filled.
			if (sp.getName().equalsIgnoreCase(familyName)) return true;
		}
		return false;
	}

	/**
	 * Based on the device, select all build configurations of this project that are suited
	 * for this device.
	 * @param dev The selected device
	 * @return An array list with all suitable configurations
	 */
	protected ArrayList<BuildConfiguration> findBuildConfigurationsPerDevice(Device dev) {
		
		// With no device this returns the project's own list, not a copy, so changes by the caller
		// affect the project.
		if (dev == null) return buildConfigurations;
		
		ArrayList<BuildConfiguration> ret = new ArrayList<BuildConfiguration>();
		
		for (BuildConfiguration bc : buildConfigurations) {
			if (bc.containsDeviceIdIgnoreCase(dev.getId())) ret.add(bc);
		}
		
		//In case devId is not found then consider all of them
		if (ret.isEmpty()) {
			for (BuildConfiguration bc : buildConfigurations) {
				ret.add(bc);
			}
			return ret;
		}
		return ret;
	}
	
	
	/**
	 * Return a string consisting of the supported product families. Values are delimited with the sep string
	 * @param sep
	 * @return
	 */
	public String getSupportedProductFamiliesStr(String sep) {
		
		String ret = "";
		for (int i = 0; i < supportedProductFamilies.size(); i++) {
			
			ProductFamily pf = supportedProductFamilies.get(i);
			String fname = pf.getName();
			// DA1458x is shown as DA14580/581/583 for display only; the stored family name is
			// unchanged.
			if (fname.equals("DA1458x")) {//Replace DA1458x with DA14580/581/583
				fname = "DA14580/581/583";
			}
			// The separator goes only between items, e.g. families A and B with sep ", " give "A,
			// B".
			if (i == supportedProductFamilies.size() - 1) {//for last item do not add separator
				ret += fname;
			} else {
				ret += fname + sep;
			}
			
		}
		// No supported families gives "-" rather than an empty string.
		if (ret.equals("")) ret = "-";
		return ret;
	}
	
	/**
	 * Return a string consisting of the supported device names. Values are delimited with the sep string
	 * @param sep
	 * @return
	 */
	public String getSupportedDevicesStr(String sep, ArrayList<Device> devs) {

		ArrayList<Device> allDevs = null;
		// A null list is treated as empty. A non-null empty list is filled in place, so the
		// caller's list ends up holding the family devices.
		if (devs == null) {
			allDevs = new ArrayList<Device>();
		} else {
			allDevs = devs;
		}
		
		String ret = "";
		
		// Devices are taken from the supported families only when none are given. Devices in more
		// than one family appear more than once.
		if (allDevs.isEmpty()) {
			
			for (int i = 0; i < supportedProductFamilies.size(); i++) {
				
				ProductFamily pf = supportedProductFamilies.get(i);
				for (int j = 0; j < pf.getDeviceList().size(); j++) {
					Device dev = pf.getDeviceList().get(j);
					allDevs.add(dev);
				}
			}
		}
		
		for (int i = 0; i < allDevs.size(); i++) {
			
			Device dev = allDevs.get(i);
			
			if (i == allDevs.size() - 1) {//for last item do not add separator
				ret += dev.getName();
			} else {
				ret += dev.getName() + sep;
			}
		}
		// No families or devices gives "-" rather than an empty string.
		if (ret.equals("")) ret = "-";
		return ret;
	}
	
	/**
	 * Return an array list with the supported devices of this project
	 */
	public ArrayList<Device> getSupportedDevices() {

		// Devices are listed in family order, and a device shared by two families is listed twice.
		ArrayList<Device> allDevs = new ArrayList<Device>();
		
		for (int i = 0; i < supportedProductFamilies.size(); i++) {
			
			ProductFamily pf = supportedProductFamilies.get(i);
			for (int j = 0; j < pf.getDeviceList().size(); j++) {
				Device dev = pf.getDeviceList().get(j);
				allDevs.add(dev);
			}
		}
		
		return allDevs;
	}
	
	
	/**
	 * Return a string consisting of build configurations (name - description) that are supported by a specific family.
	 * This string will contain all build configurations that are associated with this family 
	 * either by patterns or because they don't contain any patterns at all
	 * If selectedFamily is empty then all build configurations will be returned 
	 * Values are delimited with the sep string
	 * @param selectedFamily The product family selected (e.g. DA145x)
	 * @param sep 
	 * @return
	 */
	public String getSupportedBuildConfigurationsStr(String selectedFamily, String sep) {
		
		String ret = "";
		
		// Unlike the other string builders, an empty result stays an empty string.
		ArrayList<BuildConfiguration> bcList= getSupportedBuildConfigurations(selectedFamily);
		
		for (int i = 0; i < bcList.size(); i++) {
			
			BuildConfiguration bc = bcList.get(i);
			String bcName = bc.getName();
			String bcDesc = bc.getDescription();
			
			if (i == bcList.size() - 1) {//for last item do not add separator
				ret += bcName + " - " + bcDesc;
			} else {
				ret += bcName + " - " + bcDesc + sep;
			}
		}
		return ret;
	}
	
	/**
	 * Return an ArrayList of build configurations (name - description) that are supported by a specific family.
	 * This list will contain all build configurations that are associated with this family 
	 * either by patterns or because they don't contain any patterns at all
	 * If selectedFamily is empty then all build configurations will be returned 
	 * @param selectedFamily The product family selected (e.g. DA145x)
	 * @return
	 */
	public ArrayList<BuildConfiguration> getSupportedBuildConfigurations(String selectedFamily) {
		
		ArrayList<BuildConfiguration> retList = new ArrayList<BuildConfiguration>();
		
		// An empty family name collects configurations matched to any supported family, compared
		// by name ignoring case. selectedFamily must not be null.
		if (selectedFamily.equals("")) {
			for (ProductFamily supFam: supportedProductFamilies) {
				for (ProductFamily matchedFam : buildConfigurationsMatched.keySet()) {
					HashMap<String, ArrayList<BuildConfiguration>> map = buildConfigurationsMatched.get(supFam);
					if (supFam.getName().equalsIgnoreCase(matchedFam.getName())) {
						for (String mapKey : map.keySet()) {
							ArrayList<BuildConfiguration> bList = map.get(mapKey);
							for (BuildConfiguration b : bList) {
								if (!retList.contains(b)) retList.add(b);
							}
						}
					}
				}
			}
		} else {
			for (ProductFamily matchedFam : buildConfigurationsMatched.keySet()) {
				HashMap<String, ArrayList<BuildConfiguration>> map = buildConfigurationsMatched.get(matchedFam);
				// Family names are compared ignoring case, so "da1458x" selects DA1458x.
				if (selectedFamily.equalsIgnoreCase(matchedFam.getName())) {
					for (String mapKey : map.keySet()) {
						ArrayList<BuildConfiguration> bList = map.get(mapKey);
						for (BuildConfiguration b : bList) {
							if (!retList.contains(b)) retList.add(b);
						}
					}
				}
			}
			
		}
		
		//add the build configurations that can be associated to all Product Families by default
		for (BuildConfiguration b : buildConfigurations) {
			// A configuration that no pattern of any family matched counts as generic and is added
			// for every family, after the matched ones.
			boolean found = false;
			for(HashMap<String, ArrayList<BuildConfiguration>> map : buildConfigurationsMatched.values()) {
				for (ArrayList<BuildConfiguration> configs : map.values()) {
					if (configs.contains(b)) found = true;
				}
			}
			if (!found) retList.add(b);
		}
		
		return retList;
	}
	
	
	/**
	 * Check if family belongs to the supported product families list of this project.
	 * @param selectedFamily
	 * @return Return true if the family exists otherwise return false. If family parameter
	 * is empty string return true.
	 */
	public boolean isSupportedProductFamily(String selectedFamily) {

		// An empty family name, or a project with no supported families, accepts any family.
		if (selectedFamily.equals("")) return true;//empty string always exists

		if (supportedProductFamilies.isEmpty()) return true;

		for (ProductFamily pf : supportedProductFamilies) {
			String fname = pf.getName();
			if (fname.equalsIgnoreCase(selectedFamily)) return true;
		}
		return false;
	}

	/**
	 * @return the buildConfigurationToOpen
	 */
	public BuildConfiguration getBuildConfigurationToOpenInIDE() {
		return buildConfigurationToOpenInIDE;
	}

	/**
	 * @param buildConfigurationToOpen the buildConfigurationToOpen to set
	 */
	public void setBuildConfigurationToOpenInIDE(
			BuildConfiguration buildConfigurationToOpen) {
		this.buildConfigurationToOpenInIDE = buildConfigurationToOpen;
	}

	/**
	 * Get the build configurations names that are matched by patterns 
	 * of the sdk configuration at the project.name fields. 
	 * Results are stored in the buildConfigurationsMatched map.
	 * @return the buildConfigurationsMatched
	 */
	public HashMap<ProductFamily, HashMap<String, ArrayList<BuildConfiguration>>> getBuildConfigurationsMatched() {
		return buildConfigurationsMatched;
	}

	/**
	 * Get the file names that are matched by patterns of the sdk configuration at the file fields 
	 * for each product family. Results are stored in filesMatched map
	 * @return the filesMatched
	 */
	public HashMap<ProductFamily, HashMap<String, ArrayList<String>>> getFilesMatched() {
		return filesMatched;
	}

	/**
	 * Add a file to the list of files associated with this product family
	 * @param productFamily
	 * @param regExName
	 * @param fname
	 */
	public void updateFilesMatched(ProductFamily productFamily,
			String regExName, String fname) {
		
		// Same family -> pattern -> entries layout as buildConfigurationsMatched, here holding
		// file names. A file already listed under the pattern is not added again.
		if (filesMatched.containsKey(productFamily)) { //if product family already added   
			HashMap<String, ArrayList<String>> patternWithCont = filesMatched.get(productFamily);
			if (patternWithCont.containsKey(regExName)) { //if pattern of family already added
				ArrayList<String> fileList = patternWithCont.get(regExName);
				if (!fileList.contains(fname)) fileList.add(fname);
			} else {
				ArrayList<String> fileList = new ArrayList<String>();
				fileList.add(fname);
				
				patternWithCont.put(regExName, fileList);
				filesMatched.put(productFamily, patternWithCont);
			}
		} else {
			HashMap<String, ArrayList<String>> patternFiles = new HashMap<String, ArrayList<String>>();
			ArrayList<String> fileList = new ArrayList<String>();
			fileList.add(fname);
			patternFiles.put(regExName, fileList);
			filesMatched.put(productFamily, patternFiles);
		}
	}
	
	/**
	 * Get all devices that the build configurations of the project use 
	 * based on the pattern of the device
	 * @param bcList The array list of build configurations to search for device patterns 
	 * @param selectedDev The selected Device
	 * @return
	 */
	public String getSupportedDevicesByBuildConf(ArrayList<BuildConfiguration> bcList, Device selectedDev) {
		
		//Based on the selected device get all project's build configurations that are associated with that device
		//e.g. user selects DA14580 device then get all build configurations with TARGET_DA14580
		if (selectedDev == null) return getSupportedDevicesStr("\n", null);//No device selected
		// Returns the selected device's name as soon as any configuration's name and description
		// contains one of its patterns as plain text, not as a regex.
		for (int i = 0; i < bcList.size(); i++) {
			
			BuildConfiguration bc = bcList.get(i);
			ArrayList<String> devPatAr = selectedDev.getPatterns() ;
			
			for (String devPat : devPatAr) {//for all the device's patterns
				if (bc.getNameAndDescription().contains(devPat)) {//if a bc contains the specific particular pattern
					return selectedDev.getName(); //return immediately the selected dev as the project can support it
				}
			}

		}
		// If no configuration names the device, or bcList is empty, this falls back to all devices
		// of the supported families, one per line.
		return getSupportedDevicesStr("\n", null);
	}
}
