/*
 * An Elasticsearch document for the common BigDataDocument type, adding a target index name and an
 * untyped doc payload. The manager stores that payload as a Map for indexing, or as a JSON string
 * when it builds results from a query.
 */
package com.evvirio.eai.server.common.elasticsearch;

import com.evvirio.eai.server.common.vo.BigDataDocument;

import java.io.Serializable;

public class EsCommonDoc extends BigDataDocument implements Serializable  {
	
	private static final long serialVersionUID = 1L;

	private String index;

	private Object doc;

    public EsCommonDoc() { }

    public EsCommonDoc(String index, String id, Object doc) {
        super(id);
        this.index = index;
        // The id goes to the superclass constructor and is also assigned to the inherited id field
        // directly.
        this.id = id;
        this.doc = doc;
    }

    public String getIndex() {
        return index;
    }

    public void setIndex(String index) {
        this.index = index;
    }

    public Object getDoc() {
        return doc;
    }

    public void setDoc(Object doc) {
        this.doc = doc;
    }
    
}
