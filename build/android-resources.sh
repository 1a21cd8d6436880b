#!/usr/bin/env bash
# Puts the support library aars on the class path and makes R and the resources apk with aapt.
# Run by Maven (exec-maven-plugin, generate-sources) after dependency:copy-dependencies has copied
# the compile aars to target/aars/main and the test ones to target/aars/test.
set -euo pipefail
cd "$(dirname "$0")/.."
target=$PWD/target
framework=/usr/share/android-framework-res/framework-res.apk

unpack() { # aar folder, classes folder
    for aar in "$1"/*.aar; do
        [ -e "$aar" ] || continue
        dir=$target/aars/unpacked/$(basename "$aar" .aar)
        if [ ! -d "$dir" ]; then
            mkdir -p "$dir" && unzip -qo "$aar" -d "$dir"
        fi
        mkdir -p "$2"
        for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
            if [ -e "$jar" ]; then unzip -qo "$jar" -d "$2"; fi
        done
    done
}
unpack "$target/aars/main" "$target/classes"
unpack "$target/aars/test" "$target/test-classes"

# Library res folders, those that depend on others first; support-compat last.
res=() packages=()
for name in design appcompat-v7 recyclerview-v7 cardview-v7 transition support-core-ui support-media-compat \
        support-fragment support-core-utils support-vector-drawable animated-vector-drawable glide gifdecoder \
        support-compat; do
    for dir in "$target"/aars/unpacked/"$name"-[0-9]*; do
        [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ] || continue
        res+=(-S "$dir/res")
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
    done
done

rm -rf "$target/generated-sources/r" && mkdir -p "$target/generated-sources/r"
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
    -I "$framework" --custom-package sysalor.com.alumniapp \
    --extra-packages "$(IFS=:; echo "${packages[*]}")" \
    -J "$target/generated-sources/r" -F "$target/resources.ap_"

# Robolectric reads the app's resources through this file.
mkdir -p "$target/test-classes/com/android/tools"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_custom_package=sysalor.com.alumniapp
PROPS
