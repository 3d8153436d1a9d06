/*
 * Manages certificate entries in a keystore file through static helpers that add, delete and list
 * trusted certificates. Every operation loads the file first, using the JVM's default keystore
 * type, or starts an empty keystore when the path does not exist. Add and delete change the
 * keystore in memory and then write the whole keystore back to the same path with the same
 * password. The three public methods build per-certificate detail maps of one shape. Checked
 * errors from the add and delete paths are wrapped in EvviRioEaiServerException with an
 * operation-specific code, while the listing method passes them on unchanged.
 */
package com.evvirio.eai.server.service.keystore;

import com.google.common.collect.Lists;
import com.evvirio.eai.server.common.exception.EvviRioEaiServerException;
import com.evvirio.eai.server.common.util.CommonUtils;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.Enumeration;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

@Component
public class KeyStoreManager {

    private static final Logger LOG = LoggerFactory.getLogger(KeyStoreManager.class);

    /**
     *
     * Alias와 인증서 파일을 등록한다.
     *
     * @param keyStoreName 키스토어 명
     * @param keyStorePw 키스토어 비밀번호
     * @param aliasx509CertiMap alias : X509Certificate
     */
    public static List<Map<String, Object>> addCertificate(String keyStoreName, String keyStorePw, Map<String, X509Certificate> aliasx509CertiMap) throws EvviRioEaiServerException {

        LOG.info("=== keystore : {}, certifile size : {}", keyStoreName, aliasx509CertiMap.size());
        FileOutputStream fos = null;

        try {

        	List<Map<String, Object>> returnList = Lists.newArrayList();

            // Because a missing file yields an empty keystore, the first registration against a
            // new path creates the file when it is stored below.
            KeyStore keyStore = getDefaultTypeKeyStore(keyStoreName, keyStorePw);

            // aliasx509CertiMap 를 반복하면서 인증서 등록
            for(Map.Entry<String, X509Certificate> entry : aliasx509CertiMap.entrySet()) {
                // Under the KeyStore contract, an alias that already holds a trusted certificate
                // is overwritten. An alias that holds a key entry makes this throw
                // KeyStoreException, which aborts the whole batch before anything is written.
                keyStore.setCertificateEntry(entry.getKey(), entry.getValue());

                Map<String, Object> resultMap = new LinkedHashMap<String, Object>();
                resultMap.put("alias", entry.getKey());

                X509Certificate x509certi = entry.getValue();

                // Detail fields are the same in all three public methods: the version, the serial
                // number narrowed by intValue, the algorithm name and OID, issuer and subject in
                // RFC 2253 form, the validity dates and the encoded public key bytes.
                Map<String, Object> certiMap = new LinkedHashMap<String, Object>();
                certiMap.put("version", x509certi.getVersion());
                certiMap.put("serial_number", x509certi.getSerialNumber().intValue());
                certiMap.put("signature_algorithm", x509certi.getSigAlgName());
                certiMap.put("signature_algorithm_oid", x509certi.getSigAlgOID());
                certiMap.put("issuer", x509certi.getIssuerX500Principal().getName());
                certiMap.put("subject", x509certi.getSubjectX500Principal().getName());
                certiMap.put("valid_from", x509certi.getNotBefore());
                certiMap.put("valid_to", x509certi.getNotAfter());
                certiMap.put("public_key", x509certi.getPublicKey().getEncoded());

                resultMap.put("details", certiMap);

                returnList.add(resultMap);
            }

            //Save this to disk
            fos = new FileOutputStream(keyStoreName);
            keyStore.store(fos, keyStorePw.toCharArray());

            return returnList;

        } catch (CertificateException | KeyStoreException | IOException | NoSuchAlgorithmException e) {
            LOG.error(new StringBuilder("[KeyStoreManager] >> addCertificate :: Error > ").append(CommonUtils.getPrintStackTrace(e)).toString());
            // Wrapping the checked exceptions gives callers a single exception type, carrying the
            // registration failure code.
            throw new EvviRioEaiServerException(e.getMessage(), EvviRioEaiServerException.CERTIFICATE_REGIST_FAILED);
        } finally {
            // Closing runs on both success and error paths; a failure while closing is rethrown
            // with the same code.
            try {
                if(fos != null) {
                    fos.close();
                }
            } catch (IOException e) {
                throw new EvviRioEaiServerException(e.getMessage(), EvviRioEaiServerException.CERTIFICATE_REGIST_FAILED);
            }
        }
    }

