#!/usr/bin/env bash
# Build step run by Maven (generate-sources): unpacks the AARs, puts their classes in target/classes,
# makes R and the resource package with Debian's aapt, writes Robolectric's test config and
# builds the native-lib stand-in (stubs/native-lib).
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
mkdir -p $T/aars $T/classes $T/generated-sources/r $T/native $T/test-classes/com/android/tools

for f in $T/aar-files/*.aar; do
  d=$T/aars/$(basename "$f" .aar)
  [ -d "$d" ] || unzip -qo "$f" -d "$d"
done

res_args=()
packages=()
for aar in $T/aars/*/; do
  [ -f "$aar/classes.jar" ] && unzip -qo "$aar/classes.jar" -d $T/classes
  # aapt 1 refuses <id name="x"/> in library values.xml.
  if [ -d "$aar/res" ]; then
    find "$aar/res" -name '*.xml' -path '*values*' -exec sed -i -E 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' {} +
    [ -n "$(ls -A "$aar/res")" ] && res_args+=(-S "$aar/res")
  fi
  if [ -s "$aar/R.txt" ]; then
    pkg=$(sed -nE 's/.*package="([^"]+)".*/\1/p' "$aar/AndroidManifest.xml" | head -1)
    # The first commit holds androidx/recyclerview/R.java.
    [ -n "$pkg" ] && [ "$pkg" != androidx.recyclerview ] && packages+=("$pkg")
  fi
done
extra=$(IFS=:; echo "${packages[*]}")

aapt package -f -m --auto-add-overlay --no-version-vectors -0 tflite \
  -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" -A src/main/assets \
  -I $FRAMEWORK -J $T/generated-sources/r -F $T/caricature.ap_ --extra-packages "$extra"

cat > $T/test-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/caricature.ap_
android_merged_assets=$PWD/src/main/assets
android_custom_package=com.bellarel.caricature.maker
PROPS

JH=${JAVA_HOME:-$(dirname "$(dirname "$(readlink -f "$(which javac)")")")}
gcc -shared -fPIC -I"$JH/include" -I"$JH/include/linux" -o $T/native/libnative-lib.so stubs/native-lib/native-lib.c

# The stand-in server's certificate, for the host names stubs/server/hosts maps to this machine.
mkdir -p $T/stub-server
if [ ! -f $T/stub-server/truststore.p12 ]; then
  SAN=$(awk '{for (i = 2; i <= NF; i++) printf "%sdns:%s", (i > 2 ? "," : ""), $i}' stubs/server/hosts)
  keytool -genkeypair -alias stub -keyalg RSA -keysize 2048 -validity 3650 -dname CN=stub-server \
    -ext "SAN=$SAN" -keystore $T/stub-server/keystore.p12 -storetype PKCS12 -storepass stubserver -keypass stubserver -noprompt
  keytool -exportcert -alias stub -keystore $T/stub-server/keystore.p12 -storepass stubserver -file $T/stub-server/stub.cer
  keytool -importcert -alias stub -file $T/stub-server/stub.cer -keystore $T/stub-server/truststore.p12 -storetype PKCS12 -storepass stubserver -noprompt
fi
