/*
 * Builds the Authorization header for an outbound REST call from per-receiver settings that are
 * read through the DAO. setAutorizationInfo calls getAuthorizeInfo, which looks up the client auth
 * row for the message's ifReceiver with direction "OB" and turns its AUTH_TYPE_CD into an
 * AuthInfoVO. NONE gives no header and BASIC gives user and password. OAUTH becomes a bearer
 * token: getAccessToken POSTs to the token URL, parseToken pulls the token out of the JSON or XML
 * reply by a dotted path, and insertAccessToken records it. Any failure inside getAuthorizeInfo is
 * logged and yields null instead of an AuthInfoVO.
 */
package com.evvirio.eai.server.component.rest.helper;

import com.google.gson.Gson;
import com.evvirio.eai.server.common.dao.service.component.CamelComponentDAO;
import com.evvirio.eai.server.common.util.CamelHelper;
import com.evvirio.eai.server.common.util.CommonUtils;
import com.evvirio.eai.server.common.vo.InterfaceMessage;
import com.evvirio.eai.server.component.rest.helper.RestClientHelper.AuthInfoVO.AUTHTYPE;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.apache.camel.Exchange;
import org.apache.http.client.methods.CloseableHttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;
import org.json.JSONObject;
import org.json.XML;
import org.json.XMLParserConfiguration;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class RestClientHelper {

	private static final Logger LOG = LoggerFactory.getLogger(RestClientHelper.class);
	
	/**
	 * Carries one receiver's auth settings from getAuthorizeInfo to setAutorizationInfo. authType
	 * stays null until a setter runs, and base64Encode starts true.
	 */
	public static class AuthInfoVO {
		/**
		 * OAUTH rows are mapped to BEARER once a token is fetched, so no OAUTH constant exists
		 * here.
		 */
		public static enum AUTHTYPE {
			BASIC, BEARER, NONE
		};
		private AUTHTYPE authType;

		private String  accessToken;
		private String  userId;
		private String  userPwd;
		/**
		 * Only read for BASIC: when false, the header carries the raw "uid:pwd" instead of its
		 * Base64 form.
		 */
		private boolean base64Encode;
		private String  clientId;
		private String  clientSecret;
		
		public AuthInfoVO() {
			this.accessToken  = null;
			this.userId       = null;
			this.userPwd      = null;
			this.base64Encode = true;
			this.clientId     = null;
			this.clientSecret = null;
		}

		public AUTHTYPE getAuthType() {
			return authType;
		}
		public void setAuthType(AUTHTYPE authType) {
			this.authType = authType;
		}

		public String getAccessToken() {
			return accessToken;
		}
		public void setAccessToken(String accessToken) {
			this.accessToken = accessToken;
		}

		public String getUserId() {
			return userId;
		}
		public void setUserId(String userId) {
			this.userId = userId;
		}

		public String getUserPwd() {
			return userPwd;
		}
		public void setUserPwd(String userPwd) {
			this.userPwd = userPwd;
		}

		public boolean isBase64Encode() {
			return base64Encode;
		}
		public void setBase64Encode(boolean base64Encode) {
			this.base64Encode = base64Encode;
		}

		public String getClientId() {
			return clientId;
		}
		public void setClientId(String clientId) {
			this.clientId = clientId;
		}

		public String getClientSecret() {
			return clientSecret;
		}
		public void setClientSecret(String clientSecret) {
			this.clientSecret = clientSecret;
		}
	}
	
	/**
	 * Writes at most one Authorization header on the in-message. A NONE or null authType leaves
	 * the headers untouched, and a null AuthInfoVO makes the first getAuthType call throw. The
	 * catch rethrows the same exception unchanged.
	 */
	public static void setAutorizationInfo(InterfaceMessage interfaceMessage, Exchange exchange) throws Exception {
		try {
			AuthInfoVO    accessInfoVo = getAuthorizeInfo(interfaceMessage);
			if( accessInfoVo.getAuthType() == AUTHTYPE.BASIC ) {
				String uid = accessInfoVo.getUserId();
				String pwd = accessInfoVo.getUserPwd();
				String normalAuth = uid + ":" + pwd;
				// getBytes() uses the platform default charset; for example uid "a" and pwd "b"
				// give "a:b", which encodes to "YTpi".
				String base64auth = Base64.getEncoder().encodeToString(normalAuth.getBytes());
				exchange.getIn().setHeader("Authorization", "Basic " + (accessInfoVo.isBase64Encode() ? base64auth : normalAuth));
			}
			if( accessInfoVo.getAuthType() == AUTHTYPE.BEARER ) {
				String accessToken = accessInfoVo.getAccessToken();
				exchange.getIn().setHeader("Authorization", "Bearer " + accessToken);
			}
		} catch(Exception e){
			throw e;
		}
	}

	/**
	 * Resolves auth settings for the receiver in the message header. A missing auth row yields
	 * NONE. An AUTH_TYPE_CD other than NONE, BASIC or OAUTH leaves authType null, so no header is
	 * added. Any exception, including a missing required column, makes the whole method return
	 * null.
	 */
	public static RestClientHelper.AuthInfoVO getAuthorizeInfo(InterfaceMessage interfaceMessage) {
		RestClientHelper.AuthInfoVO authInfo = new RestClientHelper.AuthInfoVO();
		try {
			CamelComponentDAO  dao            = CamelHelper.getInstance().getCamelComponentDAO();
			Map<String,Object> headers        = interfaceMessage.getHeader();
			// ifReceiver must be in the header; a missing value throws on toString and the method
			// returns null.
			String             receiver       = headers.get("ifReceiver").toString();

			Map<String,Object> paramMap       = new HashMap<>();
			paramMap.put("SYSTEM_ID", receiver);
			paramMap.put("CON_DIRECT_TYPE_CD", "OB");
            // get Client Auth Info Data
            Map<String,Object> cliAuthInfoMap = dao.selectClientAuthInfo(paramMap);
            if( cliAuthInfoMap == null ) {
				authInfo.setAuthType(AUTHTYPE.NONE);
            } else {
				// The code is compared case-insensitively, so "basic" and "BASIC" both match.
				String authTypeCd = cliAuthInfoMap.get("AUTH_TYPE_CD").toString();
				if(authTypeCd.equalsIgnoreCase("NONE")) {
					authInfo.setAuthType(AUTHTYPE.NONE);
				} else {
					if(authTypeCd.equalsIgnoreCase("BASIC")){
						authInfo.setAuthType(AUTHTYPE.BASIC);
						authInfo.setUserId(cliAuthInfoMap.get("USER_ID").toString());
						authInfo.setUserPwd(cliAuthInfoMap.get("PASSWORD").toString());
						// A missing BASE64_ENC_YN counts as "Y"; only "N" in any case turns
						// encoding off.
						String base64Yn = CommonUtils.strNvl(cliAuthInfoMap.get("BASE64_ENC_YN"), "Y");
						authInfo.setBase64Encode(base64Yn.equalsIgnoreCase("N")?false:true);
					}
					if(authTypeCd.equalsIgnoreCase("OAUTH")){
						// The lookup map is reset to the same two keys before the token-info
						// query.
						paramMap.clear();
						paramMap.put("SYSTEM_ID", receiver);
						paramMap.put("CON_DIRECT_TYPE_CD", "OB");
			            // get Client Token Info Data
			            dao.selectClientTokenInfo(paramMap);
			            // TOKEN_URL is required for OAUTH; if it is absent, toString throws and
			            // the method returns null.
			            String token_issue_url = cliAuthInfoMap.get("TOKEN_URL").toString();
			            // fixed token endpoint for the CXP receiver
			            if(receiver.equalsIgnoreCase("CXP")) {
			            	token_issue_url = "https://test.salesforce.com:443/services/oauth2/token?client_id=YOUR_CLIENT_ID&client_secret=YOUR_CLIENT_SECRET&username=integration%40corp.example&password=YOUR_PASSWORD&grant_type=password";
			            }

		                // Null here means a non-200 status or a request error, which leads to the
		                // fallback branch below.
		                String token_response   = getAccessToken(token_issue_url);
		                if( token_response != null ) {
							// Turns the configured element path into dot form and strips one
							// leading and one trailing dot, e.g. "/data/access_token/" becomes
							// "data.access_token".
							String tokenElement = CommonUtils.strNvl(cliAuthInfoMap.get("TOKEN_ELEMENT_NM"), "").trim().replaceAll("/", ".");
				            if( tokenElement.startsWith(".")) {
				            	tokenElement = tokenElement.substring(1);
				            }
				            if( tokenElement.endsWith(".")) {
				            	tokenElement = tokenElement.substring(0, tokenElement.length()-1);
				            }

							// Lowercased so "JSON" or "XML" match parseToken's cases; any other
							// format gives a null token.
							String structType = CommonUtils.strNvl(cliAuthInfoMap.get("TOKEN_FORMAT_CD"), "");
							String accessTokenString = parseToken(token_response, tokenElement, structType.toLowerCase());
				            authInfo.setAuthType(AUTHTYPE.BEARER);
				            authInfo.setAccessToken(accessTokenString);

				            // CLIENT_ID and CLIENT_SECRET are read only after a token is obtained;
				            // a missing one throws and the method returns null.
				            authInfo.setClientId(cliAuthInfoMap.get("CLIENT_ID").toString());
				            authInfo.setClientSecret(cliAuthInfoMap.get("CLIENT_SECRET").toString());
				            // insertAccessToken handles its own errors, so a failed insert does
				            // not stop the token from being returned.
				            insertAccessToken(authInfo);
		                } else {
		                	// no token could be issued: fall back to a placeholder bearer token
				            authInfo.setAuthType(AUTHTYPE.BEARER);
				            authInfo.setAccessToken("UNKNOWN_ACCESS_TOKEN");
		                }
					}
				}
            }
		} catch (Exception e) {
			LOG.error("[RestClientHelper] >> getAccessToken :: Error > " + CommonUtils.getPrintStackTrace(e));
			return null;
		}
        
		return authInfo;
		
	}
	
	/**
	 * POSTs to the URL with no body and returns the response lines joined with no separators, or
	 * null on a non-200 status or any exception. The client is closed on every path.
	 */
	private static String getAccessToken(String tokenIssueUrl) {
		// A new minimal client is made on each call and closed in the finally block.
		CloseableHttpClient             client  = HttpClients.createMinimal();
		try {
			HttpPost httpPost = new HttpPost(tokenIssueUrl);
			// The request has no body, so everything the token endpoint needs must be in the URL
			// query.
			CloseableHttpResponse httpResponse = client.execute(httpPost);
			if(httpResponse.getStatusLine().getStatusCode() == 200) {
				BufferedReader reader = new BufferedReader(new InputStreamReader(httpResponse.getEntity().getContent()));
				String inputLine;
				String content = "";
				// Lines are joined with no separator, so line breaks in the reply are dropped
				// before parsing.
				while((inputLine = reader.readLine()) != null) {
					content += inputLine;
				}
				reader.close();
				
				return content;
			}
			else {
				return null;
			}
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			try { client.close(); } catch (IOException e1) {}
		}
	}
	
	/**
	 * Returns the value found at the dotted path element inside tokenInfo, read as JSON or XML by
	 * type. An unknown type or any parse error returns null.
	 */
	private static String parseToken(String tokenInfo, String element, String type) {
		try {
			String accessToken = "";
			switch(type) {
			case "json": 
				Gson gson = new Gson();
				// Gson reads into a plain Map, so nested objects become nested maps that the
				// dotted-path lookup walks.
				Map<String, Object> tokenMap = gson.fromJson(tokenInfo, Map.class);
				accessToken = CommonUtils.getValueByDepthKey(tokenMap, element, "").toString();
				break;
			case "xml": 
				// KEEP_STRINGS keeps values as strings rather than numbers. The result is turned
				// back into text and read with Gson, so both formats reach the same Map lookup.
				JSONObject xmlJSONObj = XML.toJSONObject(tokenInfo, XMLParserConfiguration.KEEP_STRINGS);
				String xmlJSONObjString = xmlJSONObj.toString();
				Gson gson2 = new Gson();
				tokenMap = gson2.fromJson(xmlJSONObjString, Map.class);
				accessToken = CommonUtils.getValueByDepthKey(tokenMap, element, "").toString();
				break;
			default: return null;
			}
			return accessToken;
		}catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
	
	/**
	 * Stores the issued token with its client id and secret, an empty refresh token and the
	 * current time under ISUUE_DT. Errors are printed and swallowed.
	 */
	private static void insertAccessToken(AuthInfoVO authVo) {
		try {
			Map<String,Object>  paramMap = new HashMap<>();
			paramMap.put("CLIENT_ID",      authVo.getClientId());
			paramMap.put("CLIENT_SECRET",  authVo.getClientSecret());
			paramMap.put("TOKEN",          authVo.getAccessToken());
			paramMap.put("REFRESH_TOKEN",  "");
			paramMap.put("ISUUE_DT",       new Date());
			CamelComponentDAO  dao = CamelHelper.getInstance().getCamelComponentDAO();
			dao.insertAccessToken(paramMap);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
