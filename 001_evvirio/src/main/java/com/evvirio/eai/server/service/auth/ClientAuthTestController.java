/*
 * Exposes five POST endpoints. Three of them pass body fields and the caller's IP to
 * ClientAuthManager to issue, refresh or invalidate tokens, and two pass the Authorization header
 * and IP to ClientAuthChecker. Each handler builds a LinkedHashMap response and wraps the delegate
 * call in a try block, so any exception becomes a 401 carrying the exception text and normal
 * completion becomes a 200. Apart from the two injected collaborators the controller holds no
 * state, so requests do not affect one another.
 */
package com.evvirio.eai.server.service.auth;

import com.evvirio.eai.server.common.util.CommonUtils;

import java.util.LinkedHashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.collections4.MapUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestHeader;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RestController;

@RestController
@SuppressWarnings("unchecked")
public class ClientAuthTestController {

    private static final Logger LOG = LoggerFactory.getLogger(ClientAuthTestController.class);

    /**
     * Issues, refreshes and invalidates tokens, and the token endpoints return the map it produces
     * under the data key.
     */
    @Autowired
    private ClientAuthManager clientAuthManager;

    /**
     * The test endpoints ignore any return value from validateAuthorization and treat only a
     * thrown exception as rejection.
     */
    @Autowired
    private ClientAuthChecker clientAuthChecker;

    /**
     * The body is marked required, so Spring rejects a request with a missing or unreadable body
     * before this method runs.
     */
    @RequestMapping(value = "/api/getToken",method = RequestMethod.POST)
    public ResponseEntity<?> getToken(@RequestBody(required = true) Map<String, String> body
            , HttpServletRequest request) throws Exception {

        // MapUtils.getString returns null for an absent key, so a body without clientId or
        // clientSecret reaches generateToken with nulls, and whatever that throws becomes a 401.
        String clientId         = MapUtils.getString(body, "clientId");
        String clientSecret     = MapUtils.getString(body, "clientSecret");
        // The IP is resolved from the request by CommonUtils and not taken from the body, so every
        // delegate call is tied to where the request came from.
        String clientIp         = CommonUtils.getClientIpAddr(request);
        LOG.debug("== getToken request data => clientId:{}, clientIp:{}", clientId, clientIp);

        // LinkedHashMap keeps insertion order, so the serialized response lists status, message
        // and data in the order they are put.
        Map<String, Object> resultMap = new LinkedHashMap<>();

        try{
            Map<String, Object> keyMap = clientAuthManager.generateToken(clientId, clientSecret, clientIp);

            resultMap.put("status", "success");
            resultMap.put("message", "json web token GENERATE success");
            resultMap.put("data", keyMap);
        }catch (Exception e){
            resultMap.put("status", "error");
            resultMap.put("message", e.getMessage());
            // On failure data is an empty string rather than a map, so clients must check status
            // before reading data.
            resultMap.put("data", "");

            // Every exception, whether from bad credentials or any other failure inside the
            // manager, is reported as 401 Unauthorized with the exception's message.
            return new ResponseEntity<>(resultMap, HttpStatus.UNAUTHORIZED);
        }

        return new ResponseEntity<>(resultMap, HttpStatus.OK);
    }

    @RequestMapping(value = "/api/refreshToken",method = RequestMethod.POST)
    public ResponseEntity<?> refreshToken(@RequestBody(required = true) Map<String, String> body
            , HttpServletRequest request) throws Exception {

        String accessToken      = MapUtils.getString(body, "accessToken");
        String refreshToken     = MapUtils.getString(body, "refreshToken");
        String clientIp         = CommonUtils.getClientIpAddr(request);
        LOG.debug(new StringBuilder("== refreshToken request data =>").append("\r\n")
                .append(" accessToken:{}").append("\\r\\n").append(", refreshToken:{}").append("\\r\\n").append(", clientIp:{}").toString()
                , accessToken, refreshToken, clientIp);

        Map<String, Object> resultMap = new LinkedHashMap<>();

        try{
            // Both tokens and the IP go to the manager unchecked, and the mapping of exceptions to
            // 401 matches getToken.
            Map<String, Object> keyMap = clientAuthManager.refreshToken(accessToken, refreshToken, clientIp);

            resultMap.put("status", "success");
            resultMap.put("message", "json web token REFRESH success");
            resultMap.put("data", keyMap);
        }catch (Exception e){
            resultMap.put("status", "error");
            resultMap.put("message", e.getMessage());
            resultMap.put("data", "");

            return new ResponseEntity<>(resultMap, HttpStatus.UNAUTHORIZED);
        }

        return new ResponseEntity<>(resultMap, HttpStatus.OK);
    }

