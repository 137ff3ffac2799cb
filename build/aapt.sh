#!/usr/bin/env bash
# Build step run by maven-antrun (generate-sources): unzips the AARs that maven-dependency-plugin
# copied to target/aars, puts their classes on the class path, compiles and links every res/
# with aapt2 into target/resources.ap_ and R.java, and writes Robolectric's test_config.properties.
set -euo pipefail
cd "$(dirname "$0")/.."
t=target
mkdir -p $t/classes $t/test-classes/com/android/tools $t/aapt $t/generated-sources/r
flats=() packages=()
for aar in $t/aars/*.aar; do
  name=$(basename "$aar" .aar)
  dir=$t/aars/$name
  [ -d "$dir" ] || unzip -qo "$aar" -d "$dir"
  case "$name" in androidx.test*) out=$t/test-classes ;; *) out=$t/classes ;; esac
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    if [ -f "$jar" ]; then unzip -qo "$jar" -d "$out" -x 'META-INF/*' || [ $? = 11 ]; fi  # 11: nothing but META-INF
  done
  [ "$out" = $t/classes ] || continue
  packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    [ -f $t/aapt/$name.zip ] || aapt2 compile --dir "$dir/res" -o $t/aapt/$name.zip
    flats+=(-R $t/aapt/$name.zip)
  fi
done
rm -f $t/aapt/app.zip
aapt2 compile --dir src/main/res -o $t/aapt/app.zip
extra=$(IFS=:; echo "${packages[*]}")
aapt2 link -I /usr/share/android-framework-res/framework-res.apk \
  --manifest src/main/AndroidManifest.xml --java $t/generated-sources/r \
  --auto-add-overlay --extra-packages "$extra" "${flats[@]}" -R $t/aapt/app.zip \
  -A src/main/assets -o $t/resources.ap_
cat > $t/test-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$t/resources.ap_
android_custom_package=com.de.baby
PROPS
