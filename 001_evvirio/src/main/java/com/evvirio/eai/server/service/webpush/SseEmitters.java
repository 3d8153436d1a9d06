/*
 * Keeps the live SSE streams, each mapped to its push_type and session_id, and broadcasts objects
 * to them. add registers a stream, links its completion, timeout and error callbacks to removal
 * from this map and from the CamelHelper session map, and records the stream with its session id.
 * send walks every stream, skips those with no session entry and tells expired sessions
 * "sessionExpired". Otherwise it sends only when the object's class fits the push type. Streams
 * whose send throws are completed with the error and removed after the loop.
 */
package com.evvirio.eai.server.service.webpush;

import com.evvirio.eai.server.common.util.CamelHelper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.http.MediaType;
import org.springframework.web.servlet.mvc.method.annotation.SseEmitter;

public class SseEmitters {

    private static final Logger LOG = LoggerFactory.getLogger(SseEmitters.class);

    public static final String PUSH_TYPE_INTERFACE_LOG = "InterfaceLog";
    public static final String PUSH_TYPE_SVR_RSRC_STATUS = "ServerResourceStatus";
    public static final String PUSH_TYPE_ADAPTER_STATUS = "AdapterStatus";

    /**
     * ConcurrentHashMap lets the callbacks remove entries from other threads while send iterates;
     * its iterators never throw ConcurrentModificationException.
     */
    private final Map<SseEmitter, Map<String, String>> emitters = new ConcurrentHashMap<>();

    public SseEmitter add(SseEmitter emitter, Map<String, String> emitterInfo) {
        this.emitters.put(emitter, emitterInfo);

        emitter.onCompletion(() -> {
            LOG.info("Emitter completed: {}", emitter);
            this.emitters.remove(emitter);
            CamelHelper.getInstance().getUserSessionInfoMap().remove(emitter.toString());
        });
        // Timeout and error each complete the stream themselves, then clear both maps just as
        // completion does.
        emitter.onTimeout(() -> {
            LOG.info("Emitter timed out: {}", emitter);
            emitter.complete();
            this.emitters.remove(emitter);
            CamelHelper.getInstance().getUserSessionInfoMap().remove(emitter.toString());
        });
        emitter.onError(ex -> {
            LOG.info("Emitter error: {}", emitter);
            emitter.completeWithError(ex);
            this.emitters.remove(emitter);
            CamelHelper.getInstance().getUserSessionInfoMap().remove(emitter.toString());
        });

        // The CamelHelper key is emitter.toString(), the same key the callbacks remove and send
        // reads; emitterInfo must hold session_id.
        CamelHelper.getInstance().addEmitter(emitter.toString(), emitterInfo.get("session_id"));

        System.out.println(new StringBuilder("add emitter: ").append(emitter).toString());
        return emitter;
    }

    public void send(Object obj) {
        this.send(emitter -> {
            System.out.println(new StringBuilder("send emitter: ").append(emitter.toString()).toString());

            Map<String, String> emitterInfo = this.emitters.get(emitter);
            // push_type is compared below ignoring case. A stream with an unknown push type gets
            // nothing except the sessionExpired notice.
            String push_type = emitterInfo.get("push_type");
            String session_id = emitterInfo.get("session_id");
            boolean session_valid = true;

            try {
                // The entry is expected to be a map from session id to Boolean. A missing entry, a
                // missing session id (unboxing null) or a wrong type throws, and the stream is
                // then left registered but sent nothing.
                session_valid = (boolean) ((Map<String, Boolean>)CamelHelper.getInstance().getUserSessionInfoMap().get(emitter.toString())).get(session_id);
            }
            catch(Exception e) {
                // no session entry for this emitter: skip it
                return;
            }

            // An invalid session gets the string "sessionExpired" on every broadcast, whatever the
            // object's class, and stays registered.
            if (!session_valid) {
                emitter.send("sessionExpired", MediaType.APPLICATION_JSON);
                return;
            }
            else if (PUSH_TYPE_INTERFACE_LOG.equalsIgnoreCase(push_type)) {
                // Each push type accepts only its own message class; any other object is quietly
                // not sent to this stream.
                if (obj instanceof IfLogPushMessageVO) {
                    IfLogPushMessageVO msg = (IfLogPushMessageVO) obj;
                    emitter.send(msg, MediaType.APPLICATION_JSON);
                    LOG.info("== Push type :-> [{}]\t SSE MessageVO :-> {}", push_type, obj);
                }
            }
            else if (PUSH_TYPE_SVR_RSRC_STATUS.equalsIgnoreCase(push_type)) {
                if (obj instanceof SvrRsrcStatusPushMessageVO) {
                    emitter.send(obj, MediaType.APPLICATION_JSON);
                    LOG.info("== Push type :-> [{}]\t SSE MessageVO :-> {}", push_type, obj);
                }
            }
            else if (PUSH_TYPE_ADAPTER_STATUS.equalsIgnoreCase(push_type)) {
                if (obj instanceof AdapterStatusPushMessageVO) {
                    emitter.send(obj, MediaType.APPLICATION_JSON);
                    LOG.info("== Push type :-> [{}]\t SSE MessageVO :-> {}", push_type, obj);
                }
            }
        });
    }

    /**
     * Sends a prebuilt event to every stream, with no push type or session check.
     */
    public void send(SseEmitter.SseEventBuilder builder) {
        this.send(emitter -> emitter.send(builder));
    }

    /**
     * An IOException or runtime exception from one stream completes that stream with the error and
     * marks it, so one broken client does not stop delivery to the rest.
     */
    private void send(SseEmitterConsumer<SseEmitter> consumer) {
        List<SseEmitter> failedEmitters = new ArrayList<>();
        Iterator<SseEmitter> iter = this.emitters.keySet().iterator();
        while (iter.hasNext()) {
            SseEmitter emitter = iter.next();
            try {
                consumer.accept(emitter);
            } catch (Exception e) {
                emitter.completeWithError(e);
                failedEmitters.add(emitter);
            }
        }

        // Marked streams are removed only after the loop has visited every stream.
        Iterator<SseEmitter> iter1 = failedEmitters.iterator();
        while (iter1.hasNext()) {
            this.emitters.remove(iter1.next());
        }
    }

    /**
     * Like Consumer, but allowed to throw the IOException that SseEmitter.send declares, so the
     * lambdas can call send directly.
     */
    @FunctionalInterface
    private interface SseEmitterConsumer<T> {

        public void accept(T t) throws IOException;

    }

    /**
     * Returns a new map of the entries whose push_type equals the argument ignoring case. Changing
     * it leaves the registry alone, though the info maps are the same objects.
     */
    public Map<SseEmitter, Map<String, String>> getSseEmitterMapTest(String push_type) {
        Map<SseEmitter, Map<String,String>> filteredMap =  this.emitters.entrySet()
                .stream()
                .filter(map->map.getValue().get("push_type").equalsIgnoreCase(push_type))
                .collect(Collectors.toMap(Map.Entry::getKey, Map.Entry::getValue));

        return filteredMap;
    }

}
