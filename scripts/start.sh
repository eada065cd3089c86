#!/usr/bin/env bash
# Starts the program: the backend replacement, then the app in Robolectric from its launcher activity.
# Prints the texts of each screen shown and saves their pictures as target/start-*.png.
set -euo pipefail
cd "$(dirname "$0")/.."
mvn -B -q test -Dtest=StartTest#firstRunShowsTheGuideThenTheMainScreen -Dsurefire.failIfNoSpecifiedTests=false
ls target/start-*.png
