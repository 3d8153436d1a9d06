#!/usr/bin/env bash
# Elasticsearch 6.8 for the interface logs (index "interface_log"), on 127.0.0.1:9200 (REST) and
# 127.0.0.1:9300 (transport), as the program's elasticsearch.* settings expect.
#
#   scripts/elasticsearch.sh start   fetch (mvn dependency:copy), unpack, configure and start it;
#                                    returns once it answers (does nothing if it already answers)
#   scripts/elasticsearch.sh stop    stop the server started here (by its pid file)
#
# The server lives under .elasticsearch/ of the checkout (ignored by git) and runs as the
# non-root user "elasticsearch" (created if missing) when started by root; if that user cannot
# reach the checkout (a checkout under /root, say), it lives in /var/tmp/evvirio-elasticsearch.
set -euo pipefail

ES_VERSION=6.8.23
ROOT="$(cd "$(dirname "$0")/.." && pwd)"
ES_USER=elasticsearch
URL=http://127.0.0.1:9200

BASE="$ROOT/.elasticsearch"
if [ "$(id -u)" = 0 ]; then
	id "$ES_USER" >/dev/null 2>&1 || useradd --system --user-group --no-create-home --shell /usr/sbin/nologin "$ES_USER"
	runuser -u "$ES_USER" -- test -x "$ROOT" || BASE=/var/tmp/evvirio-elasticsearch
fi
ES_HOME="$BASE/elasticsearch-$ES_VERSION"
PID_FILE="$BASE/elasticsearch.pid"

answers() { curl -s -o /dev/null --max-time 2 "$URL/"; }

# Index template of "interface_log": one shard (single node), and the field types the log screens
# query ("start" as a date for the period search, the rest as dynamic mapping makes them: text with
# a .keyword subfield, numbers as long), fixed before the first document arrives.
template() {
	curl -s -f -o /dev/null -X PUT "$URL/_template/interface_log" -H 'Content-Type: application/json' -d '{
		"index_patterns": ["interface_log"],
		"settings": { "number_of_shards": 1, "number_of_replicas": 0 },
		"mappings": { "_doc": { "properties": {
			"start": { "type": "date" },
			"datetime": { "type": "date" },
			"duration": { "type": "long" },
			"record": { "type": "long" },
			"if_record": { "type": "long" }
		} } }
	}'
}

prepare() {
	if [ ! -x "$ES_HOME/bin/elasticsearch" ]; then
		mkdir -p "$BASE"
		(cd "$BASE" && mvn -B -q dependency:copy -Dartifact="org.elasticsearch.distribution.zip:elasticsearch:$ES_VERSION:zip" \
			-DoutputDirectory="$BASE")
		rm -rf "$ES_HOME"
		if command -v unzip >/dev/null; then
			(cd "$BASE" && unzip -q "elasticsearch-$ES_VERSION.zip")
		else
			(cd "$BASE" && jar xf "elasticsearch-$ES_VERSION.zip" && chmod +x "$ES_HOME"/bin/*)
		fi
		rm -f "$BASE/elasticsearch-$ES_VERSION.zip"
	fi
	# 512 MB heap; the x86-only AVX option off (it stops the JVM on Arm)
	sed -i -e 's/^-Xms.*/-Xms512m/' -e 's/^-Xmx.*/-Xmx512m/' -e 's/^\([0-9-]*:-XX:UseAVX=2\)/# \1/' \
		"$ES_HOME/config/jvm.options"
	cat > "$ES_HOME/config/elasticsearch.yml" <<YML
# written by scripts/elasticsearch.sh
cluster.name: evvirio
node.name: evvirio-es
network.host: 127.0.0.1
http.port: 9200
transport.tcp.port: 9300
discovery.type: single-node
path.data: $BASE/data
path.logs: $BASE/logs
xpack.ml.enabled: false
xpack.security.enabled: false
YML
	mkdir -p "$BASE/data" "$BASE/logs"
	if [ "$(id -u)" = 0 ]; then
		chown -R "$ES_USER:$ES_USER" "$BASE"
	fi
}

start() {
	if answers; then template; echo "Elasticsearch already answers on $URL"; return 0; fi
	prepare
	rm -f "$PID_FILE"
	local java_home="${JAVA_HOME:-$(dirname "$(dirname "$(readlink -f "$(command -v java)")")")}"
	local cmd=(env "JAVA_HOME=$java_home" "ES_TMPDIR=$BASE/tmp" "$ES_HOME/bin/elasticsearch" -d -p "$PID_FILE")
	mkdir -p "$BASE/tmp"
	if [ "$(id -u)" = 0 ]; then
		chown "$ES_USER:$ES_USER" "$BASE/tmp"
		runuser -u "$ES_USER" -- "${cmd[@]}"
	else
		"${cmd[@]}"
	fi
	for _ in $(seq 1 90); do
		if answers; then template; echo "Elasticsearch $ES_VERSION answers on $URL (pid $(cat "$PID_FILE"))"; return 0; fi
		sleep 1
	done
	echo "Elasticsearch did not answer on $URL; see $BASE/logs" >&2
	return 1
}

stop() {
	if [ ! -f "$PID_FILE" ]; then echo "No pid file $PID_FILE: not started here"; return 0; fi
	local pid; pid="$(cat "$PID_FILE")"
	kill "$pid" 2>/dev/null || true
	for _ in $(seq 1 30); do
		kill -0 "$pid" 2>/dev/null || { rm -f "$PID_FILE"; echo "Elasticsearch stopped"; return 0; }
		sleep 1
	done
	echo "Elasticsearch (pid $pid) did not stop" >&2
	return 1
}

case "${1:-}" in
	start) start ;;
	stop) stop ;;
	*) echo "usage: $0 start|stop" >&2; exit 2 ;;
esac
