/*
 * Issues JWT access and refresh tokens to a client identified by the clientId and clientSecret
 * headers. process passes these to generateToken, which checks them against the stored client
 * record. generateToken then does one of three things: it creates and inserts a first token pair,
 * replaces an expired pair through a database update, or reuses the stored pair while it is still
 * valid. New pairs come from generateNewToken, which builds the claims and signs each token
 * through generateJwtToken with the configured HS256 key. The result is written as JSON with
 * accessToken, refreshToken and expired; on failure, the same JSON shape carries empty values and
 * a failMsg instead of an exception.
 */
package com.evvirio.eai.server.service.processor.system;

import com.google.gson.Gson;
import com.evvirio.eai.server.common.dao.service.auth.TokenIssueMgtDAO;
import com.evvirio.eai.server.common.dao.service.processor.AccessTokenIssueProcessorDAO;
import com.evvirio.eai.server.common.exception.EvviRioEaiServerException;
import com.evvirio.eai.server.common.util.CommonUtils;
import com.evvirio.eai.server.common.vo.service.auth.TokenIssueMgtVO;

import io.jsonwebtoken.Jwts;
import io.jsonwebtoken.SignatureAlgorithm;
import io.jsonwebtoken.impl.TextCodec;

import java.text.SimpleDateFormat;
import java.time.Instant;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

import org.apache.camel.Exchange;
import org.apache.camel.Processor;
import org.apache.commons.collections4.MapUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

@Component("accessTokenIssueProcessor")
public class AccessTokenIssueProcessor implements Processor {
    private static final Logger LOG = LoggerFactory.getLogger(AccessTokenIssueProcessor.class);

    /**
     * Base64-encoded HMAC key, decoded again on every signing, so a value that is not valid Base64
     * makes every token request fail.
     */
    @Value("${jwt.secret.key}")
    private String secretKey;
    @Value("${jwt.claim.issuer:X-Connector}")
    private String issuer;
    /**
     * Lifetimes are in seconds: the default 1296000 is 15 days for the access token, and 2592000
     * is 30 days for the refresh token.
     */
    @Value("${access.token.effective.time:1296000}")
    private long accessTokenEffectiveTime;
    @Value("${refresh.token.effective.time:2592000}")
    private long refreshTokenEffectiveTime;

    @Autowired
    private AccessTokenIssueProcessorDAO accessTokenIssueProcessorDAO;

    @Autowired
    private TokenIssueMgtDAO tokenIssueMgtDAO;

    @Override
    public void process(Exchange exchange) throws Exception {
        try {
            LOG.debug("[AccessTokenIssueProcessor] Access Token을 발급합니다.");
            // 헤더 값에는 clientSecret 이 포함되므로 헤더 이름만 남긴다.
            LOG.debug("[AccessTokenIssueProcessor] Header = " + exchange.getIn().getHeaders().keySet());

            String clientId = (String) exchange.getIn().getHeader("clientId", String.class);
            String clientSecret = (String) exchange.getIn().getHeader("clientSecret", String.class);

            // Only absence is rejected here; an empty string passes and is left to the database
            // lookup.
            if(clientId==null || clientSecret==null) {
                throw new Exception("요청 파라미터에 Client ID [clientId] or Client Secret [clientSecret] 가 없습니다.");
            }

            Map<String, Object> tokenInfoMap = generateToken(clientId, clientSecret);

            exchange.getOut().setHeader(Exchange.CONTENT_TYPE, "application/json");
            exchange.getOut().setHeader(Exchange.HTTP_CHARACTER_ENCODING, "UTF-8");

            exchange.getOut().setBody(new Gson().toJson(tokenInfoMap));
        }catch(Exception e) {
            LOG.error("[AccessTokenIssueProcessor] >> process :: Error > " + CommonUtils.getPrintStackTrace(e));
            exchange.getOut().setHeader(Exchange.CONTENT_TYPE, "application/json");
            exchange.getOut().setHeader(Exchange.HTTP_CHARACTER_ENCODING, "UTF-8");
            Map<String, Object> tokenInfoMap = new HashMap<String, Object>();
            tokenInfoMap.put("accessToken", "");
            tokenInfoMap.put("refreshToken", "");
            tokenInfoMap.put("expired", "");
            tokenInfoMap.put("failMsg", e.getMessage());

            exchange.getOut().setBody(new Gson().toJson(tokenInfoMap));
        }
    }

