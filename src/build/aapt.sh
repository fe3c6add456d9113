#!/bin/bash
# Compile app + AAR resources with Debian's aapt; write R.java (app + every library package),
# a resources apk, and Robolectric's test_config.properties.
set -euo pipefail
BASE=$1; TARGET=$2
AARS=$TARGET/aars
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
GEN=$TARGET/generated-sources/r
CFG=$TARGET/generated-test-resources/robolectric/com/android/tools
mkdir -p "$GEN" "$CFG" "$TARGET/merged-assets" "$TARGET/classes"
# unpack each AAR once into target/aars/<file name>/ and its classes into target/classes
for aar in "$TARGET"/aar-files/*.aar; do
  d="$AARS/$(basename "$aar" .aar)"
  if [ ! -d "$d" ]; then
    mkdir -p "$d"; unzip -q -o "$aar" -d "$d"
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
      [ -f "$j" ] && unzip -qq -o "$j" -x 'META-INF/*' -d "$TARGET/classes" 2>/dev/null || true
    done
    # Debian's aapt (Android 10) predates some AAR resource syntax: rewrite <id name="x"/> to <item type="id" name="x"/>
    if [ -d "$d/res" ]; then
      find "$d/res" -path '*/values*/*.xml' -print0 | xargs -0 -r sed -i -E 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g'
      # framework-res.apk is API 29: android:lStar (API 31) is unknown to it. androidx.core's classes read
      # R.styleable.ColorStateListItem_android_lStar, so keep a styleable entry of that name through a local
      # attr "android_lStar" (declared once below), and drop android:lStar="..." from color lists
      find "$d/res" -name '*.xml' -print0 | xargs -0 -r sed -i -E -e 's#<attr name="android:lStar"[[:space:]]*/>#<attr name="android_lStar"/>#g' -e 's#[[:space:]]android:lStar="[^"]*"##g'
      # aapt 1 has no <macro> (material 1.7+): inline each @macro/name and drop the <macro> elements
      if grep -rqs '<macro ' "$d/res"; then
        perl -0777 -i -pe 'BEGIN{ %m=(); for $f (glob("'"$d"'/res/values*/*.xml")) { open F,"<",$f; local $/; $t=<F>; close F; while ($t =~ m{<macro name="([^"]+)">(.*?)</macro>}gs) { $m{$1}=$2 } } }
          s{[ \t]*<macro name="[^"]+">.*?</macro>\n?}{}gs; s{\@macro/([A-Za-z0-9_.]+)}{exists $m{$1} ? $m{$1} : "\@macro/$1"}ge;' $(grep -rlE '<macro |@macro/' "$d/res")
      fi
      # framework-res.apk is API 29: drop qualifier dirs for API 30+ (they name @android: resources it lacks)
      find "$d/res" -maxdepth 1 -type d -regextype posix-extended -regex '.*-v(3[0-9]|[4-9][0-9])(-.*)?$' -exec rm -rf {} +
      # aapt 1 needs @+id for an id first used before it is defined in the same layout (aapt2 allows @id)
      find "$d/res" -mindepth 2 -name '*.xml' -not -path '*/values*' -print0 | xargs -0 -r sed -i 's#"@id/#"@+id/#g'
      # aapt 1 allows no fraction in <dimen> (material: <dimen name="m3_fab_corner_size">30%</dimen>)
      find "$d/res" -path '*/values*/*.xml' -print0 | xargs -0 -r sed -i -E 's#<dimen name="([^"]*)">([0-9.]+%p?)</dimen>#<item name="\1" type="dimen" format="fraction">\2</item>#g'
      # aapt 1 rejects a format on a framework attr inside declare-styleable (constraintlayout 2.1.x)
      find "$d/res" -path '*/values*/*.xml' -print0 | xargs -0 -r sed -i -E 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g'
    fi
  fi
done
EXTRA=$TARGET/aapt-extra-res
mkdir -p "$EXTRA/values"
cat > "$EXTRA/values/aapt-compat.xml" <<'XML'
<?xml version="1.0" encoding="utf-8"?>
<resources>
  <attr name="android_lStar" format="float"/>
</resources>
XML
args=(-S "$BASE/src/main/res" -S "$EXTRA")
# the app's own assets go into the resources apk, where Robolectric's asset manager reads them
if [ -d "$BASE/src/main/assets" ]; then args+=(-A "$BASE/src/main/assets"); fi
# the project's own packages that use R beside the manifest's
pkgs=(com.telrolio.ebell com.telrolio.base com.telrolio.zywl.account com.telrolio.widget com.soldevex.protocol com.velvonor.waveformseekbar)
for d in "$AARS"/*/; do
  [ -f "$d/AndroidManifest.xml" ] || continue
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then args+=(-S "$d/res"); fi
  [ -n "$p" ] && pkgs+=("$p")
done
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$BASE/src/main/AndroidManifest.xml" \
  -I "$FRAMEWORK" \
  "${args[@]}" \
  --extra-packages "$extra" \
  -J "$GEN" \
  -F "$TARGET/resources.ap_"
# Kotlin finds Java classes by their package folders, first source folder first: it reads aapt's R from a copy
# laid out by package, ahead of src/main/java
rm -rf "$TARGET/generated-sources/r-kt"; mkdir -p "$TARGET/generated-sources/r-kt"
(cd "$GEN" && find . -mindepth 3 -name R.java -exec cp --parents {} "$TARGET/generated-sources/r-kt" \;)
# The committed R files stand at com/x/R.java in src/main/java and stay out of the build by that path;
# aapt's copies move to a folder named after the package (javac does not need the package path), so the
# compiler's excludes can tell the two apart
(cd "$GEN" && find . -mindepth 3 -name R.java) | while read -r f; do
  d=$(dirname "${f#./}"); flat=${d//\//.}
  mkdir -p "$GEN/$flat"; mv "$GEN/$f" "$GEN/$flat/R.java"
done
find "$GEN" -mindepth 1 -type d -empty -delete
cat > "$CFG/test_config.properties" <<CFGEOF
android_merged_manifest=$BASE/src/main/AndroidManifest.xml
android_resource_apk=$TARGET/resources.ap_
android_merged_assets=$TARGET/merged-assets
android_custom_package=com.telrolio.zywl.alarm
CFGEOF
echo "aapt: ${#pkgs[@]} extra packages, R.java files: $(find "$GEN" -name R.java | wc -l)"
