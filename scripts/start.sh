#!/usr/bin/env bash
# Starts the app as its host does (README, "Start"): runs StartApp under Robolectric, which starts
# the backend stand-in, launches the LAUNCHER activity, and prints the screen it opens.
# The app's state is kept in target/device between runs; --reset deletes it (a new install).
set -euo pipefail
cd "$(dirname "$0")/.."
for jdk in /usr/lib/jvm/temurin-25-jdk-*; do [ -x "$jdk/bin/javac" ] && export JAVA_HOME=$jdk; done
if [ "${1:-}" = "--reset" ]; then rm -rf target/device; fi
mkdir -p target
rm -f target/start.txt
if ! mvn -B -q test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false > target/start.log 2>&1; then
    cat target/start.log target/surefire-reports/com.app.ulendowathu.StartApp.txt 2>/dev/null
    exit 1
fi
cat target/start.txt
