/*
 * Opens server-sent event streams for browser clients on three channels: server resource status,
 * interface logs and adapter status. Each handler builds a new SseEmitter with a twelve-hour
 * timeout and registers it with the shared ApplicationEventHandler under a channel name and the
 * caller's HTTP session id. It then returns whatever addSseEmitter gives back, and Spring serves
 * that emitter as a text/event-stream response.
 */
package com.evvirio.eai.server.service.webpush;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.MediaType;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.servlet.mvc.method.annotation.SseEmitter;

@RestController
public class WebPushController {
	private static final Logger LOG = LoggerFactory.getLogger(WebPushController.class);
	
	/** 세션 유지 시간 12시간 ( 60000ms * 720m ) */
	private static final long TIME_OUT_MS = 60 * 1000L * 60L * 12L;
	
	@Autowired
	ApplicationEventHandler applicationEventHandler;
	
	@GetMapping(path = "/push/svr_rsrc_status", produces = MediaType.TEXT_EVENT_STREAM_VALUE)
	public SseEmitter svrRsrcStatus(final HttpServletRequest request, final HttpSession session) {
		LOG.debug("=======================================================================");
		LOG.debug("[WebPushController] >> svrRsrcStatus :: Client Request!! ");
		LOG.debug("=======================================================================");
		// The channel key "ServerResourceStatus" and session.getId() are passed together; binding
		// an HttpSession parameter creates a session when the request had none, so the id is never
		// missing.
		return this.applicationEventHandler.addSseEmitter(new SseEmitter(TIME_OUT_MS), "ServerResourceStatus", session.getId());
	}
	
	@GetMapping(path = "/push/interface_log_push", produces = MediaType.TEXT_EVENT_STREAM_VALUE)
	SseEmitter getLogPush(final HttpServletRequest request, final HttpSession session)
	{
		LOG.debug("=======================================================================");
		LOG.debug("[WebPushController] >> getLogPush :: Client Request!! ");
		LOG.debug("=======================================================================");
		return this.applicationEventHandler.addSseEmitter(new SseEmitter(TIME_OUT_MS), "InterfaceLog", session.getId());
	}

	@GetMapping(path = "/push/adapter_status", produces = MediaType.TEXT_EVENT_STREAM_VALUE)
	SseEmitter adapterStatus(final HttpServletRequest request, final HttpSession session)
	{
		LOG.debug("=======================================================================");
		LOG.debug("[WebPushController] >> adapterStatus :: Client Request!! ");
		LOG.debug("=======================================================================");
		return this.applicationEventHandler.addSseEmitter(new SseEmitter(TIME_OUT_MS), "AdapterStatus", session.getId());
	}
}
