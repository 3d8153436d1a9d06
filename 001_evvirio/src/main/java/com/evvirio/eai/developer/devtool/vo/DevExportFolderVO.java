/*
 * Plain holder for a folder record; Lombok @Data generates its accessors, equals, hashCode and
 * toString.
 */
package com.evvirio.eai.developer.devtool.vo;

import lombok.Data;

@Data
public class DevExportFolderVO {
            private int folderNo;
            private int pjtNo;
            private int folderDepth;
            private String folderNm;
            /**
             * Primitive int, so an unset parent reads as 0 rather than null.
             */
            private int parentFolderNo;
            private String regDt;
            private String updtDt;

}
