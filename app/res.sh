#!/usr/bin/env bash
# Links the app's and the libraries' resources with Debian's aapt: writes the R classes and resources.ap_.
# usage: res.sh <aar-dir> <manifest> <res-dir> <assets-dir> <out-dir>
# The app keeps its own R.java (ids pinned by res/values/public.xml), so aapt's copy of it is dropped.
set -euo pipefail
aars=$1 manifest=$2 res=$3 assets=$4 out=$5
rm -rf "$out" && mkdir -p "$out/src" "$out/lib-res"
args=() pkgs=(co.garrebex.mladkit speaker.controller.booster.volume com.yausername.ffmpeg)
for d in "$aars"/*/; do
  [ -d "$d/res" ] || continue
  n=$(basename "$d"); cp -r "$d/res" "$out/lib-res/$n"
  args+=(-S "$out/lib-res/$n")
  pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
done
# aapt 1 reads neither aapt2's <id name=".."/> tag nor attributes newer than its framework (android:lStar).
grep -rlZ '<id ' "$out/lib-res" | xargs -0r sed -i -E 's#<id name="([^"]+)"\s*/>#<item type="id" name="\1"/>#g'
grep -rlZ 'android:lStar' "$out/lib-res" | xargs -0r sed -i -E '/<attr name="android:lStar"\s*\/>/d; s/ android:lStar="[^"]*"//g'
# Nor a format on a framework attr used in a styleable, nor an @id that a layout defines further down.
grep -rlZ '<attr format="[^"]*" name="android:' "$out/lib-res" | xargs -0r sed -i -E 's/<attr format="[^"]*" name="android:/<attr name="android:/g'
find "$out/lib-res" -path '*/layout*/*.xml' -print0 | xargs -0r sed -i 's/"@id\//"@+id\//g'
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay -M "$manifest" -S "$res" "${args[@]}" -A "$assets" \
  -I /usr/share/android-framework-res/framework-res.apk -J "$out/src" --extra-packages "$extra" -F "$out/resources.ap_"
rm "$out/src/co/garrebex/speakerconnect/R.java"
