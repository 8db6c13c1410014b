#!/usr/bin/env bash
# Starts the app under Robolectric as Android would: the Application of the manifest, then the
# MAIN/LAUNCHER activity (or ACTIVITY with extras key=value ...). Prints what it shows; PNGs in target/start/.
# START_TAP=TEXT,... taps the views showing these texts in turn (the launcher: agree, then the tools and my tabs).
#   bash start.sh [ACTIVITY_CLASS [key=value ...]]
set -euo pipefail
cd "$(dirname "$0")"
activity=${1:-}
extras=$(IFS=,; echo "${*:2}")
tap=${START_TAP-$([ -z "$activity" ] && echo 同意,工具,我的 || true)}
mvn -B -q test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false \
  -Dstart.activity="$activity" -Dstart.extras="$extras" -Dstart.tap="$tap" -DtrimStackTrace=false \
  -Dsurefire.useFile=false -DredirectTestOutputToFile=false
