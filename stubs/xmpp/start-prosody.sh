#!/bin/bash
# Starts Debian's prosody (the push server stand-in) in the background with stubs/xmpp/prosody.cfg.lua,
# on 127.0.0.1:9010 with a fresh data folder, and waits until it listens.
set -e
cd "$(dirname "$0")/../.."
export PUSH_DATA=${PUSH_DATA:-/tmp/push-data}
rm -rf "$PUSH_DATA"
mkdir -p "$PUSH_DATA" target
prosody -F --config "$PWD/stubs/xmpp/prosody.cfg.lua" > target/prosody.log 2>&1 &
for i in $(seq 1 50); do
  (echo > /dev/tcp/127.0.0.1/${PUSH_PORT:-9010}) 2>/dev/null && { echo "prosody up (data $PUSH_DATA)"; exit 0; }
  sleep 0.2
done
echo "prosody did not start:"; cat target/prosody.log; exit 1
