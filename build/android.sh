#!/usr/bin/env bash
# Puts the AARs that Maven copied to target/aar to use: their classes on the class paths,
# their resources through aapt (Debian's aapt and android-framework-res), and tells Robolectric
# where the manifest and the packaged resources are.
set -euo pipefail
shopt -s nullglob
cd "$(dirname "$0")/.."
t=target
for scope in main test; do
  out=$t/classes
  [ $scope = test ] && out=$t/test-classes
  mkdir -p $out
  for aar in $t/aar/$scope/*.aar; do
    rm -rf "${aar%.aar}" && unzip -qo "$aar" -d "${aar%.aar}"
  done
  for jar in $t/aar/$scope/*/classes.jar $t/aar/$scope/*/libs/*.jar; do
    unzip -qo "$jar" -d $out
  done
done

# aapt 1 knows API 29: fix copies of the library resources it cannot read.
res=$t/aar-res gen=$t/generated-sources/r
rm -rf $res $gen
mkdir -p $res $gen
dirs=() packages=()
for lib in $t/aar/main/*/; do
  lib=${lib%/}
  [ -d $lib/res ] || continue
  cp -r $lib/res $res/${lib##*/}
  dirs+=(-S $res/${lib##*/})
  packages+=($(sed -n 's/.*package="\([^"]*\)".*/\1/p' $lib/AndroidManifest.xml | head -n 1))
done
find $res -name values.xml -exec sed -i -e 's|<id name="\([^"]*\)"/>|<item name="\1" type="id"/>|g' \
  -e '/<attr name="android:lStar"\/>/d' {} +
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${dirs[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -F $t/resources.ap_ -J $gen \
  --extra-packages "$(IFS=:; echo "${packages[*]}")"
# The app's own R is committed; the libraries' R classes are compiled here.
rm $gen/com/selnonex/app/R.java
javac --release 17 -nowarn -d $t/classes $(find $gen -name R.java)

mkdir -p $t/test-classes/com/android/tools
cat > $t/test-classes/com/android/tools/test_config.properties <<EOF
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$t/resources.ap_
android_custom_package=com.selnonex.app
EOF
