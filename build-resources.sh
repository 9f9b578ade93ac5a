#!/usr/bin/env bash
# Runs in generate-sources (pom.xml): unpacks each AAR that Maven copied to target/aar-files, puts
# its classes.jar where compile (or, for androidx.test, the tests) sees it, then lets Debian's aapt
# link the app's res with every AAR's res, writing R for the app and for each library package (the
# package of its manifest), and the resources apk that Robolectric loads through
# test_config.properties.
set -eu
T=target
S=()
P=()
rm -rf $T/aars
mkdir -p $T/aars $T/classes $T/test-classes/com/android/tools $T/generated-sources/r
for a in $T/aar-files/*.aar; do
  n=$(basename "$a" .aar)
  d=$T/aars/$n
  unzip -qo "$a" -d "$d"
  case $n in
    androidx.test.*) c=$T/test-classes ;;
    *) c=$T/classes
       if [ -d "$d/res" ]; then S+=(-S "$d/res"); fi
       P+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)") ;;
  esac
  if [ -f "$d/classes.jar" ]; then unzip -qo "$d/classes.jar" -d "$c"; fi
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res -S stubs/res "${S[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk --extra-packages "$(IFS=:; echo "${P[*]}")" \
  -J $T/generated-sources/r -F $T/resources.apk
printf 'android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=com.calvalin.pdfinvoicegenerator\n' \
  "$PWD/src/main/AndroidManifest.xml" "$PWD/$T/resources.apk" > $T/test-classes/com/android/tools/test_config.properties
