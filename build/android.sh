#!/usr/bin/env bash
# Android build step run by Maven (generate-sources): unpacks every AAR that Maven resolved,
# puts its classes in target/classes (so javac and surefire see them), then runs Debian's aapt
# once to make R for com.zeus.zcommon and every AAR package, and the resource APK that
# Robolectric loads (named in com/android/tools/test_config.properties).
set -euo pipefail
target=$1; main=$2
out_r="$target/generated-sources/r"; tools="$target/generated-test-resources/com/android/tools"
rm -rf "$target/aar" "$out_r"
mkdir -p "$target/aar" "$target/classes" "$out_r" "$tools" "$target/tmp"
res_args=(); pkgs=()
for a in $(tr ':' '\n' < "$target/aars.txt"); do
  d="$target/aar/$(basename "$a" .aar)"
  mkdir -p "$d"; unzip -qo "$a" -d "$d"
  for j in "$d/classes.jar" "$d"/libs/*.jar; do
    [ -f "$j" ] && unzip -qo "$j" -d "$target/classes" -x 'META-INF/MANIFEST.MF'
  done
  if [ -s "$d/R.txt" ]; then
    if [ -d "$d/res" ]; then
      # Debian's aapt does not know the short <id name="x"/> form
      find "$d/res" -path '*values*' -name '*.xml' -exec sed -i -E 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' {} +
      res_args+=(-S "$d/res")
    fi
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  fi
done
aapt package -f -m --auto-add-overlay -M "$main/AndroidManifest.xml" -S "$main/res" "${res_args[@]}" \
  -A "$main/assets" -I /usr/share/android-framework-res/framework-res.apk -J "$out_r" \
  --extra-packages "$(IFS=:; echo "${pkgs[*]}")" -F "$target/resources.ap_"
printf 'android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=com.zeus.zcommon\n' \
  "$main/AndroidManifest.xml" "$target/resources.ap_" > "$tools/test_config.properties"
