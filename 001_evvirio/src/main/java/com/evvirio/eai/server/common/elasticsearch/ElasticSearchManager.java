/*
 * Wraps two Elasticsearch clients. The REST client handles reads by id, single and bulk indexing,
 * partial updates and deletes. The transport client runs SQL text through es4sql's
 * ESActionFactory, explains it into a request builder and executes it. Query results come back as
 * EsCommonDoc whose doc is the hit source encoded by Gson as a JSON string. The write methods
 * instead expect doc to be a Map or an object Jackson can turn into one. Every method logs a
 * failure with its stack trace and rethrows it unchanged.
 */
package com.evvirio.eai.server.common.elasticsearch;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.gson.Gson;
import com.evvirio.eai.server.common.util.CommonUtils;
import com.evvirio.eai.server.common.vo.BigDataDocument;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.elasticsearch.action.bulk.BulkItemResponse;
import org.elasticsearch.action.bulk.BulkRequest;
import org.elasticsearch.action.bulk.BulkResponse;
import org.elasticsearch.action.delete.DeleteRequest;
import org.elasticsearch.action.delete.DeleteResponse;
import org.elasticsearch.action.get.GetRequest;
import org.elasticsearch.action.get.GetResponse;
import org.elasticsearch.action.index.IndexRequest;
import org.elasticsearch.action.index.IndexResponse;
import org.elasticsearch.action.search.SearchResponse;
import org.elasticsearch.action.update.UpdateRequest;
import org.elasticsearch.action.update.UpdateResponse;
import org.elasticsearch.client.RequestOptions;
import org.elasticsearch.client.RestHighLevelClient;
import org.elasticsearch.client.transport.TransportClient;
import org.elasticsearch.common.unit.TimeValue;
import org.elasticsearch.search.SearchHit;
import org.elasticsearch.search.SearchHits;
import org.elasticsearch.search.aggregations.Aggregation;
import org.nlpcn.es4sql.query.ESActionFactory;
import org.nlpcn.es4sql.query.SqlElasticRequestBuilder;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service("elasticSearchManager")
public class ElasticSearchManager {
	
	private static final Logger LOG = LoggerFactory.getLogger(ElasticSearchManager.class);
	
	private RestHighLevelClient client;
	private TransportClient tsclient;
	private ObjectMapper objectMapper;
	
	@Autowired
	public ElasticSearchManager(RestHighLevelClient client, TransportClient tsclient, ObjectMapper objectMapper) {
		LOG.debug("[ElasticSearchManager] >> ElasticSearchManager :: "+"client="+client);
		this.client = client;
		this.objectMapper = objectMapper;
		
		this.tsclient = tsclient;
	}
	
	/** A value for a quoted SQL string literal: backslashes and single quotes doubled (null stays null) */
	public static String escapeSql(String value) {
		return value == null ? null : value.replace("\\", "\\\\").replace("'", "''");
	}

	@SuppressWarnings("unchecked")
	public List<EsCommonDoc> select(String index, String where_claus) throws Exception {

		try {
			// Index "if_log" with clause "status = 'E'" gives "SELECT * FROM if_log WHERE status =
			// 'E'".
			String sql_query = String.format("SELECT * FROM %s WHERE %s", index, where_claus);
			SqlElasticRequestBuilder select = (SqlElasticRequestBuilder)ESActionFactory.create(tsclient, sql_query).explain();
			SearchHits searchResponse = ((SearchResponse)select.get()).getHits();
			long totalCount = searchResponse.getTotalHits();
			
			List<EsCommonDoc> resultList = new ArrayList<EsCommonDoc>();
			Iterator<SearchHit> iter = searchResponse.iterator();
			while(iter.hasNext()) {
				SearchHit hit = iter.next();
				Map<String, Object> resultMap = hit.getSourceAsMap();

				// The doc stored here is a JSON string, not a Map, unlike the documents that
				// bulkinsert casts.
				EsCommonDoc doc = new EsCommonDoc(index, hit.getId(), new Gson().toJson(resultMap));
				resultList.add(doc);
			}
			
			return resultList;
		} catch(Exception e) {
			LOG.error("[ElasticSearchManager] >> select :: Error > "+CommonUtils.getPrintStackTrace(e));
			throw e;
		}
	}
	
