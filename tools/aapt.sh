#!/bin/sh
# Android resources + AAR classes for the plain-Maven build (run by exec-maven-plugin in generate-sources).
# Needs Debian's: aapt android-framework-res unzip.
# In : $1/aar/*.aar       AARs of compile/runtime scope  (maven-dependency-plugin copy-dependencies)
#      $1/test-aar/*.aar  AARs of test scope (superset; only those not in $1/aar are used)
# Out: $1/classes                  classes.jar (+ libs/*.jar) of every main AAR, so javac and surefire see them
#      $1/test-classes             the same for test-only AARs (androidx.test:monitor, espresso-idling-resource)
#      $1/generated-sources/r      R.java of the app package and of every AAR package (--extra-packages)
#      $1/resources.ap_            compiled resources + binary manifest, read by Robolectric (test_config.properties)
set -eu
T=${1:-target}
FW=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
mkdir -p "$T/classes" "$T/test-classes" "$T/generated-sources/r"

unpack() { # <aar> <dir> <classes-dest>; unzip exit 11 = "pattern not matched", fine
  rm -rf "$2"; mkdir -p "$2"
  unzip -qqo "$1" -d "$2" AndroidManifest.xml classes.jar 'libs/*.jar' 'res/*' 2>/dev/null || [ $? -eq 11 ]
  for j in "$2"/classes.jar "$2"/libs/*.jar; do
    if [ -f "$j" ]; then unzip -qqo "$j" -d "$3" -x 'META-INF/*' 2>/dev/null || [ $? -eq 11 ]; fi
  done
}

res=""; pkgs=""
for aar in "$T"/aar/*.aar; do
  d=${aar%.aar}
  unpack "$aar" "$d" "$T/classes"
  pkgs="$pkgs:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)"
  [ -d "$d/res" ] || continue
  # aapt2-only syntax that aapt1 rejects: <id name=".."/>, format= on a reused android: attr,
  # and @id/ references to ids declared later (aapt1 wants @+id/).
  find "$d/res" -path '*/values*' -name '*.xml' -exec sed -i \
    -e 's#<id name="\([^"]*\)"/>#<item type="id" name="\1"/>#g' \
    -e 's#<attr format="[^"]*" name="android:#<attr name="android:#g' {} +
  find "$d/res" -name '*.xml' ! -path '*/values*' -exec sed -i 's#"@id/#"@+id/#g' {} +
  res="$res -S $d/res"
done
for aar in "$T"/test-aar/*.aar; do
  [ -e "$T/aar/${aar##*/}" ] || unpack "$aar" "${aar%.aar}" "$T/test-classes"
done

# First -S wins on duplicates: app res/ overrides library resources.
# shellcheck disable=SC2086
aapt package -f -m --auto-add-overlay \
  -M src/main/AndroidManifest.xml -S src/main/res $res -I "$FW" \
  -J "$T/generated-sources/r" --extra-packages "${pkgs#:}" \
  -F "$T/resources.ap_"
