#!/usr/bin/env bash
# Copies src/main/java into the build's source folder, less the first-commit files that the build
# still leaves out (left-out.txt at the root: one path per line, blank lines and # comments ignored).
# usage: sources.sh <basedir> <output dir>
set -euo pipefail
BASE=$1 OUT=$2
rm -rf "$OUT"; mkdir -p "$OUT"
cp -r "$BASE/src/main/java/." "$OUT/"
if [ -f "$BASE/left-out.txt" ]; then
  { grep -vE "^\s*(#|$)" "$BASE/left-out.txt" || true; } | while read -r f; do
    rm -f "$OUT/${f#src/main/java/}"
  done
fi
echo "[sources] $(find "$OUT" -name '*.kt' -o -name '*.java' | wc -l) source files in the build"
