#!/usr/bin/env bash
# Compiles Android resources with Debian's aapt (v1, Android 10) for a Maven build.
#  - links src/main/res together with the res/ folders of all unpacked compile-scope AARs
#  - framework attrs/colors newer than API 29 that the libraries use (android:lStar,
#    @android:color/system_*) are declared in a tiny generated "android" package (fwext.apk)
#    with their real IDs, read from android-all's android.R$<type> constants
#  - writes R.java for the app package, and for every AAR package a stub R whose inner classes
#    extend the app's (instead of aapt's --extra-packages, which copies the whole R 50 times)
#  - writes com/android/tools/test_config.properties for Robolectric
# usage: android-res.sh <basedir> <build dir> <android-all jar> <app package> <dir of copied .aar files>
set -euo pipefail
BASE=$1 T=$2 ANDROID_ALL=$3 APP_PKG=$4 AAR_FILES=$5
AARS=$T/aar
FW=${FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
W=$T/android-res
GEN=$T/generated-sources/aapt
command -v aapt >/dev/null || { echo "aapt not found: apt-get install aapt android-framework-res" >&2; exit 1; }
[ -f "$FW" ] || { echo "$FW not found: apt-get install android-framework-res" >&2; exit 1; }
rm -rf "$W" "$GEN"; mkdir -p "$W/fwext/res/values" "$GEN"

# 0. unpack the AARs (copied by dependency:copy-dependencies into <scope>/ folders) and put their
#    classes on the class paths: main AARs into target/classes, test-scope AARs into target/test-classes
for f in "$AAR_FILES"/*/*.aar; do
  scope=$(basename "$(dirname "$f")"); d="$AARS/$scope/$(basename "$f" .aar)"
  if [ ! -d "$d" ] || [ "$f" -nt "$d" ]; then
    rm -rf "$d"; mkdir -p "$d"
    unzip -qq -o "$f" -d "$d"
  fi
  case $scope in test) cls=$T/test-classes;; provided) continue;; *) cls=$T/classes;; esac
  mkdir -p "$cls"
  for j in "$d/classes.jar" "$d"/libs/*.jar; do
    if [ -f "$j" ]; then unzip -qq -o "$j" -d "$cls"; fi
  done
done

# 1. library res dirs (-S) and their packages (for the library R classes)
LIB_RES=(); PKGS=()
for d in "$AARS"/compile/*/ "$AARS"/runtime/*/; do
  [ -f "$d/AndroidManifest.xml" ] || continue
  pkg=$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    LIB_RES+=("${d%/}/res"); PKGS+=("$pkg")
  fi
done
# 1b. copy library res and rewrite what aapt v1 does not understand (aapt2-era syntax):
#   <id name="x"/>                 -> <item type="id" name="x"/>
#   <attr format=".." name="android:x"/> in declare-styleable -> no format ("already been defined")
#   <macro name="m">v</macro> + @macro/m references (material >= 1.7) -> inlined v
#   <dimen name="x">30%</dimen>   -> <item type="dimen" format="fraction">  ("Fraction types not allowed")
mkdir -p "$W/lib"
MACROS=$W/macros.sed; : > "$MACROS"
for r in "${LIB_RES[@]}"; do
  grep -hoE '<macro name="[^"]+">[^<]*</macro>' "$r"/values*/*.xml 2>/dev/null \
    | sed -E 's%<macro name="([^"]+)">([^<]*)</macro>%s#@macro/\1([^A-Za-z0-9_]|$)#\2\\1#g%' >> "$MACROS" || true
done
COPIED=()
for r in "${LIB_RES[@]}"; do
  n=$(basename "$(dirname "$r")"); mkdir -p "$W/lib/$n"; cp -r "$r" "$W/lib/$n/"
  find "$W/lib/$n/res" -name '*.xml' -print0 | xargs -0 sed -i -E \
    -e 's#<id name="([^"]+)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
    -e 's#<attr format="[^"]*" name="(android:[^"]+)"#<attr name="\1"#g' \
    -e 's#<attr name="(android:[^"]+)" format="[^"]*"#<attr name="\1"#g' \
    -e 's#<dimen name="([^"]+)">([-0-9.]+%p?)</dimen>#<item name="\1" type="dimen" format="fraction">\2</item>#g' \
    -e '/<macro name=/d'
  { grep -rlZ '@macro/' "$W/lib/$n/res" || true; } | xargs -0 -r sed -i -E -f "$MACROS"
  COPIED+=("$W/lib/$n/res")
done
# aapt v1 rejects forward references (@id/x before @+id/x in the same file): declare every id up front
mkdir -p "$W/ids/res/values"
{ echo '<resources>'
  grep -rhoE '@\+?id/[A-Za-z0-9_]+' "$BASE/src/main/res" "${COPIED[@]}" | sed -E 's#@\+?id/##' | sort -u \
    | sed -E 's#.*#  <item type="id" name="&"/>#'
  echo '</resources>'; } > "$W/ids/res/values/ids.xml"
LIB_RES=("${COPIED[@]}")
# higher priority first (aapt: first -S wins): material overrides appcompat overrides the rest
mapfile -t LIB_RES < <(printf '%s\n' "${LIB_RES[@]}" | awk '{p=/\/material-/?0:(/\/appcompat-/?1:2); print p"\t"$0}' | sort -s -k1,1n | cut -f2)
EXTRA=$(printf '%s\n' "${PKGS[@]}" | sort -u | grep -vx "$APP_PKG" | paste -sd: -)

# 2. framework references that API-29 framework-res lacks
aapt dump resources "$FW" | sed -n 's/^ *spec resource 0x[0-9a-f]* android:\([a-z]*\/[^:]*\):.*/\1/p' | sort -u > "$W/fw29.txt"
grep -rhoE '[@?]android:[a-z]+/[A-Za-z0-9_.]+|\?android:[A-Za-z0-9_]+|android:[A-Za-z0-9_]+=|name="android:[A-Za-z0-9_]+"' \
    "$BASE/src/main/res" "${LIB_RES[@]}" "$BASE/src/main/AndroidManifest.xml" \
  | sed -E 's/^[@?]android:([a-z]+)\/(.*)$/\1\/\2/; s/^\?android:(.*)$/attr\/\1/; s/^android:(.*)=$/attr\/\1/; s/^name="android:(.*)"$/attr\/\1/' \
  | sort -u > "$W/refs.txt"
comm -23 "$W/refs.txt" "$W/fw29.txt" > "$W/missing.txt"
{
  echo '<resources>'
  for type in $(cut -d/ -f1 "$W/missing.txt" | sort -u); do
    javap -cp "$ANDROID_ALL" -constants "android.R\$$type" \
      | sed -n 's/.*public static final int \([A-Za-z0-9_]*\) = \(-\{0,1\}[0-9]*\);/\1 \2/p' > "$W/ids-$type.txt"
    for name in $(grep "^$type/" "$W/missing.txt" | cut -d/ -f2); do
      id=$(awk -v n="${name//./_}" '$1==n {print $2}' "$W/ids-$type.txt")
      [ -n "$id" ] || { echo "android:$type/$name is not in android-all either" >&2; exit 1; }
      case $type in
        attr)  echo "  <attr name=\"$name\"/>";;
        color) echo "  <color name=\"$name\">#ff000000</color>";;
        dimen) echo "  <dimen name=\"$name\">0dp</dimen>";;
        style) echo "  <style name=\"$name\"/>";;
        *)     echo "  <item type=\"$type\" name=\"$name\" format=\"integer\">0</item>";;
      esac
      printf '  <public type="%s" name="%s" id="0x%08x"/>\n' "$type" "$name" "$id"
    done
  done
  echo '</resources>'
} > "$W/fwext/res/values/fwext.xml"
echo '<manifest xmlns:android="http://schemas.android.com/apk/res/android" package="android"/>' > "$W/fwext/AndroidManifest.xml"
INCLUDES=(-I "$FW")
if [ -s "$W/missing.txt" ]; then
  echo "[android-res] declaring $(wc -l < "$W/missing.txt") post-API-29 framework resources: $(tr '\n' ' ' < "$W/missing.txt" | cut -c1-200)"
  aapt package -f -x -M "$W/fwext/AndroidManifest.xml" -S "$W/fwext/res" -F "$W/fwext.apk"
  INCLUDES=(-I "$W/fwext.apk" -I "$FW")   # the extension must come first (bigger entry counts)
