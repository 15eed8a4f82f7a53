#!/usr/bin/env bash
# Android part of the Maven build (generate-sources): unpacks the AARs that Maven copied to
# target/aar/{main,test}, compiles the resources with Debian's aapt into R classes and
# target/resources.ap_, and points Robolectric at them through test_config.properties.
set -euo pipefail
shopt -s nullglob
cd "$(dirname "$0")/.."
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
mkdir -p $T/classes $T/test-classes/com/android/tools $T/generated-sources/r $T/aar-x

res_args=()
packages=(com.ixdadex.im)
for aar in $T/aar/main/*.aar; do
    dir=$T/aar-x/$(basename "$aar" .aar)
    rm -rf "$dir"; unzip -q -o "$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        [ -f "$jar" ] && unzip -qq -o "$jar" -x "META-INF/*" -d $T/classes 2>/dev/null || true
    done
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
        # aapt v1 does not know aapt2's <id name="x"/> form.
        find "$dir/res" -name '*.xml' -path '*values*' -exec sed -i 's/<id name="\([^"]*\)"\s*\/>/<item type="id" name="\1"\/>/g' {} +
        res_args+=(-S "$dir/res")
    fi
    if { [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; } || [ -s "$dir/R.txt" ]; then
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
    fi
done
for aar in $T/aar/test/*.aar; do
    [ -f "$T/aar/main/$(basename "$aar")" ] && continue
    dir=$T/aar-x/$(basename "$aar" .aar)
    rm -rf "$dir"; unzip -q -o "$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        [ -f "$jar" ] && unzip -qq -o "$jar" -x "META-INF/*" -d $T/test-classes 2>/dev/null || true
    done
done

assets=()
[ -d src/main/assets ] && assets=(-A src/main/assets)
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay --no-version-vectors \
    -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" "${assets[@]}" \
    -I "$FRAMEWORK" --extra-packages "$extra" \
    -J $T/generated-sources/r -F $T/resources.ap_

cat > $T/test-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/resources.ap_
android_custom_package=com.lanvirel.kongming
PROPS
