/*
 * Loads the configuration of an SDK installation from XML into maps that the getters hand out:
 * device names per board family, part numbers, tools, tool buttons, resource links, documentation
 * paths, setup scripts, filter patterns and per-IDE search patterns. The constructor runs
 * everything in a fixed order: built-in defaults, then locating the SDK's configuration file and
 * reading its format_ver, family and version, then, for format 2.0 or no format, the studio
 * configuration that fills the supported_* lookup tables, then one reader picked by format, and
 * last a DA1453x device patch. When no SDK file is found, the static sdkVersion becomes "noSdk"
 * and every format reader switches to the installation's no-SDK file. Checked parser and I/O
 * exceptions are caught and either appended to xmlParsingError or printed. sdkVersion,
 * showSdkFinderMessage and doxygenDocPath are static, so their values carry over between
 * instances.
 */
package com.dialog.eclipse.product_plugin;

import com.dialog.perspectives.WelcomeView;
import com.dialog.wizard.TreatAsDialog;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.AbstractMap;
import java.util.AbstractMap.SimpleEntry;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Set;

import javax.xml.XMLConstants;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParserFactory;
import javax.xml.transform.Source;
import javax.xml.transform.stream.StreamSource;
import javax.xml.validation.SchemaFactory;

import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.jface.util.Util;
import org.eclipse.jface.window.Window;
import org.eclipse.swt.widgets.Shell;
import org.w3c.dom.Attr;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.ErrorHandler;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;
import org.xml.sax.XMLReader;

/**
 * Each instance does all of its parsing in the constructor; afterwards the getters return the
 * fields themselves, not copies, so a caller that changes a returned map changes what every other
 * holder of this instance sees.
 */
@SuppressWarnings("restriction")
public class ConfigXmlParser {

	/**
	 * Board families that tag devices, links, buttons, scripts and documentation paths. Each
	 * constant carries the name used for it in the XML, returned by getName, which differs from
	 * the constant name only for DA14585_586 ("DA14585-586") and UNKNOWN ("Unknown"). MULTI keys
	 * the entries read from common elements in format 4.0 files, which apply to every family.
	 */
	public enum BOARD_FAMILY	{ DA1458x("DA1458x"), 
								  DA1468x("DA1468x"), 
								  DA14585_586("DA14585-586"), 
								  DA1469x("DA1469x"),
								  DA1470x("DA1470x"),
								  DA1453x("DA1453x"),
								  MULTI("MULTI"),
								  UNKNOWN("Unknown");
	
		private final String familyName; 
		BOARD_FAMILY(String name){familyName = name;}
		public String getName(){return familyName;}			
		
		/**
		 * Maps a name back to its constant by exact, case-sensitive comparison with the XML names.
		 * Anything else gives null, including "Unknown" and constant spellings such as
		 * "DA14585_586"; mapFamilyStr is the lenient lookup. Switching on a null String throws
		 * NullPointerException, so a caller must not pass null.
		 */
		public static BOARD_FAMILY getEnumByName(String familyName) {
	        switch(familyName) {
	        case "MULTI":
	            return MULTI;
	        case "DA1468x":
	            return DA1468x;
	        case "DA1458x":
	            return DA1458x;
	        case "DA14585-586":
	            return DA14585_586;
	        case "DA1469x":
	            return DA1469x;
	        case "DA1470x":
	            return DA1470x;
	        case "DA1453x":
	            return DA1453x;
	        default:
	        	return null;
	        }
	    }
	}
	
	/**
	 * File name of the studio configuration that readStudioConfigXml_v2_0 loads from the
	 * installation's Configuration folder when the SDK's config folder holds no copy that parses.
	 */
	private final String welcomeConfig = "studio_config.xml";
	/**
	 * Schema that readSdkConfigXml_v3_0 looks for in the installation's Configuration folder;
	 * validation runs only when this file exists there, otherwise the SDK file is read
	 * unvalidated.
	 */
	private final String xsd_format_ver_3_0_fileName = "config_v2.0.xsd";
	/**
	 * Installation file read when no SDK configuration file is found or sdkVersion is "noSdk". Its
	 * name also ends with sdkConfig_suffix, so getSupportedSdksAndFiles lists it too, under the
	 * version key "noSdk".
	 */
	private final String noSdkConfig = "no_SDK_config.xml";
	
	/**
	 * Directory searched for the SDK's own configuration files and for its studio_config.xml;
	 * empty until init runs, and ending in a separator afterwards.
	 */
	private String sdkConfigFolder = "";
	private String sdkPath;
	private Shell shell;
	/**
	 * Suffix of per-SDK configuration files: getSupportedSdksAndFiles splits installation file
	 * names on it to get family and version, and getConfigXmlFileFromSdk selects SDK files ending
	 * with it.
	 */
	private final String sdkConfig_suffix = "SDK_config.xml";
	
	private final String format_ver_3_config_suffix = "config_v2.0.xml";
	
	private final String studioConfig_name = "studio_config.xml";
    /**
     * Files in the SDK config folder ending with this suffix are read by the same format readers
     * as any SDK file; choosing one only sets isReferenceDesign.
     */
    private final String rdConfig_suffix = "RD_config.xml";
    
    /**
     * Family to an insertion-ordered map of device id to display name. It starts with the defaults
     * from setConfigDefaults; format readers that find devices clear it before adding their own,
     * and patchConfigXmlForDA14530 may add one entry at the very end.
     */
    private HashMap<BOARD_FAMILY, LinkedHashMap<String, String>> dksMap = new HashMap<BOARD_FAMILY, LinkedHashMap<String, String>>();
	
	/**
	 * Per-OS download links keyed "windows", "linux" and "mac"; readTools uses the one for the
	 * running system as the failover link of the one tool id it checks for, when that tool's
	 * official_url is blank.
	 */
	private static final HashMap<String, String> jlinkFailoverUrls = new HashMap<String, String>() {
		private static final long serialVersionUID = 1L;
    {
    	put("windows", "https://www.segger.com/downloads/jlink/JLink_Windows.exe");
    	put("linux", "https://www.segger.com/downloads/jlink/JLink_Linux_x86_64.tgz");
    	put("mac", "https://www.segger.com/downloads/jlink/JLink_MacOSX.pkg");
    }};
	
	/**
	 * Family to IDE element name to that element's id attribute to the list of search-pattern
	 * texts; readSearchPatterns gives every family then present in dksMap an entry, and nothing
	 * here clears it.
	 */
	private HashMap<BOARD_FAMILY, HashMap<String, HashMap<String, ArrayList<String>>>> sdkSearchPatterns = new HashMap<BOARD_FAMILY, HashMap<String, HashMap<String, ArrayList<String>>>>();
	/**
	 * Part number to device id, in insertion order; a number seen again points to the later
	 * device. Filled by the device readers and never cleared, so numbers from every reader that
	 * runs accumulate.
	 */
	private LinkedHashMap<String, String> partNumbersMap = new LinkedHashMap<String, String>();
	/**
	 * Resource box id to the ordered links for that box, each a family tag plus a (link name, url)
	 * pair. Box ids come from the id attributes of resource elements, so a box absent from the XML
	 * is absent from the map once a reader has cleared it.
	 */
	private HashMap<String, ArrayList<AbstractMap.SimpleEntry<BOARD_FAMILY, AbstractMap.SimpleEntry<String, String>>>> urlsMap = new HashMap<String, ArrayList<AbstractMap.SimpleEntry<BOARD_FAMILY, AbstractMap.SimpleEntry<String, String>>>>();
	    
    /**
     * Tool id to its settings as a positional list. readTools stores name, version, download url,
     * direct-download flag, official or failover url and a can-skip flag; the format 2.0 and
     * no-format readers store the same first five values with no can-skip flag, so for those
     * formats the list has no index 5.
     */
    private HashMap<String, ArrayList<Object>> tools_config = new HashMap<String, ArrayList<Object>>();
    
    /**
     * Button id to its family tag and a list of strings starting with status, name and tooltip;
     * the readers for formats 3.0, 4.0 and the 3.0 no-SDK file add the executable as a fourth
     * entry, which may be null. Insertion order is kept, so buttons stay in XML order.
     */
    private LinkedHashMap<String, AbstractMap.SimpleEntry<BOARD_FAMILY, ArrayList<String>>> tool_buttons_config = new LinkedHashMap<String, AbstractMap.SimpleEntry<BOARD_FAMILY, ArrayList<String>>>();
    
    private static final String sdkVersion_default = "1.0.4";
    
    /**
     * "noSdk" marks that no SDK configuration was found or that reading it failed; each format
     * reader tests for it to switch to the no-SDK file. Being static, a new instance starts from
     * whatever value an earlier instance left unless its SDK file supplies a version element.
     */
    private static String sdkVersion = sdkVersion_default;
    
    /**
     * Set to true by searchForSdkConfigFile when it falls back to the no-SDK file; nothing in this
     * class sets it back to false.
     */
    private static boolean showSdkFinderMessage = false;
    
    /**
     * True when the file chosen from the SDK config folder has a name ending with rdConfig_suffix.
     */
    private boolean isReferenceDesign = false;
    
    /**
     * Family to the doc_root text, or null when that text is blank. Static and never cleared, so
     * entries from an earlier instance stay unless the current file overwrites them.
     */
    private static HashMap<BOARD_FAMILY, String> doxygenDocPath = new HashMap<BOARD_FAMILY, String>();
    
    /**
     * Path of the configuration file in use, set by getFamily_Version_FormatFromSdkFile; each
     * format reader returns at once while it is null.
     */
    private String sdkXmlFile = null;
    
    /**
     * The file's format_ver value as text, null when the file has neither a format_ver attribute
     * on its root nor a format_ver element. It decides both whether the studio configuration is
     * read and which format reader runs.
     */
    private String sdkFileFormatVersion = null;
    
    /**
     * Device id to the texts of that device's pattern elements; a device id seen again, in any
     * family, replaces its list.
     */
    private HashMap<String, ArrayList<String>> filteringPatterns = new HashMap<String, ArrayList<String>>();
    
    /**
     * Family to the full path of its product id setup script, built from sdkPath and the relative
     * path found in the XML.
     */
    private HashMap<BOARD_FAMILY, String> productIdSetupScript = new HashMap<BOARD_FAMILY, String>();
    /**
     * Family to its script filter pattern, with all whitespace removed.
     */
    private HashMap<BOARD_FAMILY, String> scriptFilteringPattern = new HashMap<BOARD_FAMILY, String>();
    
    /**
     * Lookup tables filled from the studio configuration by readToolsAndButtonsConfig and
     * read_sdk_rd_config_node: device names, part number lists, tool settings keyed by id and
     * version, and button name and tooltip for buttons offered on the running OS.
     */
    private LinkedHashMap<String, String> supported_devices = new LinkedHashMap<String, String>();
    private LinkedHashMap<String, ArrayList<String>> supported_partNumbers = new LinkedHashMap<String, ArrayList<String>>();
    private HashMap<String, ArrayList<Object>> supported_tools_config = new HashMap<String, ArrayList<Object>>();
    private LinkedHashMap<String, ArrayList<String>> supported_tool_buttons_config = new LinkedHashMap<String, ArrayList<String>>();
    
    /**
     * Messages appended by the readers and handed to callers as they are; some entries end with an
     * HTML line break and others run straight into the next.
     */
    private String xmlParsingError = "";
    private String xmlParsingWarning = "";
    private String unsupportedToolVersionError = "";
    
    /**
     * Accumulated messages, each ending in an HTML line break, for tool ids or versions a reader
     * could not accept; empty when every tool was accepted.
     */
    public String getUnsupportedToolVersionError() {
		return unsupportedToolVersionError;
	}

	/**
	 * Family used to tag everything the single-family readers store. It starts as DA1468x, which
	 * is also the tag setConfigDefaults uses, and setBoardFamily changes it from the SDK file's
	 * family text before any format reader runs.
	 */
	private BOARD_FAMILY board_family = BOARD_FAMILY.DA1468x;
    
    /**
     * True only when the platform's filter_global_launchers element has disable="true"; only the
     * format 3.0 and 4.0 readers set it.
     */
    private boolean disableGlobalLaunchersFiltering = false;
    
    /**
     * Tool ids that readTools and the no-format reader accept; a tool with any other id is left
     * out of tools_config and reported in unsupportedToolVersionError. The check is
     * case-sensitive.
     */
    private static ArrayList<String> supported_tool_IDs = new ArrayList<String>() {
   	 {
   		   add("toolchain");
   		   add("segger_jlink");
   		   add("segger_ozone");
           add("segger_systemview");
   		   add("keil");
   		   add("iar");
   		   add("toolbox");
   	 }
   };
   
    
    /**
     * Returns the static list itself, so adding to it widens what later readers in every instance
     * accept.
     */
    public static ArrayList<String> getSupported_tool_IDs() {
		return supported_tool_IDs;
	}

	/**
	 * sdkPath is the SDK root folder; shell parents the error dialog that getSupportedSdksAndFiles
	 * may show while reading. All reading happens here, so picking up changed files needs a new
	 * instance.
	 */
	public ConfigXmlParser(String sdkPath, Shell shell) {
	
		this.sdkPath = sdkPath;
	
		this.shell = shell;
		
    	// init must run first because the file searches read sdkConfigFolder.
    	init(sdkPath);
		
    	readConfigXmlFiles();
    	
    	// Runs after every reader so it sees the final dksMap; running it earlier would let a
    	// reader that clears dksMap drop the added device.
    	patchConfigXmlForDA14530();
	}
	
	private void init(String sdkPath) {
		
			// Example: sdkPath "/x/sdk" on Linux gives "/x/sdk/config/". No check is made that the
			// folder exists; the searches test that themselves.
			sdkConfigFolder = sdkPath + System.getProperty("file.separator") + "config" + System.getProperty("file.separator");
		    
	}
	
	// DOM parser factory that does not resolve external entities or external DTDs
	private static DocumentBuilderFactory newDocumentBuilderFactory() {
		DocumentBuilderFactory dbFactory = DocumentBuilderFactory.newInstance();
		// If the parser rejects one feature, the exception skips the remaining setFeature calls,
		// so the factory keeps only the features set before the rejected one.
		try {
			dbFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			dbFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			dbFactory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
		} catch (ParserConfigurationException e) {
			// features not supported by this parser implementation
		}
		return dbFactory;
	}
	
	 /**
	  * Error handler used during schema validation. Warnings, and errors whose message contains
	  * one of six listed validation codes, are appended to xmlParsingWarning and parsing goes on;
	  * every other error and every fatal error is rethrown as a SAXException, which stops the
	  * parse and becomes the text validateXmlFileWithSchema returns.
	  */
	 public class SimpleErrorHandler implements ErrorHandler {
		 
		 @Override
		 public void warning(SAXParseException e) throws SAXException {
			 	// Warnings never stop the parse; each message is appended with no separator.
			 	xmlParsingWarning += e.getMessage();
		 }
		 @Override
		 public void error(SAXParseException e) throws SAXException {
			 // The codes are matched as substrings of the lowercased message, so a code counts
			 // wherever it appears in the text.
			 if(e.getMessage().toLowerCase().contains("cvc-complex-type.2.4.a") ||
				e.getMessage().toLowerCase().contains("cvc-complex-type.3.2.2") ||
				e.getMessage().toLowerCase().contains("cvc-type.3.1.1") ||
				e.getMessage().toLowerCase().contains("cvc-type.3.1.2") ||
				e.getMessage().toLowerCase().contains("cvc-complex-type.2.1") ||
				e.getMessage().toLowerCase().contains("cvc-complex-type.2.3")
				 ) {
					 xmlParsingWarning += e.getMessage();
			 }
			 else throw new SAXException(e.getMessage());
		 }
		 @Override
		 public void fatalError(SAXParseException e) throws SAXException {
		 	// Fatal errors, such as XML that is not well-formed, always stop the parse.
		 	throw new SAXException(e.getMessage());
		 }
	}
	 