fi

# 3. link app + library resources
S_ARGS=(-S "$BASE/src/main/res"); for r in "${LIB_RES[@]}"; do S_ARGS+=(-S "$r"); done; S_ARGS+=(-S "$W/ids/res")
# (the aapt command is long: not echoed)
aapt package -f --auto-add-overlay --no-version-vectors \
  -M "$BASE/src/main/AndroidManifest.xml" "${S_ARGS[@]}" "${INCLUDES[@]}" \
  --min-sdk-version 21 --target-sdk-version 35 \
  -m -J "$GEN" \
  -F "$T/resources.ap_" 2> >(grep -v -e '^ResourceType W' -e 'entry index(.*) is beyond type entryCount' >&2)

# aapt v1 has no res/navigation folder: the graphs stand in res/xml, and R gets a class
# "navigation" that names each graph (a res/xml file whose root is <navigation>) with its xml id
NAV=$(grep -lE '^<navigation|^<navigation[[:space:]]' "$BASE"/src/main/res/xml/*.xml 2>/dev/null | xargs -r -n1 basename | sed 's/\.xml$//' || true)
{ echo "    public static class navigation {"
  for n in $NAV; do
    id=$(sed -n "/public static \(final \)\{0,1\}class xml {/,/^    }/s/.* int $n=\(0x[0-9a-f]*\);/\1/p" "$GEN/${APP_PKG//.//}/R.java")
    echo "        public static final int $n=$id;"
  done
  echo "    }"; } > "$W/navigation.java"
sed -i '$d' "$GEN/${APP_PKG//.//}/R.java"; cat "$W/navigation.java" >> "$GEN/${APP_PKG//.//}/R.java"; echo "}" >> "$GEN/${APP_PKG//.//}/R.java"
# R for the library packages: aapt's --extra-packages would write a full copy of the app R
# (here 50 x 2.5 MB of source); instead each library R.<type> is an empty subclass of the app's
# R.<type>: the JVM and both compilers resolve static fields through superclasses.
APP_R="$GEN/${APP_PKG//.//}/R.java"
sed -i 's/public static final class /public static class /' "$APP_R"
TYPES=$(sed -n 's/^ *public static class \([a-z_]*\) {.*/\1/p' "$APP_R")
for pkg in ${EXTRA//:/ }; do
  mkdir -p "$GEN/${pkg//.//}"
  { echo "package $pkg;"; echo "public final class R {"; echo "  private R() {}"
    for t in $TYPES; do echo "  public static final class $t extends $APP_PKG.R.$t { private $t() {} }"; done
    echo "}"; } > "$GEN/${pkg//.//}/R.java"
done

# 4. Robolectric "build system API" config on the test class path
mkdir -p "$T/test-classes/com/android/tools"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$BASE/src/main/AndroidManifest.xml
android_resource_apk=$T/resources.ap_
android_custom_package=$APP_PKG
EOF
echo "[android-res] $T/resources.ap_, R.java for $APP_PKG + $(echo "$EXTRA" | tr ':' '\n' | wc -l) library packages"
