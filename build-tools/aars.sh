#!/usr/bin/env bash
# Fetches the AndroidX/material AARs (the pom's initialize phase copies them to <buildDir>/aars) and
# unpacks each into <buildDir>/aars/<name>/, whose classes.jar the pom then puts on the class paths.
# Maven resolves those paths before any build step runs, so this runs first: build-tools/aars.sh [mvn args]
set -euo pipefail
cd "$(dirname "$0")/.."
build=target
for a in "$@"; do case $a in -DbuildDir=*) build=${a#-DbuildDir=};; esac; done
mvn -q "$@" initialize
for f in "$build"/aars/*.aar; do
  d=${f%.aar}
  [ -f "$d/classes.jar" ] && [ "$d/classes.jar" -nt "$f" ] && continue
  rm -rf "$d"; mkdir -p "$d"; (cd "$d" && unzip -q -o "../$(basename "$f")")
done