	/**
	 * Validates the XML file against the schema while parsing it with SAX. Returns null when the
	 * whole file passes, or the message of the first exception that stopped it, such as an
	 * unreadable file, a schema that cannot be loaded or an error the handler does not tolerate.
	 */
	private String validateXmlFileWithSchema(String xml, String xsd) {
		 	
		 SAXParserFactory factory = SAXParserFactory.newInstance();
	     // DTD validation stays off; the schema set on the factory does the validating.
	     factory.setValidating(false);
	     factory.setNamespaceAware(true);
	     try {
	    	 factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
	    	 factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
	    	 factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
	     } catch (ParserConfigurationException | SAXException e) {
	    	 // features not supported by this parser implementation
	     }

	     SchemaFactory schemaFactory = SchemaFactory.newInstance(XMLConstants.W3C_XML_SCHEMA_NS_URI);

	     Source schemaFile = new StreamSource(xsd);
	     try {
			factory.setSchema(schemaFactory.newSchema(schemaFile));
			XMLReader reader = factory.newSAXParser().getXMLReader();
			reader.setErrorHandler(new SimpleErrorHandler());
			reader.parse(new InputSource(new FileInputStream(xml)));
		} catch (SAXException e) {
			e.printStackTrace();
		return e.getMessage();
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
			return e.getMessage();
		} catch (IOException e) {
			e.printStackTrace();
			return e.getMessage();
		}
	       
	     return null;
	}
	private void readConfigXmlFiles() {
					
		// Defaults must come first: each reader replaces only what it finds, so anything the XML
		// lacks keeps its default, while readers that clear a map before filling it remove the
		// defaults for that map.
		setConfigDefaults();
		
		getFamily_Version_FormatFromSdkFile();
		
		// The studio configuration is read only for format 2.0 or for files with no format_ver,
		// and it must run before readSdkConfigXml. The 2.0 reader and the 2.0 no-SDK reader take
		// device names, part numbers, tools and buttons from the supported_* maps that
		// readStudioConfigXml_v2_0 fills, so with those maps empty they would keep nothing.
		if(sdkFileFormatVersion == null || (sdkFileFormatVersion != null && sdkFileFormatVersion.equals("2.0"))) {
			readStudioConfigXml_v2_0();
		}
		readSdkConfigXml();
	}
	
	private void readSdkConfigXml() {
		

		// Any other format_ver text matches no branch, so no reader runs and only the defaults
		// remain; readConfigXmlFiles also skips the studio configuration for such values.
		if(sdkFileFormatVersion != null) {
			if(sdkFileFormatVersion.equals("2.0")) {
				readSdkConfigXml_v2_0();
			} else
	 		if(sdkFileFormatVersion.equals("3.0")){
		
				readSdkConfigXml_v3_0();
	 		} else
	 	 		if(sdkFileFormatVersion.equals("4.0")){
	 			readSdkConfigXml_MultipleFamilies();
	 		}
	 		
		
		} else { //config file has no format_ver
			readSdkConfigXmlOldFormat();
		}
		
		

	}
	
	
	/**
	 * Reads a format 4.0 file, where devices, documentation paths, buttons, scripts and links are
	 * grouped per family under common or family elements. Device reading must come before
	 * readSearchPatterns, which builds one pattern map for each family then in dksMap.
	 */
	private void readSdkConfigXml_MultipleFamilies() {
		
		if(sdkXmlFile == null) return;
		
		// With sdkVersion "noSdk" the SDK file is not parsed here; the installation's no-SDK file
		// is read with the 3.0 no-SDK reader instead.
		if(!sdkVersion.equals("noSdk")) {
    		DocumentBuilderFactory dbFactory = newDocumentBuilderFactory();
    	    try {
    			DocumentBuilder dBuilder = dbFactory.newDocumentBuilder();
    			
    			Document xmlData = dBuilder.parse(sdkXmlFile);
    			
    			xmlData.getDocumentElement().normalize();
    			Element root = xmlData.getDocumentElement();
    			
				if(root != null) {
					readDoxygenPathMultipleFamilies(root);
					readDevicesMultipleFamilies(root);
					Element platformEl = getPlatformConfigElement(root);
					checkIsDisableGlobalLauncherFiltering(platformEl);
					readTools(platformEl);
					readToolButtons_multipleFamilies(platformEl);
					readPlatformRelated_MultipleFamilies(platformEl);
					// Links come from the document root, not from the platform element, and
					// replace the default links because readUrlsConfig_MultipleFamilies clears
					// urlsMap first.
					readUrlsConfig_MultipleFamilies(root);
					readSearchPatterns(root);
				}

    		} catch (ParserConfigurationException e) {
    			xmlParsingError += "Invalid xml format in file " + sdkXmlFile + ":" + e.getMessage();
    		} catch (SAXException e) {
    			xmlParsingError += "Invalid xml format in file " + sdkXmlFile + ":" + e.getMessage();
    		} catch (IOException e) {
    			xmlParsingError += "Failed reading file " + sdkXmlFile + ":" + e.getMessage();
            }
    	} else {//no SDK found
    		readNoSdkConfigXml_v3_0();
    	}
		
	}
	private void readBuildConfigurationSearchPatterns(Element root) {
		
		

/*sdk_search*/
		NodeList searchTagNodeList = root.getElementsByTagName("sdk_search");
		if(searchTagNodeList.getLength() > 0) {
			Node searchTagNode = searchTagNodeList.item(0);
	    	if(searchTagNode.getNodeType() == Node.ELEMENT_NODE){
	    		NodeList bcChildrenNodeList = searchTagNode.getChildNodes();
	    		boolean isMultifamilySdkSearchTag = false;
	    		for(int k = 0; k < bcChildrenNodeList.getLength(); k++) {
	    			Node familyNode = bcChildrenNodeList.item(k); 
	    			if(familyNode.getNodeType() == Node.ELEMENT_NODE && familyNode.getNodeName().equals("family")){
	    				isMultifamilySdkSearchTag = true;
	    				break;
	    			}
	    		}
	    		if(isMultifamilySdkSearchTag) {
	    			for(int k = 0; k < bcChildrenNodeList.getLength(); k++) {
		    			Node familyNode = bcChildrenNodeList.item(k); 
		    			if(familyNode.getNodeType() == Node.ELEMENT_NODE && familyNode.getNodeName().equals("family")){
		    				BOARD_FAMILY bf = BOARD_FAMILY.getEnumByName(((Element) familyNode).getAttribute("id"));
		    				if(bf != null) {
		    					sdkSearchPatterns.put(bf, readBuildConfigurationsSearchPatternsIde(familyNode));
		    				}
		    			}
	    			}
	    			return;
	    		}

    			BOARD_FAMILY bf = (BOARD_FAMILY) dksMap.keySet().toArray()[0];
    			
    			if(bf == null) return;
    			
    			sdkSearchPatterns.put(bf, readBuildConfigurationsSearchPatternsIde(searchTagNode));
    			
	    	}
	    	
		}

	}
	
	
	private HashMap<String, HashMap<String, ArrayList<String>>> readBuildConfigurationsSearchPatternsIde(Node parentNode) {
		
		HashMap<String, HashMap<String, ArrayList<String>>> patternsByIde = new HashMap<String, HashMap<String, ArrayList<String>>>();
		NodeList ideNodeList = parentNode.getChildNodes();
		
		for(int l = 0; l < ideNodeList.getLength(); l++) {
    		Node ideNode = ideNodeList.item(l);  
    		if(ideNode.getNodeType() != Node.ELEMENT_NODE) {
    			continue; 
    		}
    		
    		String ideName = ideNode.getNodeName();
    		String ideSource = ((Element)ideNode).getAttribute("id");
    		NodeList patternNameNodeList = ideNode.getChildNodes();
   			ArrayList<String> namesAr = new ArrayList<String>();
   			HashMap<String, ArrayList<String>> namesById = new HashMap<String, ArrayList<String>>();
   			
    		for(int m = 0; m < patternNameNodeList.getLength(); m++) {
    			Node patternNameNode = patternNameNodeList.item(m);      		
    			if(patternNameNode.getNodeType() == Node.ELEMENT_NODE && patternNameNode.getNodeName().equals("name")){
    				namesAr.add(new String(patternNameNode.getTextContent()));
    			}
    		}
    		
    		namesById.put(ideSource, namesAr);
    		patternsByIde.put(ideName, namesById);
		}
		
		return patternsByIde;
	}
	
	/**
	 * Single-family link reader: every resource element below the node, at any depth, becomes one
	 * box keyed by its id, holding its link elements in document order, each tagged with
	 * board_family. A box id repeated later replaces the earlier box.
	 */
	private void readUrlsConfig(Node configNode) {
		
		// Returning before the clear keeps the current links, so a missing no_sdk_config node
		// leaves the defaults in place.
		if(configNode == null || configNode.getNodeType() != Node.ELEMENT_NODE) return;
		Element configEl = (Element) configNode;
    	/*resources*/
    	NodeList resources = configEl.getElementsByTagName("resource");
    	// Clearing here means the links read never mix with the defaults or with links read
    	// earlier.
    	urlsMap.clear();
    	for(int j = 0; j < resources.getLength(); j++){
    		Node resource = resources.item(j);
    		if(resource.getNodeType() == Node.ELEMENT_NODE){
    			Element resourceEl = (Element) resource;
    			String boxId = resourceEl.getAttribute("id");
    			NodeList links = resourceEl.getElementsByTagName("link");
    			ArrayList<SimpleEntry<BOARD_FAMILY, AbstractMap.SimpleEntry<String, String>>> column = new ArrayList<SimpleEntry<BOARD_FAMILY, AbstractMap.SimpleEntry<String, String>>>();
        		for(int k = 0; k < links.getLength(); k++){
        			Node link = links.item(k);
        			if(link.getNodeType() == Node.ELEMENT_NODE) {
        				Element linkEl = (Element)link;
        				NodeList urls = linkEl.getElementsByTagName("url");
        				NodeList names = linkEl.getElementsByTagName("name");
        				// A link needs both a url and a name element; only the first of each
        				// counts, and a link lacking either is skipped.
        				if(urls.getLength() > 0 && names.getLength() > 0) {
        					String url = urls.item(0).getTextContent();
        					String name = names.item(0).getTextContent();
        					// Example: url text "  " or "#" is replaced by
        					// WelcomeView.MISSING_URL_REPLACEMENT, so a link without a target
        					// still gets an entry.
        					if(url.matches("\\s*") || url.equals("#")) {
        						url = WelcomeView.MISSING_URL_REPLACEMENT;
        					}
        					SimpleEntry<String,String> e = new AbstractMap.SimpleEntry<String, String>(name, url);
        					AbstractMap.SimpleEntry<BOARD_FAMILY, AbstractMap.SimpleEntry<String, String>> data = new AbstractMap.SimpleEntry<BOARD_FAMILY, AbstractMap.SimpleEntry<String, String>>(board_family, e);
        					column.add(data);
        				}
        				
        			}
        		}
        		
        		urlsMap.put(boxId, column);
    		}
    	}
		
	}
	
	/**
	 * Format 4.0 link reader: the direct children of the first resources element are common or
	 * family groups, and each group's resource children add links to their box. Links from a
	 * common group are tagged MULTI; a family id that mapFamilyStr cannot map tags its links null.
	 */
	private void readUrlsConfig_MultipleFamilies(Node rootNode) {
		
		// Clearing comes before the null check here, so even a missing root drops the default
		// links.
		urlsMap.clear();
		
		if(rootNode == null || rootNode.getNodeType() != Node.ELEMENT_NODE) return;
		 
		Element configEl = (Element) rootNode;
    	/*resources*/
		NodeList resourcesPerFamList = configEl.getElementsByTagName("resources").item(0).getChildNodes();
		
		for(int i = 0; i < resourcesPerFamList.getLength(); i++) {
    		Node commonOrFamily = resourcesPerFamList.item(i);      		
    		if(commonOrFamily.getNodeType() != Node.ELEMENT_NODE){
    			continue;
    		}
    		BOARD_FAMILY currentFamily;
    		if(commonOrFamily.getNodeName().equals("common")) {
    			currentFamily = BOARD_FAMILY.MULTI;
    		} else {
	    		Element familyEl = (Element) commonOrFamily;
	    		String familyId = familyEl.getAttribute("id");    		
				// mapFamilyStr accepts both the XML name and the constant name, ignoring case.
				currentFamily = mapFamilyStr(familyId);
    		} 
			
	    	NodeList resources = commonOrFamily.getChildNodes();
	    	for(int j = 0; j < resources.getLength(); j++){
	    		Node resource = resources.item(j);
	    		if(resource.getNodeType() == Node.ELEMENT_NODE){
	    			Element resourceEl = (Element) resource;
	    			String boxId = resourceEl.getAttribute("id");
	    			
	    			NodeList links = resourceEl.getElementsByTagName("link");
	    			ArrayList<SimpleEntry<BOARD_FAMILY, AbstractMap.SimpleEntry<String, String>>> column = new ArrayList<SimpleEntry<BOARD_FAMILY, AbstractMap.SimpleEntry<String, String>>>();
	        		for(int k = 0; k < links.getLength(); k++){
	        			Node link = links.item(k);
	        			if(link.getNodeType() == Node.ELEMENT_NODE) {
	        				Element linkEl = (Element)link;
	        				NodeList urls = linkEl.getElementsByTagName("url");
	        				NodeList names = linkEl.getElementsByTagName("name");
	        				if(urls.getLength() > 0 && names.getLength() > 0) {
	        					String url = urls.item(0).getTextContent();
	        					String name = names.item(0).getTextContent();
	        					if(url.matches("\\s*") || url.equals("#")) {
	        						url = WelcomeView.MISSING_URL_REPLACEMENT;
	        					}
	        					SimpleEntry<String,String> e = new AbstractMap.SimpleEntry<String, String>(name, url);
	        					AbstractMap.SimpleEntry<BOARD_FAMILY, AbstractMap.SimpleEntry<String, String>> data = new AbstractMap.SimpleEntry<BOARD_FAMILY, AbstractMap.SimpleEntry<String, String>>(currentFamily, e);
	        					column.add(data);
	        				}
	        				
	        			}
	        		}
	        		if(urlsMap.get(boxId) != null) {//keep links already collected for this box first
	        			ArrayList<SimpleEntry<BOARD_FAMILY, AbstractMap.SimpleEntry<String, String>>> columnBefore = urlsMap.get(boxId);
	        			column.addAll(0, columnBefore);
	        		}
	        		urlsMap.put(boxId, column);
	    		}
	    	}
		}
		
	}
	/**
	 * A null node, from a studio configuration without a no_sdk_config element, leaves urlsMap
	 * unchanged.
	 */
	private void read_no_sdk_config_node(Node configNode) {
		readUrlsConfig(configNode);
		
	}

