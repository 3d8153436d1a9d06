/*
 * Pairs a system ID with an interface group code; Lombok generates the accessors.
 */
package com.evvirio.eai.developer.devtool.vo;

import lombok.Data;

@Data
public class DevSystemInfoVO {

    private String systemId;
    private String ifGrpCd;
}
