#!/usr/bin/env bash
# Starts the stand-in for the unit (UnitStandIn): socat makes a pseudo-terminal pair, the unit
# answers on target/ttyUNIT and the program opens target/ttyPC. The record chooses the firmware:
# stubs/unit-5.1.xml (the default) or stubs/unit-5.2.xml. Ctrl-C stops both.
# Usage: bash stubs/unit.sh [RECORD]
cd "$(dirname "$0")/.." || exit 1
socat pty,raw,echo=0,link=target/ttyUNIT pty,raw,echo=0,link=target/ttyPC &
trap 'kill $!' EXIT
sleep 1
java -cp target/dsp-monitor.jar UnitStandIn target/ttyUNIT "${1:-stubs/unit-5.1.xml}"
