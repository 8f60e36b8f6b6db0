#!/usr/bin/env bash
# Called by pom.xml: unpacks the AAR dependencies (classes onto the class paths, res/ into aapt)
# and has Debian's aapt make the app's R, the libraries' R and the resource package.
set -euo pipefail
aars=$1 gen=$2 framework=$3 target=$4
cd "$(dirname "$0")"
rm -rf "$aars/unpacked" "$gen"
mkdir -p "$aars/unpacked" "$gen" "$target/classes" "$target/test-classes"
res=() pkgs=()
for kind in main test; do
  out=$target/classes; [ $kind = test ] && out=$target/test-classes
  for aar in "$aars/$kind"/*.aar; do
    d=$aars/unpacked/$(basename "$aar" .aar)
    mkdir -p "$d" && (cd "$d" && jar xf "$aar")
    if [ -f "$d/classes.jar" ]; then (cd "$out" && jar xf "$d/classes.jar" && rm -f META-INF/MANIFEST.MF); fi
    [ $kind = main ] && [ -d "$d/res" ] || continue
    # aapt v1 rejects some newer resource syntax
    find "$d/res" -path '*values*' -name '*.xml' -exec perl -pi -e \
      's/<id name="([^"]*)"\s*\/>/<item type="id" name="$1"\/>/g; s/(<attr name="android:[^"]*")\s+format="[^"]*"/$1/g; s/<attr format="[^"]*" (name="android:)/<attr $1/g' {} +
    find "$d/res" -path '*layout*' -name '*.xml' -exec perl -pi -e 's/"\@id\//"\@+id\//g' {} +
    res+=(-S "$d/res")
    if [ -s "$d/R.txt" ]; then pkgs+=("$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | cut -d'"' -f2)"); fi
  done
done
extra=$(IFS=:; echo "${pkgs[*]}"):az.plainpie:com.mukesh
aapt package -f -m --auto-add-overlay --custom-package com.connect.talnenia --extra-packages "$extra" \
  -M src/main/AndroidManifest.xml -I "$framework" -S src/main/res "${res[@]}" -J "$gen" -F "$target/resources.ap_"
