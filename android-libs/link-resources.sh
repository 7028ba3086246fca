#!/usr/bin/env bash
# Unpacks the Android libraries' AARs (copied to <target>/aar by Maven) and links every library's res/
# with the app's own (src/main) into one resources.apk and the R classes of net.peltador and of each
# library, with Debian's aapt2 against Debian's framework-res.apk. The libraries' classes go into this
# module's classes, and Robolectric finds the linked resources through test_config.properties.
set -euo pipefail
target=$1
main=$2
framework=/usr/share/android-framework-res/framework-res.apk
stamp=$target/resources.apk
if [ -f "$stamp" ] && [ -z "$(find "$main/res" "$main/AndroidManifest.xml" "$target/aar" -newer "$stamp" | head -1)" ]; then
  exit 0
fi
rm -rf "$target/aar-x" "$target/flat" "$target/generated-sources/r"
mkdir -p "$target/aar-x" "$target/flat" "$target/generated-sources/r" "$target/classes/com/android/tools"
packages=()
overlays=()
for aar in "$target"/aar/*.aar; do
  name=$(basename "$aar" .aar)
  dir=$target/aar-x/$name
  unzip -qq -o "$aar" -d "$dir" classes.jar 'res/*' AndroidManifest.xml || true
  if [ -f "$dir/classes.jar" ]; then
    unzip -qq -o "$dir/classes.jar" -d "$target/classes"
  fi
  packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    aapt2 compile --dir "$dir/res" -o "$target/flat/$name.zip"
    overlays+=(-R "$target/flat/$name.zip")
  fi
done
aapt2 compile --dir "$main/res" -o "$target/flat/app.zip"
aapt2 link -I "$framework" --manifest "$main/AndroidManifest.xml" --auto-add-overlay --warn-manifest-validation \
  --extra-packages "$(IFS=:; echo "${packages[*]}")" --java "$target/generated-sources/r" \
  -o "$target/resources.apk.tmp" "${overlays[@]}" -R "$target/flat/app.zip"
cat > "$target/classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$target/resources.apk
android_merged_manifest=$main/AndroidManifest.xml
android_custom_package=net.peltador
PROPS
mv "$target/resources.apk.tmp" "$stamp"
