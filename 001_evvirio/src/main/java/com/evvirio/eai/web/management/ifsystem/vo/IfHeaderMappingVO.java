/*
 * Holds one header mapping row, and Lombok @Data supplies getters, setters, equals, hashCode and
 * toString for the fields below.
 */
package com.evvirio.eai.web.management.ifsystem.vo;

import com.evvirio.eai.web.common.DefaultVO;

import lombok.Data;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Data
public class IfHeaderMappingVO extends DefaultVO {

    private static final Logger LOG = LoggerFactory.getLogger(IfHeaderMappingVO.class);

    /**
     * Primitive ints here default to 0 when unset, never null.
     */
    private int systemNo;

    private int seqNo;

    private String srcElement;

    private String trgtElement;

    private String mappingTypeCd;

    private String codeVal;
}
