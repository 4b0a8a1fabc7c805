#!/usr/bin/env bash
# Run by Maven in generate-sources: installs Capacitor from npm, unpacks the AARs that Maven copied
# to target/aar (Maven puts none on a class path) and builds the app's resources with aapt.
set -eu
[ -d node_modules/@capacitor/android ] || npm ci --no-audit --no-fund
cap=node_modules/@capacitor/android/capacitor/src/main t=target
rm -rf $t/aar/x $t/gen && mkdir -p $t/gen $t/lstar/res/values
res=() pkgs=()
for aar in $t/aar/main/*.aar $t/aar/test/*.aar; do
  out=$t/classes x=$t/aar/x/$(basename $aar .aar)
  case $aar in */test/*) out=$t/test-classes;; esac
  mkdir -p $x && unzip -qo $aar -d $x
  for jar in $x/classes.jar $x/libs/*.jar; do [ ! -f $jar ] || unzip -qo $jar -d $out; done
  [ $out = $t/classes ] || continue
  # aapt 1 does not know aapt2's <id name="x"/>
  [ ! -d $x/res ] || { grep -rl '<id name=' $x/res | xargs -r sed -i 's/<id name=/<item type="id" name=/g'; res+=(-S $x/res); }
  [ ! -s $x/R.txt ] || pkgs+=($(grep -o 'package="[^"]*"' $x/AndroidManifest.xml | cut -d'"' -f2))
done
# androidx.core uses android:lStar (API 31), which Debian's framework-res (API 29) lacks
echo '<manifest package="android"/>' > $t/lstar/AndroidManifest.xml
echo '<resources><attr name="lStar" format="float"/><public type="attr" name="lStar" id="0x01010647"/></resources>' > $t/lstar/res/values/lstar.xml
aapt package -f -x -M $t/lstar/AndroidManifest.xml -S $t/lstar/res -F $t/lstar.apk
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -I /usr/share/android-framework-res/framework-res.apk \
  -I $t/lstar.apk -S src/main/res -S $cap/res "${res[@]}" -A src/main/assets -A $cap/assets -J $t/gen \
  --custom-package com.getcapacitor.android --extra-packages "$(IFS=:; echo "${pkgs[*]}")" -F $t/resources.apk 2> $t/aapt.log || { cat $t/aapt.log; exit 1; }
