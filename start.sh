#!/bin/sh
# Starts the app in Robolectric against the stand-in server: ./start.sh [Activity]
# (default: the launcher section). Writes target/screen-<Activity>.png and prints the rows.
cd "$(dirname "$0")"
java stubs/stubserver/StubServer.java 18089 stubs/data &
server=$!
trap 'kill $server' EXIT
trap 'exit 130' INT TERM
mvn -q test -Dtest=Launcher -Dsurefire.failIfNoSpecifiedTests=false ${1:+-Dactivity=$1}
