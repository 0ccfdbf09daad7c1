#!/usr/bin/env bash
# Starts the app under Robolectric (src/test/java/com/prilavex/allautoresponder/AppTour.kt) and
# prints each screen it reaches: its activity, its visible texts and a PNG screenshot's path.
set -euo pipefail
cd "$(dirname "$0")/.."
bash tools/build.sh -q test -Dtest=AppTour -Dsurefire.failIfNoSpecifiedTests=false | grep -oE '(SCREEN|TEXTS|SCREENSHOT) .*'
