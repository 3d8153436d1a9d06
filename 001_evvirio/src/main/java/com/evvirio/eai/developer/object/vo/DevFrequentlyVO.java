package com.evvirio.eai.developer.object.vo;

import lombok.Data;

/**
 * Model Object class for a user's Frequently Used component (user-defined list of the developer
 * tool): the user ID is set by the controller or service from the login, the component comes from
 * the request body.
 */
@Data
public class DevFrequentlyVO {
    private String userId;
    private String componentId;
    private String componentTypeCd;
    private String componentNm;
}
