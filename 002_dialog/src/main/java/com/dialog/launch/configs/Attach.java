/*
 * Holds one fixed set of debug launch-configuration attributes, keyed by attribute name; the keys
 * describe a GDB session that attaches to an already running target through a probe's GDB server.
 * An anonymous HashMap subclass builds the map once, when the class loads, and its initializer
 * block does every put. The map is public, static and mutable, so any caller can read or change
 * these shared defaults. Values mix Boolean, Integer, String and ArrayList objects, and each key
 * keeps the type it is given here.
 */
package com.dialog.launch.configs;

import java.util.ArrayList;
import java.util.HashMap;

public class Attach {

	/**
	 * The anonymous subclass is why a serialVersionUID is declared: HashMap is Serializable, and
	 * the subclass inherits that.
	 */
	public static final HashMap<String, Object> map = new HashMap<String, Object>() {
		
	private static final long serialVersionUID = 1L;
		{
			// Connect to the running target and continue it. Both resets are off, and together
			// with loadImage false below, no reset and no image download are requested.
			put("ilg.gnumcueclipse.debug.gdbjtag.jlink.doConnectToRunning", true);
			put("ilg.gnumcueclipse.debug.gdbjtag.jlink.doContinue", true);
			put("ilg.gnumcueclipse.debug.gdbjtag.jlink.doDebugInRam", false);
			put("ilg.gnumcueclipse.debug.gdbjtag.jlink.doFirstReset", false);
			put("ilg.gnumcueclipse.debug.gdbjtag.jlink.doGdbServerAllocateConsole", true);
			put("ilg.gnumcueclipse.debug.gdbjtag.jlink.doGdbServerAllocateSemihostingConsole", true);
			put("ilg.gnumcueclipse.debug.gdbjtag.jlink.doGdbServerInitRegs", true);
			put("ilg.gnumcueclipse.debug.gdbjtag.jlink.doGdbServerLocalOnly", true);
			put("ilg.gnumcueclipse.debug.gdbjtag.jlink.doGdbServerSilent", false);
			put("ilg.gnumcueclipse.debug.gdbjtag.jlink.doGdbServerVerifyDownload", true);
			put("ilg.gnumcueclipse.debug.gdbjtag.jlink.doSecondReset", false);
			put("ilg.gnumcueclipse.debug.gdbjtag.jlink.doStartGdbServer", true);
			put("ilg.gnumcueclipse.debug.gdbjtag.jlink.enableFlashBreakpoints", true);
			put("ilg.gnumcueclipse.debug.gdbjtag.jlink.enableSemihosting", true);
			put("ilg.gnumcueclipse.debug.gdbjtag.jlink.enableSemihostingIoclientGdbClient", true);
			put("ilg.gnumcueclipse.debug.gdbjtag.jlink.enableSemihostingIoclientTelnet", true);
			put("ilg.gnumcueclipse.debug.gdbjtag.jlink.enableSwo", false);
			// firstResetSpeed is an Integer while firstResetType is the String "0". The SWO
			// settings split the same way, so keep each value's type when editing.
			put("ilg.gnumcueclipse.debug.gdbjtag.jlink.firstResetSpeed", 30);
			put("ilg.gnumcueclipse.debug.gdbjtag.jlink.firstResetType", "0");
			put("ilg.gnumcueclipse.debug.gdbjtag.jlink.gdbClientOtherCommands", "set mem inaccessible-by-default off");
			put("ilg.gnumcueclipse.debug.gdbjtag.jlink.gdbServerConnection", "usb");
			put("ilg.gnumcueclipse.debug.gdbjtag.jlink.gdbServerConnectionAddress", "");
			put("ilg.gnumcueclipse.debug.gdbjtag.jlink.gdbServerDebugInterface", "swd");
			put("ilg.gnumcueclipse.debug.gdbjtag.jlink.gdbServerDeviceEndianness", "little");
			put("ilg.gnumcueclipse.debug.gdbjtag.jlink.gdbServerDeviceName", "Cortex-M0");
			put("ilg.gnumcueclipse.debug.gdbjtag.jlink.gdbServerDeviceSpeed", "auto");
			// The ${...} parts are kept as literal text; nothing in this class expands them.
			put("ilg.gnumcueclipse.debug.gdbjtag.jlink.gdbServerExecutable", "${jlink_path}/${jlink_gdbserver}");
			// This GDB port, 2331, is repeated in org.eclipse.cdt.debug.gdbjtag.core.portNumber
			// below, so changing only one leaves the two apart. SWO and telnet use 2332 and 2333,
			// which keeps the three server ports distinct.
			put("ilg.gnumcueclipse.debug.gdbjtag.jlink.gdbServerGdbPortNumber", 2331);
			put("ilg.gnumcueclipse.debug.gdbjtag.jlink.gdbServerLog", "jlink.log");
			put("ilg.gnumcueclipse.debug.gdbjtag.jlink.gdbServerOther", "-s");
			put("ilg.gnumcueclipse.debug.gdbjtag.jlink.gdbServerSwoPortNumber", 2332);
			put("ilg.gnumcueclipse.debug.gdbjtag.jlink.gdbServerTelnetPortNumber", 2333);
			put("ilg.gnumcueclipse.debug.gdbjtag.jlink.interfaceSpeed", "auto");
			put("ilg.gnumcueclipse.debug.gdbjtag.jlink.otherInitCommands", "");
			put("ilg.gnumcueclipse.debug.gdbjtag.jlink.otherRunCommands", "");
			put("ilg.gnumcueclipse.debug.gdbjtag.jlink.secondResetType", "0");
			put("ilg.gnumcueclipse.debug.gdbjtag.jlink.swoEnableTargetCpuFreq", 0);
			put("ilg.gnumcueclipse.debug.gdbjtag.jlink.swoEnableTargetPortMask", "0x1");
			put("ilg.gnumcueclipse.debug.gdbjtag.jlink.swoEnableTargetSwoFreq", 0);
			put("org.eclipse.cdt.debug.gdbjtag.core.imageFileName", "");
			put("org.eclipse.cdt.debug.gdbjtag.core.imageOffset", "");
			// The remote target is localhost on port 2331, matching gdbServerGdbPortNumber and
			// gdbServerLocalOnly true above.
			put("org.eclipse.cdt.debug.gdbjtag.core.ipAddress", "localhost");
			put("org.eclipse.cdt.debug.gdbjtag.core.jtagDevice", "GNU ARM J-Link");
			// No image is loaded but symbols are, and both come from the project binary because
			// the useProjBinary flags are true and the useFile flags are false.
			put("org.eclipse.cdt.debug.gdbjtag.core.loadImage", false);
			put("org.eclipse.cdt.debug.gdbjtag.core.loadSymbols", true);
			put("org.eclipse.cdt.debug.gdbjtag.core.pcRegister", "");
			put("org.eclipse.cdt.debug.gdbjtag.core.portNumber", 2331);
			put("org.eclipse.cdt.debug.gdbjtag.core.setPcRegister", false);
			put("org.eclipse.cdt.debug.gdbjtag.core.setResume", false);
			put("org.eclipse.cdt.debug.gdbjtag.core.setStopAt", false);
			put("org.eclipse.cdt.debug.gdbjtag.core.stopAt", "main");
			put("org.eclipse.cdt.debug.gdbjtag.core.symbolsFileName", "");
			put("org.eclipse.cdt.debug.gdbjtag.core.symbolsOffset", "");
			put("org.eclipse.cdt.debug.gdbjtag.core.useFileForImage", false);
			put("org.eclipse.cdt.debug.gdbjtag.core.useFileForSymbols", false);
			put("org.eclipse.cdt.debug.gdbjtag.core.useProjBinaryForImage", true);
			put("org.eclipse.cdt.debug.gdbjtag.core.useProjBinaryForSymbols", true);
			put("org.eclipse.cdt.debug.gdbjtag.core.useRemoteTarget", true);
			put("org.eclipse.cdt.debug.mi.core.commandFactory", "Standard (Linux)");
			put("org.eclipse.cdt.debug.mi.core.protocol", "mi");
			put("org.eclipse.cdt.debug.mi.core.verboseMode", false);
			put("org.eclipse.cdt.dsf.gdb.DEBUG_NAME", "${cross_prefix}gdb${cross_suffix}");
			put("org.eclipse.cdt.dsf.gdb.UPDATE_THREADLIST_ON_SUSPEND", true);
			put("org.eclipse.cdt.launch.ATTR_BUILD_BEFORE_LAUNCH_ATTR", 2);
			put("org.eclipse.cdt.launch.COREFILE_PATH", "");
			put("org.eclipse.cdt.launch.DEBUGGER_REGISTER_GROUPS", "");
			put("org.eclipse.cdt.launch.PROJECT_BUILD_CONFIG_AUTO_ATTR", false);
			put("org.eclipse.cdt.launch.PROJECT_BUILD_CONFIG_ID_ATTR", "");
			// A one-element list built by another anonymous subclass, which again needs its own
			// serialVersionUID. The element is the String "4", not an Integer.
			put("org.eclipse.debug.core.MAPPED_RESOURCE_TYPES", new ArrayList<String>() {
																		private static final long serialVersionUID = 1L;
																		{
																			add("4");
																		}
			});
			put("org.eclipse.debug.core.source_locator_id", "org.eclipse.cdt.debug.core.sourceLocator");
			// A serialized source lookup director. Each nested memento is XML-escaped once more
			// per level, so the innermost entry carries &amp;lt; where the outer one carries &lt;.
			// Any edit must keep that escaping depth at every level.
			put("org.eclipse.debug.core.source_locator_memento", "<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"no\"?>\n" +
																  "<sourceLookupDirector>\n" + 
																  "<sourceContainers duplicates=\"false\">\n" + 
																  "<container memento=\"&lt;?xml version=&quot;1.0&quot; encoding=&quot;UTF-8&quot; standalone=&quot;no&quot;?&gt;&#10;&lt;default/&gt;&#10;\" typeId=\"org.eclipse.debug.core.containerType.default\"/>\n" + 
																  "<container memento=\"&lt;?xml version=&quot;1.0&quot; encoding=&quot;UTF-8&quot; standalone=&quot;no&quot;?&gt;&#10;&lt;mapping name=&quot;Found Mappings&quot;&gt;&#10;&lt;mapEntry memento=&quot;&amp;lt;?xml version=&amp;quot;1.0&amp;quot; encoding=&amp;quot;UTF-8&amp;quot; standalone=&amp;quot;no&amp;quot;?&amp;gt;&amp;#10;&amp;lt;mapEntry backendPath=&amp;quot;/build/buildd/newlib-2.1.0+git20140818.1a8323b/newlib/libc/stdlib&amp;quot; localPath=&amp;quot;/home/devuser/tmp/newlib-2.1.0+git20140818.1a8323b/newlib/libc/stdlib&amp;quot;/&amp;gt;&amp;#10;&quot;/&gt;&#10;&lt;/mapping&gt;&#10;\" typeId=\"org.eclipse.cdt.debug.core.containerType.mapping\"/>\n" + 
																  "</sourceContainers>\n" + 
																  "</sourceLookupDirector>");
			// Same anonymous-list pattern, holding the single debug launch group id.
			put("org.eclipse.debug.ui.favoriteGroups", new ArrayList<String>()
																	{
																		private static final long serialVersionUID = 1L;
		
																		{
																			add("org.eclipse.debug.ui.launchGroup.debug");
																		}
																	});
			// A complete XML document held as one String, describing an empty memory-block
			// expression list.
			put("org.eclipse.dsf.launch.MEMORY_BLOCKS", "<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"no\"?>\n<memoryBlockExpressionList context=\"Context string\"/>");
			put("process_factory_id", "org.eclipse.cdt.dsf.gdb.GdbProcessFactory");
			// Map keys match as exact strings, so the literal text <seperator> and its spelling
			// are part of this key. The value is stored as a single comma-separated String.
			put("saved_expressions<seperator>Unknown", "0x7fc5600,0x7fd17b8");
		}
	};
}
