# Unpacks the support AARs and compiles res/ with Debian's aapt into R.java and a resource APK for Robolectric.
set -e
T=target
mkdir -p $T/generated-sources/r $T/classes $T/test-classes/com/android/tools
res=(); pk=()
for a in $T/aar/*.aar; do mkdir -p ${a%.aar}; (cd ${a%.aar} && unzip -qo ../$(basename $a)); done
for d in $T/aar/*/; do
  [ -f $d/classes.jar ] && (cd $T/classes && unzip -qo ../../$d/classes.jar -x 'META-INF/*')
  [ -d $d/res ] && res+=(-S $d/res)
  [ -s $d/R.txt ] && pk+=($(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml))
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J $T/generated-sources/r -F $T/resources.ap_ \
  --extra-packages $(IFS=:; echo "${pk[*]}")
printf 'android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=calsalor.audiovideoplayer\n' "$PWD/src/main/AndroidManifest.xml" "$PWD/$T/resources.ap_" > $T/test-classes/com/android/tools/test_config.properties