    /**
     *
     * 선택한 Alias를 삭제한다.
     *
     * @param keyStoreName 키스토어 명
     * @param keyStorePw 키스토어 비밀번호
     * @param delAliases 삭제 대상 alias
     * @throws EvviRioEaiServerException
     */
    public static List<Map<String, Object>> delCertificateEntry(String keyStoreName, String keyStorePw, List<String> delAliases) throws EvviRioEaiServerException {

        LOG.info("=== keystore : {}, certifile size : {}", keyStoreName, delAliases);
        FileOutputStream fos = null;

        try {

        	List<Map<String, Object>> returnList = Lists.newArrayList();

            KeyStore keyStore = getDefaultTypeKeyStore(keyStoreName, keyStorePw);

            // Aliases are handled in list order, and each certificate's details are read before
            // deleteEntry, because the certificate can no longer be fetched once its entry is
            // gone.
            for(String alias : delAliases) {

                Map<String, Object> resultMap = new LinkedHashMap<String, Object>();
                resultMap.put("alias", alias);

                // For a key entry, getCertificate returns the first certificate of its chain, so
                // key entries are described here as well.
                X509Certificate x509certi = (X509Certificate) keyStore.getCertificate(alias);

                Map<String, Object> certiMap = new LinkedHashMap<String, Object>();
                certiMap.put("version", x509certi.getVersion());
                certiMap.put("serial_number", x509certi.getSerialNumber().intValue());
                certiMap.put("signature_algorithm", x509certi.getSigAlgName());
                certiMap.put("signature_algorithm_oid", x509certi.getSigAlgOID());
                certiMap.put("issuer", x509certi.getIssuerX500Principal().getName());
                certiMap.put("subject", x509certi.getSubjectX500Principal().getName());
                certiMap.put("valid_from", x509certi.getNotBefore());
                certiMap.put("valid_to", x509certi.getNotAfter());
                certiMap.put("public_key", x509certi.getPublicKey().getEncoded());

                resultMap.put("details", certiMap);

                keyStore.deleteEntry(alias);

                // Each returned element is the bare details map, without the alias wrapper built
                // above, so the caller gets no alias per row.
                returnList.add(certiMap);
            }

            //Save this to disk
            fos = new FileOutputStream(keyStoreName);
            // Deletions reach disk only here, after every listed alias has been removed in memory.
            keyStore.store(fos, keyStorePw.toCharArray());

            return returnList;

        } catch (KeyStoreException | NoSuchAlgorithmException | CertificateException | IOException e) {
            // This path wraps errors with the delete failure code and does not log them first.
            throw new EvviRioEaiServerException(e.getMessage(), EvviRioEaiServerException.CERTIFICATE_DELETE_FAILED);
        }finally {
            try {
                if(fos != null) {
                    fos.close();
                }
            } catch (IOException e) {
                throw new EvviRioEaiServerException(e.getMessage(), EvviRioEaiServerException.CERTIFICATE_DELETE_FAILED);
            }
        }
    }

    /**
     *
     * Keystore에서 인증서 정보를 조회한다.
     *
     * @param keyStoreName 키스토어 명
     * @param keyStorePw 키스토어 비밀번호
     * @throws KeyStoreException
     * @throws NoSuchAlgorithmException
     * @throws CertificateException
     * @throws IOException
     */
    public static List<Map<String, Object>> getX509CertificatesDetail(String keyStoreName, String keyStorePw) throws KeyStoreException, NoSuchAlgorithmException, CertificateException, IOException {

    	List<Map<String, Object>> resultList = Lists.newArrayList();
        KeyStore keyStore = getDefaultTypeKeyStore(keyStoreName, keyStorePw);

        // A keystore file that is absent or holds no entries yields an empty list rather than an
        // error.
        if(keyStore == null || keyStore.size() <= 0) {
            return resultList;
        }

        Map<String, Object> certiInfo = null;
        // Row order follows the keystore's alias enumeration, whose order the KeyStore API does
        // not define.
        Enumeration<String> enumAlias = keyStore.aliases();

        while (enumAlias.hasMoreElements()) {

            String alias = enumAlias.nextElement();

            X509Certificate x509certi = (X509Certificate) keyStore.getCertificate(alias);

            // One row per alias: the alias, plus the same details map that the add and delete
            // methods build.
            certiInfo = new LinkedHashMap<String, Object>();
            certiInfo.put("alias", alias);

            Map<String, Object> certiMap = new LinkedHashMap<String, Object>();
            certiMap.put("version", x509certi.getVersion());
            certiMap.put("serial_number", x509certi.getSerialNumber().intValue());
            certiMap.put("signature_algorithm", x509certi.getSigAlgName());
            certiMap.put("signature_algorithm_oid", x509certi.getSigAlgOID());
            certiMap.put("issuer", x509certi.getIssuerX500Principal().getName());
            certiMap.put("subject", x509certi.getSubjectX500Principal().getName());
            certiMap.put("valid_from", x509certi.getNotBefore());
            certiMap.put("valid_to", x509certi.getNotAfter());
            certiMap.put("public_key", x509certi.getPublicKey().getEncoded());

            certiInfo.put("details", certiMap);
            resultList.add(certiInfo);
        }

        return resultList;
    }

