#!/usr/bin/env bash
# Set-up of the printer stand-in, not part of the app: Debian's CUPS with a raw queue (default name
# Receipt) whose device is a receipt printer's raw socket on this machine, 127.0.0.1:9100, where the
# printer device stand-in listens (stubs/servers/printer/PrinterDeviceStandIn.kt).
# Usage: stubs/printer/setup-cups.sh [QUEUE]   (needs root)
# CUPS' socket backend runs inside cupsd, so cupsd must run in the network namespace of the device
# stand-in: run this inside the same ../shared/isolated-net call as the tests or the app. The printing
# tests also run it themselves. A cupsd of another network namespace (it cannot reach this one's
# 127.0.0.1:9100) is stopped and a new one started here. Installs cups and cups-bsd only if missing.
set -euo pipefail
queue="${1:-Receipt}"

if ! command -v cupsd >/dev/null || ! command -v lpadmin >/dev/null || ! command -v lpr >/dev/null; then
    export DEBIAN_FRONTEND=noninteractive
    apt-get update -q && apt-get install -y -q cups cups-bsd
fi

# cupsd listens on localhost:631 (and /run/cups/cups.sock, which every namespace sees).
reachable() { (exec 3<>/dev/tcp/127.0.0.1/631) 2>/dev/null; }

if ! reachable; then
    pidfile=/run/cups/cupsd.pid
    pid=$(cat "$pidfile" 2>/dev/null || true)
    if [ -n "$pid" ] && kill -0 "$pid" 2>/dev/null; then
        kill "$pid"
        # Gone, or a zombie nobody reaps.
        for _ in $(seq 50); do grep -qs '^State:[[:space:]]*[^Z]' "/proc/$pid/status" || break; sleep 0.1; done
    fi
    cupsd
    for _ in $(seq 100); do reachable && lpstat -r >/dev/null 2>&1 && break; sleep 0.1; done
fi

lpadmin -p "$queue" -E -v socket://127.0.0.1:9100 -m raw 2>/dev/null
cupsenable "$queue"
lpstat -v "$queue"
