#!/bin/bash
# Developer run of some tests in a build folder of one's own, so that several can work at once:
#   bash build/test.sh /tmp/my-build 'StartAppTest,ConfigTest'
# Builds take a shared lock (memory); the tests themselves run in parallel with others.
set -uo pipefail
cd "$(dirname "$0")/.."
DIR="$1"; TESTS="${2:-}"
exec 9>/tmp/build.lock
flock 9
mvn -B -q -o -Dbuild.dir="$DIR" test-compile || exit 1
flock -u 9
mvn -B -q -o -Dbuild.dir="$DIR" surefire:test -DtrimStackTrace=false ${TESTS:+-Dtest="$TESTS"}
