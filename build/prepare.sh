#!/bin/bash
# Unpacks the AAR dependencies (classes into target/classes, test AARs into
# target/test-classes), runs Debian's aapt over the app's and the libraries' resources
# to make R (for the app and each library package) and target/resources.ap_ for Robolectric.
set -euo pipefail
T="$1"; FRAMEWORK="$2"
ROOT="$(cd "$(dirname "$0")/.." && pwd)"
mkdir -p "$T/aar" "$T/classes" "$T/test-classes" "$T/generated-sources/r"

unpack() { # aar, classes dir
  local aar="$1" out="$2" name dir
  name="$(basename "$aar" .aar)"; dir="$T/aar/$name"
  if [ ! -d "$dir" ]; then
    mkdir -p "$dir"; unzip -q -o "$aar" -d "$dir"
  fi
  [ -f "$out/.unpacked-$name" ] && return 0
  for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
    [ -f "$jar" ] || continue
    unzip -q -o "$jar" -d "$out" -x 'META-INF/MANIFEST.MF' 'META-INF/*.SF' 'META-INF/*.RSA' 'META-INF/*.DSA' 2>/dev/null || [ $? -eq 11 ]
  done
  touch "$out/.unpacked-$name"
}
paths() { tr ':' '\n' < "$1" | grep -v '^$' || true; }

RES=(); PKGS=()
while read -r aar || [ -n "$aar" ]; do
  unpack "$aar" "$T/classes"
  dir="$T/aar/$(basename "$aar" .aar)"
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then RES+=(-S "$dir/res"); fi
  if [ -s "$dir/R.txt" ]; then
    PKGS+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
  fi
done < <(paths "$T/aars-main.txt")
while read -r aar || [ -n "$aar" ]; do
  grep -qxF "$aar" <(paths "$T/aars-main.txt") || unpack "$aar" "$T/test-classes"
done < <(paths "$T/aars-all.txt")

ASSETS=(); [ -d "$ROOT/src/main/assets" ] && ASSETS=(-A "$ROOT/src/main/assets")
rm -rf "$T/r-new"; mkdir -p "$T/r-new"
aapt package -f -m --auto-add-overlay -M "$ROOT/src/main/AndroidManifest.xml" -I "$FRAMEWORK" \
  -S "$ROOT/src/main/res" "${RES[@]}" "${ASSETS[@]}" -J "$T/r-new" -F "$T/resources.ap_"

# Each library package gets an R whose nested classes extend the app's: the library code
# reads its ids through them, and they are the same ids in the one resource table.
APP_R="$T/r-new/com/zalvanex/lokacicustomer/R.java"
TYPES=$(sed -n 's/^ *public static final class \([a-z_]*\) {.*/\1/p' "$APP_R")
sed -i "s/public static final class \([a-z_]*\) {/public static class \1 {/" "$APP_R"
for pkg in "${PKGS[@]}" com.payumoney.sdkui; do
  [ "$pkg" = com.zalvanex.lokacicustomer ] && continue
  d="$T/r-new/${pkg//.//}"; mkdir -p "$d"
  { echo "package $pkg;"; echo "public final class R {"
    for t in $TYPES; do echo "  public static final class $t extends com.zalvanex.lokacicustomer.R.$t {}"; done
    echo "}"; } > "$d/R.java"
done
# Changed R sources only replace the old ones, so that an unchanged R leaves Kotlin up to date.
(cd "$T/r-new" && find . -name '*.java') | while read -r f; do
  cmp -s "$T/r-new/$f" "$T/generated-sources/r/$f" || { mkdir -p "$(dirname "$T/generated-sources/r/$f")"; cp "$T/r-new/$f" "$T/generated-sources/r/$f"; }
done
# Each top-level package folder of the generated R sources, for javac's includes.
ls "$T/generated-sources/r" | sed 's|$|/**/*.java|' > "$T/r.includes"