	/**
	 * Reads the studio configuration's tool and button catalogue into supported_tools_config and
	 * supported_tool_buttons_config. Every tool element in the document is read, and each of its
	 * version elements produces one entry keyed by id and version, with the download url and
	 * direct flag taken from the child of that version's platforms element named for the running
	 * OS.
	 */
	private void readToolsAndButtonsConfig(Element root) {
	/*tools*/
		NodeList tools = root.getElementsByTagName("tool");
		for(int i = 0; i < tools.getLength(); i++) {
			String toolName = null;
			String toolVersion = null;
			String downloadUrl = null;
			String officialPage = null;
			boolean isDirectDownload = false;
			Node tool = tools.item(i); 
			if(tool.getNodeType() == Node.ELEMENT_NODE) {
				Element toolEl = (Element) tool;
				String toolId = toolEl.getAttribute("id");
				
				NodeList names = toolEl.getElementsByTagName("name");
				if(names.getLength() > 0) {
					toolName = names.item(0).getTextContent();
				}
				
				NodeList pages = toolEl.getElementsByTagName("official_url" );
				if(pages.getLength() > 0) {
					officialPage = pages.item(0).getTextContent();
				}
				
				// An offcial_page element, when present, overrides the official_url value read
				// just before.
				pages = toolEl.getElementsByTagName("offcial_page" );
				if(pages.getLength() > 0) {
					officialPage = pages.item(0).getTextContent();
				}
				
				NodeList versions = toolEl.getElementsByTagName("version");
				for(int m = 0; m < versions.getLength(); m++) {
					Node version = versions.item(m);
					if(version.getNodeType() == Node.ELEMENT_NODE) {
						Element versionEl = (Element)version;
						toolVersion = versionEl.getAttribute("number");
						
						NodeList platforms = versionEl.getElementsByTagName("platforms");
						if(platforms.getLength() > 0) {
							if(platforms.item(0).getNodeType() == Node.ELEMENT_NODE) {
								Element platformsEl = (Element)platforms.item(0);
								NodeList supportedPlatforms = platformsEl.getChildNodes();
								
								for(int j = 0; j < supportedPlatforms.getLength(); j++) {
									Node platform = supportedPlatforms.item(j); 
									String platformName = platform.getNodeName();
									if(platform.getNodeType() == Node.ELEMENT_NODE) {
										Element platformEl = (Element) platform;
										NodeList downloadUrls = platformEl.getElementsByTagName("official_download_url");
										if(downloadUrls.getLength() > 0) {
											if(downloadUrls.item(0).getNodeType() == Node.ELEMENT_NODE) {
												Element downloadUrlEl = (Element)downloadUrls.item(0);
												// Platform children are matched by element name
												// against the running OS, ignoring case; children
												// for other systems add nothing.
												if(Util.isWindows() && platformName.equalsIgnoreCase("windows")) {
													downloadUrl = downloadUrlEl.getTextContent();
													isDirectDownload = downloadUrlEl.getAttribute("direct_download").equals("yes") ? true : false;
												} else
												if(Util.isLinux() && platformName.equalsIgnoreCase("linux")) {
													downloadUrl = downloadUrlEl.getTextContent();
													isDirectDownload = downloadUrlEl.getAttribute("direct_download").equals("yes") ? true : false;
												} else
												if(Util.isMac() && platformName.equalsIgnoreCase("mac")) {
													downloadUrl = downloadUrlEl.getTextContent();
													isDirectDownload = downloadUrlEl.getAttribute("direct_download").equals("yes") ? true : false;
												}
											}
										
										}
										
									}
									
								} 
								
							}
							
						}
							
					}
					
					ArrayList<Object> data = new ArrayList<Object>();
	    			data.add(toolName);
					data.add(downloadUrl);
					data.add(isDirectDownload);
					data.add(officialPage);
	    			// Example: id "abc" with version number "N" gives key "abc+N"; the id iar, in
	    			// any case, keeps just the id, so all its versions share one key and the last
	    			// one read wins.
	    			String key = toolId.equalsIgnoreCase("iar") ? toolId : toolId + "+" + toolVersion; 
	    			
	    			supported_tools_config.put(key, data);
	    		}
				
			}
		}
		
	/*tool buttons*/
		NodeList buttons = root.getElementsByTagName("tool_button");
		// Buttons are kept only when the platforms element's attribute for the running OS is
		// "yes", ignoring case; the stored list holds name then tooltip, either of which may be
		// null.
		for(int i = 0; i < buttons.getLength(); i++) {
			String buttonName = null;
			String buttonTooltip = null;
			Node button = buttons.item(i); 
			if(button.getNodeType() == Node.ELEMENT_NODE) {
				Element buttonEl = (Element) button;
				String buttonId = buttonEl.getAttribute("id");
				
				NodeList names = buttonEl.getElementsByTagName("name");
				if(names.getLength() > 0) {
					buttonName = names.item(0).getTextContent();
				}
				
				NodeList tips = buttonEl.getElementsByTagName("tooltip");
				if(tips.getLength() > 0) {
					buttonTooltip = tips.item(0).getTextContent();
				}
				
				NodeList platforms = buttonEl.getElementsByTagName("platforms");
				if(platforms.getLength() > 0) {
					if(platforms.item(0).getNodeType() == Node.ELEMENT_NODE) {
						Element platformEl = (Element) platforms.item(0);
						String windowsSupport = platformEl.getAttribute("windows");
						String linuxSupport = platformEl.getAttribute("linux");
						String macSupport = platformEl.getAttribute("mac");
						ArrayList<String> buttonData = new ArrayList<String>();
						buttonData.add(buttonName);
		    			buttonData.add(buttonTooltip);
		    			if(Util.isWindows() && windowsSupport.equalsIgnoreCase("yes")) {
		    				supported_tool_buttons_config.put(buttonId, buttonData);
		    			} else
		    			if(Util.isLinux() && linuxSupport.equalsIgnoreCase("yes")) {
		    				supported_tool_buttons_config.put(buttonId, buttonData);
		    			} else
		    			if(Util.isMac() && macSupport.equalsIgnoreCase("yes")) {
		    				supported_tool_buttons_config.put(buttonId, buttonData);
		    			}
					}
					
				}
			}
		}
		
	}

/**
 * Fills the device and part number tables from the studio configuration element chosen by
 * readStudioConfigXml_v2_0, then reads that element's links. Every device element below it, at any
 * depth, is read; a device without a name gets no entry in supported_devices but still gets a part
 * number list.
 */
private void read_sdk_rd_config_node(Node configNode) {
		if(configNode.getNodeType() == Node.ELEMENT_NODE) {
    	/*sdk development kits*/
			Element configNodeEl = (Element) configNode;
	    	NodeList dks = configNodeEl.getElementsByTagName("device");
	    	for(int i = 0; i < dks.getLength(); i++) {
	    		Node dk = dks.item(i);
	    		if(dk.getNodeType() == Node.ELEMENT_NODE) {
	    			Element dkEl = (Element) dk;
	    			String id = dkEl.getAttribute("id");
	    			NodeList names = dkEl.getElementsByTagName("name");
	    			if(names.getLength() > 0) {
	    				String name = names.item(0).getTextContent();
	    				supported_devices.put(id, name);
		    		}
	    			NodeList partNumbers = dkEl.getElementsByTagName("part_num");
	    			// Each device gets a list, empty when it has no part_num elements; a part_num
	    			// without a number element adds nothing.
	    			if(partNumbers != null) {
						ArrayList<String> pNumbers = new ArrayList<String>();
						for(int j = 0; j < partNumbers.getLength(); j++) {
							Node partNum = partNumbers.item(j); 
							if(partNum.getNodeType() == Node.ELEMENT_NODE) {
								Element partNumEl = (Element) partNum;
								NodeList numbers = partNumEl.getElementsByTagName("number");
								String number = null;
								if(numbers.getLength() > 0) {
									number = numbers.item(0).getTextContent();
									pNumbers.add(number);
								}
							}
						}
						supported_partNumbers.put(id,  pNumbers);
					}
	    		
	    		}
	    	}
	    	// urlsMap is rebuilt from this element's resources, so for format 2.0 and files
	    	// without format_ver the links come from the studio configuration.
	    	readUrlsConfig(configNode);
	    	
		}
		
		return;
	}
	
	/**
	 * Returns the absolute path of studio_config.xml in the SDK config folder only when it exists
	 * there and parses; otherwise null, and the caller falls back to the installation's copy.
	 */
	private String searchSDKforStudio_config_xml() {
		File dir = new File(sdkConfigFolder);
			if(dir.exists()) {
			File[] files = dir.listFiles();
			for(int i = 0; i < files.length; i++) {
				if(files[i].getName().equals(studioConfig_name)) {
					File studio_config = files[i];
        			DocumentBuilderFactory dbFactory = newDocumentBuilderFactory();
            	    try {
            			DocumentBuilder dBuilder = dbFactory.newDocumentBuilder();
            			dBuilder.parse(studio_config);
            		//successfully parsed XML file
            	    }
            	    catch (javax.xml.parsers.ParserConfigurationException e) {
            	        return null;
            	    }
            	    catch (org.xml.sax.SAXException e) {
            	    	return null;
            	    }
            	    catch (java.io.IOException e) {
            	    	return null;
            	    }
					// The parse only checks that the file is well-formed; the caller parses the
					// file again to read it.
					return studio_config.getAbsolutePath();
				}
			}
			 
		} else {
			return null;
		}
		return null;
	}
	/**
	 * For format 2.0 or no format: reads the tool and button catalogue, then either the device and
	 * link settings of the current board family or, when sdkVersion is "noSdk", the no_sdk_config
	 * links. It depends on board_family and sdkVersion, so getFamily_Version_FormatFromSdkFile
	 * must run first.
	 */
	private void readStudioConfigXml_v2_0() {
		
		
		String path = searchSDKforStudio_config_xml();
		
		if(path == null) {
			String installation_config_folder = 
					Activator.STUDIO_INSTALLATION_PATH +"/Configuration/";
			path = installation_config_folder + welcomeConfig;
		}
		
		File fXmlFile = new File(path); 
		// Returns quietly: no error is recorded when neither the SDK nor the installation has the
		// file.
		if(!fXmlFile.exists()) return;
		
		if(fXmlFile.exists()) {
    		DocumentBuilderFactory dbFactory = newDocumentBuilderFactory();
    	    try {
    			DocumentBuilder dBuilder = dbFactory.newDocumentBuilder();
    			
    			Document xmlData = dBuilder.parse(fXmlFile);
    			
    			xmlData.getDocumentElement().normalize();
    			Element root = xmlData.getDocumentElement();	
    		
				if(root != null) {
					// The catalogue is read from the whole document before the family-specific
					// part.
					readToolsAndButtonsConfig(root);
					
					Node configNode = null;
					if(!sdkVersion.equalsIgnoreCase("noSdk")){
				/*sdk development kits*/
				    	NodeList supportedFamilies = root.getElementsByTagName("family");
				    	for(int i = 0; i < supportedFamilies.getLength(); i++) {
				    		Node family = supportedFamilies.item(i);
				    		// family elements anywhere in the document are checked; their text is
				    		// compared with the family's XML name ignoring case, and there is no
				    		// break, so the parent of the last match is used.
				    		if(family.getTextContent().equalsIgnoreCase(board_family.getName())) {
				    			configNode = family.getParentNode();
				    		}
				    	}
				    	if(configNode != null) {
				    		read_sdk_rd_config_node(configNode);
				    	}
				    	return;
					} else { //if there was no sdk installed,  sdk_ver is set to 'noSdk'
						// Only the first no_sdk_config element is used.
						NodeList noSdkConfig = root.getElementsByTagName("no_sdk_config");
						if(noSdkConfig != null && noSdkConfig.getLength() > 0) {
							configNode = noSdkConfig.item(0);
						}
						read_no_sdk_config_node(configNode);
					
					}
					
				}

    		} catch (ParserConfigurationException e) {
    			xmlParsingError += "Invalid xml format in file " + fXmlFile.getAbsolutePath() + ":" + e.getMessage();
    		} catch (SAXException e) {
    			xmlParsingError += "Invalid xml format in file " + fXmlFile.getAbsolutePath() + ":" + e.getMessage();
    		} catch (IOException e) {
    			xmlParsingError += "Failed reading file " + fXmlFile.getAbsolutePath() + ":" + e.getMessage();
            }
    	} else {
    		return;
    	}
		
	}
	
	
	/**
	 * Built-in values used when the XML supplies nothing: three devices under DA1468x, one link in
	 * each of four boxes and two enabled buttons. Links are tagged with board_family, which is
	 * still DA1468x here because this runs before the family is read, and buttons carry DA1468x
	 * directly.
	 */
	private void setConfigDefaults() {
		
		LinkedHashMap<String, String> devicesMap = new LinkedHashMap<String, String>();
		
		devicesMap.put("da1468x_dkp", "DA 1468x Development Kit Pro");
		devicesMap.put("da1468x_cb", "DA 1468x Customer board");
		devicesMap.put("da1468x_dkb", "DA 1468x Development Kit Basic");
		dksMap.put(BOARD_FAMILY.DA1468x, devicesMap);
 		SimpleEntry<String,String> prod1 = new AbstractMap.SimpleEntry<String, String>("DA14680", "http://support.vendor.example/connectivity/product/da14680");
	
		ArrayList<SimpleEntry<BOARD_FAMILY, AbstractMap.SimpleEntry<String, String>>> products = new ArrayList<SimpleEntry<BOARD_FAMILY, AbstractMap.SimpleEntry<String, String>>>();
		products.add(new AbstractMap.SimpleEntry<BOARD_FAMILY, AbstractMap.SimpleEntry<String, String>>(board_family, prod1));
		
		SimpleEntry<String,String> f1 = new AbstractMap.SimpleEntry<String, String>("Support Forum", "http://support.vendor.example/forum");
		ArrayList<SimpleEntry<BOARD_FAMILY, AbstractMap.SimpleEntry<String, String>>> forums = new ArrayList<SimpleEntry<BOARD_FAMILY, AbstractMap.SimpleEntry<String, String>>>();
		forums.add(new AbstractMap.SimpleEntry<BOARD_FAMILY, AbstractMap.SimpleEntry<String, String>>(board_family, f1));
		
		SimpleEntry<String,String> rd1 = new AbstractMap.SimpleEntry<String, String>("SmartBond reference designs", "http://support.vendor.example/connectivity/reference-designs");
		ArrayList<SimpleEntry<BOARD_FAMILY, AbstractMap.SimpleEntry<String, String>>> ref_designs = new ArrayList<SimpleEntry<BOARD_FAMILY, AbstractMap.SimpleEntry<String, String>>>();
		ref_designs.add(new AbstractMap.SimpleEntry<BOARD_FAMILY, AbstractMap.SimpleEntry<String, String>>(board_family, rd1));
		
		SimpleEntry<String,String> par1 = new AbstractMap.SimpleEntry<String, String>("SmartBond Partner Ecosystem", "http://support.vendor.example/ecosystem");
		ArrayList<SimpleEntry<BOARD_FAMILY, AbstractMap.SimpleEntry<String, String>>> partners = new ArrayList<SimpleEntry<BOARD_FAMILY, AbstractMap.SimpleEntry<String, String>>>();
		partners.add(new AbstractMap.SimpleEntry<BOARD_FAMILY, AbstractMap.SimpleEntry<String, String>>(board_family, par1));
		
		urlsMap.put("product_documentation", products);
		urlsMap.put("forum", forums);
		urlsMap.put("ref_designs", ref_designs);
		urlsMap.put("partner", partners);
		
		ArrayList<String> buttonInfo = new ArrayList<String>() {
			 private static final long serialVersionUID = 1L;
			 {
				add("enabled");
		 		add("IDE");
			    add("Switch to the IDE in the C/C++ perspective");
			 }
		 };
		 // Default button lists hold status, name and tooltip, with no executable entry.
		 AbstractMap.SimpleEntry<BOARD_FAMILY, ArrayList<String>> buttonEntry = new AbstractMap.SimpleEntry<BOARD_FAMILY, ArrayList<String>>(BOARD_FAMILY.DA1468x, buttonInfo);
		 tool_buttons_config.put("eclipse_ide", buttonEntry);
		 buttonInfo = new ArrayList<String>() {
			 private static final long serialVersionUID = 1L;
			 {
				add("enabled");
		 		add("SmartSnippets Toolbox");
			    add("Launch SmartSnippets Toolbox as an external application");
			 }
		 };
		 buttonEntry = new AbstractMap.SimpleEntry<BOARD_FAMILY, ArrayList<String>>(BOARD_FAMILY.DA1468x, buttonInfo);
		 tool_buttons_config.put("smartsnippets_toolbox", buttonEntry);
		 
		 
	}
													
	
	
	/**
	 * Lists the installation's per-SDK configuration files, keyed by version and holding family
	 * then file name. Example: "FAM_VER_SDK_config.xml" splits on the suffix into "FAM_VER_" and
	 * then on "_" into family "FAM" and version "VER"; "no_SDK_config.xml" leaves the single token
	 * "no" and gets family and version "noSdk".
	 */
	private HashMap<String, ArrayList<String>> getSupportedSdksAndFiles() {
		HashMap<String, ArrayList<String>> availableFiles = new HashMap<String, ArrayList<String>>();
		
		String installation_config_folder = Activator.STUDIO_INSTALLATION_PATH +"/Configuration/";

		File configFolder = new File(installation_config_folder);
		
		File[] listOfFiles = configFolder.listFiles(); 

		// When the folder cannot be listed, an error dialog is shown on shell and null is
		// returned.
		if(listOfFiles == null) {
			MessageDialog.openError(shell, "Error", "Cannot find path " + installation_config_folder);
			return null;
		} 
    	
		for(int i = 0; i < listOfFiles.length; i++) {
			File f = listOfFiles[i];
		    if(f.isFile() && f.getName().endsWith(sdkConfig_suffix)) {
		    	
		    	String version = "";
		    	String family = "";
		    	String[] tokens = f.getName().split(sdkConfig_suffix);
		    	
		    	
		    	if(tokens.length == 1) {
		    		String[] subTokens = tokens[0].split("_");
		    		
		    		// A name with any other number of parts is still stored:
		    		// "A_B_C_SDK_config.xml" gives three parts, so both family and version stay ""
		    		// and the file is listed under the version key "".
		    		if(subTokens.length == 2) {
		    			family = subTokens[0];
		    			version = subTokens[1];
		    		} else if(subTokens.length == 1) {
		    			version = "noSdk";
		    			family = "noSdk";
		    		}
		    		
		    		ArrayList<String> data = new ArrayList<String>();
		    		data.add(family);
		    		data.add(f.getName());
		    		
		    		// Two files with the same version keep only the one listed last.
		    		availableFiles.put(version, data);
		    	}
		    	
		    	
		    }
		}
		return availableFiles;
	}
	
	
	private String getConfigXmlFileFromStudio() {
		HashMap<String, ArrayList<String>> supported = getSupportedSdksAndFiles();
		
		IPreferenceStore store = Activator.getDefault().getPreferenceStore();
		
		String sdkType = store.getString("SDK_TYPE");
	    
		String path = null;
		Object[] supportedVersions = supported.keySet().toArray();
		
		if(sdkType != null && sdkType.length() > 0) {
			for(int i = 0; i < supportedVersions.length; i++) {
				String currentVersion = (String) supportedVersions[i];
				if(currentVersion.equals(sdkType)) {
					String fileName = supported.get(currentVersion).get(1);
					if(fileName != null) {
						path = Activator.STUDIO_INSTALLATION_PATH +"/Configuration/" + fileName;
					}
				}
			}
		}else {
			if(supported != null ) {
				TreatAsDialog dialog = new TreatAsDialog(shell, supported);
				shell.getDisplay().syncExec(new Runnable() {
				  public void run() {
				    dialog.open();
				  }
				});
				if(dialog.getReturnCode() == Window.OK) {
					String selection = dialog.getSelection();
					if(selection != null) {
						String fileName = supported.get(selection).get(1);
						if(fileName != null) {
							path = Activator.STUDIO_INSTALLATION_PATH +"/Configuration/" + fileName;
						}
					}
				}
			}
		}
		
		if(path == null) {
			path = Activator.STUDIO_INSTALLATION_PATH +"/Configuration/" + noSdkConfig;
		} 
		
		return path;
	}
	
