#!/bin/sh
# Builds the app and starts it under Robolectric as the launcher would (the test class Launcher),
# which prints what the screen shows and writes it, with a picture, to app/target/launch/.
#   tools/start.sh                                    the launcher activity
#   tools/start.sh com.ss.android.buzz.mine.BuzzSettingActivity   that activity
#   tools/start.sh scheme://host/path                 the activity whose intent filter takes the link
set -e
cd "$(dirname "$0")/.."
MAVEN_OPTS= mvn -B -ntp -q test -Dtest=Launcher -Dsurefire.failIfNoSpecifiedTests=false -Dstart.target="${1:-}"
echo "Written to app/target/launch/screen.txt and screen.png"
