/*
 * Holds one interface pattern record: its type, group and pattern codes with display names, source
 * and target system IDs, development mode, description, source texts in XML, JSON and bean script
 * form, and diagram data. Lombok generates the accessors, equals, hashCode and toString, and
 * equality ignores the fields inherited from DefaultVO. Constructing an instance runs the parent's
 * init first.
 */
package com.evvirio.eai.web.management.interfaces.vo;

import com.evvirio.eai.web.common.DefaultVO;

import java.io.Serializable;
import java.util.Arrays;

import lombok.Data;
import lombok.EqualsAndHashCode;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Data
@EqualsAndHashCode(callSuper = false)
public class InterfacePatternVO extends DefaultVO implements Serializable {

    private static final long   serialVersionUID       = 1L;

    private static final Logger LOG                    = LoggerFactory.getLogger(InterfacePatternVO.class);

    private int                 seqNo;
    private String              ifTypeCd;              // 유형
    private String              ifTypeNm;              // 유형 명
    private String              ifGrpCd;               // 그룹 코드
    private String              ifGrpNm;               // 그룹 명
    private String              ifPatternCd;           // 패턴 코드
    private String              ifPatternNm;           // 패턴 명
    private String              srcSystemId;           // 소스 시스템 ID
    private String              trgtSystemId;          // 타겟 시스템 ID
    private String              devModeTypeCd;         // 개발 모드 유형 코드
    private String              devModeTypeNm;         // 개발 모드 유형 명
    private String              descr;                 // 설명
    private String              xmlSrc;
    private String              jsonSrc;
    private String              beanScript;
    private String              ifDiagram;
    /**
     * Kept as raw bytes, unlike the Blob in PatternDiagramVO, so Lombok's generated equals and
     * hashCode compare the array contents, not the references.
     */
    private byte[]              patternDiagram;

    public InterfacePatternVO() {
        super.init();
    }
}
