/*
 * Runs one keystore operation, chosen by the command in the request VO given to the constructor,
 * as a Callable so it can be handed to an executor. call() dispatches to register, delete or load.
 * Each of these invokes one KeyStoreManager operation with the request's keystore and password,
 * then builds a new KeyStoreHandlerVO that echoes the request fields, stores the returned
 * per-certificate maps under "certificates" in its result map and sets a count message. Every
 * method logs an exception with its stack trace and rethrows it unchanged, so the caller sees the
 * original failure.
 */
package com.evvirio.eai.server.service.keystore.handler;

import com.evvirio.eai.server.common.util.CommonUtils;
import com.evvirio.eai.server.service.keystore.KeyStoreManager;
import com.evvirio.eai.server.service.keystore.handler.vo.KeyStoreHandlerVO;

import java.io.Serializable;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class KeyStoreClusterHandler implements Callable<KeyStoreHandlerVO>, Serializable
{

    /**
     * Serial Version UID 설정
     */
    private static final long serialVersionUID = 1L;
    
    /**
     * Logger
     */
    private final static Logger LOG = LoggerFactory.getLogger(KeyStoreClusterHandler.class);
    
    /**
     * Request that call() acts on. Only the public constructor sets it, so it stays null for
     * instances made with the protected no-argument constructor, and call() on those fails with a
     * NullPointerException that is logged and rethrown.
     */
    private KeyStoreHandlerVO regVo;
    
    protected KeyStoreClusterHandler(){};
    
    public KeyStoreClusterHandler(KeyStoreHandlerVO vo)
    {
        this.regVo = vo;
    }

    @Override
    public KeyStoreHandlerVO call() throws Exception
    {
        try
        {
            KeyStoreHandlerVO vo = null;

            // Switching on a null command throws NullPointerException, which the catch below logs
            // and rethrows. A command with no case here makes call() return null rather than a VO.
            switch (regVo.getCommand())
            {
            case REGIST:
                vo = this.register(regVo);
                break;
            case DELETE:
                vo = this.delete(regVo);
                break;
            case LOAD:
                vo = this.load(regVo);
                break;
            default:
                break;
            }

            return vo;
        }
        catch (Exception e)
        {
            LOG.error(new StringBuilder("[KeyStoreClusterHandler] >> call :: Error > ")
                    .append(CommonUtils.getPrintStackTrace(e)).toString());
            throw e;
        }
    }
    
    public KeyStoreHandlerVO register(KeyStoreHandlerVO regVo) throws Exception
    {
        try
        {
            // Results go into a new VO; the request VO is only read, never modified.
            KeyStoreHandlerVO resultVo = new KeyStoreHandlerVO();    // return 객체
            // 인증서 등록
            List<Map<String, Object>> resultMapList = 
                    KeyStoreManager.addCertificate(regVo.getKeystore(), regVo.getPassword(),
                    regVo.getAliasx509CertiMap());

            // return 객체에 결과 set
            resultVo.setCommand(regVo.getCommand());
            resultVo.setKeystore(regVo.getKeystore());
            resultVo.setPassword(regVo.getPassword());
            resultVo.setAliasx509CertiMap(regVo.getAliasx509CertiMap());
            resultVo.setDelAliases(regVo.getDelAliases());
            // The list from KeyStoreManager is stored as returned under "certificates"; callers
            // read it from the result map by that key.
            resultVo.getResultMap().put("certificates", resultMapList);
            // The count comes from the size of the returned list, not the alias map passed in;
            // e.g. a returned list of 3 maps gives "3개의 인증서가 등록되었습니다.".
            resultVo.setResult(new StringBuilder(String.valueOf(resultMapList.size())).append("개의 인증서가 등록되었습니다.").toString());

            return resultVo;
        }
        catch (Exception e)
        {
            LOG.error(new StringBuilder("[KeyStoreClusterHandler] >> register :: Error > ")
                    .append(CommonUtils.getPrintStackTrace(e)).toString());
            throw e;
        }
    }

    public KeyStoreHandlerVO delete(KeyStoreHandlerVO regVo) throws Exception
    {
        try
        {
            // Deletes the entries named by getDelAliases(); the alias-to-certificate map is not
            // used for deletion and is only copied into the result.
            KeyStoreHandlerVO resultVo = new KeyStoreHandlerVO();    // return 객체
            // 인증서 삭제
            List<Map<String, Object>> resultMapList = 
                    KeyStoreManager.delCertificateEntry(regVo.getKeystore(), regVo.getPassword(),
                    regVo.getDelAliases());

            // return 객체에 결과 set
            resultVo.setCommand(regVo.getCommand());
            resultVo.setKeystore(regVo.getKeystore());
            resultVo.setPassword(regVo.getPassword());
            resultVo.setAliasx509CertiMap(regVo.getAliasx509CertiMap());
            resultVo.setDelAliases(regVo.getDelAliases());
            resultVo.getResultMap().put("certificates", resultMapList);
            resultVo.setResult(new StringBuilder(String.valueOf(resultMapList.size())).append("개의 인증서가 삭제되었습니다.").toString());

            return resultVo;
        }
        catch (Exception e)
        {
            LOG.error(new StringBuilder("[KeyStoreClusterHandler] >> register :: Error > ")
                    .append(CommonUtils.getPrintStackTrace(e)).toString());
            throw e;
        }
    }
    
    public KeyStoreHandlerVO load(KeyStoreHandlerVO regVo) throws Exception
    {
        try
        {
            // Load reads every X.509 certificate's details using only keystore and password;
            // unlike register and delete, it does not copy delAliases into the result VO.
            KeyStoreHandlerVO resultVo = new KeyStoreHandlerVO();    // return 객체
            // 인증서 로드
            List<Map<String, Object>> resultMapList = 
                    KeyStoreManager.getX509CertificatesDetail(regVo.getKeystore(), regVo.getPassword());

            // return 객체에 결과 set
            resultVo.setCommand(regVo.getCommand());
            resultVo.setKeystore(regVo.getKeystore());
            resultVo.setPassword(regVo.getPassword());
            resultVo.setAliasx509CertiMap(regVo.getAliasx509CertiMap());
            resultVo.getResultMap().put("certificates", resultMapList);
            resultVo.setResult(new StringBuilder(String.valueOf(resultMapList.size())).append("개의 인증서가 로드되었습니다.").toString());

            return resultVo;
        }
        catch (Exception e)
        {
            LOG.error(new StringBuilder("[KeyStoreClusterHandler] >> register :: Error > ")
                    .append(CommonUtils.getPrintStackTrace(e)).toString());
            throw e;
        }
    }
}
