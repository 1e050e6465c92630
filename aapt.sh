#!/bin/bash
# Run by Maven in generate-sources, after every AAR is copied to target/aar: unpacks them, puts their
# classes in target/classes, packs all res/ and the test assets into target/resources.ap_ (read by
# Robolectric) and writes R for the app and each library package into target/generated-sources/r.
set -euo pipefail
command -v aapt >/dev/null || { echo "aapt missing: apt-get install -y aapt android-framework-res" >&2; exit 1; }
cd "$(dirname "$0")"
T=target; G=$T/generated-sources/r
rm -rf $G; mkdir -p $G $T/classes
res=(); pkgs=()
for aar in $T/aar/*.aar; do
  d=${aar%.aar}; rm -rf $d; unzip -q $aar -d $d
  if [ -d $d/res ]; then res+=(-S $d/res); fi
  pkgs+=($(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml | head -1))
  for j in $d/classes.jar $d/libs/*.jar; do if [ -f $j ]; then unzip -qo $j -d $T/classes; fi; done
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" -A src/test/assets \
  -I /usr/share/android-framework-res/framework-res.apk --extra-packages "$(IFS=:; echo "${pkgs[*]}")" -J $G -F $T/resources.ap_