	/**
	 * Sets board_family from the SDK file's family text and records the constant name under the
	 * SDK_FAMILY preference. The checks are independent ifs, so text that matches none of them
	 * leaves both board_family and the preference unchanged.
	 */
	private void setBoardFamily(String family) {
		IPreferenceStore store = Activator.getDefault().getPreferenceStore();
		
		if(family.equals("DA1468x")) {
			board_family = BOARD_FAMILY.DA1468x;
			store.putValue("SDK_FAMILY", board_family.toString());
		}
		if(family.equals("DA1458x")) {
			board_family = BOARD_FAMILY.DA1458x;
			store.putValue("SDK_FAMILY", board_family.toString());
		}
		// Any text containing 585 or 586, such as "DA14585-586" or "DA14586", selects DA14585_586.
		if(family.contains("585") 
		|| family.contains("586")) {
			board_family = BOARD_FAMILY.DA14585_586;
			store.putValue("SDK_FAMILY", board_family.toString());
		}
		
		if(family.equals("DA1469x")) {
			board_family = BOARD_FAMILY.DA1469x;
			store.putValue("SDK_FAMILY", board_family.toString());
		}
		if(family.equals("DA1470x")) {
			board_family = BOARD_FAMILY.DA1470x;
			store.putValue("SDK_FAMILY", board_family.toString());
		}

	}
	
	/**
	 * Collects files in the SDK config folder whose names end with one of the three configuration
	 * suffixes. With several, selectByFormatVersion picks one; with one, it is used directly; with
	 * none, or no folder, null is returned.
	 */
	private String getConfigXmlFileFromSdk() {
		
		File dir = new File(sdkConfigFolder);
		if(dir.exists()) {
			ArrayList<String> configXmlFiles = new ArrayList<String>();
			File[] files = dir.listFiles();
			for(int i = 0; i < files.length; i++) {
					String fName = files[i].getName();
					if( (fName.endsWith(sdkConfig_suffix) || fName.endsWith(rdConfig_suffix) || fName.endsWith(format_ver_3_config_suffix)) 
						&& !fName.endsWith(studioConfig_name)) {
						configXmlFiles.add(files[i].getAbsolutePath());
				}
			}
			String selectedConfigXml = null;
			if(configXmlFiles.size() > 1) {
				selectedConfigXml = selectByFormatVersion(configXmlFiles);//prefer a file with format_ver 3.0
			} else if (configXmlFiles.size() == 1) {
				selectedConfigXml = configXmlFiles.get(0);
			}
			if(selectedConfigXml != null) {
				// A reference-design file is read by the same format readers; only the flag
				// differs.
				if(selectedConfigXml.endsWith(rdConfig_suffix)) {
					isReferenceDesign = true;
				}
				return selectedConfigXml;
			}
			 
		} else {
			return null;
		}
		return null;
	}
	
	/**
	 * Returns the path of the configuration file to read. When the SDK file's name matches,
	 * ignoring case, one of the per-SDK files in the installation's Configuration folder and that
	 * file exists, the installation copy is returned instead. With no SDK file, the no-SDK path is
	 * returned and sdkVersion is set to "noSdk".
	 */
	private String searchForSdkConfigFile() {
		
		String xmlFilePath = getConfigXmlFileFromSdk();
		if(xmlFilePath != null) {
			String sdkFname = new File(xmlFilePath).getName();
			HashMap<String, ArrayList<String>> supported = getSupportedSdksAndFiles();
			Object[] supportedArr = supported.keySet().toArray();
			for(int i = 0; i < supportedArr.length; i++) {
				String version  = (String)supportedArr[i];
				String fileName = supported.get(version).get(1);
				
				// The comparison ignores case, so a name differing only in case still selects the
				// installation copy.
				if(fileName != null && fileName.equalsIgnoreCase(sdkFname)) {
					String path = Activator.STUDIO_INSTALLATION_PATH +"/Configuration/" + fileName;
					File f = new File(path);
					if(f.exists()) {
						xmlFilePath = path;
					}
				}
			}
				
			return xmlFilePath;
		} else {
			// The static sdkVersion is overwritten here before the no-SDK file is parsed, whatever
			// an earlier instance left in it.
			xmlFilePath = Activator.STUDIO_INSTALLATION_PATH +"/Configuration/" + noSdkConfig;
			if(xmlFilePath.endsWith(noSdkConfig)) {
				sdkVersion = "noSdk";
				if(!ConfigXmlParser.isShowSdkFinderMessage())
				showSdkFinderMessage = true;
			}
			return xmlFilePath;
		}
	}
	
	/**
	 * Finds the configuration file and reads format_ver, family and SDK version from it before any
	 * format reader runs, since the reader choice and the family tag depend on them. A format_ver
	 * attribute on the root wins over a format_ver element; for the element, the first one at any
	 * depth is used.
	 */
	private void getFamily_Version_FormatFromSdkFile() {
			xmlParsingError = "";
			sdkXmlFile = searchForSdkConfigFile();
		
		if(sdkXmlFile == null) return;
		
		try {
			DocumentBuilder dBuilder = newDocumentBuilderFactory().newDocumentBuilder();
			
			Document xmlData = dBuilder.parse(new File(sdkXmlFile));
			
			xmlData.getDocumentElement().normalize();
			Element root = xmlData.getDocumentElement();	
			if(root != null) {
    			Attr attr = root.getAttributeNode("format_ver");
    			if(attr != null) {
    				sdkFileFormatVersion = attr.getValue();
    			} else {
    				NodeList formats = root.getElementsByTagName("format_ver");
    				
    				if(formats != null) {
    					if(formats.getLength() > 0) {
        					if(formats.item(0).getNodeType() == Node.ELEMENT_NODE) {
        						sdkFileFormatVersion = ((Element)formats.item(0)).getTextContent();
        					}
        				}
    				}
    				
    			}
			// The no-SDK file is not searched for family or version, so both keep their current
			// values.
			if(!sdkXmlFile.endsWith(noSdkConfig)) {
/*SDK family*/
				NodeList sdkNodeList = root.getElementsByTagName("sdk");
				// The family is read only when there is exactly one sdk element; each family child
				// calls setBoardFamily, so the last recognised one wins.
				if (sdkNodeList.getLength() == 1){
					NodeList familyNodeList = sdkNodeList.item(0).getChildNodes();
					for(int i = 0; i < familyNodeList.getLength(); i++){
						Node familyNode = familyNodeList.item(i);
						if(familyNode.getNodeType() == Node.ELEMENT_NODE && familyNode.getNodeName().equalsIgnoreCase("family")) {
							setBoardFamily(familyNode.getTextContent());
						}
						
					}
				}
/*SDK Version*/
				NodeList sdk_versions = root.getElementsByTagName("version");
				if(sdk_versions.getLength() > 0){
					sdkVersion = sdk_versions.item(0).getTextContent();
					Activator.getDefault().getPreferenceStore().putValue("SDK_TYPE", sdkVersion);
				}
			}

			}
			
			
		} catch (ParserConfigurationException e) {
			// On failure the file is treated as absent: sdkVersion becomes "noSdk", and with
			// sdkFileFormatVersion still null the studio configuration is read in its no-SDK form
			// and readSdkConfigXmlOldFormat hands over to the 2.0 no-SDK reader.
			xmlParsingError += "Invalid xml format in file " + sdkXmlFile + ":" + e.getMessage() + "<br>";
			sdkVersion = "noSdk";
		} catch (SAXException e) {
			xmlParsingError += "Invalid xml format in file " + sdkXmlFile + ":" + e.getMessage() + "<br>";
			sdkVersion = "noSdk";
		} catch (IOException e) {
			xmlParsingError += "Failed reading file " + sdkXmlFile + ":" + e.getMessage() + "<br>";
			sdkVersion = "noSdk";
        }


	}
	/**
	 * Picks among several candidate files: returns the first that parses and declares format 3.0,
	 * else the last one that parses, else null. Example: [a with 2.0, b with 3.0, c] gives b; [a
	 * with 2.0, c unparsable] gives a. The order comes from File.listFiles, which guarantees none.
	 */
	private String selectByFormatVersion(ArrayList<String> configXmlFiles) {
		
		DocumentBuilderFactory dbFactory = newDocumentBuilderFactory();
		String configXmlFile = null;
			for(int i = 0; i < configXmlFiles.size(); i++) {
				boolean tmpXmlParsingError = false;
	    	    String tmpFormatVersion = "";
	    		try {
	    			DocumentBuilder dBuilder = dbFactory.newDocumentBuilder();
	    			Document xmlData = dBuilder.parse(configXmlFiles.get(i));
	    			xmlData.getDocumentElement().normalize();
	    			Element root = xmlData.getDocumentElement();	
	    			if(root != null) {
	        			Attr attr = root.getAttributeNode("format_ver");
	        			if(attr != null) {
	        				tmpFormatVersion = attr.getValue();		
	        			} else {
	        				NodeList formats = root.getElementsByTagName("format_ver");
	        				if(formats != null) {
	        					if(formats.getLength() > 0) {
	            					if(formats.item(0).getNodeType() == Node.ELEMENT_NODE) {
	            						Element formatEl = (Element)formats.item(0);
	            						tmpFormatVersion = formatEl.getTextContent();		
	            					} 
	            				} 
	        				}    		
	        			}
	    			}
	    		} catch (ParserConfigurationException e) {
	    			tmpXmlParsingError = true;
	    		} catch (SAXException e) {
	    			tmpXmlParsingError = true;
	    		} catch (IOException e) {
	    			tmpXmlParsingError = true;
	            }
	    		// A file that fails to parse is skipped without recording any error.
	    		if(!tmpXmlParsingError) {
		    		configXmlFile = configXmlFiles.get(i);
			    	if(tmpFormatVersion.equals("3.0")) {
			    		return configXmlFile;
			    	}
	    		}
	    		
			}
		return configXmlFile;
	}
		
	private void readSupportedConfigurations(Element root) {
/* development kits*/
		readSupportedDevices(root);
/* tools*/
		readSupportedTools(root);
/* tool buttons*/
		readSupportedToolButtons(root);
	}

	private void readSdkConfigurations(Element root) {
/* doc_root*/
		readDoxygenPath(root);
/* sdk development kits*/
	  	readSdkDevices(root);
	/*tools*/
		Element platformEl = getPlatformConfigElement(root);
	
		readSdkTools(platformEl);
	/*tool buttons*/
		readSdkToolButtons(platformEl);
	
	/*product_id_setup_script and script_filtering_pattern*/
		readPlatformRelatedConfigurations(platformEl);
	/*urls*/
		readSdkUrls(root);
	}

	/**
	 * Single-family script and filter: every product_id_setup_script element below the platform
	 * element becomes a path under board_family, so the last one wins, and the same holds for
	 * script_filtering_pattern.
	 */
	private void readPlatformRelatedConfigurations(Element platform_config_el) {
		
/*product_id_setup_script*/
		NodeList scripts = platform_config_el.getElementsByTagName("product_id_setup_script");
        if(scripts != null) {
        	if(scripts.getLength() > 0) {
        		for(int i = 0; i < scripts.getLength(); i++) {
        			if(scripts.item(i).getNodeType() == Node.ELEMENT_NODE) {
                		Element scriptEl = (Element) scripts.item(i);
                		String relPath = scriptEl.getTextContent();
                		// All whitespace is removed, including any inside the path.
                		relPath = relPath.replaceAll("\\s*", "");
					
					
						// sdkPath itself gains a trailing separator and keeps it. Example: sdkPath
						// "/x/sdk" and text " /scripts/setup.py " give "/x/sdk/scripts/setup.py".
						if(!(sdkPath.endsWith("\\") || sdkPath.endsWith("/"))) {
							sdkPath += System.getProperty("file.separator");
						}
						
						// Only one leading slash or backslash is removed.
						if(relPath.startsWith("\\") || relPath.startsWith("/")) {
							relPath = relPath.substring(1, relPath.length());
						}
						String fullPath = sdkPath + relPath;
                		productIdSetupScript.put(board_family, fullPath);
                	}
        		}
        	}
        }
/*script_filtering_pattern*/
        NodeList scriptFilters = platform_config_el.getElementsByTagName("script_filtering_pattern");
        if(scriptFilters != null) {
        	if(scriptFilters.getLength() > 0) {
        		for(int i = 0; i < scriptFilters.getLength(); i++) {
        			if(scriptFilters.item(i).getNodeType() == Node.ELEMENT_NODE) {
        				Element childEl = (Element) scriptFilters.item(i);
                    	String filterPattern = childEl.getTextContent();
                    	// The length is checked before whitespace is removed, so whitespace-only
                    	// text is stored as an empty pattern.
                    	if(filterPattern.length() > 0) {
                    		filterPattern = filterPattern.replaceAll("\\s*", "");
                    		scriptFilteringPattern.put(board_family, filterPattern);
                    	}
                    	
        			}
        		}
        	}
        }
	}
	/**
	 * Format 4.0 form: only the first product_id_setup_script and the first
	 * script_filtering_pattern element are read, and each of their child elements gives the entry
	 * of its family, with common children giving the MULTI entry. A family id that mapFamilyStr
	 * cannot map stores under a null key.
	 */
	private void readPlatformRelated_MultipleFamilies(Element platform_config_el) {
		/*product_id_setup_script*/
		NodeList scripts = platform_config_el.getElementsByTagName("product_id_setup_script");
        if(scripts != null) {
        	if(scripts.getLength() > 0) {
        		NodeList scriptChildren = scripts.item(0).getChildNodes();
        		for(int i = 0; i < scriptChildren.getLength(); i++) {
        			Node child = scriptChildren.item(i);
        			if(child.getNodeType() != Node.ELEMENT_NODE){
        				continue;
        			}
        			Element childEl = (Element) child;
            		BOARD_FAMILY currentFamily;
            		// Common children need no id; other children are mapped through their id
            		// attribute.
            		if(child.getNodeName().equals("common")) {
            			currentFamily = BOARD_FAMILY.MULTI;
            		} else {
    	    			String familyId = childEl.getAttribute("id");   		
    	    			currentFamily = mapFamilyStr(familyId);
            		}
            		String relPath = childEl.getTextContent();
            		// As in the single-family reader, text that is only whitespace passes this
            		// check and stores sdkPath alone as the script path.
            		if(relPath.length() > 0) {
            			relPath = relPath.replaceAll("\\s*", "");
						if(!(sdkPath.endsWith("\\") || sdkPath.endsWith("/"))) {
							sdkPath += System.getProperty("file.separator");
						}
						if(relPath.startsWith("\\") || relPath.startsWith("/")) {
							relPath = relPath.substring(1, relPath.length());
						}
						String fullPath = sdkPath + relPath;
                		productIdSetupScript.put(currentFamily, fullPath);  
            		}
        		}
        	} 
        }  
        		
/*script_filtering_pattern*/
        NodeList scriptFilters = platform_config_el.getElementsByTagName("script_filtering_pattern");
        if(scriptFilters != null) {
        	if(scriptFilters.getLength() > 0) {
        		NodeList scriptFiltersChildren = scriptFilters.item(0).getChildNodes();        		
        		for(int i = 0; i < scriptFiltersChildren.getLength(); i++) {
        			Node child = scriptFiltersChildren.item(i);
        			if(child.getNodeType() != Node.ELEMENT_NODE){
        				continue;
        			}
        			Element childEl = (Element) child;
            		BOARD_FAMILY currentFamily;
            		if(child.getNodeName().equals("common")) {
            			currentFamily = BOARD_FAMILY.MULTI;
            		} else {
    	    			String familyId = childEl.getAttribute("id");   		
    	    			currentFamily = mapFamilyStr(familyId);
            		}
            		String filterPattern = childEl.getTextContent();
                	if(filterPattern.length() > 0) {
                		filterPattern = filterPattern.replaceAll("\\s*", "");
                		scriptFilteringPattern.put(currentFamily, filterPattern);
                	}
        		}
        	}
        }  
	}
	
	
	/**
	 * Only the first doc_root element counts; blank text stores null, so the family key is present
	 * even when it has no path.
	 */
	private void readDoxygenPath(Element root) {
		NodeList doc_root = root.getElementsByTagName("doc_root");
    	if(doc_root.getLength() > 0) {
    		String path = doc_root.item(0).getTextContent();
    		if(path.matches("\\s*")) {
    			path = null;
    		}
    		doxygenDocPath.put(board_family, path);
    	}
	}

