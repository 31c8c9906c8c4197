#!/bin/bash
# Developer check: compiles the given sources (default: every Kotlin and Java file of the app
# and stubs/android, the not-building list ignored) into a scratch folder and prints the
# errors. Needs one `mvn compile` run first (for target/, R and the class paths).
# Usage: bash build/check.sh [OUT_DIR] [FILE_LIST]
set -uo pipefail
ROOT="$(cd "$(dirname "$0")/.." && pwd)"; T="$ROOT/target"
OUT="${1:-/tmp/compile-check}"; LIST="${2:-}"
exec 9>/tmp/compile-check.lock; flock 9
rm -rf "$OUT"; mkdir -p "$OUT/classes"
if [ -n "$LIST" ]; then cp "$LIST" "$OUT/files"; else
  (cd "$ROOT" && find src/main/java stubs/android -name '*.kt' -o -name '*.java' 2>/dev/null | sort) > "$OUT/files"; fi
find "$T/generated-sources/r" -name '*.java' > "$OUT/r-files"
CP="$(cat "$T/compile.cp"):$T/classes"
sed "s|^|$ROOT/|" "$OUT/files" > "$OUT/abs-files"
{ printf '%s\n' -no-stdlib -no-reflect -jvm-target 1.8 -Xskip-metadata-version-check -Xnullability-annotations=@android.annotation:ignore -nowarn \
    -cp "$CP" -d "$OUT/classes" \
    "-Xplugin=$HOME/.m2/repository/org/jetbrains/kotlin/kotlin-android-extensions/1.7.22/kotlin-android-extensions-1.7.22.jar" \
    -P plugin:org.jetbrains.kotlin.android:package=com.zalvanex.lokacicustomer \
    -P "plugin:org.jetbrains.kotlin.android:variant=main;$ROOT/src/main/res"
  cat "$OUT/r-files" "$OUT/abs-files"; } > "$OUT/kotlinc.args"
echo "== kotlinc"
java -Xmx3g -cp "$(cat "$T/kotlinc.cp")" org.jetbrains.kotlin.cli.jvm.K2JVMCompiler "@$OUT/kotlinc.args" > "$OUT/kotlinc.log" 2>&1
echo "kotlinc exit $?"; grep -E '(^|: )error:' "$OUT/kotlinc.log" | sed "s|$ROOT/||"
grep '\.java$' "$OUT/abs-files" > "$OUT/java-files" || true
cat "$OUT/r-files" >> "$OUT/java-files"
echo "== javac"
javac -nowarn -Xlint:-options -source 1.8 -target 1.8 -encoding UTF-8 -Xmaxerrs 5000 -implicit:none -sourcepath '' \
  -cp "$OUT/classes:$CP" -d "$OUT/classes" "@$OUT/java-files" > "$OUT/javac.log" 2>&1
echo "javac exit $?"; grep -E '^/.*: error:' "$OUT/javac.log" | sed "s|$ROOT/||"
