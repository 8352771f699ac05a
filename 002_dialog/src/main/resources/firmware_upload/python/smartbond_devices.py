# Tells which SmartBond chip sits on a J-Link probe, for WelcomeView's chip detection, which runs
#   python3 smartbond_devices.py UART_ID.bin <probe serial number>
# with JLINK_PATH set to the J-Link folder, and reads the line "Device ID: <family>-<chip>-<board>".
# The chip comes from J-Link Commander's answer to "connect"; a part that is not known prints
# UNDETECTED in its place.
import os
import re
import subprocess
import sys
import tempfile

UNDETECTED = "UNDETECTED"


def read_chip(jlink_path, serial):
    exe = os.path.join(jlink_path, "JLink.exe" if os.name == "nt" else "JLinkExe")
    with tempfile.NamedTemporaryFile("w", suffix=".jlink", delete=False) as script:
        script.write("connect\nexit\n")
    try:
        out = subprocess.run([exe, "-SelectEmuBySN", serial, "-If", "SWD", "-Speed", "4000",
                              "-CommanderScript", script.name],
                             stdout=subprocess.PIPE, stderr=subprocess.STDOUT, universal_newlines=True).stdout
    except OSError as e:
        print("Cannot run " + exe + ": " + str(e))
        return None
    finally:
        os.remove(script.name)
    found = re.search(r'Device "(DA\d{5})\w*" selected', out)
    return found.group(1) if found else None


def main():
    if len(sys.argv) < 3:
        print("usage: smartbond_devices.py UART_ID.bin SERIAL")
        return 1
    if not os.path.isfile(sys.argv[1]):
        print("Cannot find file " + sys.argv[1])
        return 1
    chip = read_chip(os.environ.get("JLINK_PATH", ""), sys.argv[2])
    # DA14691 belongs to the family DA1469x, DA14531 to DA1453x, and so on.
    family = chip[:6] + "x" if chip else UNDETECTED
    print("Device ID: %s-%s-%s" % (family, chip or UNDETECTED, UNDETECTED))
    return 0


if __name__ == "__main__":
    sys.exit(main())
