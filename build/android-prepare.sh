#!/usr/bin/env bash
# Does what the Android Gradle plugin would do before javac, for a plain Maven build.
# Run by exec-maven-plugin in the generate-sources phase (see pom.xml):
#   bash build/android-prepare.sh BASEDIR TARGET_DIR FRAMEWORK_RES_APK [EXTRA_R_PACKAGES]
# EXTRA_R_PACKAGES: ':'-separated packages that get an R class although no AAR brings them (e.g. a library kept as
#                   source in the project); the AARs' own packages are found in their manifests.
# Reads  TARGET/aars.txt       AARs of compile/runtime scope, ':'-separated, in Maven's resolution order
#        TARGET/aars-test.txt  AARs of every scope (test included)
#        (both written in the initialize phase by dependency:build-classpath)
# Writes TARGET/classes/       classes of every main AAR (classes.jar and libs/*.jar): javac and surefire see them
#        TARGET/test-classes/  classes of test-only AARs (androidx.test:monitor, ...)
#        TARGET/generated-sources/r/  R.java for the app package and for every AAR package with resources (final ids)
#        TARGET/resources.ap_  resource APK (resources.arsc, binary XML, assets) that Robolectric loads
set -euo pipefail

BASEDIR=$1
TARGET=$2
FRAMEWORK=$3
EXTRA_R=${4:-}

MANIFEST=$BASEDIR/src/main/AndroidManifest.xml
RES=$BASEDIR/src/main/res
ASSETS=$BASEDIR/src/main/assets
WORK=$TARGET/aar
GEN=$TARGET/generated-sources/r
APK=$TARGET/resources.ap_

die() { echo "android-prepare: $*" >&2; exit 1; }
command -v aapt >/dev/null || die "aapt missing: apt-get install aapt android-framework-res"
command -v unzip >/dev/null || die "unzip missing: apt-get install unzip"
[ -f "$FRAMEWORK" ] || die "$FRAMEWORK missing: apt-get install android-framework-res"
[ -f "$TARGET/aars.txt" ] && [ -f "$TARGET/aars-test.txt" ] || die "AAR lists missing (dependency:build-classpath did not run)"

rm -rf "$WORK" "$GEN" "$APK"
mkdir -p "$WORK" "$GEN" "$TARGET/classes" "$TARGET/test-classes"

split() { tr ':' '\n' < "$1" | sed '/^$/d'; }   # one path a line
mapfile -t main_aars < <(split "$TARGET/aars.txt")
mapfile -t test_aars < <(split "$TARGET/aars-test.txt" | grep -vxF -f <(split "$TARGET/aars.txt") || true)

app_pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$MANIFEST" | head -1)
res_args=()
extra=()
n=0

unpack() {   # unpack AAR $1 into $WORK (dir left in UNPACKED), its classes into $2
  local aar=$1 classes=$2 dir jar
  n=$((n + 1))
  dir=$WORK/$(printf '%03d' "$n")-$(basename "$aar" .aar)
  unzip -qq -o -d "$dir" "$aar"
  for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
    [ -f "$jar" ] || continue
    unzip -qq -o -d "$classes" "$jar"
  done
  UNPACKED=$dir
}

# Rewrite what the AGP resource merger writes into AARs but Debian's aapt (aapt1) rejects:
#  - <id name="x"/>                       -> <item type="id" name="x"/>   ("Found tag id where item is expected")
#  - format="..." on an android: attr      -> dropped ("Attribute "android:alpha" has already been defined")
fix_values() {
  find "$1" -path '*/values*/*.xml' -type f -print0 | xargs -0 -r sed -i \
    -e 's#<id name="\([^"]*\)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
    -e 's#<attr format="[^"]*" name="android:#<attr name="android:#g' \
    -e 's#\(<attr name="android:[^"]*"\) format="[^"]*"#\1#g'
}

for aar in "${main_aars[@]}"; do
  unpack "$aar" "$TARGET/classes"
  dir=$UNPACKED
  # resources: the AAR's res/ joins aapt as an overlay, its package gets an R class
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    fix_values "$dir/res"
    res_args+=(-S "$dir/res")
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
    if [ -n "$pkg" ] && [ "$pkg" != "$app_pkg" ] && [[ " ${extra[*]} " != *" $pkg "* ]]; then
      extra+=("$pkg")
    fi
  fi
done
for aar in "${test_aars[@]}"; do
  unpack "$aar" "$TARGET/test-classes"
done

# jar metadata that must not end up in target/classes
rm -rf "$TARGET/classes/module-info.class" "$TARGET/classes/META-INF/versions" \
       "$TARGET/test-classes/module-info.class" "$TARGET/test-classes/META-INF/versions"

# aapt1 resolves @id/x only if x is already known: layouts that refer to an id declared further down with @+id/x
# fail ("No resource found that matches the given name"). Declare every @+id of the app and the AARs up front.
IDS=$TARGET/generated-res/ids
rm -rf "$IDS"; mkdir -p "$IDS/values"
{
  echo '<?xml version="1.0" encoding="utf-8"?>'
  echo '<resources>'
  grep -rhoE '@\+id/[A-Za-z0-9_]+' --include='*.xml' "$RES" "$WORK" | sed 's#@+id/##' | sort -u |
    sed 's#.*#    <item type="id" name="&"/>#'
  echo '</resources>'
} > "$IDS/values/ids.xml"
res_args+=(-S "$IDS")

IFS=':' read -r -a more <<< "$EXTRA_R"
for pkg in "${more[@]}"; do
  if [ -n "$pkg" ] && [ "$pkg" != "$app_pkg" ] && [[ " ${extra[*]} " != *" $pkg "* ]]; then extra+=("$pkg"); fi
done

asset_args=()
[ -d "$ASSETS" ] && asset_args=(-A "$ASSETS")
extra_arg=()
[ ${#extra[@]} -gt 0 ] && extra_arg=(--extra-packages "$(IFS=:; echo "${extra[*]}")")

# App res first: with several -S, aapt takes the first match; the AARs follow in Maven's resolution order.
set -x
aapt package -f -m --auto-add-overlay \
  -M "$MANIFEST" \
  -S "$RES" "${res_args[@]}" \
  "${asset_args[@]}" \
  -I "$FRAMEWORK" \
  -J "$GEN" \
  "${extra_arg[@]}" \
  -F "$APK"
{ set +x; } 2>/dev/null
echo "android-prepare: ${#main_aars[@]} AARs (+${#test_aars[@]} test-only), R.java for $app_pkg and ${#extra[@]} library packages, $APK"
