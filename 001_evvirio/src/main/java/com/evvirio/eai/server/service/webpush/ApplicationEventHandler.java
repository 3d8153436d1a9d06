/*
 * Bridges the Spring application event bus to SSE clients. sendMsg publishes any object, the
 * @EventListener method hears every published event, and four message classes are handed to one
 * shared SseEmitters registry. That registry picks which streams get each object by push type and
 * session. addSseEmitter registers a client stream with its push type and session id, and
 * getSseEmitterSize counts the streams of one push type.
 */
package com.evvirio.eai.server.service.webpush;

import java.util.LinkedHashMap;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.ApplicationEventPublisher;
import org.springframework.context.event.EventListener;
import org.springframework.stereotype.Component;
import org.springframework.web.servlet.mvc.method.annotation.SseEmitter;

@Component
public class ApplicationEventHandler {

    private static final Logger LOG = LoggerFactory.getLogger(ApplicationEventHandler.class);

    @Autowired
    ApplicationEventPublisher publisher;

    /**
     * One registry per handler; as a singleton Spring component, every subscriber and broadcast
     * shares it.
     */
    private final SseEmitters emitters = new SseEmitters();

    /**
     * Takes Object, so it hears every application event, including the framework's own. Only the
     * four message classes are forwarded, and each goes to all streams, where SseEmitters decides
     * per stream whether it fits.
     */
    @EventListener
    public void applicationEventHandler(Object event) {

        if (event instanceof IfLogPushMessageVO) {
            LOG.debug(new StringBuilder().append("[ApplicationEventHandler] >> applicationEventHandler :: interface log event message = ").append(event).toString());
            this.emitters.send(event);
        }
        else if (event instanceof SvrResourcePushMessageVO) {
            LOG.debug(new StringBuilder().append("[ApplicationEventHandler] >> applicationEventHandler :: server resource event message = ").append(event).toString());
            this.emitters.send(event);
        }
        else if (event instanceof SvrRsrcStatusPushMessageVO) {
            LOG.debug(new StringBuilder().append("[ApplicationEventHandler] >> applicationEventHandler :: server resource status event message = ").append(event).toString());
            this.emitters.send(event);
        }
        else if (event instanceof AdapterStatusPushMessageVO) {
            LOG.debug(new StringBuilder().append("[ApplicationEventHandler] >> applicationEventHandler :: adapter status message = ").append(event).toString());
            this.emitters.send(event);
        }
    }

    /**
     * The keys push_type and session_id are exactly the ones SseEmitters reads. The same emitter
     * is returned, so a controller can hand it back as the response.
     */
    public SseEmitter addSseEmitter(SseEmitter emitter, String push_type, String session_id) {
        Map<String, String> emitterInfo = new LinkedHashMap<>();
        emitterInfo.put("push_type", push_type);
        emitterInfo.put("session_id", session_id);

        return this.emitters.add(emitter, emitterInfo);
    }

    public void sendMsg(Object msg) {
        this.publisher.publishEvent(msg);
    }

    /**
     * Matching ignores case, so "adapterstatus" counts the streams registered as "AdapterStatus".
     */
    public int getSseEmitterSize(String push_type) {
        return this.emitters.getSseEmitterMapTest(push_type).size();
    }

}
