#!/usr/bin/env bash
# Copies src/main/java into the Kotlin source folder.
# usage: sources.sh <basedir> <out dir>
set -euo pipefail
BASE=$1 OUT=$2
rm -rf "$OUT"; mkdir -p "$OUT"
cp -R "$BASE/src/main/java/." "$OUT"
echo "sources: $(find "$OUT" -name '*.kt' | wc -l) Kotlin files"
