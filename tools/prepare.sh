#!/bin/bash
# Build step run by Maven (generate-sources): the filtered source copy, the AAR classes, and aapt.
#   prepare.sh <project dir> <target dir> <excluded-sources list>
set -euo pipefail
base=$1; target=$2; excluded=$3
src=$target/filtered-src

# 1. One filtered copy of src/main/java and stubs/ that both compilers read: a file on the
#    excluded list is seen by neither, so naming it from an included file is a compile error.
rm -rf "$src"; mkdir -p "$src"
cp -r "$base/src/main/java/." "$src/"
[ -d "$base/stubs" ] && cp -r "$base/stubs/." "$src/"
sed -e 's/#.*//' -e '/^\s*$/d' "$excluded" | while read -r f; do rm -f "$src/$f"; done

# 2. Maven puts no AAR on a class path: unpack each AAR's classes.jar (and libs/*.jar) into the
#    class output (test-only AARs into the test class output).
#    The class output starts empty each time, so no class of a now-excluded file stays behind.
rm -rf "$target/classes"
mkdir -p "$target/classes" "$target/test-classes"
packages=(); resdirs=()
for file in "$target"/aars/*.aar; do
  name=$(basename "$file" .aar); aar=$target/aars/$name/
  [ "$aar" -nt "$file" ] || { rm -rf "$aar"; unzip -qo "$file" -d "$aar"; }
  out=$target/classes
  case "$name" in androidx.test.*) out=$target/test-classes ;; esac
  for jar in "$aar"classes.jar "$aar"libs/*.jar; do
    if [ -f "$jar" ]; then unzip -qo "$jar" -d "$out"; fi
  done
  [ "$out" = "$target/classes" ] || continue
  if [ -d "$aar/res" ] && [ -n "$(ls -A "$aar/res")" ]; then
    resdirs+=(-S "$aar/res")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$aar/AndroidManifest.xml" | head -1)")
  fi
done

# 3. Resources: Debian's aapt writes R for the app and every library package, and the .ap_
#    that Robolectric loads.
framework=/usr/share/android-framework-res/framework-res.apk
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" "${resdirs[@]}" \
  -I "$framework" -J "$src" --extra-packages "$extra" -F "$target/resources.ap_"

# 4. Robolectric reads the manifest and the resource package from this class-path file.
mkdir -p "$target/test-classes/com/android/tools"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_custom_package=com.dranelor.app
PROPS

# 5. The recommendation server's stand-in (stubs/com/dranelor/backend/PredictServer): the test JVM
#    maps the SDK's fixed host to this machine (jdk.net.hosts.file) and trusts a certificate made
#    here for it (javax.net.ssl.keyStore and trustStore, set in pom.xml).
printf '127.0.0.1 localhost recommender.scarabresearch.com\n' > "$target/hosts"
[ -f "$target/predict-tls.p12" ] || keytool -genkeypair -keystore "$target/predict-tls.p12" \
  -storetype PKCS12 -storepass predict -keypass predict -alias recommender -keyalg RSA -keysize 2048 \
  -validity 3650 -dname CN=recommender.scarabresearch.com -ext SAN=dns:recommender.scarabresearch.com
