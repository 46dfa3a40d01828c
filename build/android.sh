#!/usr/bin/env bash
# Run by Maven before the compile, with the target folder as its argument. Unpacks each AAR that
# Maven copied to target/aars (the support library's and Robolectric's), puts its classes in
# target/classes, and has Debian's aapt make, in one run, R.java for the app and for each AAR's
# package, and the resource package (with src/main/assets) that Robolectric loads.
set -eu
target=$1
mkdir -p "$target/classes" "$target/generated-sources/r"
res=()
packages=()
for aar in $(find "$target/aars" -name '*.aar'); do
  dir=${aar%.aar}
  mkdir -p "$dir"
  (cd "$dir" && jar xf "$aar")
  if [ -f "$dir/classes.jar" ]; then
    (cd "$target/classes" && jar xf "$dir/classes.jar")
  fi
  if [ -d "$dir/res" ]; then
    res+=(-S "$dir/res")
  fi
  packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml")")
done
aapt package -f -m --auto-add-overlay --extra-packages "$(IFS=:; echo "${packages[*]}")" \
  -J "$target/generated-sources/r" -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -A src/main/assets -I /usr/share/android-framework-res/framework-res.apk \
  -F "$target/resources.ap_"
