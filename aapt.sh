#!/usr/bin/env bash
# Called by the build (maven-antrun-plugin): unpacks every AAR in $1 and its classes into
# target/classes, makes R and target/resources.ap_ with Debian's aapt against the framework-res
# apk $2, and points Robolectric at them through test_config.properties.
set -euo pipefail
aars=$1 framework=$2
classes=target/classes gen=target/generated-sources/r
mkdir -p "$classes" "$gen" target/test-classes/com/android/tools
res=() pkgs=()
for aar in $(find "$aars" -name '*.aar' | sort); do
    dir=${aar%.aar}
    rm -rf "$dir" && mkdir -p "$dir" && unzip -qo "$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        [ -f "$jar" ] && unzip -qo "$jar" -d "$classes" -x 'META-INF/*'
    done
    if [ -n "$(ls -A "$dir/res" 2>/dev/null)" ]; then
        res+=(-S "$dir/res")
        pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
    fi
done
aapt package -f -m --auto-add-overlay --extra-packages "$(IFS=:; echo "${pkgs[*]}")" \
    -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" -I "$framework" \
    -J "$gen" -F target/resources.ap_
printf 'android_resource_apk=%s\nandroid_merged_manifest=%s\nandroid_custom_package=%s\n' \
    "$PWD/target/resources.ap_" "$PWD/src/main/AndroidManifest.xml" com.cyvoria.findmylostphone \
    > target/test-classes/com/android/tools/test_config.properties
