#!/usr/bin/env bash
# Copies src/main/java into the Kotlin source folder, leaving out the files that pom.xml's
# build.excludes lists (first-commit files that do not compile yet; the list only shrinks).
# usage: sources.sh <basedir> <out dir> "<excludes, whitespace separated>"
set -euo pipefail
BASE=$1 OUT=$2 EXCLUDES=${3:-}
rm -rf "$OUT"; mkdir -p "$OUT"
list=$(mktemp)
for e in $EXCLUDES; do echo "./$e"; done > "$list"
tar -C "$BASE/src/main/java" -cf - --exclude-from="$list" . | tar -C "$OUT" -xf -
rm -f "$list"
echo "sources: $(find "$OUT" -name '*.kt' | wc -l) Kotlin files, $(echo $EXCLUDES | wc -w) left out"
