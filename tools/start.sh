#!/bin/sh
# Builds the app and starts it under Robolectric as the launcher would (the test class Launcher),
# which prints what the screen shows and writes it, with a picture, to app/target/launch/.
# The app server's stand-in (stubs/server) runs beside it, at the address the app calls
# (http://127.0.0.1:$SERVER_PORT, 8080 unless set), from before the app starts until it ends; its
# log of answers is app/target/launch/server.log.
#   tools/start.sh                                    the launcher activity
#   tools/start.sh com.ss.android.buzz.mine.BuzzSettingActivity   that activity
#   tools/start.sh scheme://host/path                 the activity whose intent filter takes the link
set -e
cd "$(dirname "$0")/.."
PORT="${SERVER_PORT:-8080}"
mkdir -p app/target/server app/target/launch
javac -nowarn -d app/target/server stubs/server/*.java
LOG="$(pwd)/app/target/launch/server.log"
java -cp app/target/server server.AppServer stubs/server/data.json "$PORT" > "$LOG" 2>&1 &
SERVER=$!
trap 'kill $SERVER 2>/dev/null' EXIT INT TERM
for i in 1 2 3 4 5 6 7 8 9 10; do
    grep -q "stand-in at" "$LOG" && break
    kill -0 $SERVER 2>/dev/null || { cat "$LOG"; echo "The server's stand-in did not start (is port $PORT taken?)"; exit 1; }
    sleep 0.5
done
MAVEN_OPTS= mvn -B -ntp -q test -Dtest=Launcher -Dsurefire.failIfNoSpecifiedTests=false -Dstart.target="${1:-}" \
    -Dttnet.base_url="http://127.0.0.1:$PORT" -Dstart.server_log="$LOG"
echo "Written to app/target/launch/screen.txt and screen.png"
