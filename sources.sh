#!/bin/bash
# Run at generate-sources: the app's sources for the build are src/main/java less the
# first-commit files named in build-excluded.txt (the build list: files not yet in the build).
set -euo pipefail
T=$PWD/target/generated-sources/app
rm -rf "$T"; mkdir -p "$T"
cp -al src/main/java/. "$T"/
grep -v '^#' build-excluded.txt | while read -r f; do [[ -n $f ]] && rm -f "$T/$f"; done