    /**
     *
     * 파라미터에 해당하는 키스토어를 반환한다.
     *
     * @param keyStoreName 키스토어 명
     * @param keyStorePw 키스토어 비밀번호
     * @throws KeyStoreException
     * @throws NoSuchAlgorithmException
     * @throws CertificateException
     * @throws IOException
     */
    private static KeyStore getDefaultTypeKeyStore(String keyStoreName, String keyStorePw) throws KeyStoreException, NoSuchAlgorithmException, CertificateException, IOException {

        InputStream fis = null;
        KeyStore keyStore = null;

        try {

            // The type comes from the JVM's configured default keystore type, so the file must be
            // in that format.
            keyStore = KeyStore.getInstance(KeyStore.getDefaultType()); // 기본 타입 인스턴스 생성
            File keyStoreFile = new File(keyStoreName);

            // A wrong password or a damaged file makes load throw IOException, which is passed to
            // the caller.
            if(keyStoreFile.exists()) {
                fis = new FileInputStream(keyStoreFile);
                keyStore.load(fis, keyStorePw.toCharArray());
            }else {
                // load(null, null) sets up an empty keystore; without some load call, every later
                // KeyStore operation throws KeyStoreException.
                keyStore.load(null, null); // 키스토어 파일이 없으면 빈 키스토어를 생성
            }

        }finally {
            try {
                // Errors while closing are only printed, so they cannot replace the result or
                // exception from load.
                if(fis != null) {fis.close();}
            } catch (IOException e) {
                    e.printStackTrace();
            }
        }

        return keyStore;
    }

    /**
     * Reads the whole file into memory and returns a byte-array stream. Closing the
     * DataInputStream also closes the file stream beneath it, so no file handle stays open while
     * the certificate is parsed.
     */
    private static InputStream getFullInputStream(String filename) throws IOException
    {
      FileInputStream fis = new FileInputStream(filename);

      DataInputStream dis = new DataInputStream(fis);

      // The buffer size comes from available(), the byte count the file stream reports as
      // readable; readFully then fills exactly that many bytes or throws EOFException.
      byte[] bytes = new byte[dis.available()];

      dis.readFully(bytes);

      ByteArrayInputStream bais = new ByteArrayInputStream(bytes);

      dis.close();

      return bais;
    }

    private static X509Certificate getX509Certificate(String filename) throws CertificateException, IOException
    {
      // The X.509 factory accepts DER bytes or Base64 text between BEGIN and END markers, and
      // reads the first certificate in the stream.
      CertificateFactory fact = CertificateFactory.getInstance("X.509");
      return (X509Certificate)fact.generateCertificate(
    		  getFullInputStream(filename));
    }

    /**
     * A manual run against one local file. Four aliases are added, forming two pairs that each
     * share a certificate. Then test_certi and securesign_cert2 are deleted, so the final listing
     * prints only test_certi2 and securesign_cert.
     */
    public static void main(String... args) throws Exception {

    	try {

    	String keystorePath = "C:\\Users\\sample_user\\Documents\\test_keystore.jks";
    	String password = "<keystore-password>";

		Map<String, X509Certificate> aliasCertiNamesMap = new LinkedHashMap<String, X509Certificate>();
		aliasCertiNamesMap.put("test_certi", getX509Certificate("C:\\Users\\sample_user\\Documents\\test_certi.pem"));
		aliasCertiNamesMap.put("test_certi2", getX509Certificate("C:\\Users\\sample_user\\Documents\\test_certi.pem"));
		aliasCertiNamesMap.put("securesign_cert", getX509Certificate("C:\\Users\\sample_user\\Documents\\securesign_cert.pem"));
		aliasCertiNamesMap.put("securesign_cert2", getX509Certificate("C:\\Users\\sample_user\\Documents\\securesign_cert.pem"));

		List<String> delAlias = Lists.newArrayList();
		delAlias.add("test_certi");
		delAlias.add("securesign_cert2");

		addCertificate(keystorePath, password, aliasCertiNamesMap);
		delCertificateEntry(keystorePath, password, delAlias);

        List<Map<String, Object>> resultList = getX509CertificatesDetail(keystorePath, password);

        System.out.println("\r\n");

        // Each row prints its alias, then its details map through toString, with a separator line
        // after every key.
        for(Map<String, Object> certiMap : resultList) {

            for(Map.Entry<String, Object> entry : certiMap.entrySet()) {
                System.out.println(String.format("\t%s : %s", entry.getKey(), entry.getValue()));
                System.out.println("\t---------------------------------------------------------------------------");
            }

            System.out.println("\r\n");
        }
    	}catch(Exception e) {
    		e.printStackTrace();
    	}
    }
}
