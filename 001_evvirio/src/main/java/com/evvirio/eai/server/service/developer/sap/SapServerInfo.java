package com.evvirio.eai.server.service.developer.sap;

import com.sap.conn.jco.JCoDestination;
import com.sap.conn.jco.JCoDestinationManager;
import com.sap.conn.jco.JCoException;
import com.evvirio.eai.server.common.exception.EvviRioEaiServerException;
import com.evvirio.eai.server.common.util.CommonUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Properties;

import org.apache.commons.io.FileDeleteStrategy;
import org.apache.commons.io.FileUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 
 * @fileName    : SapServerInfo.java
 * @desc        : 서버정보 및 jcoDestination 설정파일 생성
 */
public class SapServerInfo {

    /**
     * 기본 Trace Logger
     */
    private static final Logger LOG = LoggerFactory.getLogger(SapServerInfo.class);

    /**
     * Holds the destination from the last successful initServer; getDestination does not return it
     * but looks the name up again each time.
     */
    private JCoDestination destination = null;
    
    /**
     * Set only by initServer, as client_sysnr_user, so getDestination depends on initServer having
     * run first.
     */
    private String DESTNAME;

    private String ashost = null;

    private String gwhost = null;

    private String gwserv = null;

    private String mshost = null;

    private String msserv = null;

    private String r3name = null;

    private String group = null;

    private String sysnr = null;

    private String client = null;

    private String user = null;

    private String password = null;

    private String language = null;

    /**
     * DESTNAME으로 JCo destination을 조회한다
     */
    public JCoDestination getDestination() throws JCoException {
        return JCoDestinationManager.getDestination(DESTNAME);
    }

    /**
     * 서버 정보를 초기화 한다.(jcoDestination파일 생성)
     */
    public void initServer() {
        try {
            Properties properties = new Properties();
            
            // Null or empty values are left out of the file entirely, so JCo sees no such key
            // rather than an empty one.
            if(ashost != null && !ashost.isEmpty()){
                properties.setProperty("jco.client.ashost", ashost);
            }
            if(mshost != null && !mshost.isEmpty()){
                properties.setProperty("jco.client.mshost", mshost);
            }
            if(msserv != null && !msserv.isEmpty()){
                properties.setProperty("jco.client.msserv", msserv);
            }
            if(gwhost != null && !gwhost.isEmpty()){
                properties.setProperty("jco.client.gwhost", gwhost);
            }
            if(gwserv != null && !gwserv.isEmpty()){
                properties.setProperty("jco.client.gwserv", gwserv);
            }
            if(group != null && !group.isEmpty()){
                properties.setProperty("jco.client.group", group);
            }
            if(sysnr != null && !sysnr.isEmpty()){
                properties.setProperty("jco.client.sysnr", sysnr);
            }
            if(client != null && !client.isEmpty()){
                properties.setProperty("jco.client.client", client);
            }
            if(user != null && !user.isEmpty()){
                properties.setProperty("jco.client.user", user);
            }
            if(password != null && !password.isEmpty()){
                properties.setProperty("jco.client.passwd", password);
            }
            if(language != null && !language.isEmpty()){
                properties.setProperty("jco.client.lang", language);
            }
            if(r3name != null && !r3name.isEmpty()){
                properties.setProperty("jco.client.r3name", r3name);
            }
            // Null parts are formatted as the text "null"; client "100", sysnr "00", user "abc"
            // give "100_00_abc". The same name is used for the file and for the lookup, so both
            // must stay in step.
            DESTNAME = String.format("%s_%s_%s", client, sysnr, user);
            // The file has to exist before the lookup below, which resolves the destination by
            // this same name.
            createDataFile(DESTNAME, "jcoDestination", properties);

            //Connect
            destination = JCoDestinationManager.getDestination(DESTNAME);
        } catch(Exception e) {
            // Failures are logged and not rethrown, so the caller gets no signal and destination
            // keeps its previous value.
            LOG.error("[SapServerInfo] >> initServer > Error! :: {}", CommonUtils.getPrintStackTrace(e));
        }
    }

    /**
     * 설정파일 생성
     * @param name
     * @param suffix
     * @param properties
     * @throws Exception
     */
    private static void createDataFile(String name, String suffix, Properties properties) throws Exception {
        // Relative path, so the file lands in the process working directory, e.g.
        // "100_00_abc.jcoDestination".
        File cfg = new File(name + "." + suffix);
        try {
            // Errors from deleting are ignored; the write below opens with append off and replaces
            // any remaining content anyway.
            FileUtils.deleteQuietly(cfg);
            FileDeleteStrategy.FORCE.delete(cfg);
        } catch(Exception e) {
        }
        try {
            FileOutputStream fos = new FileOutputStream(cfg, false);
            // Properties.store writes an empty comment line and a timestamp line ahead of the
            // keys.
            properties.store(fos, "");
            fos.close();
        } catch(Exception e) {
            // Any failure while writing surfaces as error code 10131.
            throw new EvviRioEaiServerException("Unable to create the destination file " + cfg.getName(), EvviRioEaiServerException.SAP_CREATE_DESTINATION_FAIL);
        }
        return;
    }

    public String getAshost() {
        return ashost;
    }

    public void setAshost(String ashost) {
        this.ashost = ashost;
    }

    /**
     * @return the gwhost
     */
    public String getGwhost() {
        return gwhost;
    }

    /**
     * @param gwhost the gwhost to set
     */
    public void setGwhost(String gwhost) {
        this.gwhost = gwhost;
    }

    /**
     * @return the mshost
     */
    public String getMshost() {
        return mshost;
    }

    /**
     * @param mshost the mshost to set
     */
    public void setMshost(String mshost) {
        this.mshost = mshost;
    }

    /**
     * @return the sysnr
     */
    public String getSysnr() {
        return sysnr;
    }

    /**
     * @param sysnr the sysnr to set
     */
    public void setSysnr(String sysnr) {
        this.sysnr = sysnr;
    }

    /**
     * @return the client
     */
    public String getClient() {
        return client;
    }

    /**
     * @param client the client to set
     */
    public void setClient(String client) {
        this.client = client;
    }

    /**
     * @return the user
     */
    public String getUser() {
        return user;
    }

    /**
     * @param user the user to set
     */
    public void setUser(String user) {
        this.user = user;
    }

    /**
     * @return the password
     */
    public String getPassword() {
        return password;
    }

    /**
     * @param password the password to set
     */
    public void setPassword(String password) {
        this.password = password;
    }

    /**
     * @return the language
     */
    public String getLanguage() {
        return language;
    }

    /**
     * @param language the language to set
     */
    public void setLanguage(String language) {
        this.language = language;
    }

    /**
     * @param destination the destination to set
     */
    public void setDestination(JCoDestination destination) {
        this.destination = destination;
    }

    /**
     * @return the gwserv
     */
    public String getGwserv() {
        return gwserv;
    }

    /**
     * @param gwserv the gwserv to set
     */
    public void setGwserv(String gwserv) {
        this.gwserv = gwserv;
    }

    /**
     * @return the msserv
     */
    public String getMsserv() {
        return msserv;
    }

    /**
     * @param msserv the msserv to set
     */
    public void setMsserv(String msserv) {
        this.msserv = msserv;
    }

    /**
     * @return the group
     */
    public String getGroup() {
        return group;
    }

    /**
     * @param group the group to set
     */
    public void setGroup(String group) {
        this.group = group;
    }

    /**
     * @return the r3name
     */
    public String getR3name() {
        return r3name;
    }

    /**
     * @param r3name the r3name to set
     */
    public void setR3name(String r3name) {
        this.r3name = r3name;
    }

}
