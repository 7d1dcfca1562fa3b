#!/bin/sh
# Puts the AARs' classes on one folder and links the resources with Debian's aapt (R for the app and the libraries).
set -e
BASE="$1"; OUT="$2"
rm -rf "$OUT/aar-classes" "$OUT/aar-res" && mkdir -p "$OUT/aar-classes" "$OUT/aar-res" "$OUT/generated-sources/r"
RES=""
for aar in "$OUT"/aars/*.aar; do
  name=$(basename "$aar" .aar); tmp="$OUT/aar-res/$name"; mkdir -p "$tmp"
  unzip -q -o "$aar" 'classes.jar' 'libs/*' 'res/*' -d "$tmp" 2>/dev/null || true
  for jar in "$tmp"/classes.jar "$tmp"/libs/*.jar; do [ -f "$jar" ] && (cd "$OUT/aar-classes" && unzip -q -o "$jar"); done
  [ -d "$tmp/res" ] && RES="$RES -S $tmp/res"
done
aapt package -f -m --auto-add-overlay -M "$BASE/src/main/AndroidManifest.xml" -S "$BASE/src/main/res" $RES \
  -I /usr/share/android-framework-res/framework-res.apk \
  --extra-packages android.support.v7.appcompat:android.support.design:android.support.v7.recyclerview:android.support.compat:android.support.transition:android.support.coordinatorlayout:android.support.v7.cardview \
  -J "$OUT/generated-sources/r" -F "$OUT/resources.ap_"
