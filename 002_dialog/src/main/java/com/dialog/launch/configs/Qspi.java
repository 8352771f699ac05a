/*
 * Holds one fixed set of Eclipse launch-configuration attributes for debugging a Cortex-M0 target
 * over SWD through a J-Link GDB server. The server runs on localhost with GDB on port 2331. The
 * debugger loads symbols, stops at main, and names a prebuilt workspace image that it does not
 * load. The whole table sits in one public static map, filled once when the class is initialized.
 * Its values are Booleans, Integers, Strings and String lists. The map is never wrapped as
 * read-only, so a put or remove from any caller changes the contents every later reader sees.
 */
package com.dialog.launch.configs;

import java.util.ArrayList;
import java.util.HashMap;

public class Qspi {
	/**
	 * Filled by the instance initializer of an anonymous HashMap subclass. Each key is put once; a
	 * repeated key would silently replace its earlier value. The final modifier fixes only the
	 * reference, not the entries.
	 */
	public static final HashMap<String, Object> map = new HashMap<String, Object>() {
		// HashMap is Serializable, so the anonymous subclass declares its own serialVersionUID.
		private static final long serialVersionUID = 1L;

		{
			put("ilg.gnumcueclipse.debug.gdbjtag.jlink.doConnectToRunning",
					false);
			put("ilg.gnumcueclipse.debug.gdbjtag.jlink.doContinue", true);
			put("ilg.gnumcueclipse.debug.gdbjtag.jlink.doDebugInRam", false);
			put("ilg.gnumcueclipse.debug.gdbjtag.jlink.doFirstReset", true);
			put("ilg.gnumcueclipse.debug.gdbjtag.jlink.doGdbServerAllocateConsole",
					true);
			put("ilg.gnumcueclipse.debug.gdbjtag.jlink.doGdbServerAllocateSemihostingConsole",
					true);
			put("ilg.gnumcueclipse.debug.gdbjtag.jlink.doGdbServerInitRegs",
					true);
			put("ilg.gnumcueclipse.debug.gdbjtag.jlink.doGdbServerLocalOnly",
					true);
			put("ilg.gnumcueclipse.debug.gdbjtag.jlink.doGdbServerSilent",
					false);
			put("ilg.gnumcueclipse.debug.gdbjtag.jlink.doGdbServerVerifyDownload",
					true);
			put("ilg.gnumcueclipse.debug.gdbjtag.jlink.doSecondReset", true);
			put("ilg.gnumcueclipse.debug.gdbjtag.jlink.doStartGdbServer", true);
			put("ilg.gnumcueclipse.debug.gdbjtag.jlink.enableFlashBreakpoints",
					false);
			put("ilg.gnumcueclipse.debug.gdbjtag.jlink.enableSemihosting",
					false);
			put("ilg.gnumcueclipse.debug.gdbjtag.jlink.enableSemihostingIoclientGdbClient",
					true);
			put("ilg.gnumcueclipse.debug.gdbjtag.jlink.enableSemihostingIoclientTelnet",
					true);
			put("ilg.gnumcueclipse.debug.gdbjtag.jlink.enableSwo", false);
			// The Java type of each value is part of the entry: 30 here is an Integer while the
			// reset type below is the String "0". Adding or removing quotes changes the stored
			// type.
			put("ilg.gnumcueclipse.debug.gdbjtag.jlink.firstResetSpeed", 30);
			put("ilg.gnumcueclipse.debug.gdbjtag.jlink.firstResetType", "0");
			// A GDB command that lets GDB read and write memory outside any declared memory
			// regions.
			put("ilg.gnumcueclipse.debug.gdbjtag.jlink.gdbClientOtherCommands",
					"set mem inaccessible-by-default off");
			put("ilg.gnumcueclipse.debug.gdbjtag.jlink.gdbServerConnection",
					"usb");
			put("ilg.gnumcueclipse.debug.gdbjtag.jlink.gdbServerConnectionAddress",
					"");
			put("ilg.gnumcueclipse.debug.gdbjtag.jlink.gdbServerDebugInterface",
					"swd");
			put("ilg.gnumcueclipse.debug.gdbjtag.jlink.gdbServerDeviceEndianness",
					"little");
			put("ilg.gnumcueclipse.debug.gdbjtag.jlink.gdbServerDeviceName",
					"Cortex-M0");
			put("ilg.gnumcueclipse.debug.gdbjtag.jlink.gdbServerDeviceSpeed",
					"auto");
			// The ${...} references are Eclipse string variables, stored unexpanded; they are
			// resolved only where the attribute is read.
			put("ilg.gnumcueclipse.debug.gdbjtag.jlink.gdbServerExecutable",
					"${jlink_path}/${jlink_gdbserver}");
			// GDB listens on this port, and the client connection below uses the same value, 2331.
			// Changing one without the other leaves the client pointing at a port nobody serves.
			put("ilg.gnumcueclipse.debug.gdbjtag.jlink.gdbServerGdbPortNumber",
					2331);
			put("ilg.gnumcueclipse.debug.gdbjtag.jlink.gdbServerLog",
					"jlink.log");
			put("ilg.gnumcueclipse.debug.gdbjtag.jlink.gdbServerOther",
					"-singlerun");
			// The SWO and telnet ports, 2332 and 2333, must stay distinct from the GDB port 2331
			// and from each other, since one server opens all three.
			put("ilg.gnumcueclipse.debug.gdbjtag.jlink.gdbServerSwoPortNumber",
					2332);
			put("ilg.gnumcueclipse.debug.gdbjtag.jlink.gdbServerTelnetPortNumber",
					2333);
			put("ilg.gnumcueclipse.debug.gdbjtag.jlink.interfaceSpeed", "auto");
			// One string holding three J-Link monitor commands separated by newlines, run in
			// order: a 32-bit memory write, a 1000 ms pause, then a reset. Reordering the lines
			// changes what state the target is in when it resets.
			put("ilg.gnumcueclipse.debug.gdbjtag.jlink.otherInitCommands",
					"monitor memU32 0x400C3050 = 1\nmonitor sleep 1000\nmonitor reset 0");
			put("ilg.gnumcueclipse.debug.gdbjtag.jlink.otherRunCommands", "");
			put("ilg.gnumcueclipse.debug.gdbjtag.jlink.secondResetType", "0");
			put("ilg.gnumcueclipse.debug.gdbjtag.jlink.swoEnableTargetCpuFreq",
					0);
			put("ilg.gnumcueclipse.debug.gdbjtag.jlink.swoEnableTargetPortMask",
					"0x1");
			put("ilg.gnumcueclipse.debug.gdbjtag.jlink.swoEnableTargetSwoFreq",
					0);
			// The image is named as a workspace path, but loadImage below is false and
			// useProjBinaryForImage is true. So this path is stored but not selected, and nothing
			// is downloaded.
			put("org.eclipse.cdt.debug.gdbjtag.core.imageFileName",
					"${workspace_loc:/scripts/qspi/Bootqspi.axf}");
			put("org.eclipse.cdt.debug.gdbjtag.core.imageOffset", "");
			put("org.eclipse.cdt.debug.gdbjtag.core.ipAddress", "localhost");
			put("org.eclipse.cdt.debug.gdbjtag.core.jtagDevice",
					"GNU ARM J-Link");
			put("org.eclipse.cdt.debug.gdbjtag.core.loadImage", false);
			put("org.eclipse.cdt.debug.gdbjtag.core.loadSymbols", true);
			// A PC value of "a0" is recorded, but setPcRegister is false.
			put("org.eclipse.cdt.debug.gdbjtag.core.pcRegister", "a0");
			put("org.eclipse.cdt.debug.gdbjtag.core.portNumber", 2331);
			put("org.eclipse.cdt.debug.gdbjtag.core.setPcRegister", false);
			put("org.eclipse.cdt.debug.gdbjtag.core.setResume", false);
			// Together with stopAt, the debugger halts at the main symbol after starting;
			// setResume false keeps it from simply running on.
			put("org.eclipse.cdt.debug.gdbjtag.core.setStopAt", true);
			put("org.eclipse.cdt.debug.gdbjtag.core.stopAt", "main");
			put("org.eclipse.cdt.debug.gdbjtag.core.symbolsFileName", "");
			put("org.eclipse.cdt.debug.gdbjtag.core.symbolsOffset", "");
			put("org.eclipse.cdt.debug.gdbjtag.core.useFileForImage", false);
			put("org.eclipse.cdt.debug.gdbjtag.core.useFileForSymbols", false);
			put("org.eclipse.cdt.debug.gdbjtag.core.useProjBinaryForImage",
					true);
			put("org.eclipse.cdt.debug.gdbjtag.core.useProjBinaryForSymbols",
					true);
			put("org.eclipse.cdt.debug.gdbjtag.core.useRemoteTarget", true);
			put("org.eclipse.cdt.debug.mi.core.commandFactory",
					"Standard (Linux)");
			put("org.eclipse.cdt.debug.mi.core.protocol", "mi");
			put("org.eclipse.cdt.debug.mi.core.verboseMode", false);
			put("org.eclipse.cdt.dsf.gdb.DEBUG_NAME",
					"${cross_prefix}gdb${cross_suffix}");
			put("org.eclipse.cdt.dsf.gdb.UPDATE_THREADLIST_ON_SUSPEND", true);
			put("org.eclipse.cdt.launch.ATTR_BUILD_BEFORE_LAUNCH_ATTR", 2);
			put("org.eclipse.cdt.launch.COREFILE_PATH", "");
			put("org.eclipse.cdt.launch.DEBUGGER_REGISTER_GROUPS", "");
			put("org.eclipse.cdt.launch.PROJECT_BUILD_CONFIG_AUTO_ATTR", false);
			put("org.eclipse.cdt.launch.PROJECT_BUILD_CONFIG_ID_ATTR", "");
			// A one-element String list built with the same anonymous-subclass idiom as the outer
			// map.
			put("org.eclipse.debug.core.MAPPED_RESOURCE_TYPES",
					new ArrayList<String>() {

						private static final long serialVersionUID = 1L;

						{
							add("4");
						}
					});
			put("org.eclipse.debug.core.source_locator_id",
					"org.eclipse.cdt.debug.core.sourceLocator");
			// Each nested memento is XML-escaped once more than the one holding it: &quot; one
			// level in, &amp;quot; the next. A hand edit must keep every level's escaping or the
			// lookup director cannot be read back.
			put("org.eclipse.debug.core.source_locator_memento",
					"<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"no\"?>\n<sourceLookupDirector>\n<sourceContainers duplicates=\"false\">\n<container memento=\"&lt;?xml version=&quot;1.0&quot; encoding=&quot;UTF-8&quot; standalone=&quot;no&quot;?&gt;&#10;&lt;default/&gt;&#10;\" typeId=\"org.eclipse.debug.core.containerType.default\"/>\n<container memento=\"&lt;?xml version=&quot;1.0&quot; encoding=&quot;UTF-8&quot; standalone=&quot;no&quot;?&gt;&#10;&lt;mapping name=&quot;Found Mappings&quot;&gt;&#10;&lt;mapEntry memento=&quot;&amp;lt;?xml version=&amp;quot;1.0&amp;quot; encoding=&amp;quot;UTF-8&amp;quot; standalone=&amp;quot;no&amp;quot;?&amp;gt;&amp;#10;&amp;lt;mapEntry backendPath=&amp;quot;/build/buildd/newlib-2.1.0+git20140818.1a8323b/newlib/libc/stdlib&amp;quot; localPath=&amp;quot;/home/devuser/tmp/newlib-2.1.0+git20140818.1a8323b/newlib/libc/stdlib&amp;quot;/&amp;gt;&amp;#10;&quot;/&gt;&#10;&lt;/mapping&gt;&#10;\" typeId=\"org.eclipse.cdt.debug.core.containerType.mapping\"/>\n</sourceContainers>\n</sourceLookupDirector>");
			put("org.eclipse.debug.ui.favoriteGroups",
					new ArrayList<String>() {

						private static final long serialVersionUID = 1L;

						{
							add("org.eclipse.debug.ui.launchGroup.debug");
						}
					});
			// An XML document with an empty memory-block list, so no memory views are restored.
			put("org.eclipse.dsf.launch.MEMORY_BLOCKS",
					"<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"no\"?>\n<memoryBlockExpressionList context=\"Context string\"/>");
			// Names the process factory class; the key has no plugin prefix, unlike the other
			// keys.
			put("process_factory_id",
					"org.eclipse.cdt.dsf.gdb.GdbProcessFactory");
		}
	};
}
