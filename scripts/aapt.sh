#!/usr/bin/env bash
# Unpacks every AAR that maven-dependency-plugin copied to
# target/aar-files/<groupId>.<artifactId>.aar into target/aar/<same>/ (and
# target/test-aar-files/ into target/test-aar/, classes only), then
# compiles the app's resources together with the AARs' ones using Debian's
# aapt (v1). Produces:
#   target/generated-sources/r/**/R.java  app R + one R per library package
#   target/resources.ap_                  compiled resources + binary manifest
#                                         (Robolectric's android_resource_apk)
# Run by maven-antrun-plugin in generate-sources (which then unzips each
# target/aar/*/classes.jar into target/classes); can also be run by hand
# after `mvn generate-sources` has copied the AARs.
set -euo pipefail
cd "$(dirname "$0")/.."

FRAMEWORK_RES=${FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
# R packages of the app's own code besides the manifest package, ':'-separated
# (e.g. former library modules whose classes use their own package's R);
# the pom passes its property android.extra.r.packages.
APP_EXTRA_PACKAGES=${APP_EXTRA_PACKAGES:-}

OUT=target
MANIFEST=src/main/AndroidManifest.xml
RES=src/main/res
ASSETS=src/main/assets

for tool in aapt unzip; do
  if ! command -v "$tool" >/dev/null 2>&1; then
    echo "aapt.sh: $tool not found; run: apt-get install -y aapt android-framework-res unzip" >&2
    exit 1
  fi
done
if [ ! -f "$FRAMEWORK_RES" ]; then
  echo "aapt.sh: $FRAMEWORK_RES missing; run: apt-get install -y android-framework-res" >&2
  exit 1
fi

# Unpack the AARs afresh (a removed dependency leaves its .aar in
# target/aar-files until `mvn clean`).
shopt -s nullglob
for kind in aar test-aar; do
  rm -rf "${OUT:?}/$kind"
  mkdir -p "$OUT/$kind"
  for f in "$OUT/$kind-files"/*.aar; do
    unzip -q -o "$f" -d "$OUT/$kind/$(basename "$f" .aar)"
  done
done

# The app's res/ comes first: with aapt v1 the first -S wins, later ones are
# overlays (hence --auto-add-overlay).
args=(-S "$RES")
assets=()
[ -d "$ASSETS" ] && assets+=(-A "$ASSETS")
packages=()
[ -n "$APP_EXTRA_PACKAGES" ] && IFS=: read -r -a packages <<< "$APP_EXTRA_PACKAGES"

for lib in "$OUT"/aar/*/; do
  lib=${lib%/}
  if [ -d "$lib/res" ] && [ -n "$(ls -A "$lib/res")" ]; then
    args+=(-S "$lib/res")
  fi
  if [ -d "$lib/assets" ] && [ -n "$(ls -A "$lib/assets")" ]; then
    assets+=(-A "$lib/assets")
  fi
  # Only libraries that declare resources (non-empty R.txt) get an R class.
  if [ -s "$lib/R.txt" ] && [ -f "$lib/AndroidManifest.xml" ]; then
    pkg=$(sed -n 's/.*[[:space:]]package="\([^"]*\)".*/\1/p' "$lib/AndroidManifest.xml" | head -n1)
    [ -n "$pkg" ] && packages+=("$pkg")
  fi
done
# several AARs may share a package (support-vector-drawable, animated-vector-drawable)
mapfile -t packages < <(printf '%s\n' ${packages[@]+"${packages[@]}"} | awk 'NF && !seen[$0]++')

extra=()
if [ ${#packages[@]} -gt 0 ]; then
  extra=(--extra-packages "$(IFS=:; echo "${packages[*]}")")
fi

GEN="$OUT/generated-sources/r"
TMP="$OUT/r-tmp"
rm -rf "$TMP"
mkdir -p "$TMP" "$GEN"

set -x
aapt package -f -m --auto-add-overlay \
  -M "$MANIFEST" \
  -I "$FRAMEWORK_RES" \
  "${args[@]}" \
  ${assets[@]+"${assets[@]}"} \
  ${extra[@]+"${extra[@]}"} \
  -J "$TMP" \
  -F "$OUT/resources.ap_"
{ set +x; } 2>/dev/null

# Replace only the R.java files that changed, so that an unchanged build does
# not make maven-compiler-plugin recompile everything.
(cd "$TMP" && find . -name R.java) | while read -r f; do
  if ! cmp -s "$TMP/$f" "$GEN/$f"; then
    mkdir -p "$(dirname "$GEN/$f")"
    cp "$TMP/$f" "$GEN/$f"
  fi
done
(cd "$GEN" && find . -name R.java) | while read -r f; do
  [ -f "$TMP/$f" ] || rm -f "$GEN/$f"
done
rm -rf "$TMP"
