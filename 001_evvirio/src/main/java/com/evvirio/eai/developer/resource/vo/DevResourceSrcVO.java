package com.evvirio.eai.developer.resource.vo;

import lombok.Data;

/**
 * Model Object class for one SQL resource file of an interface: its file name and its mapper
 * source, searched for a statement id.
 */
@Data
public class DevResourceSrcVO {
    private String fileName;
    private String source;
}
