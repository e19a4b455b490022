#!/usr/bin/env bash
# Build step (Maven generate-sources), in place of the Android Gradle plugin:
#  1. unpacks each AAR that Maven copied to target/aars (Jetifier first for support-library ones) and
#     puts its classes on the compile (target/classes) or test (target/test-classes) class path;
#  2. rewrites the AARs' resources into what Debian's aapt v1 accepts;
#  3. runs aapt: R.java for the app and each library package, and target/android/resources.ap_;
#  4. generates the data-binding classes from src/main/res/layout (scripts/GenBindings.java).
# Argument: the framework-res.apk to link against.
set -euo pipefail
framework=$1
cd "$(dirname "$0")/.."
t=target

# Copies src into dst, touching only files whose content changed (keeps incremental compiles).
sync_dir() {
  local src=$1 dst=$2 f rel
  (cd "$src" && find . -type f) | while read -r rel; do
    f="$dst/$rel"
    if ! cmp -s "$src/$rel" "$f"; then mkdir -p "$(dirname "$f")"; cp "$src/$rel" "$f"; fi
  done
}

# 1. AARs
packages=()
res_dirs=()
for scope in compile test; do
  [ -d "$t/aars/$scope" ] || continue
  if [ "$scope" = compile ]; then dest=$t/classes; else dest=$t/test-classes; fi
  for aar in "$t"/aars/$scope/*.aar; do
    name=$(basename "$aar" .aar)
    dir=$t/aar/$name
    if [ ! -f "$dir/.done" ] || [ "$aar" -nt "$dir/.done" ]; then
      rm -rf "$dir" && mkdir -p "$dir/classes"
      unzip -q -o "$aar" -d "$dir"
      [ -f "$dir/classes.jar" ] && unzip -q -o "$dir/classes.jar" -d "$dir/classes"
      if grep -rlq 'android[./]support' "$dir/classes" "$dir/res" 2>/dev/null; then
        java -cp "$t/jetifier/*" scripts/Jetify.java "$aar" "$t/aar/$name-jetified.aar" 2>/dev/null
        rm -rf "$dir" && mkdir -p "$dir/classes"
        unzip -q -o "$t/aar/$name-jetified.aar" -d "$dir"
        [ -f "$dir/classes.jar" ] && unzip -q -o "$dir/classes.jar" -d "$dir/classes"
      fi
      for jar in "$dir"/libs/*.jar; do
        [ -f "$jar" ] && unzip -q -o "$jar" -d "$dir/classes"
      done
      rm -rf "$dir/classes/META-INF"
      mkdir -p "$dest" && cp -r "$dir/classes/." "$dest/"
      # 2. resources aapt v1 can read
      if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
        rm -rf "$t/aar-res/$name" && mkdir -p "$t/aar-res/$name"
        cp -r "$dir/res" "$t/aar-res/$name/"
        find "$t/aar-res/$name/res" -maxdepth 1 -type d -regex '.*-v\(3[0-9]\|[4-9][0-9]\)\(-.*\)?' -exec rm -rf {} +
        find "$t/aar-res/$name/res" -path '*/values*' -name '*.xml' -exec perl -0pi -e '
          s{<id name="([^"]+)"\s*/>}{<item type="id" name="$1"/>}g;
          s{<id name="([^"]+)"\s*>\s*</id>}{<item type="id" name="$1"/>}g;
          s{(<attr name="android:[^"]+")\s+format="[^"]*"}{$1}g;
          s{<attr format="[^"]*"\s+(name="android:[^"]+")}{<attr $1}g;
          s{<dimen name="([^"]+)">([0-9.]+%)</dimen>}{<item type="dimen" name="$1" format="fraction">$2</item>}g;
        ' {} +
      fi
      touch "$dir/.done"
    fi
    if [ "$scope" = compile ] && [ -d "$t/aar-res/$name" ]; then
      res_dirs+=(-S "$t/aar-res/$name/res")
    fi
    if [ "$scope" = compile ] && [ -s "$dir/R.txt" ]; then
      packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
    fi
  done
done

# Every @id/x that the AARs' resources name without declaring it.
mkdir -p "$t/aar-ids/res/values"
{
  echo '<?xml version="1.0" encoding="utf-8"?>'
  echo '<resources>'
  grep -rhoE '@id/[A-Za-z0-9_]+' "$t/aar-res" 2>/dev/null | sort -u | sed 's|@id/\(.*\)|    <item type="id" name="\1"/>|'
  echo '</resources>'
} > "$t/aar-ids/res/values/ids.xml"

# 3. aapt. The stand-ins' resources are linked in too; com.amap.api.navi is the package of the
# navigation stand-in's R.
stub_res=()
[ -d stubs/res ] && stub_res=(-S stubs/res) && packages+=(com.amap.api.navi)
mkdir -p src/main/assets "$t/android" "$t/generated-sources/aapt"
rm -rf "$t/aapt-r" && mkdir -p "$t/aapt-r"
aapt package -f --auto-add-overlay --no-version-vectors \
  -M src/main/AndroidManifest.xml -I "$framework" \
  -S src/main/res "${stub_res[@]}" "${res_dirs[@]}" -S "$t/aar-ids/res" \
  --extra-packages "$(IFS=:; echo "${packages[*]}")" \
  -m -J "$t/aapt-r" -F "$t/android/resources.ap_"
# aapt v1 refuses non-ASCII asset names (the bundled maps' folders), so jar adds the assets.
jar -u -M -f "$t/android/resources.ap_" -C src/main assets
sync_dir "$t/aapt-r" "$t/generated-sources/aapt"

# 4. data binding
java scripts/GenBindings.java src/main/res/layout "$t/generated-sources/databinding"
