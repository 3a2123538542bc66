#!/usr/bin/env bash
# Starts the program from the folder that holds this script: Maven compiles it and runs its main class,
# passing this script's arguments on. READYAPI_SETTINGS_DIR moves the settings folder (default ~/.readyapi);
# the output is also appended to ready-api.log there, so a relaunched instance keeps a log.
cd "$(dirname "$(readlink -f "$0")")" || exit 1
settings="${READYAPI_SETTINGS_DIR:-$HOME/.readyapi}"
mkdir -p "$settings"
exec > >(tee -p -a "$settings/ready-api.log") 2>&1
exec mvn -q compile exec:java -Dreadyapi.home="$PWD" -Dreadyapi.settings.dir="$settings" -Dexec.args="$*"
