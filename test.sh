#!/bin/bash
# Builds everything, runs the plain JUnit tests (Maven Surefire), then starts the Eclipse host with the
# test bundle on a fresh workspace and runs the tests inside the running workbench (start.sh).
set -e
ROOT=$(cd "$(dirname "$0")" && pwd)
cd "$ROOT"
mvn -B -q install
OUT=$ROOT/target/tests
rm -rf "$OUT" && mkdir -p "$OUT"
cp -a "$ROOT/installation" "$OUT/installation" 2>/dev/null || true
[ -d "$OUT/installation" ] && export STUDIO_INSTALLATION=$OUT/installation

# Runs the host on a workspace copied from tests/data/$1 (empty if none) with the test classes
# matching $2; prints the closing line.
run() {
	local ws=$OUT/$1
	mkdir -p "$ws"
	cp -r "$ROOT/tests/data/$1/." "$ws" 2>/dev/null || true
	TESTS=1 VMARGS="-Ddialog.root=$ROOT -Ddialog.tests=$2 -Ddialog.tests.result=$OUT/$1.result" \
		CONF=$OUT/conf-$1 timeout 900 "$ROOT/start.sh" "$ws" > "$OUT/$1.log" 2>&1 || true
	grep -A12 "^FAILED" "$OUT/$1.log" >&2 || true
	cat "$OUT/$1.result" 2>/dev/null || echo "0 passed, 1 failed (no result, see $OUT/$1.log)"
}
# The Surefire counts, then each host pass's.
read passed failed < <(cat */target/surefire-reports/*.txt | sed -n 's/^Tests run: \([0-9]*\), Failures: \([0-9]*\), Errors: \([0-9]*\).*/\1 \2 \3/p' |
	awk '{ run += $1; bad += $2 + $3 } END { print run - bad, bad + 0 }')
echo "Surefire: $passed passed, $failed failed"
for pass in "sdk:(?!NoSdk).*Test" "nosdk:NoSdk.*Test"; do
	line=$(run "${pass%%:*}" "${pass#*:}")
	echo "host, ${pass%%:*} workspace: $line"
	set -- $line
	passed=$((passed + $1)) failed=$((failed + $3))
done
echo "$passed passed, $failed failed"
[ "$failed" = 0 ]
