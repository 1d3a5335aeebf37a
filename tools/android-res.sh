#!/usr/bin/env bash
# Android resources and AAR classes for the Maven build; exec-maven-plugin runs it in generate-sources.
#  in : target/aars/*.aar       AARs of compile/runtime scope  } copied there by
#       target/test-aars/*.aar  AARs only the tests need       } maven-dependency-plugin
#  out: target/classes, target/test-classes <- classes.jar (+ libs/*.jar) of those AARs
#       target/generated-sources/r          <- R.java: app package + library packages whose classes use their R
#       target/resources.ap_                <- compiled resources + manifest; Robolectric loads it (binary mode)
# Needs Debian's aapt (v1, Android 10, framework API 29): apt-get install aapt android-framework-res unzip
set -euo pipefail
shopt -s nullglob
T=${1:-target}
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
[ -f "$FRAMEWORK" ] && command -v aapt >/dev/null ||
  { echo "android-res.sh: apt-get install aapt android-framework-res" >&2; exit 1; }

unpack() { # $1 = x.aar -> directory x/ ; its jars -> class dir $2
  local d=${1%.aar}
  rm -rf "$d"; unzip -qo "$1" -d "$d"
  for j in "$d"/classes.jar "$d"/libs/*.jar; do [ ! -f "$j" ] || unzip -qo "$j" -d "$2"; done
}

# AAR resources are written for aapt2 and newer SDKs. Make them acceptable to aapt (v1) / API 29:
#  - drop alternatives for API 30+ (-v30 ... -v39): they use framework resources API 29 lacks
#  - <id name=".."/>                       -> <item type="id" name=".."/>
#  - <attr name="android:x" format=".."/>  -> no format (aapt sees a redefinition)
#  - <dimen>30%</dimen>                    -> <item type="dimen" format="fraction">
#  - <attr name="android:lStar"/> (API 31, androidx.core >= 1.7) removed; its R field is aliased below
#  - <macro> (aapt2 only) inlined
compat() { # $1 = res dir
  local r=$1 macros
  rm -rf "$r"/*-v3[0-9]
  find "$r" -path '*/values*/*.xml' -exec sed -i -E \
    -e 's#<id name=("[^"]*")[[:space:]]*/>#<item type="id" name=\1/>#g' \
    -e 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g' \
    -e 's#<attr name="(android:[^"]*)" format="[^"]*"#<attr name="\1"#g' \
    -e 's#<dimen name="([^"]*)">([0-9.]+%)</dimen>#<item name="\1" type="dimen" format="fraction">\2</item>#g' \
    -e '/<attr name="android:lStar"\/>/d' {} +
  macros=$(sed -n -E 's#.*<macro name="([^"]*)">([^<]*)</macro>.*#s|@macro/\1(["<[:space:]])|\2\\1|g#p' /dev/null "$r"/values*/*.xml)
  if [ -n "$macros" ]; then
    grep -rlZ -e '@macro/' -e '<macro name=' "$r" | xargs -0 sed -i -E -e "$macros" -e '/<macro name=/d'
  fi
}

res=(-S src/main/res); assets=(); pkgs=()
[ -d src/main/assets ] && assets+=(-A src/main/assets)
for a in "$T"/aars/*.aar; do
  d=${a%.aar}
  unpack "$a" "$T/classes"
  if [ -d "$d/res" ]; then compat "$d/res"; res+=(-S "$d/res"); fi
  if [ -d "$d/assets" ]; then assets+=(-A "$d/assets"); fi
  pkgs+=("$(sed -n -E 's/.*package="([^"]+)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
done
mkdir -p "$T/test-classes"
for a in "$T"/test-aars/*.aar; do unpack "$a" "$T/test-classes"; done

# R classes are needed for the library packages whose R some library class refers to
for d in "$T"/aars/*/; do unzip -p "$d/classes.jar" || true; done \
  | { grep -aoE '[A-Za-z0-9_/$]+/R\$' || true; } | sort -u > "$T/r-refs.txt"
rpkgs=$(for p in "${pkgs[@]}"; do if grep -qF "${p//.//}/R\$" "$T/r-refs.txt"; then echo "$p"; fi; done | sort -u | paste -sd:)

# aapt (v1) cannot resolve @id/x ahead of the @+id/x that creates it (aapt2 can): declare every id up front
mkdir -p "$T/generated-res/values" "$T/generated-sources/r"
{ echo '<resources>'
  for r in "${res[@]}"; do [ "$r" = -S ] || grep -rhoE '@\+id/[A-Za-z0-9_.]+' --include='*.xml' "$r" || true; done \
    | sort -u | sed -E 's#@\+id/(.*)#  <item type="id" name="\1"/>#'
  echo '</resources>'; } > "$T/generated-res/values/ids.xml"
res+=(-S "$T/generated-res")

aapt package -f -m --auto-add-overlay --non-constant-id \
  -M src/main/AndroidManifest.xml -I "$FRAMEWORK" "${res[@]}" "${assets[@]}" \
  --extra-packages "$rpkgs" -J "$T/generated-sources/r" -F "$T/resources.ap_"

# androidx.core >= 1.7 reads R.styleable.ColorStateListItem_android_lStar: alias it to app:lStar
{ grep -rlZ 'int ColorStateListItem_lStar = ' "$T/generated-sources/r" || true; } | xargs -0 -r sed -i -E \
  's#^( *)public static int ColorStateListItem_lStar = ([0-9]+);#&\n\1public static int ColorStateListItem_android_lStar = \2;#'
