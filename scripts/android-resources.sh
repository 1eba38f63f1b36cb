#!/usr/bin/env bash
# Run by Maven in generate-sources: unpacks the AARs copied to target/aars into the class folders,
# makes R (the app's and each library's) and the resource table with aapt, and tells Robolectric
# where they are.
set -euo pipefail
t=target
rm -rf $t/aars/x $t/generated-sources/r
mkdir -p $t/aars/x $t/generated-sources/r $t/classes $t/test-classes/com/android/tools
res=()
pkgs=()
for scope in main test; do
  out=$t/classes
  if [ $scope = test ]; then out=$t/test-classes; fi
  for aar in $t/aars/$scope/*.aar; do
    d=$t/aars/x/$(basename "$aar" .aar)
    unzip -qo "$aar" -d "$d"
    if [ -f "$d/classes.jar" ]; then unzip -qo "$d/classes.jar" -d $out; fi
    if [ $scope = test ] || [ ! -d "$d/res" ]; then continue; fi
    # aapt v1 takes no <id> tag, and framework-res (API 29) has no android:lStar.
    find "$d/res" -path '*/values*/*.xml' -exec sed -i -e 's/<id name="\([^"]*\)"\s*\/>/<item name="\1" type="id"\/>/g' \
      -e '/<attr name="android:lStar"\/>/d' {} +
    res+=(-S "$d/res")
    if [ -s "$d/R.txt" ]; then pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)"); fi
  done
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J $t/generated-sources/r \
  --extra-packages "$(IFS=:; echo "${pkgs[*]}")" -F $t/resources.ap_
sed -i 's/^\(\s*\)public static final int ColorStateListItem_lStar\(\s*=.*\)$/&\n\1public static final int ColorStateListItem_android_lStar\2/' \
  $t/generated-sources/r/androidx/core/R.java
cat > $t/test-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$t/resources.ap_
android_custom_package=com.garrolor.airhorncrazysiren
PROPS
