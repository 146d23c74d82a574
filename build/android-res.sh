#!/usr/bin/env bash
# Android steps Maven cannot do itself; run by exec-maven-plugin in generate-sources:
#   bash build/android-res.sh <project basedir> <project build directory>
# 1. unzips the AARs that maven-dependency-plugin copied to target/aar/{main,test} and puts the
#    classes of their classes.jar (and libs/*.jar) into target/classes resp. target/test-classes;
# 2. runs Debian's aapt on src/main/res plus every AAR's res, linked against Debian's
#    framework-res.apk: R.java (the app's and one per AAR package) goes to
#    target/generated-sources/aapt, the resource apk (read by Robolectric) to target/aapt/resources.ap_.
set -euo pipefail

BASEDIR=${1:?basedir}
TARGET=${2:?build directory}
MANIFEST=$BASEDIR/src/main/AndroidManifest.xml
RES=$BASEDIR/src/main/res
ASSETS=$BASEDIR/src/main/assets
FRAMEWORK_RES=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
GEN=$TARGET/generated-sources/aapt
OUT=$TARGET/aapt

die() { echo "android-res.sh: $*" >&2; exit 1; }
# unzip exits 11 when an -x pattern matched nothing: not an error here
unzip_x() {
  local out rc=0
  out=$(unzip -qqo "$@" 2>&1) || rc=$?
  if [ $rc -ne 0 ] && [ $rc -ne 11 ]; then echo "$out" >&2; return $rc; fi
}
command -v aapt >/dev/null || die "aapt not found (apt-get install aapt android-framework-res)"
command -v unzip >/dev/null || die "unzip not found (apt-get install unzip)"
[ -f "$FRAMEWORK_RES" ] || die "$FRAMEWORK_RES missing (apt-get install android-framework-res)"

# Skip when no input changed since the last run and the outputs are still there.
STAMP=$OUT/inputs.sha1
NEW_STAMP=$({ find "$TARGET/aar" -maxdepth 2 -name '*.aar' -printf '%p %s %T@\n' 2>/dev/null
  find "$MANIFEST" "$RES" "$ASSETS" "$FRAMEWORK_RES" "$0" -printf '%p %s %T@\n' 2>/dev/null
} | sort | sha1sum | cut -d' ' -f1)
if [ -f "$STAMP" ] && [ "$(cat "$STAMP")" = "$NEW_STAMP" ] && [ -f "$OUT/resources.ap_" ] && [ -d "$GEN" ] \
   && [ -f "$OUT/classes-copied" ] && [ -f "$TARGET/classes/$(cat "$OUT/classes-copied")" ]; then
  exit 0
fi
rm -f "$STAMP"
mkdir -p "$OUT"

# --- 1. AAR classes onto the class path
unpack() { # <main|test> <classes dir>
  local dir=$TARGET/aar/exploded/$1 aar jar
  rm -rf "$dir"; mkdir -p "$dir" "$2"
  for aar in "$TARGET/aar/$1"/*.aar; do
    [ -f "$aar" ] || continue
    unzip_x "$aar" -x 'jni/*' -d "$dir/$(basename "$aar" .aar)"
  done
  for jar in "$dir"/*/classes.jar "$dir"/*/libs/*.jar; do
    [ -f "$jar" ] && unzip_x "$jar" -x 'META-INF/*' -d "$2"
  done
  return 0
}
unpack main "$TARGET/classes"
unpack test "$TARGET/test-classes"
# one class the AARs brought, to notice a wiped target/classes next time
unzip -Z1 "$(ls "$TARGET"/aar/exploded/main/*/classes.jar | head -n 1)" | awk '/\.class$/ && !f { print; f = 1 }' > "$OUT/classes-copied"

# --- 2. aapt: the app's res first (the first -S wins), then each AAR's res
package_of() { sed -n 's/.*[[:space:]]package="\([^"]*\)".*/\1/p' "$1" | head -n 1; }
res_args=(-S "$RES")
packages=()
for lib in "$TARGET"/aar/exploded/main/*/; do
  [ -f "$lib/AndroidManifest.xml" ] || continue
  [ -d "$lib/res" ] && [ -n "$(ls -A "$lib/res")" ] && res_args+=(-S "$lib/res")
  packages+=("$(package_of "$lib/AndroidManifest.xml")")
done
extra=$(printf '%s\n' "${packages[@]}" | sort -u | paste -sd: -)

rm -rf "$GEN"; mkdir -p "$GEN"
aapt package -f -m --auto-add-overlay -M "$MANIFEST" -I "$FRAMEWORK_RES" "${res_args[@]}" \
  -A "$ASSETS" --extra-packages "$extra" -J "$GEN" -F "$OUT/resources.ap_"
# the app's own src/main/java already holds the Manifest class that aapt writes for its <permission>
rm -f "$GEN/com/minotec/buybalpay/Manifest.java"
echo "$NEW_STAMP" > "$STAMP"
