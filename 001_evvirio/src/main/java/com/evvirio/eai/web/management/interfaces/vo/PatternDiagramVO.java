/*
 * Carries a record's sequence number and its interface and pattern diagrams as JDBC Blob handles.
 * Lombok supplies the accessors, and its equality leaves out DefaultVO's fields. Construction runs
 * the parent's init.
 */
package com.evvirio.eai.web.management.interfaces.vo;

import com.evvirio.eai.web.common.DefaultVO;

import java.io.Serializable;
import java.sql.Blob;

import lombok.Data;
import lombok.EqualsAndHashCode;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Data
@EqualsAndHashCode(callSuper = false)
public class PatternDiagramVO extends DefaultVO implements Serializable {

    private static final long   serialVersionUID = 1L;

    private static final Logger LOG              = LoggerFactory.getLogger(PatternDiagramVO.class);

    private int                 seqNo;
    private Blob                ifDiagram;
    private Blob                patternDiagram;

    public PatternDiagramVO() {
        super.init();
    }
}
