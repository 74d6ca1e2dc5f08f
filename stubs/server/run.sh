#!/bin/bash
# Starts or stops the stand-in server (stubs/server/StubServer.java) for the app's web server on
# https://localhost:8443. Makes its key store and the trust store the app's JVM uses
# (target/stub-server/truststore.jks, password changeit) when missing, and copies the seed data
# folder to target/stub-server/data when missing (uploads land there).
# Usage: stubs/server/run.sh start|stop|certs   (certs: only the stores, run by the build before the tests;
# paths are taken from the place of this script)
set -e
ROOT=$(cd "$(dirname "$0")/../.." && pwd)
DIR="$ROOT/target/stub-server"
PID="$DIR/server.pid"
PORT=8443

make_stores() {
    mkdir -p "$DIR"
    if [ ! -f "$DIR/keystore.jks" ] || [ ! -f "$DIR/truststore.jks" ]; then
        rm -f "$DIR/keystore.jks" "$DIR/truststore.jks" "$DIR/stub.cer"
        keytool -genkeypair -alias stub -keyalg RSA -keysize 2048 -validity 3650 \
            -dname "CN=localhost" -ext "SAN=dns:localhost,ip:127.0.0.1" \
            -keystore "$DIR/keystore.jks" -storetype JKS -storepass changeit -keypass changeit -noprompt >/dev/null 2>&1
        keytool -exportcert -rfc -alias stub -keystore "$DIR/keystore.jks" -storepass changeit -file "$DIR/stub.cer" >/dev/null 2>&1
        # The trust store the app's JVM is given: the JDK's authorities plus this certificate
        CACERTS="$(dirname "$(readlink -f "$(command -v java)")")/../lib/security/cacerts"
        keytool -importkeystore -srckeystore "$CACERTS" -srcstorepass changeit \
            -destkeystore "$DIR/truststore.jks" -deststoretype JKS -deststorepass changeit -noprompt >/dev/null 2>&1
        keytool -importcert -alias stub -file "$DIR/stub.cer" -keystore "$DIR/truststore.jks" \
            -storetype JKS -storepass changeit -noprompt >/dev/null 2>&1
    fi
}

case "$1" in
certs)
    make_stores
    ;;
start)
    make_stores
    [ -d "$DIR/data" ] || cp -r "$ROOT/stubs/server/data" "$DIR/data"
    if [ -f "$PID" ] && kill -0 "$(cat "$PID")" 2>/dev/null; then
        echo "stub server already running (pid $(cat "$PID"))"
        exit 0
    fi
    java -Dstub.keystore="$DIR/keystore.jks" -Dstub.port=$PORT "$ROOT/stubs/server/StubServer.java" "$DIR/data" \
        >"$DIR/server.log" 2>&1 &
    echo $! >"$PID"
    # Wait until the port answers (first start compiles the source: a few seconds)
    i=0
    until (exec 3<>/dev/tcp/127.0.0.1/$PORT) 2>/dev/null; do
        i=$((i + 1))
        if [ $i -gt 120 ] || ! kill -0 "$(cat "$PID")" 2>/dev/null; then
            echo "stub server did not start:" >&2; cat "$DIR/server.log" >&2; exit 1
        fi
        sleep 0.5
    done
    echo "stub server running on https://localhost:$PORT (pid $(cat "$PID"))"
    ;;
stop)
    if [ -f "$PID" ]; then
        P=$(cat "$PID")
        kill "$P" 2>/dev/null || true
        # Wait until it is gone, so that a start right after finds the port free
        while kill -0 "$P" 2>/dev/null; do sleep 0.2; done
        rm -f "$PID"
    fi
    ;;
*)
    echo "usage: $0 start|stop|certs" >&2; exit 2
    ;;
esac