	/**
	 * Each element child of the first doc_root gives the path for its family, or for MULTI when it
	 * is a common element; getTextContent flattens any nested content into one string.
	 */
	private void readDoxygenPathMultipleFamilies(Element root) {
		NodeList doc_root = root.getElementsByTagName("doc_root");
    	if(doc_root.getLength() > 0) {
    		NodeList children = doc_root.item(0).getChildNodes();
    		for(int i = 0; i < children.getLength(); i++) {
    			Node familyOrLinkNode = children.item(i);
    			if(familyOrLinkNode.getNodeType() != Node.ELEMENT_NODE){
    				continue;
    			}
    			BOARD_FAMILY currentFamily;
    			if(familyOrLinkNode.getNodeName().equals("common")) {
    				currentFamily = BOARD_FAMILY.MULTI;
    			} else {
	    			Element familyEl = (Element) familyOrLinkNode;
	    			String familyId = familyEl.getAttribute("id");    		
					currentFamily = mapFamilyStr(familyId);
    			}
    			String path = familyOrLinkNode.getTextContent();
        		if(path.matches("\\s*")) {
        			path = null;
        		}
        		doxygenDocPath.put(currentFamily, path);
    		}
    		
    	}
	}
	
	private void readSdkDevices(Element root) {
		NodeList devices_root = root.getElementsByTagName("devices");
    	if(devices_root.getLength() > 0) {
    		if(devices_root.item(0).getNodeType() == Node.ELEMENT_NODE){
    			dksMap.clear();
    			LinkedHashMap<String, String> deviceInfo = new LinkedHashMap<String, String>();
    			Element devices_El = (Element) devices_root.item(0);
    			NodeList devices = devices_El.getElementsByTagName("device");
    			for(int i = 0; i < devices.getLength(); i++) {
    				Node device = devices.item(i);
    				if(device.getNodeType() == Node.ELEMENT_NODE){
    					Element deviceEl = (Element) device;
    					String deviceId = deviceEl.getAttribute("id");
    					String name = supported_devices.get(deviceId);
						if(name != null) {
							deviceInfo.put(deviceId, name);
						}
    				}
    			}
    			dksMap.put(board_family, deviceInfo);
    		}
    	}
	}
	
	/**
	 * Makes sure the DA1453x family, when present in dksMap, lists a DA14530 device: if no device
	 * id or display name starts with "DA14530", one is added with that text as both id and name.
	 * The inner map is changed in place, and the method stops after that family.
	 */
	private void patchConfigXmlForDA14530() {
		Set<BOARD_FAMILY> sdkFamilies = dksMap.keySet();
		for(BOARD_FAMILY sdkFamily : sdkFamilies) {
			if(sdkFamily.equals(BOARD_FAMILY.DA1453x)) {
				LinkedHashMap<String, String> da1453xDevices = dksMap.get(sdkFamily);
				boolean contains530 = false;
				Set<String> devIds = da1453xDevices.keySet();
				for(String devId : devIds) {
					if(devId.startsWith("DA14530")) {
						contains530 = true;
					}
				}
				Collection<String> devNames = da1453xDevices.values();
				for(String devName : devNames) {
					if(devName.startsWith("DA14530")) {
						contains530 = true;
					}
				}
				if(!contains530) {
					da1453xDevices.put("DA14530", "DA14530");
					dksMap.put(BOARD_FAMILY.DA1453x, da1453xDevices);
				}
				return;
			}
		}
	}
	
	private ArrayList<Object> getToolConfigurationById(String toolId ) {
		
		String[] keys = supported_tools_config.keySet().toArray(new String[supported_tools_config.size()]);
		for(int i = 0; i < keys.length; i++) {
			String[] idAndVersion = keys[i].split("\\+");
			String id = null;
			String version = null;
			if(idAndVersion.length == 2) {
				id = idAndVersion[0];
				version = idAndVersion[1];
			} else if(idAndVersion.length == 1) {
				id = idAndVersion[0];
				version = "latest";
			}
			if(id.equals(toolId)) {
				ArrayList<Object> config = supported_tools_config.get(keys[i]);
				config.add(version);
				return config;
			}
		}
		 
		return null;
	}
	
	private void readSdkTools(Element root) {
		NodeList tools_root = root.getElementsByTagName("tools");
    	if(tools_root.getLength() > 0) {
    		if(tools_root.item(0).getNodeType() == Node.ELEMENT_NODE){
    			Element tools_El = (Element) tools_root.item(0);
    			NodeList tools = tools_El.getElementsByTagName("tool");
    			for(int i = 0; i < tools.getLength(); i++) {
    				String id = "";
    				String name = "";
    				String downloadUrl = "";
    				boolean isDirect = false;
    				String officialUrl = "";
    				Node tool = tools.item(i); 
        			if(tool.getNodeType() == Node.ELEMENT_NODE) {
        				Element toolEl = (Element) tool;
        				id = toolEl.getAttribute("id");
        				
        				ArrayList<Object> toolConfig = getToolConfigurationById(id);
        				if(toolConfig != null) {
        					name = (String) toolConfig.get(0);
        					downloadUrl = (String) toolConfig.get(1);
        					isDirect = (boolean)toolConfig.get(2);
        					officialUrl = (String) toolConfig.get(3);
        					String version = (String) toolConfig.get(4);
        					ArrayList<Object> conf = new ArrayList<Object>();
        	    			conf.add(name);
        	    			conf.add(version);
        	    			conf.add(downloadUrl);
        	    			conf.add(isDirect);
        	    			conf.add(officialUrl);
        	    			tools_config.put(id, conf);
        					
        				} else{
        					unsupportedToolVersionError += "Tool with ID " + id + " cannot be installed because it is unknown to SmartSnippets Studio.<br>";
        				}
        			}
    			}
    			
    		}
    	}
	}
	
	/**
	 * Chooses the platform element for the running OS: each platform element with default="yes" or
	 * named windows, linux or mac to match the system replaces the choice, so the last such
	 * element in document order wins. Example: a windows element followed by a linux element
	 * marked default gives the linux one on Windows. Returns null when none qualifies.
	 */
	private Element getPlatformConfigElement(Element root) {
		NodeList platforms = root.getElementsByTagName("platform");
    	Element platform_config_el = null;
		for(int i = 0; i < platforms.getLength(); i++) {
			Node platform = platforms.item(i); 
			if(platform.getNodeType() == Node.ELEMENT_NODE) {
				Element platformEl = (Element) platform;
				String name = platformEl.getAttribute("name");
				String defaultStr = platformEl.getAttribute("default");
				boolean isDefault = defaultStr.equalsIgnoreCase("yes");
				if(isDefault) {
					platform_config_el = platformEl;
				}
				
				if(Util.isWindows() && name.equalsIgnoreCase("windows")) {
					platform_config_el = platformEl;
				} else
				if(Util.isLinux() && name.equalsIgnoreCase("linux")) {
					platform_config_el = platformEl;
				} else
				if(Util.isMac() && name.equalsIgnoreCase("mac")) {
					platform_config_el = platformEl;
				}
			}
		}
		return platform_config_el;
	}
	
	/**
	 * Lenient family lookup: ignores case and accepts either the XML name or the constant name, so
	 * "da14585-586" and "DA14585_586" both give DA14585_586. Unlike getEnumByName it maps
	 * "Unknown" to UNKNOWN; null or any other text gives null.
	 */
	public static BOARD_FAMILY mapFamilyStr(String familyStr) {
		 BOARD_FAMILY[] families = BOARD_FAMILY.values();
		 
		 for(BOARD_FAMILY fam : families) {
			 if(fam.getName().equalsIgnoreCase(familyStr) || fam.toString().equalsIgnoreCase(familyStr)) {
				 return fam;
			 }
		 }
		 
		 return null;
	}
	
	/**
	 * Only the first devices element is read. dksMap is cleared when that element has any child
	 * node, whitespace text included. A family with an unrecognized id is left out, with its
	 * devices.
	 */
	private void readDevicesMultipleFamilies(Element root) {
		NodeList devicesPerFamList = root.getElementsByTagName("devices").item(0).getChildNodes();
    		if(devicesPerFamList.getLength() > 0) {
    			dksMap.clear();
    		}
    		for(int i = 0; i < devicesPerFamList.getLength(); i++) {
    			Node family = devicesPerFamList.item(i);
    			if(family.getNodeType() != Node.ELEMENT_NODE){
    				continue;
    			}
    			Element familyEl = (Element) family;
    			String familyId = familyEl.getAttribute("id");    		
				BOARD_FAMILY currentFamily = mapFamilyStr(familyId);
				// Left out: every reader of dksMap takes each key for a family.
				if(currentFamily == null) {
					continue;
				}
				// Devices are the direct element children of the family element; for each, only
				// the first name element counts, and a device without one is left out of dksMap
				// but still contributes its part numbers and patterns.
				NodeList devices = familyEl.getChildNodes();
	    		LinkedHashMap<String, String> deviceInfo = new LinkedHashMap<String, String>();
				for(int j = 0; j < devices.getLength(); j++) {
					String deviceName = null;
					Node device = devices.item(j); 
					if(device.getNodeType() == Node.ELEMENT_NODE) {
						Element deviceEl = (Element) device;
						String deviceId = deviceEl.getAttribute("id");
						NodeList names = deviceEl.getElementsByTagName("name");
						if(names.getLength() > 0) {
							deviceName = names.item(0).getTextContent();
							deviceInfo.put(deviceId, deviceName);
						}
						
						NodeList partNumbers = deviceEl.getElementsByTagName("part_num");
						if(partNumbers != null && partNumbers.getLength() > 0) {
							for(int k = 0; k < partNumbers.getLength(); k++) {
								Node partNum = partNumbers.item(k); 
								if(partNum.getNodeType() == Node.ELEMENT_NODE) {
									Element partNumEl = (Element) partNum;
									NodeList numbers = partNumEl.getElementsByTagName("number");
									String number = null;
									if(numbers.getLength() > 0) {
										number = numbers.item(0).getTextContent();
										partNumbersMap.put(number, deviceId);
									}
								}
							}
							
						}
						NodeList patterns = deviceEl.getElementsByTagName("pattern");
						if(patterns != null && patterns.getLength() > 0) {
							ArrayList<String> patternsList = new ArrayList<String>();
							
							for(int k = 0; k < patterns.getLength(); k++) {
								if(patterns.item(k).getNodeType() == Node.ELEMENT_NODE) {
									Element patternEl = (Element) patterns.item(k);
									String pattern = patternEl.getTextContent();
									patternsList.add(pattern);
								}
							}
							filteringPatterns.put(deviceId, patternsList);
						}
					}
				}
				// A family listed twice keeps only the device map of its last element.
				dksMap.put(currentFamily, deviceInfo);
			}	
		
	}
	
	/**
	 * Single-family device reader for format 3.0: every device element below the root, at any
	 * depth, is read, and all of them are stored under board_family.
	 */
	private void readDevices(Element root) {
		NodeList devices = root.getElementsByTagName("device");
    		// dksMap is cleared only when devices exist, but the put at the end always runs.
    		// Example: with no device elements and board_family DA1468x, the three default devices
    		// are replaced by an empty map.
    		if(devices.getLength() > 0) {
    			dksMap.clear();
    		}
    		LinkedHashMap<String, String> deviceInfo = new LinkedHashMap<String, String>();
			for(int j = 0; j < devices.getLength(); j++) {
				String deviceName = null;
				Node device = devices.item(j); 
				if(device.getNodeType() == Node.ELEMENT_NODE) {
					Element deviceEl = (Element) device;
					String deviceId = deviceEl.getAttribute("id");
					NodeList names = deviceEl.getElementsByTagName("name");
					if(names.getLength() > 0) {
						deviceName = names.item(0).getTextContent();
						deviceInfo.put(deviceId, deviceName);
					}
					
					NodeList partNumbers = deviceEl.getElementsByTagName("part_num");
					if(partNumbers != null && partNumbers.getLength() > 0) {
						for(int k = 0; k < partNumbers.getLength(); k++) {
							Node partNum = partNumbers.item(k); 
							if(partNum.getNodeType() == Node.ELEMENT_NODE) {
								Element partNumEl = (Element) partNum;
								NodeList numbers = partNumEl.getElementsByTagName("number");
								String number = null;
								if(numbers.getLength() > 0) {
									number = numbers.item(0).getTextContent();
									partNumbersMap.put(number, deviceId);
								}
							}
						}
						
					}
					NodeList patterns = deviceEl.getElementsByTagName("pattern");
					if(patterns != null && patterns.getLength() > 0) {
						ArrayList<String> patternsList = new ArrayList<String>();
						
						for(int k = 0; k < patterns.getLength(); k++) {
							if(patterns.item(k).getNodeType() == Node.ELEMENT_NODE) {
								Element patternEl = (Element) patterns.item(k);
								String pattern = patternEl.getTextContent();
								patternsList.add(pattern);
							}
						}
						filteringPatterns.put(deviceId, patternsList);
					}
				}
			}
			dksMap.put(board_family, deviceInfo);
	}
	
	/**
	 * Reads the first filter_global_launchers element below the platform; disable must be exactly
	 * "true", case included. DOM returns an empty string for a missing attribute, so that gives
	 * false too.
	 */
	private void checkIsDisableGlobalLauncherFiltering(Element platform_config_el) {
		NodeList filterList = platform_config_el.getElementsByTagName("filter_global_launchers");
        if(filterList != null && filterList.getLength() > 0) {
        	if(filterList.item(0).getNodeType() == Node.ELEMENT_NODE) {
        		Element filterEl = (Element) filterList.item(0);
        		String disableStr = filterEl.getAttribute("disable");
        		if(disableStr != null) {
        			disableGlobalLaunchersFiltering = disableStr.equals("true") ? true : false;
        		} else {
        			disableGlobalLaunchersFiltering = false;
        		}
        	}
        } else {
			disableGlobalLaunchersFiltering = false;
		}
	}
	
