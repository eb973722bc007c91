#!/usr/bin/env bash
# Installs the Debian packages the build needs (idempotent; ~5 s when missing).
#   aapt                  Android Asset Packaging Tool v1 (pulls android-lib*, p7zip-full)
#   android-framework-res framework-res.apk, aapt's -I (android: attrs, styles, ids)
#   unzip                 used by scripts/aapt.sh to unpack the AARs
set -euo pipefail
FRAMEWORK_RES=/usr/share/android-framework-res/framework-res.apk
if command -v aapt >/dev/null 2>&1 && command -v unzip >/dev/null 2>&1 && [ -f "$FRAMEWORK_RES" ]; then
  exit 0
fi
SUDO=
[ "$(id -u)" -eq 0 ] || SUDO=sudo
$SUDO apt-get update -qq
DEBIAN_FRONTEND=noninteractive $SUDO apt-get install -y -qq aapt android-framework-res unzip >/dev/null
aapt v