    /**
     * clientInfo 로 Access Token 을 생성한다.
     */
    public Map<String, Object> generateToken(String clientId, String clientSecret) throws EvviRioEaiServerException {
        try {
            Map<String, Object> paramMap = new HashMap<>();
            paramMap.put("CLIENT_ID", clientId);
            paramMap.put("CLIENT_SECRET", clientSecret);
            // The client must match on both ID and secret; no row means the credentials are
            // rejected.
            Map<String, Object> authInfo = this.accessTokenIssueProcessorDAO.selectClientAuthInfo(paramMap);
            if(authInfo == null) throw new EvviRioEaiServerException("Client authentication information does not exist.");

            String accessToken = "";
            String refreshToken = "";
            String expireDt = "";

            TokenIssueMgtVO tokenVO = new TokenIssueMgtVO();
            tokenVO.setClientId(clientId);
            tokenVO.setClientSecret(clientSecret);

            //== Access Token DB 에 기존재하는지 체크하기.
            TokenIssueMgtVO tmpTokenVO = tokenIssueMgtDAO.selectTokenIssue(tokenVO);
            if(tmpTokenVO == null){ //== Token 생성한 적이 한번도 없는 경우

                Instant current = Instant.now();
                Map<String, String> tokenMap = generateNewToken(current, authInfo, clientId);

                accessToken = tokenMap.get("ACCESS_TOKEN");
                refreshToken = tokenMap.get("REFRESH_TOKEN");
                // The reported expiry is always the access token's, e.g. the issue instant plus 15
                // days with the default setting, in Instant.toString form; the refresh token's
                // longer expiry exists only inside its JWT.
                expireDt = current.plusSeconds(this.accessTokenEffectiveTime).toString();

                //== 발급한 토큰 정보 DB insert 한다.
                tokenVO.setToken(accessToken);
                tokenVO.setRefreshToken(refreshToken);
                tokenVO.setIsuueDt(current.toString());
                tokenVO.setExpireDt(current.plusSeconds(this.accessTokenEffectiveTime).toString());
                int insCnt = this.tokenIssueMgtDAO.insertTokenIssue(tokenVO);
                if(insCnt < 1){
                    throw new EvviRioEaiServerException("Fail to insert Token Info.");
                }
            }else{ //== Token 생성한 적이 있는 경우

                String expire_dt = tmpTokenVO.getExpireDt();
                expireDt = tmpTokenVO.getExpireDt();

                // The stored expiry is parsed with the pattern yyyy-MM-dd HH:mm:ss in the default
                // time zone; a stored value in any other form throws, and the error is wrapped and
                // reported as a failure.
                long expired_tm = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(expire_dt).getTime();
                long current_tm = new Date().getTime();

                // Only the access token's expiry is checked; once it passes, both tokens are
                // replaced, even though the refresh token's own lifetime would still be running.
                if(current_tm > expired_tm){ //기존 토큰 유효기간 만료된 경우, => 새로운 토큰 생성한다.
                    Instant current = Instant.now();
                    Map<String, String> tokenMap = generateNewToken(current, authInfo, clientId);
                    accessToken = tokenMap.get("ACCESS_TOKEN");
                    refreshToken = tokenMap.get("REFRESH_TOKEN");
                    expireDt = current.plusSeconds(this.accessTokenEffectiveTime).toString();

                    //== 발급한 토큰 정보 DB update 한다.
                    tokenVO.setToken(accessToken);
                    tokenVO.setRefreshToken(refreshToken);
                    tokenVO.setIsuueDt(current.toString());
                    tokenVO.setExpireDt(current.plusSeconds(this.accessTokenEffectiveTime).toString());
                    int updCnt = this.tokenIssueMgtDAO.updateTokenIssue(tokenVO);
                    if(updCnt < 1){
                        throw new EvviRioEaiServerException("Fail to update Token Info.");
                    }
                }else{
                    //== 기존 토큰 아직 살아있는 경우 => DB 의 저장되어있던 토큰 가져온다.
                    accessToken = tmpTokenVO.getToken();
                    refreshToken = tmpTokenVO.getRefreshToken();
                }
            }

            // LinkedHashMap keeps these keys in this order in the JSON output.
            Map<String, Object> tokenMap = new LinkedHashMap<>();
            tokenMap.put("accessToken", accessToken);
            tokenMap.put("refreshToken", refreshToken);
            tokenMap.put("expired", expireDt);

            return tokenMap;

        } catch (Exception e) {
            LOG.error("[ClientAuthManager] >> generateAccessToken :: Error > {}", CommonUtils.getPrintStackTrace(e));

            // Project exceptions keep their type and message; others, such as parse or database
            // errors, are wrapped with their message and cause.
            if (e instanceof EvviRioEaiServerException) {
                throw (EvviRioEaiServerException) e;
            }else{
                throw new EvviRioEaiServerException(e.getMessage(), e);
            }
        }
    }