	/**
	 * Builds tools_config from every tool element below the platform element, keyed by id, so a
	 * repeated id keeps the last one. Only the first name, version, official_url and
	 * official_download_url element of each tool is used.
	 */
	private void readTools(Element platform_config_el) {
		NodeList tools = platform_config_el.getElementsByTagName("tool");
		for(int i = 0; i < tools.getLength(); i++) {
			String id = "";
			String name = "";
			String version = "";
			String downloadUrl = "";
			String jlinkFailoverUrl = null;
			boolean isDirect = false;
			String officialUrl = "";
			Node tool = tools.item(i); 
    		
    		boolean isEnabled = false;
    		boolean canSkip = false;
    		if(tool.getNodeType() == Node.ELEMENT_NODE) {
				Element toolEl = (Element) tool;
				id = toolEl.getAttribute("id");
				String status = toolEl.getAttribute("status");
					
				// DOM getAttribute returns an empty string for a missing attribute, so a tool
				// without a status is enabled; only "disabled", ignoring case, skips it, and a
				// skipped tool gets neither an entry nor an error message.
				if(status == null || status.matches("\\s*")) {
					isEnabled = true;
				} else if(!status.equalsIgnoreCase("disabled")) {
					isEnabled = true;
				} 
				
				if(isEnabled) {
					// Only "true", ignoring case, sets the flag; any other value leaves it false.
					String canSkipStr = toolEl.getAttribute("can_skip");
					if(canSkipStr != null && canSkipStr.equalsIgnoreCase("true")) {
						canSkip = true;
					}
					NodeList names = toolEl.getElementsByTagName("name");
					if(names.getLength() > 0) {
						name = names.item(0).getTextContent();
					}
					NodeList versions = toolEl.getElementsByTagName("version");
					if(versions.getLength() > 0) {
						version = versions.item(0).getTextContent();
					}
					NodeList officialUrls = toolEl.getElementsByTagName("official_url");
					if(officialUrls.getLength() > 0) {
						officialUrl = officialUrls.item(0).getTextContent();
						if(officialUrls.item(0).getNodeType() == Node.ELEMENT_NODE) {
							Element officialUrlEl = (Element)officialUrls.item(0);
							// Here the direct-download flag comes from the official_url element,
							// not from official_download_url.
							isDirect = officialUrlEl.getAttribute("direct_download").equals("yes") ? true : false;
						}
					}
					
					NodeList downloadUrls = toolEl.getElementsByTagName("official_download_url");
					
					if(downloadUrls.getLength() > 0) {
						downloadUrl = downloadUrls.item(0).getTextContent();
					}
					
					// For this id the slot after the flag holds the official url or, when that is
					// blank, the failover link for the running OS; on a system none of the three
					// checks matches, it stays blank.
					if(id.equalsIgnoreCase("segger_jlink")) {
						jlinkFailoverUrl = officialUrl;//for segger_jlink
						if(jlinkFailoverUrl == null || jlinkFailoverUrl.matches("\\s*")) {
							if(Util.isWindows()) {
								jlinkFailoverUrl = jlinkFailoverUrls.get("windows");
							} else if(Util.isLinux()) {
								jlinkFailoverUrl = jlinkFailoverUrls.get("linux");
							} else if(Util.isMac()) {
								jlinkFailoverUrl = jlinkFailoverUrls.get("mac");
							} 
						}
					}
					
					String key;
	    			if(id.equalsIgnoreCase("iar")) {
	    				key = id;
	    			} else {
	    				key	= id + "+" + version;
	    			}
	    			
	    			ArrayList<Object> conf = new ArrayList<Object>();
	    			conf.add(name);//0
	    			conf.add(version);//1
	    			conf.add(downloadUrl);//2
	    			conf.add(isDirect);//3
	    			if(id.equalsIgnoreCase("segger_jlink")) {
	    				conf.add(jlinkFailoverUrl);//4
	    			} else {
	    				conf.add(officialUrl);//4
	    			}
	    			conf.add(canSkip);//5
	    			// The id check is case-sensitive, unlike the failover check above.
	    			if(supported_tool_IDs.contains(id)) {
	    				tools_config.put(id, conf);
	    			} else{
	    				unsupportedToolVersionError += "Tool with ID " + id + " cannot be installed because it is unknown to SmartSnippets Studio.<br>";
	    			}
				} 
			}
		}
	}
	
	/**
	 * Replaces all buttons, defaults included, even when the platform has none. Each tool_button
	 * element below it gives status, name, tooltip and executable, tagged with board_family; name,
	 * tooltip and executable are null when their element is absent.
	 */
	private void readToolButtons(Element platform_config) {
		NodeList buttons = platform_config.getElementsByTagName("tool_button");
		tool_buttons_config.clear();
		for(int i = 0; i < buttons.getLength(); i++) {
			String buttonName = null;
			String buttonTooltip = null;
			String status = null;
			String executable = null;
			Node button = buttons.item(i); 
			if(button.getNodeType() == Node.ELEMENT_NODE) {
				Element buttonEl = (Element) button;
				String buttonId = buttonEl.getAttribute("id");
				
				String statusTmp = buttonEl.getAttribute("status");
				// Example: status "" or "  " becomes "enabled"; "disabled" or any other text is
				// stored as written.
				if(statusTmp.matches("\\s*")) {
					status = "enabled";
				} else {
					status = statusTmp;
				}
				
				NodeList names = buttonEl.getElementsByTagName("name");
				if(names.getLength() > 0) {
					buttonName = names.item(0).getTextContent();
				}
				
				NodeList tips = buttonEl.getElementsByTagName("tooltip");
				if(tips.getLength() > 0) {
					buttonTooltip = tips.item(0).getTextContent();
				}
				
				NodeList executables = buttonEl.getElementsByTagName("executable");
				if(executables.getLength() > 0) {
					executable = executables.item(0).getTextContent();
				}
				
				ArrayList<String> conf = new ArrayList<String>();
				conf.add(status);
				conf.add(buttonName);
				conf.add(buttonTooltip);
				conf.add(executable);
				AbstractMap.SimpleEntry<BOARD_FAMILY, ArrayList<String>> buttonData = new AbstractMap.SimpleEntry<BOARD_FAMILY, ArrayList<String>>(board_family, conf);
				tool_buttons_config.put(buttonId, buttonData);
			}
		}
	}
	/**
	 * Format 4.0 buttons: the children of the first tool_buttons element below the platform are
	 * common or family groups, whose direct children are buttons tagged MULTI or with the mapped
	 * family. A button id repeated in a later group replaces the data but, since a LinkedHashMap
	 * keeps the first insertion position, keeps its original place in the order.
	 */
	private void readToolButtons_multipleFamilies(Element platform_config) {
		tool_buttons_config.clear();
		NodeList buttonsPerFamList = platform_config.getElementsByTagName("tool_buttons").item(0).getChildNodes();
    		for(int i = 0; i < buttonsPerFamList.getLength(); i++) {
    			Node commonOrFamily = buttonsPerFamList.item(i);      		
    			if(commonOrFamily.getNodeType() != Node.ELEMENT_NODE){
        			continue;
        		}
    			BOARD_FAMILY currentFamily;
        		if(commonOrFamily.getNodeName().equals("common")) {
        			currentFamily = BOARD_FAMILY.MULTI;
        		} else {
	    			Element familyEl = (Element) commonOrFamily;
	    			String familyId = familyEl.getAttribute("id");
					currentFamily = mapFamilyStr(familyId);
        		}
    			
    			NodeList buttons = commonOrFamily.getChildNodes(); 
    			for(int j = 0; j < buttons.getLength(); j++) {
        			String buttonName = null;
        			String buttonTooltip = null;
        			String status = null;
        			String executable = null;
        			Node button = buttons.item(j); 
        			if(button.getNodeType() == Node.ELEMENT_NODE) {
        				Element buttonEl = (Element) button;
        				String buttonId = buttonEl.getAttribute("id");
        				
        				String statusTmp = buttonEl.getAttribute("status");
        				if(statusTmp.matches("\\s*")) {
        					status = "enabled";
        				} else {
        					status = statusTmp;
        				}
        				
        				NodeList names = buttonEl.getElementsByTagName("name");
        				if(names.getLength() > 0) {
        					buttonName = names.item(0).getTextContent();
        				}
        				
        				NodeList tips = buttonEl.getElementsByTagName("tooltip");
        				if(tips.getLength() > 0) {
        					buttonTooltip = tips.item(0).getTextContent();
        				}
        				
        				NodeList executables = buttonEl.getElementsByTagName("executable");
        				if(executables.getLength() > 0) {
        					executable = executables.item(0).getTextContent();
        				}
        				
        				ArrayList<String> conf = new ArrayList<String>();
        				conf.add(status);
        				conf.add(buttonName);
        				conf.add(buttonTooltip);
        				conf.add(executable);
        				AbstractMap.SimpleEntry<BOARD_FAMILY, ArrayList<String>> buttonData = new AbstractMap.SimpleEntry<BOARD_FAMILY, ArrayList<String>>(currentFamily, conf);
        				tool_buttons_config.put(buttonId, buttonData);
        			}
        		}
    		}
	}
	
	private void readSdkToolButtons(Element root) {
		NodeList tool_buttons_root = root.getElementsByTagName("tool_buttons");
    	if(tool_buttons_root.getLength() > 0) {
    		if(tool_buttons_root.item(0).getNodeType() == Node.ELEMENT_NODE){
    			Element tool_buttons_El = (Element) tool_buttons_root.item(0);
    			NodeList tool_buttons = tool_buttons_El.getElementsByTagName("tool_button");
    			tool_buttons_config.clear();
    			for(int i = 0; i < tool_buttons.getLength(); i++) {
    				String id = "";
    				String status = "enabled";
    				String tooltip = "";
    				String name = "";
    				Node tool_button = tool_buttons.item(i); 
        			if(tool_button.getNodeType() == Node.ELEMENT_NODE) {
        				Element tool_buttonEl = (Element) tool_button;
        				id = tool_buttonEl.getAttribute("id");
        			
        				ArrayList<String> nameAndTip = supported_tool_buttons_config.get(id);
        				if(nameAndTip != null) {
        					name = nameAndTip.get(0);
        					tooltip = nameAndTip.get(1);
        					ArrayList<String> conf = new ArrayList<String>();
            				conf.add(status);
            				conf.add(name);
            				conf.add(tooltip);
            				AbstractMap.SimpleEntry<BOARD_FAMILY, ArrayList<String>> buttonData = new AbstractMap.SimpleEntry<BOARD_FAMILY, ArrayList<String>>(board_family, conf);
            				tool_buttons_config.put(id, buttonData);
        				}
        				
        			}
    			}	
    		}
    	}
	}
	
	/**
	 * Single-family links come from the whole document.
	 */
	private void readSdkUrls(Element root) {
		readUrlsConfig(root);
		
	}
	
	
	private void readSupportedDevices(Element root) {
		NodeList supported_devices_root = root.getElementsByTagName("supported_devices");
		if(supported_devices_root.getLength() > 0) {
    		if(supported_devices_root.item(0).getNodeType() == Node.ELEMENT_NODE){
    			Element supported_devices_El = (Element) supported_devices_root.item(0);
    			NodeList devices = supported_devices_El.getElementsByTagName("device");
    			for(int i = 0; i < devices.getLength(); i++) {
    				String deviceName = null;
    				Node device = devices.item(i); 
        			if(device.getNodeType() == Node.ELEMENT_NODE) {
        				Element deviceEl = (Element) device;
        				String deviceId = deviceEl.getAttribute("id");
        				NodeList names = deviceEl.getElementsByTagName("name");
        				if(names.getLength() > 0) {
        					deviceName = names.item(0).getTextContent();
        					supported_devices.put(deviceId, deviceName);
        				}
        				NodeList partNumbers = deviceEl.getElementsByTagName("part_num");
        				if(partNumbers != null && partNumbers.getLength() > 0) {
    						ArrayList<String> pNumbers = new ArrayList<String>();
    						for(int j = 0; j < partNumbers.getLength(); j++) {
    							Node partNum = partNumbers.item(j); 
    							if(partNum.getNodeType() == Node.ELEMENT_NODE) {
    								Element partNumEl = (Element) partNum;
    								NodeList numbers = partNumEl.getElementsByTagName("number");
    								String number = null;
    								if(numbers.getLength() > 0) {
    									number = numbers.item(0).getTextContent();
    									pNumbers.add(number);
    								}
    							}
    						}
    						supported_partNumbers.put(deviceId,  pNumbers);
    						
        				}
						//filteringPatterns
						NodeList patterns = deviceEl.getElementsByTagName("pattern");
						if(patterns != null && patterns.getLength() > 0) {
							ArrayList<String> patternsList = new ArrayList<String>();
							
							for(int k = 0; k < patterns.getLength(); k++) {
								if(patterns.item(k).getNodeType() == Node.ELEMENT_NODE) {
									Element patternEl = (Element) patterns.item(k);
									String pattern = patternEl.getTextContent();
									patternsList.add(pattern);
								}
							}
							filteringPatterns.put(deviceId, patternsList);
						}
        				
        			}
        		}
    		}
		}
	}
	
	private void readSupportedTools(Element root) {
		NodeList supported_tools_root = root.getElementsByTagName("supported_tools");
		if(supported_tools_root.getLength() > 0) {
    		if(supported_tools_root.item(0).getNodeType() == Node.ELEMENT_NODE){
    			Element supported_tools_El = (Element) supported_tools_root.item(0);
    			NodeList tools = supported_tools_El.getElementsByTagName("tool");
    			for(int i = 0; i < tools.getLength(); i++) {
    				String toolName = null;
    				String toolVersion = null;
    				String downloadUrl = null;
    				String officialPage = null;
    				boolean isDirectDownload = false;
    				Node tool = tools.item(i); 
        			if(tool.getNodeType() == Node.ELEMENT_NODE) {
        				Element toolEl = (Element) tool;
        				String toolId = toolEl.getAttribute("id");
        				NodeList names = toolEl.getElementsByTagName("name");
        				if(names.getLength() > 0) {
        					toolName = names.item(0).getTextContent();
        				}
        				NodeList pages = toolEl.getElementsByTagName("official_url" );
    					if(pages.getLength() > 0) {
    						officialPage = pages.item(0).getTextContent();
    					}
        				
        				NodeList versions = toolEl.getElementsByTagName("version");
        				for(int m = 0; m < versions.getLength(); m++) {
        					Node version = versions.item(m);
        					if(version.getNodeType() == Node.ELEMENT_NODE) {
        						Element versionEl = (Element)version;
        						toolVersion = versionEl.getAttribute("number");
        						
        						NodeList platforms = versionEl.getElementsByTagName("platforms");
        						if(platforms.getLength() > 0) {
        							if(platforms.item(0).getNodeType() == Node.ELEMENT_NODE) {
        								Element platformsEl = (Element)platforms.item(0);
        								NodeList supportedPlatforms = platformsEl.getChildNodes();
        								
        								for(int j = 0; j < supportedPlatforms.getLength(); j++) {
        									Node platform = supportedPlatforms.item(j); 
        									String platformName = platform.getNodeName();
        									if(platform.getNodeType() == Node.ELEMENT_NODE) {
        										Element platformEl = (Element) platform;
        										NodeList downloadUrls = platformEl.getElementsByTagName("official_download_url");
        										if(downloadUrls.getLength() > 0) {
        											if(downloadUrls.item(0).getNodeType() == Node.ELEMENT_NODE) {
        												Element downloadUrlEl = (Element)downloadUrls.item(0);
        												if(Util.isWindows() && platformName.equalsIgnoreCase("windows")) {
        													downloadUrl = downloadUrlEl.getTextContent();
        													isDirectDownload = downloadUrlEl.getAttribute("direct_download").equals("yes") ? true : false;
        													
        													ArrayList<Object> data = new ArrayList<Object>();
        									    			data.add(toolName);
        													data.add(downloadUrl);
        													data.add(isDirectDownload);
        													data.add(officialPage);
        									    			String key = toolId.equalsIgnoreCase("iar") ? toolId : toolId + "+" + toolVersion;
        									    			
        									    			supported_tools_config.put(key, data);
        												} else
        												if(Util.isLinux() && platformName.equalsIgnoreCase("linux")) {
        													downloadUrl = downloadUrlEl.getTextContent();
        													isDirectDownload = downloadUrlEl.getAttribute("direct_download").equals("yes") ? true : false;
        													ArrayList<Object> data = new ArrayList<Object>();
        									    			data.add(toolName);
        													data.add(downloadUrl);
        													data.add(isDirectDownload);
        													data.add(officialPage);
        									    			String key = toolId.equalsIgnoreCase("iar") ? toolId : toolId + "+" + toolVersion;
        									    			
        									    			supported_tools_config.put(key, data);
        												} else
        												if(Util.isMac() && platformName.equalsIgnoreCase("mac")) {
        													downloadUrl = downloadUrlEl.getTextContent();
        													isDirectDownload = downloadUrlEl.getAttribute("direct_download").equals("yes") ? true : false;
        													
        													ArrayList<Object> data = new ArrayList<Object>();
        									    			data.add(toolName);
        													data.add(downloadUrl);
        													data.add(isDirectDownload);
        													data.add(officialPage);
        									    			String key = toolId.equalsIgnoreCase("iar") ? toolId : toolId + "+" + toolVersion;
        									    			
        									    			supported_tools_config.put(key, data);
        												}
        											}
        										
        										}
        										
        									}
        									
        								} 
        								
        							}
        							
        						}
        							
        					}
        					
        					
        	    		}
        				
        			}
        		}
    		}
		}
	}

