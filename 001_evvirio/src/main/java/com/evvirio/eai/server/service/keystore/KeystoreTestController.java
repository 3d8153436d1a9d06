/*
 * Spring MVC controller with a keystore test page and three JSON endpoints. Each endpoint fills a
 * KeyStoreHandlerVO with a command, REGIST, DELETE or LOAD, plus the data that command needs. It
 * then broadcasts the VO to all cluster members through HazelCastExcutorForKeystore. The response
 * echoes the command and carries the list of per-member results. Input checks throw WebException
 * before anything reaches the cluster.
 */
package com.evvirio.eai.server.service.keystore;

import com.google.common.collect.Lists;
import com.evvirio.eai.server.service.keystore.handler.vo.KeyStoreHandlerVO;
import com.evvirio.eai.web.common.exception.WebException;

import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.collections4.MapUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.multipart.MultipartFile;
import org.springframework.web.multipart.MultipartHttpServletRequest;
import org.springframework.web.servlet.ModelAndView;

@Controller
public class KeystoreTestController {

    private static final Logger LOG = LoggerFactory.getLogger(KeystoreTestController.class);

    @Autowired
    HazelCastExcutorForKeystore hazelCastExcutorForKeystore;

    @Value("${keystore.resource}")
    private String keyStoreName;

    @Value("${keystore.password}")
    private String keyStorePw;

    /**
     * Renders the test page, putting the configured keystore path in the model under the key
     * "keystore".
     */
    @GetMapping("/test/keystore_test")
    public ModelAndView keystore_test(HttpServletRequest request) {

        ModelAndView model = new ModelAndView();

        LOG.debug("Keystore Controller - call... /keystore_test");

        model.addObject("keystore", keyStoreName);

        model.setViewName("web/test/keystore_test");

        return model;
    }

    /**
     * 인증서 등록
     * /keystore/add
     *
     * @param params <RequestParam:"certiAlias", String> 등록할 인증서의 Alias
     * @param request {"certiFile", 등록할 인증서 파일}
     * @return Map
     *
     * @throws Exception
     */
    @RequestMapping("/keystore/add")
    @ResponseBody
    public Map<String, Object> addCertificate(MultipartHttpServletRequest request, @RequestParam HashMap<String, Object> params) throws Exception {

        LOG.debug("=== RequestParam === :{}", params);

        // MapUtils.getString returns null for a missing key, which the empty check below rejects;
        // an alias made only of spaces still passes that check.
        String certiAlias = MapUtils.getString(params, "certiAlias");
        Map<String, MultipartFile> fileMap = request.getFileMap();
        MultipartFile certiFile = fileMap.get("certiFile");

        if(StringUtils.isEmpty(certiAlias)) {
            throw new WebException("키스토어에 등록할 Alias를 입력해주세요.");
        }

        // A missing certiFile part or a zero-byte upload falls to the else branch and is rejected.
        if(certiFile != null && !certiFile.isEmpty()) {
            // 인증서 객체 생성
            CertificateFactory fact = CertificateFactory.getInstance("X.509");
            // The file is parsed here, before any cluster call, so an unreadable certificate fails
            // the request with CertificateException and no member is contacted.
            X509Certificate x509Certi = (X509Certificate)fact.generateCertificate(certiFile.getInputStream());

        	Map<String, X509Certificate> aliasx509CertiMap = new LinkedHashMap<>();
        	// Only one alias goes out per request, even though the VO carries a map of aliases.
        	aliasx509CertiMap.put(certiAlias, x509Certi);

            KeyStoreHandlerVO vo = new KeyStoreHandlerVO();
            vo.setAliasx509CertiMap(aliasx509CertiMap);
            vo.setCommand(KeyStoreHandlerVO.COMMAND.REGIST);

            Map<String, Object> result = new LinkedHashMap<String, Object>();
            result.put("command", KeyStoreHandlerVO.COMMAND.REGIST);
            result.put("certi_file", certiFile.getOriginalFilename());
            // The result list holds one row per cluster member, as built by
            // deployCertificateToClusterdAllMembers.
            result.put("result", hazelCastExcutorForKeystore.deployCertificateToClusterdAllMembers(vo));

            return result;
        }else {
            throw new WebException("인증서 파일을 첨부해 주세요.");
        }

    }

    /**
     * 인증서 삭제
     * /keystore/remove
     *
     * @param params {"certiAlias",  <String>, "삭제할 인증서의 Alias"}
     * @return Map
     *
     * @throws Exception
     */
    @ResponseBody
    @RequestMapping("/keystore/remove")
    public Map<String, Object> delCertificate(@RequestBody Map<String, Object> params) throws Exception {

        LOG.debug("=== RequestParam === :{}", params);

        // Here the alias comes from the JSON body, while registration reads it from request
        // parameters sent with a multipart upload.
        String certiAlias = MapUtils.getString(params, "certiAlias");

        if(StringUtils.isEmpty(certiAlias)) {
            throw new WebException("키스토어에서 삭제할 Alias를 입력해주세요.");
        }

        // The single alias is wrapped in a list because the VO's delete field is a list of
        // aliases.
        List<String> delAliases = Lists.newArrayList();
        delAliases.add(certiAlias);

        KeyStoreHandlerVO vo = new KeyStoreHandlerVO();
        vo.setDelAliases(delAliases);
        vo.setCommand(KeyStoreHandlerVO.COMMAND.DELETE);

        Map<String, Object> result = new LinkedHashMap<String, Object>();
        result.put("command", KeyStoreHandlerVO.COMMAND.DELETE);
        result.put("result", hazelCastExcutorForKeystore.deployCertificateToClusterdAllMembers(vo));

        return result;
    }

    /**
     * 키스토어 인증서 리로드
     * /keystore/load
     *
     * @param params 요청 파라미터 (로그 출력에만 사용)
     * @return Map
     *
     * @throws Exception
     */
    @ResponseBody
    @RequestMapping("/keystore/load")
    public Map<String, Object> loadKeyStore(@RequestBody Map<String, Object> params) throws Exception {

        LOG.debug("=== RequestParam === :{}", params);

        // Only the LOAD command is set; no alias or certificate is sent with it.
        KeyStoreHandlerVO vo = new KeyStoreHandlerVO();
        vo.setCommand(KeyStoreHandlerVO.COMMAND.LOAD);

        Map<String, Object> result = new LinkedHashMap<String, Object>();
        result.put("command", KeyStoreHandlerVO.COMMAND.LOAD);
        result.put("result", hazelCastExcutorForKeystore.deployCertificateToClusterdAllMembers(vo));

        return result;
    }

}
