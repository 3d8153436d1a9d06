/*
 * Holds one interface row; the resource service returns a list of these as the dependencies of a
 * given CXF bean.
 */
package com.evvirio.eai.developer.resource.vo;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

@Data
@EqualsAndHashCode
@ToString(of = {"seqNo", "ifId", "ifVerNo", "ifNm", "searchTargetNm", "ifDescr"})
public class DevCxfDependencyVO {
    private int seqNo;
    private String ifId;
    private String ifVerNo;
    private String ifNm;
    private String searchTargetNm;
    private String ifDescr;
}
