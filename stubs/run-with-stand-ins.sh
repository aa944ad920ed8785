#!/usr/bin/env bash
# Runs the app on this machine against the stand-ins of stubs/ (not part of the app), all inside one
# private network: ../shared/isolated-net stubs/run-with-stand-ins.sh   (as root, from the project root)
# Starts CUPS with the raw queue and the printer device, the gRPC backend (127.0.0.2:443), PostHog
# (127.0.0.3:443, desktop_latest_version = $POSTHOG_LATEST, default 1.0.1), the recordings host
# (127.0.0.4:443), the robot server (mDNS + wss :8443), hands the robot server's QR data to the app
# (QR camera stand-in; PAIR=0 skips it), starts Xvfb :99 when there is no display, then the app.
# The consoles of the robot server and the gRPC backend are named pipes: from any shell,
#   echo 'help Two waters for table 4' > target/stand-ins/robot.in
#   echo 'print DEMO1234 Soup of the day' > target/stand-ins/grpc.in
set -euo pipefail
cd "$(dirname "$0")/.."
. stubs/java-home.sh
dir=target/stand-ins
mkdir -p "$dir"
mvn -B -o -q test-compile dependency:build-classpath -Dmdep.outputFile="$dir/classpath.txt" -Dmdep.includeScope=test
cp="target/classes:target/test-classes:$(cat "$dir/classpath.txt")"
tls=(-Dstandins.dir="$dir" -Djavax.net.ssl.trustStore="$dir/truststore.p12" -Djavax.net.ssl.trustStorePassword=changeit)
trap 'kill $(jobs -p) 2>/dev/null' EXIT
trap 'exit 143' INT TERM
for console in robot grpc; do rm -f "$dir/$console.in"; mkfifo "$dir/$console.in"; done
# Held open for reading and writing, so a writer closing never ends the stand-in's input.
exec 3<>"$dir/robot.in" 4<>"$dir/grpc.in"

# The app counts the network as up only with a non-loopback interface: a pair of linked interfaces
# inside this private network (TEST-NET-1 address, which reaches nothing else) stands in for the
# restaurant's network card.
if ! ip link show lan0 >/dev/null 2>&1; then
    ip link add lan0 type veth peer name lan1
    ip addr add 192.0.2.10/24 dev lan0
    ip link set lan1 up
    ip link set lan0 up
fi
stubs/printer/setup-cups.sh
java -cp "$cp" stubs.printer.PrinterDeviceStandInKt "$dir/printer-device.bin" &
java "${tls[@]}" -cp "$cp" stubs.grpc.GrpcBackendStandInKt 127.0.0.2 443 stubs/grpc-backend.json <&4 &
java "${tls[@]}" -cp "$cp" stubs.posthog.PostHogStandInKt 127.0.0.3 443 "${POSTHOG_LATEST:-1.0.1}" &
java "${tls[@]}" -cp "$cp" stubs.recordings.RecordingsStandInKt 127.0.0.4 443 &
java "${tls[@]}" -cp "$cp" stubs.robot.RobotServerStandInKt <&3 &
[ "${PAIR:-1}" = 0 ] || java -cp "$cp" stubs.robot.QrScanStandInKt
if [ -z "${DISPLAY:-}" ]; then Xvfb :99 -screen 0 1600x1000x24 & export DISPLAY=:99; sleep 2; fi
java -Djdk.net.hosts.file=stubs/hosts "${tls[@]}" -DPOSTHOG_KEY="${POSTHOG_KEY:-stand-in-key}" \
    -Dskiko.renderApi=SOFTWARE -cp "$cp" com.lanrorex.userapp.MainKt
