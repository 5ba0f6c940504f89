#!/bin/bash
# Called by Maven (exec-maven-plugin, phase generate-sources) from the project directory, with the
# build directory as its argument,
# after maven-dependency-plugin has copied the Android libraries to target/aars (compile
# scope: *.aar, *.apklib) and target/test-aars (test scope: *.aar). It
#  - unpacks each library into target/libs/NAME,
#  - puts each AAR's classes.jar contents into target/classes (test AARs: target/test-classes),
#  - copies apklib sources next to the generated R.java files (compiled with the app),
#  - runs aapt over the app's res/ plus every library's res/: R.java for the app package and
#    for each library package that has resources, and the resource APK target/resources.ap_,
#  - writes com/android/tools/test_config.properties, which tells Robolectric where they are.
set -euo pipefail
BUILD=${1:-$PWD/target}
GEN=$BUILD/generated-sources/android
JAR=${JAVA_HOME:-}/bin/jar; [ -x "$JAR" ] || JAR=jar
FRAMEWORK_RES=${FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
pkg() { sed -n 's/.*package="\([^"]*\)".*/\1/p' "$1" | head -n1; }
unpack() { mkdir -p "$2" && (cd "$2" && "$JAR" xf "$1"); }   # archive, directory

rm -rf "$BUILD/libs" "$GEN"
mkdir -p "$GEN" "$BUILD/classes" "$BUILD/test-classes/com/android/tools"
res=() pkgs=()
for f in "$BUILD"/aars/*.aar "$BUILD"/aars/*.apklib "$BUILD"/test-aars/*.aar; do
  [ -f "$f" ] || continue
  d=$BUILD/libs/$(basename "${f%.*}")
  unpack "$f" "$d"
  if [[ $f == */test-aars/* ]]; then
    [ -f "$d/classes.jar" ] && unpack "$d/classes.jar" "$BUILD/test-classes"
    continue
  fi
  [ -f "$d/classes.jar" ] && unpack "$d/classes.jar" "$BUILD/classes"
  [ -d "$d/src" ] && cp -r "$d/src/." "$GEN/"
  if [ -n "$(ls -A "$d/res" 2>/dev/null)" ] || [ -s "$d/R.txt" ]; then
    [ -d "$d/res" ] && res+=(-S "$d/res")
    pkgs+=("$(pkg "$d/AndroidManifest.xml")")
  fi
done

# android-all, unlike the SDK's android.jar, has the @hide members: LinearLayout's protected
# hasDividerBeforeChildAt(int) clashes with viewpagerindicator's private method of that name.
ics=$GEN/com/viewpagerindicator/IcsLinearLayout.java
[ -f "$ics" ] && sed -i 's/\bhasDividerBeforeChildAt\b/vpiHasDividerBeforeChildAt/g' "$ics"

extra=$(IFS=:; echo "${pkgs[*]}")
(set -x
aapt package -f -m --auto-add-overlay \
  -M src/main/AndroidManifest.xml \
  -I "$FRAMEWORK_RES" \
  -S src/main/res "${res[@]}" \
  ${extra:+--extra-packages "$extra"} \
  -J "$GEN" \
  -F "$BUILD/resources.ap_")

cat > "$BUILD/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$BUILD/resources.ap_
android_custom_package=$(pkg src/main/AndroidManifest.xml)
EOF
