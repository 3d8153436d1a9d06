/*
 * Mutable holder for one header mapping row, keyed by systemId, systemNo and seqNo, that pairs a
 * source element with a target element and tags the pair with a TYPE; it has no logic beyond
 * getters and setters.
 */
package com.evvirio.eai.server.common.vo.service.processor;

public class SystemHeaderMappingInfoVO {
    /**
     * A new instance has mappingType null until it is set, and a switch over a null enum value
     * throws NullPointerException.
     */
    public enum TYPE {ELEMENT, CONSTANT, HTTPHEADER}

    private String systemId;
    private int systemNo;
    private int seqNo;

    private TYPE mappingType;
    private String sourceElement;
    private String targetElement;

    public String getSystemId() {
        return systemId;
    }

    public void setSystemId(String systemId) {
        this.systemId = systemId;
    }

    public int getSystemNo() {
        return systemNo;
    }

    public void setSystemNo(int systemNo) {
        this.systemNo = systemNo;
    }

    public int getSeqNo() {
        return seqNo;
    }

    public void setSeqNo(int seqNo) {
        this.seqNo = seqNo;
    }

    public TYPE getMappingType() {
        return mappingType;
    }

    public void setMappingType(TYPE mappingType) {
        this.mappingType = mappingType;
    }

    public String getSourceElement() {
        return sourceElement;
    }

    public void setSourceElement(String sourceElement) {
        this.sourceElement = sourceElement;
    }

    public String getTargetElement() {
        return targetElement;
    }

    public void setTargetElement(String targetElement) {
        this.targetElement = targetElement;
    }

}
