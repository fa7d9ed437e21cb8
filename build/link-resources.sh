#!/usr/bin/env bash
# Build step run by Maven (generate-sources), after the AARs are copied into target/aars (the
# app's) and target/test-aars (those Robolectric brings): puts each one's classes on its class
# path, links the app's resources with the app's AARs' ones through Debian's aapt (R sources and
# res.ap_), and tells Robolectric where they are.
set -euo pipefail
cd "$(dirname "$0")/.."
root=$(pwd)
target="$root/target"
mkdir -p "$target/classes" "$target/test-classes/com/android/tools" "$target/generated-sources/r"

# unpack AAR CLASSES_DIR: unpacks the AAR beside itself and its classes into CLASSES_DIR.
unpack() {
  local dir="${1%.aar}"
  mkdir -p "$dir"
  (cd "$dir" && jar xf "$1")
  if [ -f "$dir/classes.jar" ]; then
    (cd "$2" && jar xf "$dir/classes.jar")
  fi
}

for file in "$target"/test-aars/*.aar; do
  unpack "$file" "$target/test-classes"
done

res=()
packages=()
for file in "$target"/aars/*.aar; do
  unpack "$file" "$target/classes"
  aar="${file%.aar}"
  if [ -d "$aar/res" ]; then
    res+=(-S "$aar/res")
  fi
  if [ -s "$aar/R.txt" ]; then
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$aar/AndroidManifest.xml" | head -n 1)")
  fi
done

aapt package -f -m --auto-add-overlay \
  -M "$root/src/main/AndroidManifest.xml" \
  -S "$root/src/main/res" "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk \
  -J "$target/generated-sources/r" \
  -F "$target/res.ap_" \
  --extra-packages "$(IFS=:; echo "${packages[*]}")"

cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPERTIES
android_resource_apk=$target/res.ap_
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_custom_package=com.sn.eventcalendar
PROPERTIES
