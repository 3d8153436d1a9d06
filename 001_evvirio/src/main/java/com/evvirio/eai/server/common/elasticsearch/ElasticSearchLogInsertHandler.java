/*
 * Drains CamelHelper's shared document list one chunk per call. It takes at most
 * ES_IF_LOG_BULK_INSERT_CHUNK_SIZE documents from the front, sends them to
 * ElasticSearchManager.bulkinsert, and removes them only afterwards. With a chunk size of C and
 * C+5 buffered documents, one run sends C and the next sends the remaining 5.
 */
package com.evvirio.eai.server.common.elasticsearch;

import com.evvirio.eai.server.common.constant.SystemCommonConstants;
import com.evvirio.eai.server.common.exception.EvviRioEaiServerException;
import com.evvirio.eai.server.common.util.CamelHelper;
import com.evvirio.eai.server.common.util.CommonUtils;
import com.evvirio.eai.server.common.vo.BigDataDocument;

import java.util.ArrayList;
import java.util.List;

import org.apache.camel.Exchange;
import org.apache.camel.Processor;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

@Component("elasticSearchLogInsertHandler")
public class ElasticSearchLogInsertHandler implements Processor {

	private static final Logger LOG = LoggerFactory.getLogger(ElasticSearchLogInsertHandler.class);
	@Override
	public void process(Exchange exchange) throws Exception {
		try {

			List<BigDataDocument> dataList = CamelHelper.getInstance().getBigdataDocumentList();
			
			ElasticSearchManager elasticSearchManager = CamelHelper.getInstance().getContext().getBean("elasticSearchManager", ElasticSearchManager.class);
			
			int insert_size = 0;
			
			// An empty buffer sends nothing, so bulkinsert is never called with an empty list from
			// here.
			if (dataList.size() > 0){
				
				if (dataList.size() >= SystemCommonConstants.ES_IF_LOG_BULK_INSERT_CHUNK_SIZE) insert_size = SystemCommonConstants.ES_IF_LOG_BULK_INSERT_CHUNK_SIZE;
				else insert_size = dataList.size();
				
				// copy one chunk of the shared buffer and send a deep copy of it
				List<BigDataDocument> subList = new ArrayList<BigDataDocument>(dataList.subList(0, insert_size));

				List<BigDataDocument> copyList = (List<BigDataDocument>) CommonUtils.deepCopy(subList);

				// Only a thrown exception keeps the chunk in the buffer; per-item failures in the
				// returned list are not checked, so those documents are removed like the rest.
				elasticSearchManager.bulkinsert(copyList);
				
				// The chunk is removed only after bulkinsert returns, so if the insert throws, those
				// documents stay in the buffer for the next run.
				dataList.subList(0, insert_size).clear();
			}
			
		} catch (Exception e) {
			LOG.error("[ElasticSearchLogInsertHandler] >> process :: Error > "+CommonUtils.getPrintStackTrace(e));
			throw new EvviRioEaiServerException("ElasticSearchLogInsertHandler Process Exception19999");
		}
	}
	
}
