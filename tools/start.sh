#!/bin/sh
# Builds the app and starts it under Robolectric as the launcher would, then prints what the
# screen shows; the screen's picture goes to app/target/launch/screen.png.
#   tools/start.sh                      the launcher activity
#   tools/start.sh com.example.SomeActivity   that activity
#   tools/start.sh sslocal://some/path  the activity that handles the deep link
set -e
cd "$(dirname "$0")/.."
MAVEN_OPTS= mvn -B -ntp -q test -Dtest=Launcher -Dsurefire.failIfNoSpecifiedTests=false -Dstart.target="${1:-}"
cat app/target/launch/screen.txt
