#!/bin/sh
# Starts the project's SIP server (Debian's kamailio with kamailio.cfg next to this script) in the
# background on 127.0.0.1:5060, unless it is already running, and waits until it listens.
# Pid file and log: /tmp/kamailio-sipintercom.pid, /tmp/kamailio-sipintercom.log.
set -e
DIR=$(cd "$(dirname "$0")" && pwd)
PIDFILE=/tmp/kamailio-sipintercom.pid
LOG=/tmp/kamailio-sipintercom.log
RUNDIR=/tmp/kamailio-sipintercom-run

# 127.0.0.1:5060 as /proc/net/udp writes it
listening() { grep -q "0100007F:13C4 " /proc/net/udp 2>/dev/null; }

if [ -f "$PIDFILE" ] && kill -0 "$(cat "$PIDFILE")" 2>/dev/null && listening; then
	echo "SIP server already running (pid $(cat "$PIDFILE"))"
	exit 0
fi
if listening; then
	echo "something already listens on 127.0.0.1:5060 (udp); not starting another server"
	exit 0
fi
command -v kamailio >/dev/null || { echo "kamailio is not installed (apt-get install kamailio)" >&2; exit 1; }
# The modules folder depends on the processor (x86_64-linux-gnu, aarch64-linux-gnu, ...).
MODS=$(dirname "$(dpkg -L kamailio | grep '/modules/tm\.so$' | head -n 1)")
[ -d "$MODS" ] || { echo "kamailio modules folder not found" >&2; exit 1; }

rm -f "$PIDFILE"
mkdir -p "$RUNDIR"
kamailio -c -f "$DIR/kamailio.cfg" -L "$MODS" -Y "$RUNDIR" >"$LOG" 2>&1 || { cat "$LOG" >&2; exit 1; }
nohup kamailio -f "$DIR/kamailio.cfg" -L "$MODS" -Y "$RUNDIR" -P "$PIDFILE" -DD -E >>"$LOG" 2>&1 </dev/null &
i=0
until listening && [ -s "$PIDFILE" ]; do
	i=$((i + 1))
	if [ $i -gt 100 ]; then
		echo "SIP server did not start; see $LOG" >&2
		exit 1
	fi
	sleep 0.1
done
echo "SIP server listening on 127.0.0.1:5060 (pid $(cat "$PIDFILE"))"
