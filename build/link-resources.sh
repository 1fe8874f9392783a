#!/usr/bin/env bash
# Unpacks each AAR that Maven copied to $1/aar-files (and $1/test-aar-files): its classes join
# $1/classes ($1/test-classes), on every class path. The class output starts from the AARs' classes
# alone each time: Hilt would skip its component if it saw the last build's classes. Then links src/main/res with the AARs' res/
# through Debian's aapt: R.java for the app and each library package, and the resource APK that
# Robolectric loads (named in com/android/tools/test_config.properties on the test class path).
set -euo pipefail
out=$1
root=$(cd "$(dirname "$0")/.." && pwd)
unpack() { # aar-folder, classes-folder
  for f in "$out/$1"/*.aar; do
    d="$out/aars/$(basename "$f" .aar)"
    [ -e "$d/.unpacked" ] && continue
    mkdir -p "$d" "$out/$2" && unzip -qo "$f" -d "$d"
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
      [ -f "$j" ] && unzip -qo "$j" -x 'META-INF/MANIFEST.MF' -d "$out/$2"
    done
    touch "$d/.unpacked"
  done
}
unpack aar-files aar-classes
rm -rf "$out/classes" && cp -a "$out/aar-classes" "$out/classes"
args=() pkgs=()
for d in "$out"/aars/*/; do
  [ -d "$d/res" ] || continue
  if [ ! -e "$d/.rewritten" ]; then
    # aapt v1 and the Android 10 framework-res are stricter than the tools the libraries were built with.
    find "$d/res" -path '*/values*/*.xml' -exec sed -i -E \
      -e 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' \
      -e 's#<attr name="android:lStar"\s*/>#<attr name="android_lStar" format="float"/>#g' \
      -e 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g' \
      -e 's#<attr name="(android:[^"]*)" format="[^"]*"#<attr name="\1"#g' {} +
    find "$d/res" -path '*/layout*/*.xml' -exec sed -i -e 's#"@id/#"@+id/#g' {} +
    touch "$d/.rewritten"
  fi
  args+=(-S "$d/res")
  pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)")
done
unpack test-aar-files test-classes
mkdir -p "$out/generated-sources/r" "$out/test-classes/com/android/tools"
aapt package -f -m --auto-add-overlay --min-sdk-version 24 --target-sdk-version 34 \
  -M "$root/src/main/AndroidManifest.xml" -S "$root/src/main/res" "${args[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk \
  --extra-packages "$(IFS=:; echo "${pkgs[*]}")" \
  -J "$out/generated-sources/r" -F "$out/resources.ap_"
cat > "$out/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_resource_apk=$out/resources.ap_
android_custom_package=com.example.mobiattendanceuser
PROPS
