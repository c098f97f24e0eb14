#!/usr/bin/env bash
# Called by the Maven build (generate-sources): unpacks the AARs onto the class path, turns
# src/main/res and the AARs' res/ into R and a resource package with Debian's aapt, writes the
# config that Robolectric reads, and builds the native stand-ins in stubs/native with gcc.
set -euo pipefail
cd "$(dirname "$0")/.."
T=$(realpath -m --relative-to=. "${1:-target}")
mkdir -p $T/classes $T/aar $T/generated-sources/r $T/test-classes/com/android/tools $T/native
PKGS=com.jaltelix.plugin:com.pridatra
RES=""
for f in $T/aars/*.aar; do
  [ -e "$f" ] || continue
  n=$(basename "$f" .aar)
  if [ ! -d $T/aar/$n ]; then
    mkdir -p $T/aar/$n && unzip -o -q "$f" -d $T/aar/$n
    if [ -f $T/aar/$n/classes.jar ]; then unzip -o -q $T/aar/$n/classes.jar -d $T/classes -x 'META-INF/*' || [ $? = 11 ]; fi
  fi
  if [ -d $T/aar/$n/res ] && [ -n "$(ls -A $T/aar/$n/res)" ]; then
    RES="$RES -S $T/aar/$n/res"
    p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $T/aar/$n/AndroidManifest.xml | head -1)
    [ -n "$p" ] && PKGS="$PKGS:$p"
  fi
done
aapt package -f -m --auto-add-overlay -J $T/generated-sources/r -M src/main/AndroidManifest.xml \
  -S src/main/res $RES -A src/main/assets -I /usr/share/android-framework-res/framework-res.apk \
  --extra-packages "$PKGS" -F $T/resources.ap_
printf 'android_resource_apk=%s\nandroid_merged_manifest=%s\nandroid_merged_assets=%s\nandroid_custom_package=com.vellaria.transflonowplus\n' \
  "$PWD/$T/resources.ap_" "$PWD/src/main/AndroidManifest.xml" "$PWD/src/main/assets" > $T/test-classes/com/android/tools/test_config.properties
JH=${JAVA_HOME:-$(dirname "$(dirname "$(readlink -f "$(which javac)")")")}
for d in stubs/native/*/; do
  [ -d "$d" ] || continue
  n=$(basename "$d")
  gcc -shared -fPIC -O1 -I"$JH/include" -I"$JH/include/linux" -o $T/native/lib$n.so "$d"*.c -lm -lpthread
done
