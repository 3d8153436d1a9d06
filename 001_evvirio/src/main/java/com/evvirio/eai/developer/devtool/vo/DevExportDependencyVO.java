/*
 * Plain holder for an interface dependency record with the same string fields as DevDependencyVO;
 * Lombok @Data generates accessors, equals, hashCode and toString.
 */
package com.evvirio.eai.developer.devtool.vo;

import lombok.Data;

@Data
public class DevExportDependencyVO {
            private String ifId;
            private String ifVerNo;
            private String searchTargetCd;
            private String routeSrc;
            private String beanSrc;
            private String rfcNmTxt;
            private String tableNmTxt;
            private String ifNm;
}
