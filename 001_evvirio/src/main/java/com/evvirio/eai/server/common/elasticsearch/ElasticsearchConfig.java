/*
 * Builds the two Elasticsearch client beans that ElasticSearchManager takes in its constructor.
 * Host, ports, user name and password come from properties, with the defaults written in each
 * placeholder. The REST client uses the HTTP port with basic-auth credentials, and the X-Pack
 * transport client uses the transport port. Spring calls close on both at shutdown. Either factory
 * method logs a construction failure and returns null rather than throwing.
 */
package com.evvirio.eai.server.common.elasticsearch;

import com.evvirio.eai.server.common.util.CommonUtils;

import java.net.InetAddress;

import org.apache.http.HttpHost;
import org.apache.http.auth.AuthScope;
import org.apache.http.auth.UsernamePasswordCredentials;
import org.apache.http.client.CredentialsProvider;
import org.apache.http.impl.client.BasicCredentialsProvider;
import org.elasticsearch.client.RestClient;
import org.elasticsearch.client.RestClientBuilder;
import org.elasticsearch.client.RestHighLevelClient;
import org.elasticsearch.client.transport.TransportClient;
import org.elasticsearch.common.settings.Settings;
import org.elasticsearch.common.transport.TransportAddress;
import org.elasticsearch.xpack.client.PreBuiltXPackTransportClient;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

@Configuration
public class ElasticsearchConfig {

	private static final Logger LOG = LoggerFactory.getLogger(ElasticsearchConfig.class);
	
	/**
	 * The text after the colon is the value used when the property is not set.
	 */
	@Value("${elasticsearch.host: 127.0.0.1}")
	private String elasticsearchHost;
	
	@Value("${elasticsearch.port: 9200}")
	private int elasticsearchPort;
	
	@Value("${elasticsearch.transport.port: 9300}")
	private int elasticsearchTrnsPort;
	
	@Value("${elasticsearch.username: elastic}")
	private String userName;
	
	@Value("${elasticsearch.password: CHANGE_ME}")
	private String password;
	
	@Bean(destroyMethod = "close")
	public RestHighLevelClient client() {

		try {
			final CredentialsProvider credentialsProvider = new BasicCredentialsProvider();
			// AuthScope.ANY means these credentials are offered to any host and realm that the
			// REST client talks to.
			credentialsProvider.setCredentials(AuthScope.ANY, new UsernamePasswordCredentials(userName, password));
			
			RestClientBuilder builder = RestClient.builder(new HttpHost(elasticsearchHost, elasticsearchPort))
					.setHttpClientConfigCallback(httpClientBuilder -> httpClientBuilder.setDefaultCredentialsProvider(credentialsProvider));
			
			RestHighLevelClient client = new RestHighLevelClient(builder);
			
			LOG.debug("[ElasticsearchConfig] >> client :: "+client+", host="+elasticsearchHost+""+", port="+elasticsearchPort);
			
			return client;
			
		}catch (Exception e) {
			LOG.error("[ElasticsearchConfig] >> client :: Error > "+CommonUtils.getPrintStackTrace(e));
		}
		
		return null;
	}
	
	@Bean(destroyMethod = "close")
	public TransportClient ts_client() {
		
		try {
			Settings settings = Settings.builder()
					.put("client.transport.ignore_cluster_name", true).build();
			// The host name is resolved here, so an unknown host throws UnknownHostException,
			// which the catch below logs before null is returned.
			TransportClient tsclient = new PreBuiltXPackTransportClient(settings).addTransportAddress(
					new TransportAddress(InetAddress.getByName(elasticsearchHost), elasticsearchTrnsPort));
			
			LOG.debug("[ElasticsearchConfig] >> tsclient :: "+tsclient+", host="+elasticsearchHost+""+", port="+elasticsearchTrnsPort);
			
			return tsclient;
			
		}catch (Exception e) {
			LOG.error("[ElasticsearchConfig] >> ts_client :: Error > "+CommonUtils.getPrintStackTrace(e));
		}
		
		return null;
	}
}
