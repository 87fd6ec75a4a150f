#!/usr/bin/env bash
# Android build steps Maven has no plugin for (no Gradle, no Android SDK).
# Called by exec-maven-plugin in generate-sources:  android-prep.sh <basedir> <build-dir> <framework-res.apk>
#  1. explode each AAR that maven-dependency-plugin copied to <build-dir>/aar-files/<scope>/
#       classes.jar (+ libs/*.jar)  -> <build-dir>/classes       (compile/runtime AARs)
#                                   -> <build-dir>/test-classes  (test-only AARs, e.g. androidx.test:monitor)
#       res/, AndroidManifest.xml   -> <build-dir>/aar/<group.artifact-version>/
#  2. aapt: R.java for the app package AND for every AAR package (same ids), plus a resource apk
#  3. com/android/tools/test_config.properties for Robolectric (points at that apk)
#  4. <build-dir>/sources: src/main/java less the files named in build-tools/left-out.txt (links),
#     the one source root that both compilers read (ALL_SOURCES=1 in the environment: every file)
set -euo pipefail

BASE=${1:?basedir}; OUT=${2:?build dir}; FRAMEWORK=${3:-/usr/share/android-framework-res/framework-res.apk}; ASM_CP=${4:-}
MANIFEST=$BASE/src/main/AndroidManifest.xml
RES=$BASE/src/main/res
AARS=$OUT/aar-files
EXPLODED=$OUT/aar
GEN=$OUT/generated-sources/aapt
APK=$OUT/android/resources.ap_

command -v aapt >/dev/null || { echo "android-prep: aapt not found: apt-get install -y aapt android-framework-res" >&2; exit 1; }
[ -f "$FRAMEWORK" ] || { echo "android-prep: $FRAMEWORK missing: apt-get install -y android-framework-res" >&2; exit 1; }

unz() { # unz <zip> <dest> [entries...]
  local zip=$1 dest=$2; shift 2
  mkdir -p "$dest"
  if command -v unzip >/dev/null; then unzip -qo "$zip" "$@" -d "$dest" 2>/dev/null || [ $? -eq 11 ]   # 11 = no matching entries
  else (cd "$dest" && jar xf "$zip" "$@"); fi
}

explode() { # explode <aar> <classes dir>
  local aar=$1 classes=$2 name dir
  name=$(basename "$aar" .aar); dir=$EXPLODED/$name
  if [ ! -f "$dir/.done" ] || [ "$aar" -nt "$dir/.done" ]; then
    rm -rf "$dir"; unz "$aar" "$dir"
    # aapt (v1) rejects aapt2's <id name="x"/> shorthand: rewrite it as <item type="id" name="x"/>
    [ -d "$dir/res" ] && find "$dir/res" -path '*/values*/*.xml' -exec \
      sed -i -e 's#<id name="\([^"]*\)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
        -e 's#<attr format="[^"]*" name="android:#<attr name="android:#g' {} +
    # nor a framework attr re-declared with a format (constraintlayout), nor an @id/x used in a layout
    # before its @+id/x (material): drop the format, and write every such reference as @+id/x
    [ -d "$dir/res" ] && find "$dir/res" -path '*/layout*/*.xml' -exec sed -i 's#="@id/#="@+id/#g' {} +
    for j in "$dir"/classes.jar "$dir"/libs/*.jar; do [ -f "$j" ] && unz "$j" "$classes"; done
    touch "$dir/.done"
  fi
}

mkdir -p "$EXPLODED" "$OUT/classes" "$OUT/test-classes"
main_aars=(); test_aars=()
for scope in compile runtime provided system; do
  [ -d "$AARS/$scope" ] && for a in "$AARS/$scope"/*.aar; do [ -f "$a" ] && main_aars+=("$a"); done
done
[ -d "$AARS/test" ] && for a in "$AARS/test"/*.aar; do [ -f "$a" ] && test_aars+=("$a"); done
for a in "${main_aars[@]}"; do explode "$a" "$OUT/classes"; done
for a in "${test_aars[@]}"; do explode "$a" "$OUT/test-classes"; done
# SmartRefreshLayout is built against the old support library: point it at AndroidX
if [ -d "$OUT/classes/com/scwang" ] && grep -rlq "android/support/v4" "$OUT/classes/com/scwang"; then
  java -cp "$ASM_CP" "$BASE/build-tools/Jetify.java" "$OUT/classes/com/scwang"
fi

# res dirs and packages of the main AARs (test AARs carry no resources the app needs)
res_args=(); pkgs=()
for a in "${main_aars[@]}"; do
  dir=$EXPLODED/$(basename "$a" .aar)
  [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ] && res_args+=(-S "$dir/res")
  # an AAR whose R.txt is empty has no resources and its code uses no R class of its own
  if [ -f "$dir/AndroidManifest.xml" ] && ! { [ -f "$dir/R.txt" ] && [ ! -s "$dir/R.txt" ]; }; then
    p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
    [ -n "$p" ] && pkgs+=("$p")
  fi
done
# app.strings.R is read by the project's own code (ProgressDialog) under that package
extra=$(printf '%s\n' "${pkgs[@]}" app.strings | sort -u | paste -sd: -)

rm -rf "$GEN"; mkdir -p "$GEN" "$(dirname "$APK")"
python3 "$BASE/build-tools/pin-ids.py" "$BASE"
# framework attrs newer than API 29 (android:lStar, used by androidx.core >= 1.7) -> shim package
SHIM=$OUT/android/framework-shim.apk
aapt package -f -x -M "$BASE/build-tools/framework-shim/AndroidManifest.xml" \
  -S "$BASE/build-tools/framework-shim/res" -F "$SHIM" >/dev/null
aapt_cmd=(aapt package -f -m --auto-add-overlay --no-version-vectors
  -M "$MANIFEST"
  -S "$RES" "${res_args[@]}"
  -I "$FRAMEWORK" -I "$SHIM"
  $( [ -d "$BASE/src/main/assets" ] && echo -A "$BASE/src/main/assets" || true )
  -J "$GEN"
  -F "$APK"
  --extra-packages "$extra")
printf '%q ' "${aapt_cmd[@]}" > "$OUT/android/aapt-command.txt"   # for the curious / debugging
# the shim's merge into package 0x01 makes aapt warn once per lookup: drop those lines
"${aapt_cmd[@]}" 2> >(grep -v -e 'entry index(1607) is beyond' -e 'entry count inconsistent' >&2)

# Robolectric (default BINARY resources mode) reads this from the test class path
cfg=$OUT/test-classes/com/android/tools
mkdir -p "$cfg"
cat > "$cfg/test_config.properties" <<PROPS
android_resource_apk=$APK
android_merged_manifest=$MANIFEST
android_custom_package=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$MANIFEST" | head -1)
PROPS

# the sources that are in the build: every file under src/main/java that left-out.txt does not name
SRC=$OUT/sources
rm -rf "$SRC"; mkdir -p "$SRC"
(cd "$BASE/src/main/java" && find . -type f \( -name '*.java' -o -name '*.kt' \) | sed 's#^\./##' | sort) \
  | grep -vxF -f <([ -n "${ALL_SOURCES:-}" ] || grep -v '^#' "$BASE/build-tools/left-out.txt" | sed '/^$/d') \
  | while read -r f; do mkdir -p "$SRC/$(dirname "$f")"; ln -s "$BASE/src/main/java/$f" "$SRC/$f"; done