    private Map<String, String> generateNewToken(Instant current, Map<String, Object> authInfo, String clientId) throws Exception{

        Map<String, String> resultMap = new HashMap<>();

        try{

            Instant accessTokenEffective = current.plusSeconds(this.accessTokenEffectiveTime);
            Instant refreshTokenEffective = current.plusSeconds(this.refreshTokenEffectiveTime);

            Map<String, Object> claims = new HashMap<>();
            claims.put("description", "Access Json Web Token.");

            // A non-blank PTNR_ID marks a partner client, whose clientId claim is the partner ID.
            // Otherwise the claim is the numeric SYSTEM_NO, read through Double so that a value
            // such as "12.0" becomes 12.
            if (authInfo.get("PTNR_ID") != null && !authInfo.get("PTNR_ID").toString().trim().isEmpty()) {
                claims.put("clientKind", "PARTNER");
                String partnrId = authInfo.get("PTNR_ID").toString();
                claims.put("clientId", partnrId);
            } else {
                claims.put("clientKind", "SYSTEM");
                int systemNo = Double.valueOf(authInfo.get("SYSTEM_NO").toString()).intValue();
                claims.put("clientId", systemNo);
            }

            // The subject is SYSTEM_NO as text for both kinds of client, while the audience is the
            // clientId from the request header.
            String systemId =  authInfo.get("SYSTEM_NO").toString();
            String accessToken = generateJwtToken(claims, systemId, clientId, current, accessTokenEffective);

            // The same map went into the first signing and gained a gen entry there, so clearing
            // it keeps the refresh token from carrying the access token's claims and UUID.
            claims.clear();
            claims.put("description", "Refresh Json Web Token.");
            String refreshToken = generateJwtToken(claims, systemId, clientId, current, refreshTokenEffective);

            resultMap.put("ACCESS_TOKEN", accessToken);
            resultMap.put("REFRESH_TOKEN", refreshToken);

            return resultMap;

        }catch (Exception e){
            throw e;
        }
    }

    /**
     * Puts a random UUID in the given claims map, which is modified in place, so two tokens signed
     * in the same second for the same client still differ. A null or empty map is replaced with a
     * new one.
     */
    private String generateJwtToken(Map<String, Object> claims, String systemId, String clientId, Instant current, Instant effective) {
        if (MapUtils.isEmpty(claims)) {
            claims = new HashMap<>();
        }

        claims.put("gen", UUID.randomUUID().toString());

        //토큰 고유번호 UUID 붙임.

        String jws = Jwts.builder()
                .setClaims(claims)
                .setIssuer(issuer)
                .setSubject(systemId)
                .setAudience(clientId)
                .setIssuedAt(Date.from(current))
                .setExpiration(Date.from(effective))
                .signWith(SignatureAlgorithm.HS256, TextCodec.BASE64.decode(this.secretKey))
                .compact();

        LOG.debug("== Generate Json Web Token");
        LOG.debug("== -- IssuedAt    =>{}", current);
        LOG.debug("== -- Expiration  =>{}", effective);

        return jws;
    }

}
