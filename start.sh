#!/bin/bash
# Starts the Eclipse IDE 4.26 (Debian's packages plus the Maven Central bundles in host/) with the
# project's bundles and the stand-ins from stubs/, on the workspace folder given as the first argument.
# Build first (mvn package). TESTS=1 adds the test bundle; VMARGS adds JVM arguments.
set -e
ROOT=$(cd "$(dirname "$0")" && pwd)
WS=$(realpath -m "${1:?usage: start.sh WORKSPACE}")
CONF=${CONF:-$ROOT/target/host}
[ -d "$ROOT/installation" ] && export STUDIO_INSTALLATION=${STUDIO_INSTALLATION:-$ROOT/installation}
[ -z "$STUDIO_INSTALLATION" ] || [ -f "$STUDIO_INSTALLATION/Configuration/properties.txt" ] || echo "JLINKPATH=$ROOT/stubs/tools/" > "$STUDIO_INSTALLATION/Configuration/properties.txt"
mkdir -p "$CONF" "$WS"
rm -rf "$CONF/org.eclipse.osgi"

bsn() { sed -n 's/^Bundle-SymbolicName: *\([^;[:space:]]*\).*/\1/p' | head -1; }
declare -A seen
list=""
add() {
	local path=$1 name=$2
	[ -n "$name" ] && [ -z "${seen[$path]}" ] || return 0
	seen[$path]=1
	case $name in
	org.eclipse.osgi|org.junit) return 0 ;;
	org.eclipse.equinox.common|org.apache.felix.scr|org.eclipse.equinox.event) path="$path@2:start" ;;
	org.eclipse.core.runtime) path="$path@start" ;;
	esac
	list="$list${list:+,}reference:file:$path"
}
for j in /usr/lib/eclipse/plugins/*.jar /usr/share/java/*.jar; do
	j=$(realpath "$j")
	name=$(unzip -p "$j" META-INF/MANIFEST.MF 2>/dev/null | tr -d '\r' | bsn)
	[ "$name" = org.eclipse.swt ] || add "$j" "$name"
done
for j in "$ROOT"/host/target/jars/*.jar; do
	add "$j" "$(unzip -p "$j" META-INF/MANIFEST.MF | tr -d '\r' | bsn)"
done
for d in "$ROOT"/*/target/classes "$ROOT"/stubs/*/target/classes; do
	[ -f "$d/META-INF/MANIFEST.MF" ] && [ "${d#$ROOT/tests/}" = "$d" -o -n "$TESTS" ] && add "$d/" "$(bsn < "$d/META-INF/MANIFEST.MF")"
done

cat > "$CONF/config.ini" <<INI
osgi.bundles=$list
osgi.bundles.defaultStartLevel=4
eclipse.product=com.dialog.eclipse.product_plugin.product
eclipse.application=org.eclipse.ui.ide.workbench
INI

if [ -z "$DISPLAY" ]; then
	export DISPLAY=:${XVFB_DISPLAY:-91}
	Xvfb "$DISPLAY" -screen 0 1400x900x24 >/dev/null 2>&1 &
	trap "kill $! 2>/dev/null" EXIT
	sleep 2
fi
# The launcher ends with the IDE's exit code: 23 asks for a restart, 24 for a relaunch. Both start it again
# without -data, so the IDE's workspace chooser opens on the first recent workspace (the SDK the user chose).
data=(-data "$WS")
while :; do
	rc=0
	java $VMARGS -Dosgi.configuration.area="$CONF" -Dosgi.install.area=/usr/lib/eclipse \
		-jar /usr/lib/eclipse/plugins/org.eclipse.equinox.launcher_1.6.400.jar "${data[@]}" -consoleLog || rc=$?
	[ $rc = 23 ] || [ $rc = 24 ] || exit $rc
	data=()
done
