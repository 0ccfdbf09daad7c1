#!/usr/bin/env bash
# Builds the app and runs Maven. Usage: tools/build.sh [maven goals...] (default: test);
# with ALL=1 it also compiles the files that pom.xml does not yet build.
#  1. fetches the AARs that pom.xml names and merges their classes into target/aar/android-libs.jar;
#  2. compiles src/main/res with the AARs' resources through Debian's aapt into
#     target/res/resources.ap_ and the R classes into target/generated-sources/r;
#  3. runs Maven with that jar on the class path.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target/aar
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk

# The AARs are merged again only when the pom's dependencies (or this script or fix_aar_res.py)
# change, not on every edit of the pom's exclude list.
deps=$( (sed -n '/<dependencies>/,/<\/dependencies>/p' pom.xml; cat tools/build.sh tools/fix_aar_res.py) | sha1sum | cut -d' ' -f1)
if [ ! -f $T/android-libs.jar ] || [ "$(cat $T/deps.sha1 2>/dev/null)" != "$deps" ]; then
  rm -rf $T && mkdir -p $T/files $T/classes $T/res
  mvn -q -B -P '!android-libs' dependency:copy-dependencies -DincludeTypes=aar \
      -DoutputDirectory=$T/files -Dmdep.useRepositoryLayout=false
  : > $T/packages
  for aar in $T/files/*.aar; do
    name=$(basename "$aar" .aar)
    d=$T/unpacked/$name
    mkdir -p "$d" && unzip -qo "$aar" -d "$d"
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
      if [ -f "$j" ]; then unzip -qo "$j" -d $T/classes; fi
    done
    if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
      pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
      cp -r "$d/res" $T/res/$name
      echo "$pkg $name" >> $T/packages
    fi
  done
  python3 tools/fix_aar_res.py $T/res
  # Keep the .kotlin_module files: without them Kotlin finds no top-level functions of the AARs
  # (viewModelScope, lifecycleScope, Koin's viewModel() ...).
  find $T/classes/META-INF -type f ! -name "*.kotlin_module" -delete
  (cd $T/classes && jar cf ../android-libs.jar .)
  echo "$deps" > $T/deps.sha1
  rm -rf $T/classes
  rm -f target/res/resources.ap_
fi

if [ ! -f target/res/resources.ap_ ] || [ -n "$(find src/main/res src/main/AndroidManifest.xml src/main/assets -newer target/res/resources.ap_ 2>/dev/null | head -1)" ]; then
  rm -rf target/generated-sources/r && mkdir -p target/generated-sources/r target/res
  args=(-S src/main/res)
  for r in $(awk '{print $2}' $T/packages); do args+=(-S $T/res/$r); done
  pkgs=$(awk '{print $1}' $T/packages | sort -u | paste -sd: -)
  aapt package -f -m -M src/main/AndroidManifest.xml "${args[@]}" --auto-add-overlay \
      --extra-packages "$pkgs" -I $FRAMEWORK -A src/main/assets \
      -J target/generated-sources/r -F target/res/resources.ap_
fi

if [ $# -eq 0 ]; then set -- test; fi
rm -rf target/build-src target/classes  # left from an earlier build, they would hide what is missing
if [ "${ALL:-}" = 1 ]; then
  # Compiles the files that are not yet in the build too, to see what they still lack.
  sed '/<!-- EXCLUDES/,/<!-- OUT/{/<exclude>/d}' pom.xml > .pom-all.xml
  exec mvn -B -f .pom-all.xml "$@"
fi
exec mvn -B "$@"
