package com.evvirio.eai.server.common.elasticsearch;

import org.elasticsearch.client.RequestOptions;
import org.elasticsearch.client.RestHighLevelClient;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.boot.context.event.ApplicationReadyEvent;
import org.springframework.context.event.EventListener;
import org.springframework.stereotype.Component;

/**
 * Once the program has started, tells in the log whether the Elasticsearch server of the interface
 * logs answers. The program runs on without it: log documents then stay unindexed and the log
 * screens report the failed search.
 */
@Component
public class ElasticsearchStartupCheck {

	private static final Logger LOG = LoggerFactory.getLogger(ElasticsearchStartupCheck.class);

	private final RestHighLevelClient client;

	@Value("${elasticsearch.host: 127.0.0.1}")
	private String elasticsearchHost;

	@Value("${elasticsearch.port: 9200}")
	private int elasticsearchPort;

	public ElasticsearchStartupCheck(RestHighLevelClient client) {
		this.client = client;
	}

	@EventListener(ApplicationReadyEvent.class)
	public void check() {
		String address = elasticsearchHost + ":" + elasticsearchPort;
		try {
			if (client.ping(RequestOptions.DEFAULT)) {
				LOG.info("[ElasticsearchStartupCheck] >> Elasticsearch is reachable at " + address);
				return;
			}
			LOG.warn("[ElasticsearchStartupCheck] >> Elasticsearch is not reachable at " + address + " (ping failed)");
		} catch (Exception e) {
			LOG.warn("[ElasticsearchStartupCheck] >> Elasticsearch is not reachable at " + address + " (" + e + ")");
		}
	}
}
