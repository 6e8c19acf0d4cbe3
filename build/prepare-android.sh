#!/usr/bin/env bash
# Unpacks the AndroidX/Material/Billing AARs that Maven copied to target/aars, puts their classes on the
# class path (target/classes, test-only ones in target/test-classes), links the resources with Debian's
# aapt into R classes, and tells Robolectric where the manifest and resources are.
set -euo pipefail

FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
APP_PACKAGE=com.garritro.bidenwatch
T=target
U=$T/aars/unpacked
rm -rf "$U" "$T/generated-sources/r"
mkdir -p "$U" "$T/classes" "$T/test-classes" "$T/generated-sources/r" "$T/android"

res_args=()
packages="com.garritro.core:com.garritro.ads:com.garritro.watchcore"

unpack() { # $1 AAR folder, $2 class output folder
    for aar in "$1"/*.aar; do
        [ -e "$aar" ] || continue
        dir="$U/$(basename "$aar" .aar)"
        unzip -q -o "$aar" -d "$dir"
        for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
            [ -e "$jar" ] && unzip -q -o "$jar" -d "$2" 
        done
        if [ "$2" = "$T/classes" ] && [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
            # aapt v1 rejects a few forms that newer tools accept; rewrite them with the same meaning.
            find "$dir/res" -path '*/values*' -name '*.xml' -exec sed -i -E \
                -e 's#<id name="([^"]+)"\s*/>#<item type="id" name="\1"/>#g' \
                -e 's#<attr format="[^"]*" name="(android:[^"]+)"\s*/>#<attr name="\1"/>#g' \
                -e 's#<attr name="(android:[^"]+)" format="[^"]*"\s*/>#<attr name="\1"/>#g' {} +
            find "$dir/res" -name '*.xml' ! -path '*/values*' -exec sed -i -e 's#"@id/#"@+id/#g' {} +
            res_args+=(-S "$dir/res")
        fi
        if [ "$2" = "$T/classes" ] && [ -s "$dir/R.txt" ]; then
            pkg=$(sed -n -E 's/.*package="([^"]+)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
            packages="$packages:$pkg"
        fi
    done
}

unpack "$T/aars/main" "$T/classes"
unpack "$T/aars/test" "$T/test-classes"

aapt package -f -m --auto-add-overlay \
    -M src/main/AndroidManifest.xml -I "$FRAMEWORK" \
    -S src/main/res "${res_args[@]}" \
    -J "$T/generated-sources/r" --custom-package "$APP_PACKAGE" --extra-packages "$packages" \
    -F "$T/android/resources.ap_"

# The generated javadoc doubles compile time.
find "$T/generated-sources/r" -name R.java -exec perl -0pi -e 's#/\*\*.*?\*/##gs' {} +

mkdir -p "$T/test-classes/com/android/tools"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_merged_resources=$PWD/src/main/res
android_merged_assets=$PWD/src/main/assets
android_resource_apk=$PWD/$T/android/resources.ap_
android_custom_package=$APP_PACKAGE
EOF
