#!/usr/bin/env bash
# Run by Maven (generate-sources). Puts the classes of the AARs that pom.xml copied into target/aar
# on the class paths, makes R (the app's and that of each library with resources) and the resource
# apk with Debian's aapt, and tells Robolectric where the manifest and that apk are.
set -euo pipefail
cd "$(dirname "$0")"
t=target
rm -rf "$t/aar/res" "$t/generated-sources/r"
mkdir -p "$t/classes" "$t/aar/test-classes" "$t/aar/res" "$t/generated-sources/r" "$t/test-classes/com/android/tools"

unpack() { # aar, class folder
    unzip -qo "$1" 'classes.jar' 'libs/*.jar' -d "$t/aar/tmp" 2>/dev/null || true
    for j in "$t"/aar/tmp/classes.jar "$t"/aar/tmp/libs/*.jar; do
        [ -f "$j" ] && unzip -qo "$j" -d "$2"
    done
    rm -rf "$t/aar/tmp"
}
for a in "$t"/aar/test/*.aar; do unpack "$a" "$t/aar/test-classes"; done

res=() pkgs=()
for a in "$t"/aar/main/*.aar; do
    unpack "$a" "$t/classes"
    if unzip -Z1 "$a" 'res/?*' >/dev/null 2>&1; then
        d="$t/aar/res/$(basename "$a" .aar)"
        unzip -qo "$a" 'res/*' -d "$d"
        res+=(-S "$d/res")
        pkgs+=("$(unzip -p "$a" AndroidManifest.xml | sed -n 's/.*package="\([^"]*\)".*/\1/p')")
    fi
done

aapt package -f -m --auto-add-overlay \
    -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
    --extra-packages "$(IFS=:; echo "${pkgs[*]}")" \
    -I /usr/share/android-framework-res/framework-res.apk \
    -J "$t/generated-sources/r" -F "$t/resources.apk"

cat > "$t/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$t/resources.apk
android_custom_package=com.evbetor.keyboard.template
EOF
