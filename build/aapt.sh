#!/usr/bin/env bash
# Unpacks the AARs that copy-dependencies put in target/aar, puts their classes in target/classes,
# and compiles the app's resources and the libraries' with Debian's aapt: target/resources.ap_ and
# the libraries' R classes. The committed R.java stays the app's R; res/values/public.xml keeps its ids.
set -euo pipefail
cd "$(dirname "$0")/.."
gen=target/generated-sources/r
rm -rf target/aar-x "$gen" && mkdir -p target/aar-x "$gen" target/classes
res=(-S src/main/res) pkgs=()
for aar in target/aar/*.aar; do
  dir=target/aar-x/$(basename "$aar" .aar)
  unzip -qo "$aar" -d "$dir"
  [ ! -f "$dir/classes.jar" ] || unzip -qo "$dir/classes.jar" -d target/classes
  if [ -d "$dir/res" ]; then
    # aapt reads no aapt2-only <id name="x"/> in values.
    find "$dir/res" -path '*/values*' -name '*.xml' -exec sed -i 's#<id name="\([^"]*\)" */>#<item type="id" name="\1"/>#g' {} +
    res+=(-S "$dir/res")
  fi
  pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml \
  -I /usr/share/android-framework-res/framework-res.apk "${res[@]}" -J "$gen" \
  --extra-packages "$(IFS=:; echo "${pkgs[*]}")" -F target/resources.ap_
rm "$gen/com/yf/chatgpt/R.java"
