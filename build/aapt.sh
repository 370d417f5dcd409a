#!/bin/sh
# Unzips the AARs that maven-dependency-plugin copied into <build>/aar and <build>/aar-test
# (each into a folder of its own), then compiles src/main/res plus every main AAR's res with
# Debian's aapt (Android 10) against API 29's framework-res into <build>/resources.ap_, and
# writes <build>/generated-sources/r/**/R.java: one R for the app and one for each AAR's package.
# Usage: sh aapt.sh <basedir> <build-dir>
set -e
base=$1; out=$2
fw=${FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
mkdir -p "$out/aar" "$out/aar-test" "$out/generated-sources/r" "$out/assets"
for f in "$out"/aar/*.aar "$out"/aar-test/*.aar; do
  [ -f "$f" ] || continue
  d=${f%.aar}; rm -rf "$d"; mkdir -p "$d"
  unzip -q -o "$f" -d "$d"
done
# aapt1 rejects three AAPT2-era spellings; rewrite them to what they mean in aapt1's syntax:
#   <id name="x"/>                          (lifecycle 2.3+, savedstate 1.1+)
#   <attr format="..." name="android:x"/>   (constraintlayout 2.x; AAPT2 ignores the format)
#   "@id/x" before the "@+id/x" that makes it (material's layouts; aapt1 wants @+id there)
for v in "$out"/aar/*/res/values*/*.xml; do
  [ -f "$v" ] || continue
  sed -i -e 's#<id name="\([^"]*\)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
         -e 's#<attr format="[^"]*" name="android:#<attr name="android:#g' "$v"
done
for v in "$out"/aar/*/res/layout*/*.xml; do
  [ -f "$v" ] && sed -i 's#"@id/#"@+id/#g' "$v"
done
# The app's res comes first: on a clash the leftmost -S wins.
pkgs="com.evvoRa.contractor"
set --
for d in "$out"/aar/*/; do
  [ -d "$d/res" ] && set -- "$@" -S "$d/res"
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)
  [ -n "$p" ] && pkgs="$pkgs $p"
done
pkgs=$(echo $pkgs | tr ' ' '\n' | sort -u | tr '\n' ':' | sed 's/:$//')
exec aapt package -f -m --auto-add-overlay \
  -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" "$@" \
  -I "$fw" -J "$out/generated-sources/r" -F "$out/resources.ap_" \
  --extra-packages "$pkgs"
