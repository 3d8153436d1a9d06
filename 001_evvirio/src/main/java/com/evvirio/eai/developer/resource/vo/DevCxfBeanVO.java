/*
 * Holds one CXF bean record, the input the resource service takes to list, look up, insert, update
 * and delete CXF beans.
 */
package com.evvirio.eai.developer.resource.vo;

import com.evvirio.eai.web.common.DefaultVO;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

/**
 * Equality ignores fields inherited from DefaultVO.
 */
@Data
@EqualsAndHashCode(callSuper = false)
@ToString(of = {"seqNo", "beanId", "address", "wsdlUrl", "serviceNm", "serviceClass", "endpointNm"})
public class DevCxfBeanVO extends DefaultVO {

    private int seqNo;
    private String beanId ;
    private String address;
    private String wsdlUrl;
    private String serviceNm;
    private String serviceClass;
    private String endpointNm;
}
