#!/usr/bin/env bash
# Android resource + AAR step for a Maven build without the Android SDK.
# Called by exec-maven-plugin in generate-sources, after maven-dependency-plugin copied every
# AAR dependency (all scopes) to <build>/aar. It:
#   1. unzips each AAR; puts classes.jar (+ libs/*.jar) contents into <build>/classes, so that
#      kotlinc, javac and surefire all see them (the output dir is on every class path);
#   2. patches library res/ for aapt 1 (see fix_res);
#   3. runs Debian's aapt 1 over the app's res + every library res, against framework-res.apk,
#      writing R.java for the app package and every library package (--extra-packages) and
#      the binary resource package <build>/app.ap_;
#   4. writes com/android/tools/test_config.properties into <build>/test-classes for Robolectric.
# Usage: android-prep.sh <basedir> <builddir> <app-package> [<extra R packages, a:b:c>]
#   extra R packages: further packages that get a copy of the app's R (same ids), for code that
#   imports e.g. com.foo.R without that library being an AAR here.
set -euo pipefail
BASE=$1; OUT=$2; PKG=$3; APP_EXTRA_R=${4:-}
FRAMEWORK=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
command -v aapt >/dev/null && [ -f "$FRAMEWORK" ] || {
  echo "android-prep: needs Debian's aapt and framework-res: apt-get install aapt android-framework-res" >&2; exit 1; }

MANIFEST=$BASE/src/main/AndroidManifest.xml
AARS=$OUT/aar; X=$OUT/aar-unpacked; CLASSES=$OUT/classes; GEN=$OUT/generated-sources/r
rm -rf "$GEN"; mkdir -p "$X" "$CLASSES" "$GEN" "$OUT/test-classes/com/android/tools"

# aapt 1 (Debian, platform 10) cannot read some things that aapt2-era libraries ship.
fix_res() {
  local res=$1
  # values: <id name=".."/> -> <item type="id" name=".."/>; no format= on redeclared android: attrs.
  find "$res" -path '*/values*' -name '*.xml' -print0 | xargs -0 -r sed -i -E \
    -e 's#<id name=#<item type="id" name=#g' \
    -e 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g' \
    -e 's#<attr name="(android:[^"]*)" format="[^"]*"#<attr name="\1"#g'
  # layouts may point at an id declared later in the same file: aapt 1 needs @+id there.
  find "$res" -path '*/layout*' -name '*.xml' -print0 | xargs -0 -r sed -i -E 's#"@id/#"@+id/#g'
  if grep -rqs '<macro ' "$res"; then
    echo "android-prep: $res uses <macro> (aapt2 only; material >= 1.6): pick an older version" >&2; exit 1
  fi
}

# framework-res.apk is API 29. Attributes that libraries use from later APIs are declared in a
# tiny add-on "android" package (package id 0x01) with their real public ids (android.R.attr.*
# of android-all), passed as a second -I; aapt then resolves them and R gets the right fields.
ADDON=$OUT/android-addon
mkdir -p "$ADDON/res/values"
cat > "$ADDON/AndroidManifest.xml" <<'XML'
<manifest xmlns:android="http://schemas.android.com/apk/res/android" package="android"/>
XML
cat > "$ADDON/res/values/attrs.xml" <<'XML'
<resources>
  <!-- API 31: used by androidx.core >= 1.6 (ColorStateListItem) -->
  <attr name="lStar" format="float"/>
  <public type="attr" name="lStar" id="0x01010647"/>
</resources>
XML
aapt package -x -f -M "$ADDON/AndroidManifest.xml" -S "$ADDON/res" -F "$ADDON/android-addon.apk"

res_args=(); pkgs=()
if [ -d "$BASE/src/main/res" ]; then res_args+=(-S "$BASE/src/main/res"); fi   # app res first: wins
for aar in "$AARS"/*.aar; do
  [ -e "$aar" ] || continue
  name=$(basename "$aar" .aar); d=$X/$name
  if [ ! -e "$d/.unpacked" ]; then   # unpacked and patched once per build directory
    rm -rf "$d"; mkdir -p "$d"; unzip -q -o "$aar" -d "$d"
    if [ -d "$d/res" ]; then fix_res "$d/res"; fi
    touch "$d/.unpacked"
  fi
  if [ ! -e "$CLASSES/.aar-$name" ]; then
    for jar in "$d/classes.jar" "$d"/libs/*.jar; do
      if [ -f "$jar" ]; then unzip -q -o "$jar" -d "$CLASSES"; fi
    done
    touch "$CLASSES/.aar-$name"
  fi
  if [ -s "$d/R.txt" ] && [ -d "$d/res" ]; then
    res_args+=(-S "$d/res")
    p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
    # androidx.recyclerview.R is the project's own src/main/java file (ids pinned in res/values/public.xml)
    [ "$p" = androidx.recyclerview ] || pkgs+=("$p")
  fi
done
assets=(); if [ -d "$BASE/src/main/assets" ]; then assets=(-A "$BASE/src/main/assets"); fi

if [ -n "$APP_EXTRA_R" ]; then pkgs+=(${APP_EXTRA_R//:/ }); fi
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay \
  -M "$MANIFEST" "${res_args[@]}" "${assets[@]}" \
  -I "$FRAMEWORK" -I "$ADDON/android-addon.apk" -J "$GEN" ${extra:+--extra-packages "$extra"} \
  -F "$OUT/app.ap_" 2> >(grep -v -e 'entry count inconsistent' -e 'is beyond type entryCount' >&2)

cat > "$OUT/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$MANIFEST
android_resource_apk=$OUT/app.ap_
android_custom_package=$PKG
PROPS
echo "android-prep: $(ls "$AARS"/*.aar | wc -l) AARs; R for $PKG + ${#pkgs[@]} more packages; resources in $OUT/app.ap_"
