#!/bin/sh
# Stops the SIP server that start.sh started.
PIDFILE=/tmp/kamailio-sipintercom.pid
[ -f "$PIDFILE" ] || { echo "SIP server not running"; exit 0; }
PID=$(cat "$PIDFILE")
kill "$PID" 2>/dev/null
i=0
while kill -0 "$PID" 2>/dev/null && [ $i -lt 50 ]; do
	i=$((i + 1))
	sleep 0.1
done
rm -f "$PIDFILE"
echo "SIP server stopped"