	@SuppressWarnings("unchecked")
	public List<EsCommonDoc> selectSql(String index, String sql_query) throws Exception {

		try {
		  // The whole query comes from the caller; index is used only to label the returned
		  // documents.
		  SqlElasticRequestBuilder select = (SqlElasticRequestBuilder)ESActionFactory.create(tsclient, sql_query).explain();
			SearchHits searchResponse = ((SearchResponse)select.get()).getHits();
			long totalCount = searchResponse.getTotalHits();
			
			List<EsCommonDoc> resultList = new ArrayList<EsCommonDoc>();
			Iterator<SearchHit> iter = searchResponse.iterator();
			while(iter.hasNext()) {
				SearchHit hit = iter.next();
				Map<String, Object> resultMap = hit.getSourceAsMap();

				EsCommonDoc doc = new EsCommonDoc(index, hit.getId(), new Gson().toJson(resultMap));
				resultList.add(doc);
			}
			
			return resultList;
		} catch(Exception e) {
			LOG.error("[ElasticSearchManager] >> select :: Error > "+CommonUtils.getPrintStackTrace(e));
			throw e;
		}
	}
	
	/**
	 * Returns the bucket list of the named aggregation, or null when it has no bucket list. An
	 * unknown aggrKey makes aggregationMap.get return null, so toString throws.
	 */
	public List<Map<String, Object>> selectAggregation(String index, String sql_query, String aggrKey) throws Exception {

		List<Map<String, Object>> result = null;

		try {
			SqlElasticRequestBuilder select = (SqlElasticRequestBuilder)ESActionFactory.create(tsclient, sql_query).explain();
			SearchResponse searchResponse = (SearchResponse)select.get();

			Map<String, Aggregation> aggregationMap = searchResponse.getAggregations().asMap();

			// The code relies on the aggregation's toString giving JSON keyed by its own name,
			// such as {"by_status":{"buckets":[...]}}, which is why aggrKey is looked up again
			// after parsing.
			String jsonStr = aggregationMap.get(aggrKey).toString();
			// Gson reads every JSON number into a Map as a Double, so a bucket doc_count of 5
			// comes back as 5.0.
			Map<String, Object> parsedMap = new Gson().fromJson(jsonStr, Map.class);

		    Object buckets = ((Map<String, Object>)parsedMap.get(aggrKey)).get("buckets");
		    if (buckets instanceof List) result = (List<Map<String, Object>>)buckets;

		}catch (Exception e) {
			LOG.error("[ElasticSearchManager] >> selectAggregation :: Error > "+CommonUtils.getPrintStackTrace(e));
			throw e;
		}
		return result;
	}

	public EsCommonDoc findById(String index, String id) throws Exception {

		try {
			GetRequest getRequest = new GetRequest(index, "_doc", id);
			GetResponse getResponse = client.get(getRequest, RequestOptions.DEFAULT);
			
			Map<String, Object> resultMap = getResponse.getSource();

			return new EsCommonDoc(index, id, new Gson().toJson(resultMap));
		} catch(Exception e) {
			LOG.error("[ElasticSearchManager] >> findById :: Error > "+CommonUtils.getPrintStackTrace(e));
			throw e;
		}
	}
	
