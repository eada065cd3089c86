#!/usr/bin/env bash
# Starts the backend replacement alone on 127.0.0.1: bash scripts/backend.sh [port]   (default 8765)
set -euo pipefail
cd "$(dirname "$0")/.."
mvn -B -q compile dependency:build-classpath -Dmdep.outputFile=target/cp.txt
exec java -cp "target/classes:$(cat target/cp.txt)" backend.BackendServer "$@"