    @RequestMapping(value = "/api/invalidateToken",method = RequestMethod.POST)
    public ResponseEntity<?> invalidateToken(@RequestBody(required = true) Map<String, String> body
            , HttpServletRequest request) throws Exception {

        String accessToken      = MapUtils.getString(body, "accessToken");
        String refreshToken     = MapUtils.getString(body, "refreshToken");
        String clientIp         = CommonUtils.getClientIpAddr(request);
        LOG.debug(new StringBuilder("== invalidateToken request data =>").append("\r\n")
                .append(" accessToken:{}").append("\\r\\n").append(", refreshToken:{}").append("\\r\\n").append(", clientIp:{}").toString()
                , accessToken, refreshToken, clientIp);

        Map<String, Object> resultMap = new LinkedHashMap<>();

        try{
            Map<String, Object> keyMap = clientAuthManager.invalidateToken(accessToken, refreshToken, clientIp);

            resultMap.put("status", "success");
            resultMap.put("message", "json web token INVALIDATE success");
            resultMap.put("data", keyMap);
        }catch (Exception e){
            resultMap.put("status", "error");
            resultMap.put("message", e.getMessage());
            resultMap.put("data", "");

            return new ResponseEntity<>(resultMap, HttpStatus.UNAUTHORIZED);
        }

        return new ResponseEntity<>(resultMap, HttpStatus.OK);
    }

    /**
     * The Authorization header is required by default, so Spring rejects a request without it
     * before validation runs.
     */
    @RequestMapping(value = "/api/tokenTest",method = RequestMethod.POST)
    public ResponseEntity<?> tokenTest(@RequestBody(required = true) Map<String, String> body
            ,@RequestHeader(value = "Authorization")   String authorization
            ,HttpServletRequest request) throws Exception {

        String description      = MapUtils.getString(body, "description");
        String clientIp         = CommonUtils.getClientIpAddr(request);
        Map<String, Object> resultMap = new LinkedHashMap<>();
        // The request inputs are put first, so both the 401 and the 200 bodies begin with
        // authorization, clientIp and description, followed by status and message.
        resultMap.put("authorization", authorization);
        resultMap.put("clientIp", clientIp);
        resultMap.put("description", description);

        LOG.debug("== tokenTest request data =>{}", resultMap);

        try{
            // If this call returns normally, the request counts as authenticated.
            clientAuthChecker.validateAuthorization(authorization, clientIp);
        }catch (Exception e){
            resultMap.put("status", "error");
            resultMap.put("message", e.getMessage());

            return new ResponseEntity<>(resultMap, HttpStatus.UNAUTHORIZED);
        }

        resultMap.put("status", "success");
        resultMap.put("message", "authentication success");

        return new ResponseEntity<>(resultMap, HttpStatus.OK);
    }

    /**
     * Apart from its path and log label this does the same as tokenTest, and which credentials
     * pass is decided entirely by ClientAuthChecker.validateAuthorization.
     */
    @RequestMapping(value = "/api/basicAuthTest",method = RequestMethod.POST)
    public ResponseEntity<?> basicAuthTest(@RequestBody(required = true) Map<String, String> body
            ,@RequestHeader(value = "Authorization")   String authorization
            ,HttpServletRequest request) throws Exception {

        // The description is only echoed back, is null when absent and plays no part in the check.
        String description      = MapUtils.getString(body, "description");
        String clientIp         = CommonUtils.getClientIpAddr(request);
        Map<String, Object> resultMap = new LinkedHashMap<>();
        resultMap.put("authorization", authorization);
        resultMap.put("clientIp", clientIp);
        resultMap.put("description", description);

        LOG.debug("== basicAuthTest request data =>{}", resultMap);

        try{
            clientAuthChecker.validateAuthorization(authorization, clientIp);
        }catch (Exception e){
            resultMap.put("status", "error");
            resultMap.put("message", e.getMessage());

            return new ResponseEntity<>(resultMap, HttpStatus.UNAUTHORIZED);
        }

        resultMap.put("status", "success");
        resultMap.put("message", "authentication success");

        return new ResponseEntity<>(resultMap, HttpStatus.OK);
    }


}
