/*
 * One interface log record pushed to InterfaceLog streams. Lombok @Data generates accessors,
 * equals, hashCode and toString over all sixteen fields, so the debug line in
 * ApplicationEventHandler prints every field, request and response data included.
 */
package com.evvirio.eai.server.service.webpush;

import java.util.Date;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

@Data
@EqualsAndHashCode
@ToString
public class IfLogPushMessageVO {

    private String if_id;
    private String sender;
    private String receiver;
    private String proxy;
    private String instance;
    private String failed;
    private String status;
    private Date datatime;
    private String duration;
    private String req_data;
    private String res_data;
    private String tracking_id;
    private String route_id;
    private String if_ver_no;
    private String isEaiError;
    private String error;
}
