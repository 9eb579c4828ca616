#!/bin/bash
# Build step run by Maven in generate-sources: unpacks the support-library AARs that
# maven-dependency-plugin copied to target/aars, puts their classes on the class path, runs
# Debian's aapt to make R and the resources .ap_, and tells Robolectric where they are.
set -euo pipefail
target="$1"
base="$(cd "$(dirname "$0")" && pwd)"
work="$target/aar-unpacked"
rm -rf "$work" && mkdir -p "$work" "$target/classes" "$target/test-classes/com/android/tools" "$target/generated-sources/r"
resdirs=() packages=(com.cyleto.hotline com.cyleto.newyear com.cyleto.shoppinglist)
for scope in compile test; do
  [ -d "$target/aars/$scope" ] || continue
  out="$target/classes"; [ "$scope" = test ] && out="$target/test-classes"
  for aar in "$target/aars/$scope"/*.aar; do
    dir="$work/$(basename "$aar" .aar)"
    unzip -q -o "$aar" -d "$dir"
    for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
      [ -f "$jar" ] && unzip -q -o "$jar" -d "$out"
    done
    [ "$scope" = compile ] || continue
    [ -d "$dir/res" ] && resdirs+=(-S "$dir/res")
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
    [ -n "$pkg" ] && packages+=("$pkg")
  done
done
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -S "$base/src/main/res" "${resdirs[@]}" \
  -M "$base/src/main/AndroidManifest.xml" -A "$base/src/main/assets" \
  -I /usr/share/android-framework-res/framework-res.apk \
  -J "$target/generated-sources/r" --extra-packages "$extra" -F "$target/resources.ap_"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$target/resources.ap_
android_merged_manifest=$base/src/main/AndroidManifest.xml
PROPS
