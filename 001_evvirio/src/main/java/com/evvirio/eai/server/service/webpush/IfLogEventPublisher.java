/*
 * Named Spring bean that puts any object on the application event bus, where
 * ApplicationEventHandler picks up the message classes it knows.
 */
package com.evvirio.eai.server.service.webpush;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.ApplicationEventPublisher;
import org.springframework.stereotype.Component;

@Component("ifLogEventPublisher")
public class IfLogEventPublisher {

	@Autowired
	ApplicationEventPublisher publisher;
	
	public void sendMsg(Object msg) {
		publisher.publishEvent(msg);
	}
}