	private void readSupportedToolButtons(Element root) {
		NodeList supported_buttons_root = root.getElementsByTagName("supported_tool_buttons");
		if(supported_buttons_root.getLength() > 0) {
    		if(supported_buttons_root.item(0).getNodeType() == Node.ELEMENT_NODE){
    			Element supported_buttons_El = (Element) supported_buttons_root.item(0);
    			NodeList buttons = supported_buttons_El.getElementsByTagName("tool_button");
    			for(int i = 0; i < buttons.getLength(); i++) {
    				String buttonName = null;
    				String buttonTooltip = null;
    				Node button = buttons.item(i); 
        			if(button.getNodeType() == Node.ELEMENT_NODE) {
        				Element buttonEl = (Element) button;
        				String buttonId = buttonEl.getAttribute("id");
        				
        				NodeList names = buttonEl.getElementsByTagName("name");
        				if(names.getLength() > 0) {
        					buttonName = names.item(0).getTextContent();
        				}
        				
        				NodeList tips = buttonEl.getElementsByTagName("tooltip");
        				if(tips.getLength() > 0) {
        					buttonTooltip = tips.item(0).getTextContent();
        				}
        				
        				NodeList platforms = buttonEl.getElementsByTagName("platforms");
        				if(platforms.getLength() > 0) {
        					if(platforms.item(0).getNodeType() == Node.ELEMENT_NODE) {
        						Element platformEl = (Element) platforms.item(0);
        						String windowsSupport = platformEl.getAttribute("windows");
        						String linuxSupport = platformEl.getAttribute("linux");
        						String macSupport = platformEl.getAttribute("mac");
        						ArrayList<String> buttonData = new ArrayList<String>();
        						buttonData.add(buttonName);
        		    			buttonData.add(buttonTooltip);
        		    			if(Util.isWindows() && windowsSupport.equalsIgnoreCase("yes")) {
        		    				supported_tool_buttons_config.put(buttonId, buttonData);
        		    			} else
        		    			if(Util.isLinux() && linuxSupport.equalsIgnoreCase("yes")) {
        		    				supported_tool_buttons_config.put(buttonId, buttonData);
        		    			} else
        		    			if(Util.isMac() && macSupport.equalsIgnoreCase("yes")) {
        		    				supported_tool_buttons_config.put(buttonId, buttonData);
        		    			}
        					}
        					
        				}
        			}
        		}
    		}
		}
	}
	/**
	 * Format 3.0 reader. When the schema file exists, the SDK file must pass validation first; a
	 * returned error is added to xmlParsingError and nothing more is read, leaving the defaults.
	 * Tolerated schema errors only add warnings and let reading go on.
	 */
	private void readSdkConfigXml_v3_0() {
		if(sdkXmlFile == null) return;
			
			if(!sdkVersion.equals("noSdk")) {
/*validation*/
				String xsdPath = Activator.STUDIO_INSTALLATION_PATH +"/Configuration/" + xsd_format_ver_3_0_fileName;
				File xsd = new File(xsdPath);
				if(xsd.exists()) {
					String error = validateXmlFileWithSchema(sdkXmlFile, xsdPath);
					if(error != null) {
						xmlParsingError += error;
						return;
					}
				}
				
	 		try {
				DocumentBuilder dBuilder = newDocumentBuilderFactory().newDocumentBuilder();
	    			Document xmlData = dBuilder.parse(new File(sdkXmlFile));
	    			xmlData.getDocumentElement().normalize();
	    			Element root = xmlData.getDocumentElement();
	
		    		// Devices are read before readSearchPatterns, which makes one pattern map for
		    		// each family in dksMap; links and search patterns are read even when no
		    		// platform element qualifies.
		    		if(root != null) {
		    			
/*doc_root*/
		    			readDoxygenPath(root);	
		    			
/* development kits*/
		    			readDevices(root);
		    			
/*tools*/
		    			Element platformEl = getPlatformConfigElement(root);
		    			// getPlatformConfigElement returns null when no platform element is for this
		    			// OS or the default; the platform settings then keep their defaults.
		    			if(platformEl != null) {
		    			checkIsDisableGlobalLauncherFiltering(platformEl);
		    			readTools(platformEl);
		    			
/*tool buttons*/
		    			readToolButtons(platformEl);
		    			
/*product_id_setup_script and script_filtering_pattern*/
		    			readPlatformRelatedConfigurations(platformEl);
		    			}
/*urls*/
			    			readSdkUrls(root);
/*sdk_search*/
		    				readSearchPatterns(root); 	
		    		}
				
				} catch (ParserConfigurationException e) {
					xmlParsingError += "Invalid xml format in file " + sdkXmlFile + ":" + e.getMessage();
				} catch (SAXException e) {
					xmlParsingError += "Invalid xml format in file " + sdkXmlFile + ":" + e.getMessage();
				} catch (IOException e) {
					xmlParsingError += "Failed reading file " + sdkXmlFile + ":" + e.getMessage();
		        }
			} else {//no SDK found
				readNoSdkConfigXml_v3_0();
			}
		
	}
	/**
	 * Format 2.0 reader. The SDK file mostly lists ids: device names, part numbers, tool details
	 * and button labels come from the supported_* tables that the studio configuration filled.
	 * Checked exceptions are printed, not added to xmlParsingError.
	 */
	private void readSdkConfigXml_v2_0() {
		if(sdkXmlFile == null) return;
			
			if(!sdkVersion.equals("noSdk")) {
	    		
	    		DocumentBuilderFactory dbFactory = newDocumentBuilderFactory();
	    	    try {
	    			DocumentBuilder dBuilder = dbFactory.newDocumentBuilder();
	    			
	    			Document xmlData = dBuilder.parse(sdkXmlFile);
	    			
	    			System.out.println("Studio config xml parser:" + sdkXmlFile);
	    			
					xmlData.getDocumentElement().normalize();
					Element root = xmlData.getDocumentElement();
					
						if(root != null) {
/*doc_root*/
							NodeList doc_root = root.getElementsByTagName("doc_root");
					    	if(doc_root.getLength() > 0) {
					    		String path = doc_root.item(0).getTextContent();
					    		if(path.matches("\\s*")) {
					    			path = null;
					    		}
					    		doxygenDocPath.put(board_family, path);
					    	}
					    	
/* development kits*/
					    	NodeList dks = root.getElementsByTagName("device");
					    	if(dks.getLength() > 0) {
					    		dksMap.clear();
					    	}
					    	LinkedHashMap<String, String> deviceInfo = new LinkedHashMap<String, String>();
					    	for(int j = 0; j < dks.getLength(); j++) {
					    		Node dk = dks.item(j);
					    		if(dk.getNodeType() == Node.ELEMENT_NODE) {
					    			Element dkEl = (Element) dk;
					    			String id = dkEl.getAttribute("id");
					    			String name = supported_devices.get(id);
					    			if(name != null) {
					    				deviceInfo.put(id, name);
					    			}
					    			
					    			
					    			// Part numbers come from the studio table, each mapped to this
					    			// device id.
					    			ArrayList<String> supportedDeviceNumbers = supported_partNumbers.get(id);
					    			if(supportedDeviceNumbers != null) {
					    				for(int k = 0; k < supportedDeviceNumbers.size(); k++) {
					    					partNumbersMap.put(supportedDeviceNumbers.get(k), id);
					    				}
					    			}
					    			if(name != null) {
					    				NodeList patterns = dkEl.getElementsByTagName("pattern");
					    				if(patterns != null && patterns.getLength() > 0) {
					    					ArrayList<String> patternsList = new ArrayList<String>();
					    					
					    					for(int k = 0; k < patterns.getLength(); k++) {
					    						if(patterns.item(k).getNodeType() == Node.ELEMENT_NODE) {
					    							Element patternEl = (Element) patterns.item(k);
					    							String pattern = patternEl.getTextContent();
					    							patternsList.add(pattern);
					    						}
					    					}
					    					filteringPatterns.put(id, patternsList);
					    				}
					    			}
					    			
					    		}
					    		
					    	}
					    	dksMap.put(board_family, deviceInfo);
					    	
/*tools*/
					    	NodeList platforms = root.getElementsByTagName("platform");
					    	Element platform_config_el = null;
							for(int i = 0; i < platforms.getLength(); i++) {
								Node platform = platforms.item(i); 
								if(platform.getNodeType() == Node.ELEMENT_NODE) {
									Element platformEl = (Element) platform;
									String name = platformEl.getAttribute("name");
									String defaultStr = platformEl.getAttribute("default");
									boolean isDefault = defaultStr.equalsIgnoreCase("yes");
									if(isDefault) {
										platform_config_el = platformEl;
									}
									
									if(Util.isWindows() && name.equalsIgnoreCase("windows")) {
										platform_config_el = platformEl;
									} else
									if(Util.isLinux() && name.equalsIgnoreCase("linux")) {
										platform_config_el = platformEl;
									} else
									if(Util.isMac() && name.equalsIgnoreCase("mac")) {
										platform_config_el = platformEl;
									}
								}
							}
							
							NodeList tools = platform_config_el.getElementsByTagName("tool");

							for(int i = 0; i < tools.getLength(); i++) {
								String id = "";
								String name = "";
								String version = "";
								String downloadUrl = "";
								boolean isDirect = false;
								String officialUrl = "";
								Node tool = tools.item(i); 
								if(tool.getNodeType() == Node.ELEMENT_NODE) {
									Element toolEl = (Element) tool;
									id = toolEl.getAttribute("id");
									NodeList versions = toolEl.getElementsByTagName("version");
									if(versions.getLength() > 0) {
										version = versions.item(0).getTextContent();
									}
									
									// Example: a tool element with id "abc" and version text "N"
									// is looked up as "abc+N"; without such a catalogue entry it
									// gets no tools_config entry and an error naming both id and
									// version.
									String key;
					    			if(id.equalsIgnoreCase("iar")) {
					    				key = id;
					    			} else {
					    				key = id + "+" + version;
					    			}
					    			
					    			ArrayList<Object> toolConfig = supported_tools_config.get(key);
					    			if(toolConfig != null) {
					    				name = (String) toolConfig.get(0);
					    				downloadUrl = (String) toolConfig.get(1);
					    				isDirect = (boolean)toolConfig.get(2);
					    				officialUrl = (String) toolConfig.get(3);
					    				ArrayList<Object> conf = new ArrayList<Object>();
					                	conf.add(name);
					                	conf.add(version);
					                	conf.add(downloadUrl);
					                	conf.add(isDirect);
					                	conf.add(officialUrl);
					                	tools_config.put(id, conf);
					    				
					    			} else{
					    				unsupportedToolVersionError += "Tool with ID " + id + " and version " + version + " cannot be installed because it is unknown to SmartSnippets Studio.<br>";
					    			}
									
								}
									
					    		}
					        	// The hint is appended once, after all tools, whenever the message
					        	// holds any non-whitespace text, including text added before this
					        	// reader ran.
					        	if(!unsupportedToolVersionError.matches("\\s*")) {//check any is not empty
					            	unsupportedToolVersionError += "Please check studio_config.xml for supported tools and versions.";
					        	}
/*tool buttons*/
								NodeList tool_buttons = platform_config_el.getElementsByTagName("tool_button");
								tool_buttons_config.clear();
								for(int i = 0; i < tool_buttons.getLength(); i++) {
									
									String id = "";
									String status = "";
									String tooltip = "";
									String name = "";
									Node tool_button = tool_buttons.item(i); 
									if(tool_button.getNodeType() == Node.ELEMENT_NODE) {
										Element tool_buttonEl = (Element) tool_button;
										id = tool_buttonEl.getAttribute("id");
										String statusTmp = tool_buttonEl.getAttribute("status");
										if(statusTmp.matches("\\s*")) {
											status = "enabled";
										} else {
											status = statusTmp;
										}
										ArrayList<String> nameAndTip = supported_tool_buttons_config.get(id);
										if(nameAndTip != null) {
											name = nameAndTip.get(0);
						        			tooltip = nameAndTip.get(1);
						        			ArrayList<String> conf = new ArrayList<String>();
						        			conf.add(status);
						        			conf.add(name);
						        			conf.add(tooltip);
						        			AbstractMap.SimpleEntry<BOARD_FAMILY, ArrayList<String>> buttonData = new AbstractMap.SimpleEntry<BOARD_FAMILY, ArrayList<String>>(board_family, conf);
						        			tool_buttons_config.put(id, buttonData);
										}
										
										
									}
									
								}
								
								
/*product_id_setup_script and script_filtering_pattern*/
				    			readPlatformRelatedConfigurations(platform_config_el);
							
								
/*sdk_search*/
				    			readSearchPatterns(root);
							
	      
						} 
	
	    		} catch (ParserConfigurationException e) {
	    			e.printStackTrace();
	    		} catch (SAXException e) {
	    			e.printStackTrace();
	    		} catch (IOException e) {
	    			e.printStackTrace();
	            }
	    	
				
				
			} else {//no_SDK_config.xml
				readNoSdkConfigXml_v2_0();
			}
	}
	
	/**
	 * Reader for files without format_ver. Device names, part numbers, tools and buttons come
	 * straight from this file: development_kit elements give devices, and part_num elements
	 * anywhere give number-to-device pairs. Links are not read here, so urlsMap keeps what
	 * setConfigDefaults or the studio configuration stored. Checked exceptions are only printed.
	 */
	private void readSdkConfigXmlOldFormat() {
		if(sdkXmlFile == null) return;
	
			if(!sdkVersion.equals("noSdk")) {
	    		
	    		DocumentBuilderFactory dbFactory = newDocumentBuilderFactory();
	    	    try {
	    			DocumentBuilder dBuilder = dbFactory.newDocumentBuilder();
	    			
	    			System.out.println("readSdkConfigXmlOldFormat XmlFile = " + sdkXmlFile);
	    			
	    			Document xmlData = dBuilder.parse(sdkXmlFile);
	    			
					xmlData.getDocumentElement().normalize();
					Element root = xmlData.getDocumentElement();
					
						if(root != null) {
/*doc_root*/
							NodeList doc_root = root.getElementsByTagName("doc_root");
					    	if(doc_root.getLength() > 0) {
					    		String path = doc_root.item(0).getTextContent();
					    		if(path.matches("\\s*")) {
					    			path = null;
					    		}
					    		doxygenDocPath.put(board_family, path);
					    	}
					    	
/* development kits*/
					    	NodeList dks = root.getElementsByTagName("development_kit");
					    	
					    	// As in readDevices, an empty result still replaces board_family's
					    	// default devices with an empty map.
					    	if(dks.getLength() > 0) {
					    		dksMap.clear();
					    	}
					    	LinkedHashMap<String, String> deviceInfo = new LinkedHashMap<String, String>();
					    	for(int j = 0; j < dks.getLength(); j++) {
					    		Node dk = dks.item(j);
					    		if(dk.getNodeType() == Node.ELEMENT_NODE) {
					    			Element dkEl = (Element) dk;
					    			String id = dkEl.getAttribute("id");
					    			NodeList names = dkEl.getElementsByTagName("name");
					    			if(names.getLength() > 0) {
					    				String name = names.item(0).getTextContent();
					    				deviceInfo.put(id, name);
						    		}
					    		
					    		}
					    	}
					    	dksMap.put(board_family, deviceInfo);
					    	
							// Each part_num gives its first number and first device text; either
							// may be null, and both go into partNumbersMap as they are.
							NodeList partNumbers = root.getElementsByTagName("part_num");
							if(partNumbers != null) {
								for(int j = 0; j < partNumbers.getLength(); j++) {
									Node partNum = partNumbers.item(j); 
									if(partNum.getNodeType() == Node.ELEMENT_NODE) {
										Element partNumEl = (Element) partNum;
										NodeList numbers = partNumEl.getElementsByTagName("number");
										String number = null;
										if(numbers.getLength() > 0) {
											number = numbers.item(0).getTextContent();
										}
										NodeList devices = partNumEl.getElementsByTagName("device");
										String device = null;
										if(devices.getLength() > 0) {
											device = devices.item(0).getTextContent();
										}
										partNumbersMap.put(number, device);
									}
								}
							}
/*tools*/
					    	NodeList platforms = root.getElementsByTagName("platform");
					    	Element platform_config_el = null;
							for(int i = 0; i < platforms.getLength(); i++) {
								Node platform = platforms.item(i); 
								if(platform.getNodeType() == Node.ELEMENT_NODE) {
									Element platformEl = (Element) platform;
									String name = platformEl.getAttribute("name");
									String defaultStr = platformEl.getAttribute("default");
									boolean isDefault = defaultStr.equalsIgnoreCase("yes");
									if(isDefault) {
										platform_config_el = platformEl;
									}
									
									// Platform names here are win32, linux64 and osx rather than
									// the windows, linux and mac of the newer formats.
									if(Util.isWindows() && name.equalsIgnoreCase("win32")) {
										platform_config_el = platformEl;
									} else
									if(Util.isLinux() && name.equalsIgnoreCase("linux64")) {
										platform_config_el = platformEl;
									} else
									if(Util.isMac() && name.equalsIgnoreCase("osx")) {
										platform_config_el = platformEl;
									}
								}
							}
							NodeList tools = platform_config_el.getElementsByTagName("tool");
							for(int i = 0; i < tools.getLength(); i++) {
								String id = "";
								String name = "";
								String version = "";
								String downloadUrl = "";
								boolean isDirect = false;
								String officialUrl = "";
								Node tool = tools.item(i); 
								if(tool.getNodeType() == Node.ELEMENT_NODE) {
									Element toolEl = (Element) tool;
									id = toolEl.getAttribute("id");
									NodeList names = toolEl.getElementsByTagName("name");
									if(names.getLength() > 0) {
										name = names.item(0).getTextContent();
									}
									NodeList officialUrls = toolEl.getElementsByTagName("official_url");
									if(officialUrls.getLength() > 0) {
										officialUrl = officialUrls.item(0).getTextContent();
									}
									// The version is read from max_version here, and the direct
									// flag below comes from official_download_url; each entry
									// holds five values.
									NodeList versions = toolEl.getElementsByTagName("max_version");
									if(versions.getLength() > 0) {
										version = versions.item(0).getTextContent();
									}
									NodeList downloadUrls = toolEl.getElementsByTagName("official_download_url");
									if(downloadUrls.getLength() > 0) {
										downloadUrl = downloadUrls.item(0).getTextContent();
										if(downloadUrls.item(0).getNodeType() == Node.ELEMENT_NODE) {
											Element downloadEl = (Element)downloadUrls.item(0);
											String direct = downloadEl.getAttribute("direct_download");
											isDirect = direct.equalsIgnoreCase("yes") ? true : false;
										}
									}
			                	}
								
								ArrayList<Object> conf = new ArrayList<Object>();
			                	conf.add(name);
			                	conf.add(version);
			                	conf.add(downloadUrl);
			                	conf.add(isDirect);
			                	conf.add(officialUrl);
			                	
			            		if(supported_tool_IDs.contains(id)) {
			                		tools_config.put(id, conf);
			                	} else{
			        				unsupportedToolVersionError += "Tool with ID " + id + " cannot be installed because it is unknown to SmartSnippets Studio.<br>";
			        			}
								
							}
	
/*tool buttons*/
							NodeList tool_buttons = platform_config_el.getElementsByTagName("tool_button");
							tool_buttons_config.clear();
					    	// Each button's status attribute is stored as written, blank included,
					    	// with name and tooltip from the button's own child elements rather
					    	// than from the studio catalogue.
					    	for(int i = 0; i < tool_buttons.getLength(); i++) {
					    		
					    		String id = "";
					    		String status = "";
					    		String tooltip = "";
					    		String name = "";
					    		Node tool_button = tool_buttons.item(i); 
					    		if(tool_button.getNodeType() == Node.ELEMENT_NODE) {
					    			Element tool_buttonEl = (Element) tool_button;
					    			id = tool_buttonEl.getAttribute("id");
					    			status = tool_buttonEl.getAttribute("status");
					    			NodeList names = tool_buttonEl.getElementsByTagName("name");
					    			if(names.getLength() > 0) {
					    				name = names.item(0).getTextContent();
					    			}
					    			NodeList tooltips = tool_buttonEl.getElementsByTagName("tooltip");
					    			if(tooltips.getLength() > 0) {
					    				tooltip = tooltips.item(0).getTextContent();
					    			}
					    			
									
									
								}
			                	
			        			ArrayList<String> conf = new ArrayList<String>();
			        			conf.add(status);
			        			conf.add(name);
			        			conf.add(tooltip);
			        			AbstractMap.SimpleEntry<BOARD_FAMILY, ArrayList<String>> buttonData = new AbstractMap.SimpleEntry<BOARD_FAMILY, ArrayList<String>>(board_family, conf);
			        			tool_buttons_config.put(id, buttonData);
			        			
					    		
					    	}
					    	
/*sdk_search*/
					    	readSearchPatterns(root);
				    	
					}
					
					

	    		} catch (ParserConfigurationException e) {
	    			e.printStackTrace();
	    		} catch (SAXException e) {
	    			e.printStackTrace();
	    		} catch (IOException e) {
	    			e.printStackTrace();
	            }
	    	
				
				
			} else {//no_SDK_config.xml
				readNoSdkConfigXml_v2_0();
			}
		
		

	}
	
