#!/usr/bin/env bash
# Resource step of the Maven build (generate-sources). Each AAR that Maven copied to target/aar is
# unpacked there and its classes go into target/classes, so that javac and the tests see them.
# Then Debian's aapt compiles src/main/res with the res/ of every AAR, writes R for the app package, for `res` (the VPN files import res.R)
# and for each AAR's own package, and the resource APK with the manifest and assets that Robolectric
# loads; then it points Robolectric at that APK through test_config.properties.
set -euo pipefail
cd "$(dirname "$0")/.."
out=target
aar=$out/aar
app=ksn.bornseed.dialergalleryvaulthidephotosvideos
res_args=(-S src/main/res)
packages=res
mkdir -p $out/classes
for file in "$aar"/*.aar; do
    dir=${file%.aar}
    if [ ! -d "$dir" ]; then
        mkdir -p "$dir"
        (cd "$dir" && jar xf "$OLDPWD/$file")
    fi
    marker=$out/classes/.aar-$(basename "$dir")
    if [ ! -f "$marker" ]; then
        (cd $out/classes && jar xf "$OLDPWD/$dir/classes.jar" && rm -rf META-INF)
        touch "$marker"
    fi
    if [ -d "$dir/res" ]; then
        # This aapt rejects <id name="x"/> (lifecycle-runtime, lifecycle-viewmodel, savedstate).
        { grep -rl '<id name=' "$dir/res" || true; } | xargs -r sed -i 's|<id name="\([^"]*\)"\s*/>|<item type="id" name="\1"/>|g'
        res_args+=(-S "$dir/res")
    fi
    package=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
    packages="$packages:$package"
done
asset_args=()
[ -d src/main/assets ] && asset_args=(-A src/main/assets)
mkdir -p $out/generated-sources/r $out/test-classes/com/android/tools
aapt package -f -m --auto-add-overlay --non-constant-id -M src/main/AndroidManifest.xml "${res_args[@]}" \
    "${asset_args[@]}" --extra-packages "$packages" -I /usr/share/android-framework-res/framework-res.apk \
    -J $out/generated-sources/r -F $out/resources.ap_
cat > $out/test-classes/com/android/tools/test_config.properties <<PROPS
android_resource_apk=$PWD/$out/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=$app
PROPS
