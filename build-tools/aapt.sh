#!/usr/bin/env bash
# Builds the resource apk and the R classes with Debian's aapt (v1) from src/main/res and the
# unpacked AARs' res folders. Called by the pom: aapt.sh <buildDir> <framework-res.apk>
set -euo pipefail
build=$1; framework=$2
root=$(cd "$(dirname "$0")/.." && pwd)
aars=$build/aars

# aapt 1 rejects constraintlayout's redeclared framework attributes that carry a format
cl=$aars/constraintlayout/res/values/values.xml
[ -f "$cl" ] && sed -i -E 's/<attr format="[^"]*" name="android:/<attr name="android:/g' "$cl"

res_args=(-S "$root/src/main/res"); packages=()
for d in "$aars"/*/; do
  [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ] || continue
  res_args+=(-S "$d/res")
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)
  # androidx/cardview/R.java is kept as the first commit has it (fixed ids aapt 1 cannot give)
  [ -n "$pkg" ] && [ "$pkg" != androidx.cardview ] && packages+=("$pkg")
done
mkdir -p "$build/generated-sources/r"
aapt package -f -m --auto-add-overlay -M "$root/src/main/AndroidManifest.xml" "${res_args[@]}" \
  -I "$framework" -F "$build/resources.ap_" -J "$build/generated-sources/r" \
  --extra-packages "$(IFS=:; echo "${packages[*]}")"