	/**
	 * No id is set on the request, so Elasticsearch generates one; the returned text is the result
	 * name, for example "CREATED".
	 */
	public String insert(EsCommonDoc doc) throws Exception {
		try {

			Map<String, Object> documentMapper = objectMapper.convertValue(doc.getDoc(), Map.class);
			// Create the related index request
			IndexRequest indexRequest = new IndexRequest(doc.getIndex()).source(documentMapper);
			// Creates an resulting index if necessary
			IndexResponse indexResponse = client.index(indexRequest, RequestOptions.DEFAULT);
			
			return indexResponse.getResult().name();
		
		} catch (Exception e) {
			LOG.error("[ElasticSearchManager] >> createProfile :: Error > "+CommonUtils.getPrintStackTrace(e));
			throw e;
		}
	}
	
	/**
	 * Each document must be an EsCommonDoc whose doc is a Map, or the casts below throw.
	 * Everything is sent as one bulk request with a two-minute timeout. The result lists only
	 * failed items, each with id, failure object and message, so an empty list means every item
	 * was indexed.
	 */
	public List<Map> bulkinsert(List<BigDataDocument> docs) throws Exception {
		
		try {
			
			BulkRequest bulkRequest = new BulkRequest();
			LOG.debug("=============================================================");
			LOG.debug("[ElasticSearchManager] >> bulkinsert :: "+docs.size());
			LOG.debug("=============================================================");
			
			for (BigDataDocument doc : docs) {
				
				Map<String, Object> docMap = (Map<String, Object>)((EsCommonDoc) doc).getDoc();
				IndexRequest indexRequest = new IndexRequest(((EsCommonDoc)doc).getIndex(), "_doc").source(docMap);
				bulkRequest.add(indexRequest);
			}
			
			bulkRequest.timeout(TimeValue.timeValueMinutes(2));

			BulkResponse blkResponse = client.bulk(bulkRequest, RequestOptions.DEFAULT);
			int fail_count = 0;

			List<Map> fail_message_list = new ArrayList<Map>();
			for (BulkItemResponse result : blkResponse.getItems()) {
				if (result.isFailed()) {
					fail_count++;
					Map<String, Object> resultMap = new HashMap<String, Object>();
					resultMap.put("id", result.getId());
					resultMap.put("fail_object", result.getFailure());
					resultMap.put("fail_message", result.getFailureMessage());
					
					fail_message_list.add(resultMap);
				}
			}

			return fail_message_list;
		
		} catch (Exception e) {
			LOG.error("[ElasticSearchManager] >> createProfile :: Error > "+CommonUtils.getPrintStackTrace(e));
			throw e;
		}
	}
	
	/**
	 * The stored document is fetched first and its id, which findById copies from the argument, is
	 * used for the update. The converted map is applied as a partial document, so fields it lacks
	 * keep their stored values. The result name is, for example, "UPDATED" or "NOOP".
	 */
	public String update(EsCommonDoc doc) throws Exception {
		try {
			
			EsCommonDoc resultDocument = this.findById(doc.getIndex(), doc.getId());

			UpdateRequest updateRequest = new UpdateRequest(doc.getIndex(), "_doc", resultDocument.getId());

			Map<String, Object> documentMapper = objectMapper.convertValue(doc.getDoc(), Map.class);
			updateRequest.doc(documentMapper);

			UpdateResponse updateResponse = client.update(updateRequest, RequestOptions.DEFAULT);

			return updateResponse.getResult().name();
		
		} catch (Exception e) {
			LOG.error("[ElasticSearchManager] >> update :: Error > "+CommonUtils.getPrintStackTrace(e));
			throw e;
		}
	}
	
	public String delete(String index, String id) throws Exception {
		
		try {
			
			DeleteRequest deleteRequest = new DeleteRequest(index, "_doc", id);
			DeleteResponse response = client.delete(deleteRequest, RequestOptions.DEFAULT);

			// The result name is "DELETED" when the document existed and "NOT_FOUND" when it did
			// not.
			return response.getResult().name();
		
		} catch (Exception e) {
			LOG.error("[ElasticSearchManager] >> delete :: Error > "+CommonUtils.getPrintStackTrace(e));
			throw e;
		}
	}
	
}
