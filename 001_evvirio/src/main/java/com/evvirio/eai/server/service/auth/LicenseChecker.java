/*
 * Decides whether the server may run under its license. It derives a key from the injected enc.key
 * value, decrypts the license file under server.home, reads key=value lines, then requires the
 * host's MAC address to match and the expiry time not to have passed. A mismatch, an expiry or any
 * exception prints an error banner to standard output and the debug log and returns false. As
 * written, checkLicense assigns true to the bypass flag and tests it at once, so it returns true
 * before any of those steps run.
 */
package com.evvirio.eai.server.service.auth;

import com.evvirio.eai.server.common.util.CamelHelper;
import com.evvirio.eai.server.common.util.CommonUtils;
import com.evvirio.eai.server.lib.util.AES256Utils;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

@Component("licenseChecker")
public class LicenseChecker {

	private static final Logger LOG = LoggerFactory.getLogger(LicenseChecker.class);
	/**
	 * The flag is static and shared by every caller, and checkLicense assigns it before reading
	 * it.
	 */
	private static boolean license_check_bypass = false;

	@Value("${enc.key}")
	private static String enc1Key;

	/**
	 * Spring calls this instance setter with enc.key, which copies the value into the static
	 * field, so enc1Key is set only once the licenseChecker bean exists.
	 */
	@Value("${enc.key}")
	@SuppressWarnings("unused")
	private void setKsPwd(String val) {
		LicenseChecker.enc1Key = val;
	}

	/**
	 * The expiry must be 14 digits running from year to seconds, and sdfH only formats that expiry
	 * for the banner.
	 */
	private static SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
	private static SimpleDateFormat sdfH = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

	private static final String KEY_MAC_ADDRESS = "mac.address";
	private static final String KEY_ALLOW_IP = "allow.server.ip";
	private static final String KEY_EXPIRE_DATE = "expire.target.date";

	/**
	 * 라이선스의 만료날짜와 현재날짜를 비교하여 구동여부 확인.
	 * 
	 */
	public static boolean checkLicense() {

		try {
			license_check_bypass = true;
			if (license_check_bypass == true) {
				return true;
			}
			
			String key = CamelHelper.licEncKey;
			// The result of decrypting CamelHelper.licEncKey with enc1Key serves as the key for
			// the license text below.
			String enc2Key = AES256Utils.decryptAES256(key, enc1Key);
			// If server.home is unset, getProperty returns null and the path becomes
			// null/xconnector.lic, so reading fails and the catch returns false.
			String lic_file = System.getProperty("server.home") + "/xconnector.lic";

			String enc_lic = CommonUtils.readFile(lic_file);
			String dec_lic = AES256Utils.decryptAES256(enc_lic, enc2Key);
			Map<String, String> licensePropertyMap = new HashMap<>();

			/**
			 * license file parsing .
			 */
			for (String line : dec_lic.split("\n")) {
				if (line.trim() == "") {
					continue;
				}
				// Each value is the trimmed text after the first '='. For a line with no '=',
				// indexOf gives -1 and the whole line is kept. A repeated key overwrites the
				// earlier one.
				if (line.startsWith(KEY_MAC_ADDRESS)) {
					String macAddressMask = line.substring(line.indexOf("=", 0) + 1);
					licensePropertyMap.put(KEY_MAC_ADDRESS, macAddressMask.trim());
				} else if (line.startsWith(KEY_ALLOW_IP)) {
					String allowServerIP = line.substring(line.indexOf("=", 0) + 1);
					licensePropertyMap.put(KEY_ALLOW_IP, allowServerIP.trim());
				} else if (line.startsWith(KEY_EXPIRE_DATE)) {
					String expireTargetDateTime = line.substring(line.indexOf("=", 0) + 1);
					licensePropertyMap.put(KEY_EXPIRE_DATE, expireTargetDateTime.trim());
				}
			}

			// If no interface carries the local host address, ni is null and the resulting
			// exception lands in the catch.
			InetAddress localHost = InetAddress.getLocalHost();
			NetworkInterface ni = NetworkInterface.getByInetAddress(localHost);

			byte[] hardwareAddress = ni.getHardwareAddress();
			String macAddr = "";
			// Each byte becomes two lowercase hex digits with no separator, so bytes 0x0A and 0xFF
			// give "0aff". The comparison below ignores case, and a license without a mac.address
			// line compares against null and fails.
			for (int i = 0; i < hardwareAddress.length; i++) {
				macAddr = macAddr + String.format("%02x", hardwareAddress[i]);
			}

			/* MAC ADDRESS CHECK */
			if (!macAddr.equalsIgnoreCase(licensePropertyMap.get(KEY_MAC_ADDRESS))) {
				System.out.println("##############################################################");
				System.out.println("#                    LICENSE CHECK ERROR                     #");
				System.out.println("#                 MAC ADDRESS IS NOT ALLOWED                 #");
				System.out.println("# This System MAC ADDRESS = " + macAddr + "     #");
				System.out.println("#   Licensed  MAC ADDRESS = " + licensePropertyMap.get(KEY_MAC_ADDRESS) + "     #");
				System.out.println("##############################################################");
				LOG.debug("##############################################################");
				LOG.debug("#                    LICENSE CHECK ERROR                     #");
				LOG.debug("#                 MAC ADDRESS IS NOT ALLOWED                 #");
				LOG.debug("# This System MAC ADDRESS = " + macAddr + "     #");
				LOG.debug("#   Licensed  MAC ADDRESS = " + licensePropertyMap.get(KEY_MAC_ADDRESS) + "     #");
				LOG.debug("##############################################################");
				return false;
			}
			/* DATE EXPIRE CHECK */
			Date curDate = new Date();
			// A missing expire.target.date passes null to parse, which throws, so the catch
			// returns false.
			Date tgtDate = sdf.parse(licensePropertyMap.get(KEY_EXPIRE_DATE));
			int compare = tgtDate.compareTo(curDate);
			// Only an expiry strictly before now fails, so an expiry equal to the current
			// millisecond still passes.
			if (compare < 0) {
				System.out.println("##############################################################");
				System.out.println("#                    LICENSE CHECK ERROR                     #");
				System.out.println("#                      DATE IS EXPIRED                       #");
				System.out.println("# This License is Expired at = " + sdfH.format(tgtDate) + "    #");
				System.out.println("##############################################################");
				LOG.debug("##############################################################");
				LOG.debug("#                    LICENSE CHECK ERROR                     #");
				LOG.debug("#                      DATE IS EXPIRED                       #");
				LOG.debug("# This License is Expired at = " + sdfH.format(tgtDate) + "    #");
				LOG.debug("##############################################################");
				return false;
			}

		} catch (Exception e) {
			// Every failure above, including decryption, file reading, interface lookup and date
			// parsing, ends here with false.
			LOG.error("[LicenseChecker] >> getLicenseFile > Error! :: {}", CommonUtils.getPrintStackTrace(e));
			System.out.println("##############################################################");
			System.out.println("#                    LICENSE CHECK ERROR                     #");
			System.out.println("#                  License File is broken!!                  #");
			System.out.println("##############################################################");
			LOG.debug("##############################################################");
			LOG.debug("#                    LICENSE CHECK ERROR                     #");
			LOG.debug("#                  License File is broken!!                  #");
			LOG.debug("##############################################################");
			return false;
		}
		// Reached after both the MAC and expiry checks pass.
		return true;
	}

}
