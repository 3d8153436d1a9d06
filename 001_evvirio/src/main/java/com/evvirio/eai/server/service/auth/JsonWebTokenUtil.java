/*
 * Builds and verifies HS256-signed JSON Web Tokens with a key read from jwt.secret.key, which both
 * generateToken and parser Base64-decode on each call. generateToken stamps a random claim, the
 * issuer, subject, audience and times. parser checks the signature and expiry, and
 * getDataFromJwtClaims pulls single values from the parsed claims.
 */
package com.evvirio.eai.server.service.auth;

import com.evvirio.eai.server.common.util.CommonUtils;

import io.jsonwebtoken.Claims;
import io.jsonwebtoken.ExpiredJwtException;
import io.jsonwebtoken.Jws;
import io.jsonwebtoken.Jwts;
import io.jsonwebtoken.MalformedJwtException;
import io.jsonwebtoken.SignatureAlgorithm;
import io.jsonwebtoken.SignatureException;
import io.jsonwebtoken.UnsupportedJwtException;
import io.jsonwebtoken.impl.TextCodec;

import java.time.Instant;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.function.Function;

import org.apache.commons.collections4.MapUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

@Component
public class JsonWebTokenUtil {

    private static final Logger LOG = LoggerFactory.getLogger(JsonWebTokenUtil.class);

    // Base64-encoded HMAC signing key
    @Value("${jwt.secret.key}")
    private String secretKey;

    /**
     * Falls back to a built-in default when jwt.claim.issuer is not configured.
     */
    @Value("${jwt.claim.issuer:X-Connector}") private String issuer;

    public String generateToken(Map<String, Object> claims, String systemId, String clientId, Instant current, Instant effective){

        // A null or empty map is replaced, but a non-empty map belongs to the caller and gets the
        // gen entry added to it.
        if(MapUtils.isEmpty(claims)){
            claims = new HashMap<>();
        }

        // A fresh UUID makes two tokens with the same client and timestamps differ.
        claims.put("gen", UUID.randomUUID().toString());

        // The issuer, subject, audience and times are set after setClaims, which replaces the
        // builder's claims, so they are kept in the token.
        String jws = Jwts.builder()
                .setClaims(claims)
                .setIssuer(this.issuer)
                .setSubject(systemId)
                .setAudience(clientId)
                .setIssuedAt(Date.from(current))
                .setExpiration(Date.from(effective))
                .signWith(SignatureAlgorithm.HS256, TextCodec.BASE64.decode(this.secretKey))
                .compact();

        LOG.debug("== Generate Json Web Token =>{}", jws);
        LOG.debug("== -- IssuedAt    =>{}", current);
        LOG.debug("== -- Expiration  =>{}", effective);

        return jws;
    }

    public Jws<Claims> parser(String claimsJws){
        try{
            LOG.debug("== Json Web Token =>{}", claimsJws);
            Jws<Claims> jws = Jwts.parser().setSigningKey(TextCodec.BASE64.decode(this.secretKey)).parseClaimsJws(claimsJws);
            LOG.debug("== Parsed Json Web Token =>{}", jws);

            return jws;
        }catch (UnsupportedJwtException | MalformedJwtException | SignatureException | ExpiredJwtException | IllegalArgumentException e){
            LOG.error(new StringBuilder("[JsonWebTokenUtil] >> parser :: Error > ")
                            .append(CommonUtils.getPrintStackTrace(e)).toString());
            // The exception is rethrown unchanged after logging, so callers see the specific jjwt
            // type, for example ExpiredJwtException once the exp time has passed.
            throw e;
        }
    }

    /**
     * For example, Claims::getSubject yields the systemId and Claims::getAudience the clientId
     * that were passed to generateToken.
     */
    public <T> T getDataFromJwtClaims(Claims claims, Function<Claims, T> claimsResolver){
        return claimsResolver.apply(claims);
    }
}
