#!/usr/bin/env bash
# Unpacks the AARs that maven-dependency-plugin copied to <target>/aars: each classes.jar goes into
# <target>/classes, and aapt makes R (com.cynefen and every AAR package with resources) and the
# resource APK that Robolectric loads.
set -euo pipefail
target=$1
android_all=${2:-}
root=$(cd "$(dirname "$0")/.." && pwd)
mkdir -p "$target/classes" "$target/aar-unpacked" "$target/generated-sources/aapt" "$target/aapt"
res_args=()
packages=()
for aar in "$target"/aars/*.aar; do
  name=$(basename "$aar" .aar)
  dir="$target/aar-unpacked/$name"
  out="$target/classes"
  case "$name" in androidx.test.*) out="$target/test-classes";; esac
  mkdir -p "$out"
  if [ ! -d "$dir" ] || [ "$aar" -nt "$dir" ]; then
    rm -rf "$dir"; mkdir -p "$dir"
    unzip -q -o "$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
      if [ -f "$jar" ]; then rc=0; unzip -qq -o "$jar" -d "$out" -x "META-INF/MANIFEST.MF" || rc=$?; [ $rc -le 1 ] || [ $rc -eq 11 ]; fi
    done
  fi
  if [ "$out" = "$target/classes" ] && [ -d "$dir/res" ] && [ -s "$dir/R.txt" ]; then
    res_args+=(-S "$dir/res")
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
    packages+=("$pkg")
  fi
done
extra=$(printf '%s\n' "${packages[@]}" carbon | sort -u | paste -sd: -)
assets=()
[ -d "$root/src/main/assets" ] && assets=(-A "$root/src/main/assets")
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$root/src/main/AndroidManifest.xml" \
  -I /usr/share/android-framework-res/framework-res.apk \
  -S "$root/src/main/res" "${res_args[@]}" "${assets[@]}" \
  --custom-package com.cynefen --extra-packages "$extra" \
  -J "$target/generated-sources/aapt" -F "$target/aapt/resources.ap_"

# The test class path gets android-all without android.os.Build: libraries that probe for Android through the system
# class loader (RxJava's PlatformDependent, Conscrypt) then see plain Java instead of an uninstrumented Build whose
# static init needs native code; Robolectric's sandbox loads the whole android-all itself.
if [ -n "$android_all" ] && { [ ! -f "$target/android-all-nobuild.jar" ] || [ "$android_all" -nt "$target/android-all-nobuild.jar" ]; }; then
  python3 - "$android_all" "$target/android-all-nobuild.jar" <<'PY'
import re, sys, zipfile
with zipfile.ZipFile(sys.argv[1]) as src, zipfile.ZipFile(sys.argv[2], 'w', zipfile.ZIP_STORED) as dst:
    for item in src.infolist():
        if not re.match(r'android/os/Build(\$.*)?\.class$', item.filename):
            dst.writestr(item, src.read(item.filename))
PY
fi
