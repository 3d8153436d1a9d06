/*
 * Declares the /sse/log base path and injects ApplicationEventHandler, through which SSE streams
 * are registered and counted; the class itself declares no request methods.
 */
package com.evvirio.eai.server.service.webpush;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/sse/log")
public class IfLogPushController{

    private static final Logger LOG = LoggerFactory.getLogger(IfLogPushController.class);

    @Autowired
    ApplicationEventHandler applicationEventHandler;

}
