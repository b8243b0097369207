#!/bin/bash
# Build pre-step: fetches the AARs listed in pom.xml, puts each one's classes.jar beside its POM
# in the local Maven repository (so Maven resolves it as a jar), unpacks their res/, and runs
# Debian's aapt over the app's and the libraries' resources: R.java into build/gen, the binary
# resources into build/resources.ap_ and Robolectric's test_config.properties into build/test-config.
set -euo pipefail
cd "$(dirname "$0")"
ROOT=$(pwd)
OUT=$ROOT/build
REPO=${MAVEN_REPO:-$HOME/.m2/repository}
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
PKG=com.analogclock.live.digitalwatch.hdwallpapers

if ! command -v aapt >/dev/null || [ ! -f $FRAMEWORK ]; then
  apt-get update -qq && apt-get install -y -qq aapt android-framework-res >/dev/null
fi

mkdir -p "$OUT"
coords=$(sed -n '/<!-- AARs/,/<!-- \/AARs/p; /<!-- TEST-AARs/,/<!-- \/TEST-AARs/p' pom.xml |
  sed -n 's#.*<groupId>\([^<]*\)</groupId><artifactId>\([^<]*\)</artifactId><version>\([^<]*\)</version>.*#\1:\2:\3#p')

{
  echo '<project xmlns="http://maven.apache.org/POM/4.0.0"><modelVersion>4.0.0</modelVersion>'
  echo '<groupId>prep</groupId><artifactId>aars</artifactId><version>1</version><dependencies>'
  for c in $coords; do
    IFS=: read -r g a v <<< "$c"
    echo "<dependency><groupId>$g</groupId><artifactId>$a</artifactId><version>$v</version><type>aar</type>"
    echo "<exclusions><exclusion><groupId>*</groupId><artifactId>*</artifactId></exclusion></exclusions></dependency>"
  done
  echo '</dependencies></project>'
} > "$OUT/aars-pom.xml"
mvn -B -q -f "$OUT/aars-pom.xml" dependency:copy-dependencies -Dmdep.useRepositoryLayout=true \
  -DoutputDirectory="$OUT/aars" -Dmaven.repo.local="$REPO" >/dev/null

res_args=(-S "$ROOT/src/main/res")
packages=()
for c in $coords; do
  IFS=: read -r g a v <<< "$c"
  rel=${g//.//}/$a/$v
  aar=$OUT/aars/$rel/$a-$v.aar
  [ -f "$REPO/$rel/$a-$v.jar" ] || unzip -p "$aar" classes.jar > "$REPO/$rel/$a-$v.jar"
  dir=$OUT/aar/$g.$a
  if [ ! -d "$dir" ]; then
    mkdir -p "$dir" && unzip -q -o "$aar" 'res/*' AndroidManifest.xml R.txt -d "$dir" 2>/dev/null || true
  fi
  if [ -s "$dir/R.txt" ]; then
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
    [ -d "$dir/res" ] && res_args+=(-S "$dir/res")
  fi
done

rm -rf "$OUT/gen" && mkdir -p "$OUT/gen" "$OUT/assets" "$OUT/test-config/com/android/tools"
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay --no-version-vectors -M "$ROOT/src/main/AndroidManifest.xml" \
  "${res_args[@]}" -I $FRAMEWORK --extra-packages "$extra" -J "$OUT/gen" -F "$OUT/resources.ap_"

cat > "$OUT/test-config/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$ROOT/src/main/AndroidManifest.xml
android_resource_apk=$OUT/resources.ap_
android_merged_assets=$OUT/assets
android_custom_package=$PKG
EOF