	/**
	 * Builds sdkSearchPatterns from the first sdk_search element: for every family key already in
	 * dksMap, each of the three IDE child elements named in the check below is scanned for family
	 * children whose id matches the family's XML name, ignoring case. Devices must therefore be
	 * read before this runs.
	 */
	private void readSearchPatterns(Element root) {
		
/*sdk_search*/
    	NodeList searchTagNodeList = root.getElementsByTagName("sdk_search");
    	if(searchTagNodeList.getLength() > 0) {
    		Node searchTagNode = searchTagNodeList.item(0);
    		if(searchTagNode.getNodeType() == Node.ELEMENT_NODE) {
    			NodeList ideNodeList = searchTagNode.getChildNodes();
    			Set<BOARD_FAMILY> setDks = dksMap.keySet();
    			for(BOARD_FAMILY bf : setDks) {
    			HashMap<String, HashMap<String, ArrayList<String>>> patternsByIde = new HashMap<String, HashMap<String, ArrayList<String>>>();
    				for(int i = 0; i < ideNodeList.getLength(); i++) {
    					Node ideNode = ideNodeList.item(i); 
    					// IDE element names are compared ignoring case but stored as written, so
    					// differently cased elements become separate keys. Example: an Eclipse
    					// element with id "e" holding a family element with id "DA1469x" and text
    					// "p1" gives DA1469x → {"Eclipse" → {"e" → ["p1"]}}.
    					if(ideNode.getNodeType() == Node.ELEMENT_NODE && (ideNode.getNodeName().equalsIgnoreCase("uVision") 
    																			|| ideNode.getNodeName().equalsIgnoreCase("Eclipse") 
    																			|| ideNode.getNodeName().equalsIgnoreCase("IAR"))) {
    						Element ideElem = (Element) ideNode;
    						NodeList familyNodeList = ideElem.getChildNodes();
   								ArrayList<String> namesAr = new ArrayList<String>();
    							for(int j = 0; j < familyNodeList.getLength(); j++) {
    								Node familyNode = familyNodeList.item(j); 
    								if(familyNode.getNodeType() == Node.ELEMENT_NODE && familyNode.getNodeName().equalsIgnoreCase("family")) {
    									Element familyElem = (Element) familyNode;
    									// The id is compared with getName(), such as
    									// "DA14585-586", not with the constant name.
    									if(familyElem.getAttribute("id").equalsIgnoreCase(bf.getName())) {
    										namesAr.add(new String(familyElem.getTextContent()));
    									}
    								}
    							}
    						HashMap<String, ArrayList<String>> namesById = new HashMap<String, ArrayList<String>>();
    						// An IDE without matching family entries is left out, but every family
    						// in dksMap still gets a map, possibly empty.
    						if(namesAr.size() > 0) {
    							namesById.put(ideElem.getAttribute("id"),  namesAr);
    						}
    						if(namesAr.size() > 0) {
    						patternsByIde.put(ideElem.getNodeName(), namesById);
    						}
    					}
					}
    			sdkSearchPatterns.put(bf, patternsByIde);
    			}
    		}
    	}
	}
	
	
	
	private void readSearchPatternsIde(Element ideElem, String familyAttr) {
		
		NodeList familyNodeList = ideElem.getChildNodes();
		ArrayList<String> namesAr = new ArrayList<String>();
		for(int j = 0; j < familyNodeList.getLength(); j++) {
			Node familyNode = familyNodeList.item(j); 
			if(familyNode.getNodeType() == Node.ELEMENT_NODE && familyNode.getNodeName().equalsIgnoreCase("family")) {
				Element familyElem = (Element) familyNode;
				if(familyElem.getAttribute("id").equalsIgnoreCase(familyAttr)) {
					namesAr.add(new String(familyElem.getTextContent()));
				}
			}
		}
	}
	
	
	/**
	 * Reads the installation's no-SDK file for formats 3.0 and 4.0: its devices are stored under
	 * DA1468x, its buttons come from the platform element chosen for this OS, and its links from
	 * the whole document. A missing file returns without recording anything.
	 */
	private void readNoSdkConfigXml_v3_0() {
		
		
		String installation_config_folder = 
				Activator.STUDIO_INSTALLATION_PATH +"/Configuration/";
		String path = installation_config_folder + noSdkConfig;
		
		File fXmlFile = new File(path); 
		if(!fXmlFile.exists()) return;
		
    		DocumentBuilderFactory dbFactory = newDocumentBuilderFactory();
    	    try {
    			DocumentBuilder dBuilder = dbFactory.newDocumentBuilder();
    			
    			Document xmlData = dBuilder.parse(fXmlFile);
    			
    			xmlData.getDocumentElement().normalize();
    			Element root = xmlData.getDocumentElement();
    			
					if(root != null) {
/*development kits*/
				    	NodeList dks = root.getElementsByTagName("device");
				    	if(dks.getLength() > 0) {
				    		dksMap.clear();
				    	}
				    	LinkedHashMap<String, String> deviceInfo = new LinkedHashMap<String, String>();
				    	for(int j = 0; j < dks.getLength(); j++) {
				    		Node dk = dks.item(j);
				    		if(dk.getNodeType() == Node.ELEMENT_NODE) {
				    			Element dkEl = (Element) dk;
				    			String name = dkEl.getAttribute("name");
			    				deviceInfo.put("s", name);
				    			
				    		}
				    		
				    	}
				    	// The family tag is fixed here and does not depend on board_family.
				    	dksMap.put(BOARD_FAMILY.DA1468x, deviceInfo);
/*tool buttons*/
				    	Element platformEl = getPlatformConfigElement(root);
						readToolButtons(platformEl);
/*urls*/
				    	readUrlsConfig(root);      
					}
    		} catch (ParserConfigurationException e) {
    			e.printStackTrace();
    		} catch (SAXException e) {
    			e.printStackTrace();
    		} catch (IOException e) {
    			e.printStackTrace();
            }
    		
		
		
		
	}
	

	
	/**
	 * Reads the installation's no-SDK file for format 2.0 and for files without format_ver.
	 * Buttons take name and tooltip from the studio catalogue and are tagged with board_family;
	 * links are not read here, so they stay as readStudioConfigXml_v2_0 read them from
	 * no_sdk_config.
	 */
	private void readNoSdkConfigXml_v2_0() {
	
		
		
		String installation_config_folder = 
				Activator.STUDIO_INSTALLATION_PATH +"/Configuration/";
		String path = installation_config_folder + noSdkConfig;
		
		File fXmlFile = new File(path); 
		if(!fXmlFile.exists()) return;
		
    		DocumentBuilderFactory dbFactory = newDocumentBuilderFactory();
    	    try {
    			DocumentBuilder dBuilder = dbFactory.newDocumentBuilder();
    			
    			Document xmlData = dBuilder.parse(fXmlFile);
    			
    			xmlData.getDocumentElement().normalize();
    			Element root = xmlData.getDocumentElement();
    			
					if(root != null) {
						
/*development kits*/
				    	NodeList dks = root.getElementsByTagName("device");
				    	if(dks.getLength() > 0) {
				    		dksMap.clear();
				    	}
				    	LinkedHashMap<String, String> deviceInfo = new LinkedHashMap<String, String>();
				    	for(int j = 0; j < dks.getLength(); j++) {
				    		Node dk = dks.item(j);
				    		if(dk.getNodeType() == Node.ELEMENT_NODE) {
				    			Element dkEl = (Element) dk;
				    			String name = dkEl.getAttribute("name");
			    				deviceInfo.put("s", name);
				    			
				    		}
				    		
				    	}
				    	// As in the 3.0 no-SDK reader, devices are tagged DA1468x whatever
				    	// board_family holds.
				    	dksMap.put(BOARD_FAMILY.DA1468x, deviceInfo);
				    	
/*tools*/
				    	NodeList platforms = root.getElementsByTagName("platform");
				    	Element platform_config_el = null;
						for(int i = 0; i < platforms.getLength(); i++) {
							Node platform = platforms.item(i); 
							if(platform.getNodeType() == Node.ELEMENT_NODE) {
								Element platformEl = (Element) platform;
								String name = platformEl.getAttribute("name");
								String defaultStr = platformEl.getAttribute("default");
								boolean isDefault = defaultStr.equalsIgnoreCase("yes");
								if(isDefault) {
									platform_config_el = platformEl;
								}
								
								if(Util.isWindows() && name.equalsIgnoreCase("windows")) {
									platform_config_el = platformEl;
								} else
								if(Util.isLinux() && name.equalsIgnoreCase("linux")) {
									platform_config_el = platformEl;
								} else
								if(Util.isMac() && name.equalsIgnoreCase("mac")) {
									platform_config_el = platformEl;
								}
							}
						}
						
/*tool buttons*/
						NodeList tool_buttons = platform_config_el.getElementsByTagName("tool_button");
						// Clearing removes the default buttons even if no button is accepted
						// afterwards.
						tool_buttons_config.clear();
						for(int i = 0; i < tool_buttons.getLength(); i++) {
							
							String id = "";
							String status = "";
							String tooltip = "";
							String name = "";
							Node tool_button = tool_buttons.item(i); 
							if(tool_button.getNodeType() == Node.ELEMENT_NODE) {
								Element tool_buttonEl = (Element) tool_button;
								id = tool_buttonEl.getAttribute("id");
								String statusTmp = tool_buttonEl.getAttribute("status");
								if(statusTmp.matches("\\s*")) {
									status = "enabled";
								} else {
									status = statusTmp;
								}
								ArrayList<String> nameAndTip = supported_tool_buttons_config.get(id);
								if(nameAndTip != null) {
									name = nameAndTip.get(0);
				        			tooltip = nameAndTip.get(1);
				        			ArrayList<String> conf = new ArrayList<String>();
				        			conf.add(status);
				        			conf.add(name);
				        			conf.add(tooltip);
				        			AbstractMap.SimpleEntry<BOARD_FAMILY, ArrayList<String>> buttonData = new AbstractMap.SimpleEntry<BOARD_FAMILY, ArrayList<String>>(board_family, conf);
				        			tool_buttons_config.put(id, buttonData);
								}
								
								
							}
			        		
			    		}
					}
    		} catch (ParserConfigurationException e) {
    			e.printStackTrace();
    		} catch (SAXException e) {
    			e.printStackTrace();
    		} catch (IOException e) {
    			e.printStackTrace();
            }
    		
		
		
		
	}
	

	/**
	 * The live map, with the DA1453x patch already applied.
	 */
	public HashMap<BOARD_FAMILY, LinkedHashMap<String, String>> getDksMap() {
		return dksMap;
	}

	public HashMap<String, ArrayList<AbstractMap.SimpleEntry<BOARD_FAMILY, AbstractMap.SimpleEntry<String, String>>>> getUrlsMap() {
		return urlsMap;
	}

	/**
	 * The list layout depends on the file format; see the field.
	 */
	public HashMap<String, ArrayList<Object>> getTools_config() {
		return tools_config;
	}

	public LinkedHashMap<String, AbstractMap.SimpleEntry<BOARD_FAMILY, ArrayList<String>>> getTool_buttons_config() {
		return tool_buttons_config;
	}

	public LinkedHashMap<String, String> getPartNumbersMap() {
		return partNumbersMap;
	}

	/**
	 * Static value; "noSdk" means no SDK configuration was used.
	 */
	public static String getSdkVersion() {
		return sdkVersion;
	}

	public boolean isReferenceDesign() {
		return isReferenceDesign;
	}

	/**
	 * Static map shared by every instance; a value is null when the doc_root text was blank.
	 */
	public static HashMap<BOARD_FAMILY, String> getDoxygenDocPath() {
		return doxygenDocPath;
	}

	public HashMap<String, ArrayList<String>> getFilteringPatterns() {
		return filteringPatterns;
	}

	public HashMap<BOARD_FAMILY, String> getProductIdSetupScript() {
		return productIdSetupScript;
	}

	public BOARD_FAMILY getBoard_family() {
		return board_family;
	}

	/**
	 * Empty when every file read cleanly; entries may carry HTML line breaks.
	 */
	public String getXmlParsingError() {
		return xmlParsingError;
	}

	public boolean isDisableGlobalLaunchersFiltering() {
		return disableGlobalLaunchersFiltering;
	}

	/**
	 * Families present in dksMap when readSearchPatterns ran have an entry, possibly an empty map.
	 */
	public HashMap<BOARD_FAMILY, HashMap<String, HashMap<String, ArrayList<String>>>> getSdkSearchPatterns() {
		return sdkSearchPatterns;
	}

	public String getSdkXmlFile() {
		return sdkXmlFile;
	}

	public String getXmlParsingWarning() {
		return xmlParsingWarning;
	}

	public HashMap<BOARD_FAMILY, String> getScriptFilteringPattern() {
		return scriptFilteringPattern;
	}

	/**
	 * True once any instance has fallen back to the no-SDK file.
	 */
	public static boolean isShowSdkFinderMessage() {
		return showSdkFinderMessage;
	}

}
