#!/bin/bash
# Unpacks the AARs that Maven copied, puts their classes beside the app's, and compiles the app's resources with
# theirs into R classes and a resource APK for Robolectric.
set -e
aar=$1; rdir=$2; out=$3
args=(); pkgs=()
mkdir -p "$out/classes"
for f in "$aar"/*.aar; do
  d="${f%.aar}"
  rm -rf "$d"; mkdir -p "$d"; unzip -qo "$f" -d "$d"
  if [ -f "$d/classes.jar" ]; then unzip -qo "$d/classes.jar" -d "$out/classes" -x 'META-INF/*' 2>/dev/null || [ $? -eq 11 ]; fi
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    args+=(-S "$d/res")
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  fi
done
mkdir -p "$rdir"
pkgs+=(com.caltenex.crackscreenlibrary com.chad.library)
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res -A src/main/assets "${args[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk --extra-packages "$extra" -m -J "$rdir" -F "$out/resources.ap_"
mkdir -p "$out/test-classes/com/android/tools"
cat > "$out/test-classes/com/android/tools/test_config.properties" <<P
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$out/resources.ap_
android_custom_package=com.caltenex.tapplay
P
