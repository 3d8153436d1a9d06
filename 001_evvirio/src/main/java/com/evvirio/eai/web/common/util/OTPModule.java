package com.evvirio.eai.web.common.util;

import java.nio.ByteBuffer;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import org.apache.commons.codec.binary.Base32;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

/**
 * 시간 기반 일회용 비밀번호(TOTP, RFC 6238) 모듈.
 * OTP 키는 Base32 문자열이며, 인증 앱(Google Authenticator 등)에 등록해 6자리 코드를 30초마다 받는다.
 */
@Component
public class OTPModule {

	private static final Logger LOG = LoggerFactory.getLogger(OTPModule.class);

	/** 비밀키 길이(byte): 80 bit, Base32 16자 */
	private static final int SECRET_SIZE = 10;

	/** 코드 한 개의 유효 시간(초) */
	private static final long TIME_STEP = 30L;

	/** 앞뒤로 허용하는 시간 구간 수 (시계 오차) */
	private static final int WINDOW = 1;

	/** 코드 자릿수 */
	private static final int DIGITS = 6;

	private final SecureRandom random = new SecureRandom();

	/**
	 * 사용자의 새 OTP 키를 만든다.
	 *
	 * @param user 사용자 ID
	 * @return key : Base32 비밀키, url : 인증 앱 등록용 otpauth URL
	 */
	public Map<String, Object> createOtpKey(String user) {
		byte[] buffer = new byte[SECRET_SIZE];
		random.nextBytes(buffer);
		// Ten bytes give exactly 16 Base32 characters, so padding appears only if SECRET_SIZE
		// stops being a multiple of 5.
		String key = new Base32().encodeToString(buffer).replace("=", "");

		Map<String, Object> result = new HashMap<String, Object>();
		result.put("key", key);
		result.put("url", new StringBuilder("otpauth://totp/EvviRio:").append(user).append("?secret=").append(key)
				.append("&issuer=EvviRio").toString());
		return result;
	}

	/**
	 * 사용자가 입력한 코드가 키의 현재 코드(앞뒤 한 구간 포함)와 같은지 확인한다.
	 *
	 * @param code 입력 코드
	 * @param key  Base32 비밀키
	 * @return 일치 여부
	 */
	public boolean checkCode(String code, String key) {
		// Only exactly six digits, after trimming, reach parsing. Any other input fails without
		// touching the key.
		if (code == null || key == null || !code.trim().matches("\\d{" + DIGITS + "}")) {
			return false;
		}
		// Leading zeros drop here: "012345" becomes 12345, which still equals the numeric code.
		long value = Long.parseLong(code.trim());
		byte[] secret = new Base32().decode(key);
		// Counts 30-second steps since the epoch, e.g. 1,000,000,020 s gives step 33,333,334. The
		// loop tries step-1, step and step+1, so a code passes for up to 90 s.
		long step = System.currentTimeMillis() / 1000L / TIME_STEP;
		try {
			for (int i = -WINDOW; i <= WINDOW; i++) {
				if (verifyCode(secret, step + i) == value) {
					return true;
				}
			}
		} catch (Exception e) {
			// Any failure is logged and counted as a mismatch.
			LOG.error("[OTPModule] >> checkCode :: Error > " + CommonUtils.getPrintStackTrace(e));
		}
		return false;
	}

	/** 한 시간 구간의 코드 (HMAC-SHA1, dynamic truncation) */
	private static int verifyCode(byte[] secret, long step) throws Exception {
		Mac mac = Mac.getInstance("HmacSHA1");
		mac.init(new SecretKeySpec(secret, "HmacSHA1"));
		// The counter is hashed as 8 bytes, big-endian.
		byte[] hash = mac.doFinal(ByteBuffer.allocate(8).putLong(step).array());
		// The low 4 bits of the last byte pick an offset of 0 to 15, so the four bytes read stay
		// inside the 20-byte SHA-1 hash.
		int offset = hash[hash.length - 1] & 0xF;
		// Masking the top byte with 0x7F clears the sign bit, so binary is never negative.
		int binary = ((hash[offset] & 0x7F) << 24) | ((hash[offset + 1] & 0xFF) << 16)
				| ((hash[offset + 2] & 0xFF) << 8) | (hash[offset + 3] & 0xFF);
		// 1000000 is tied to DIGITS being 6; changing one needs the other.
		return binary % 1000000;
	}
}
