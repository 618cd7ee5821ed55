/*
 * Holds the SDK's local settings: timeout, pool size, game key and request and report base URLs
 * read from an XML file, plus area, server, domain, platform and app values, and the shared report
 * thread pool. The full constructor runs initlize, which creates the logger first because the
 * later steps log through it, reads the file so thread_num can size the pool, then builds the
 * pool; checkConfig then throws on the first missing or invalid value. The no-argument constructor
 * only creates the logger and a default-size pool, reading no file and checking nothing, so
 * callers fill the rest through setters.
 */
package com.open.platform.rrgsdk.config;

import com.open.platform.rrgsdk.exception.LocalConfigException;
import com.open.platform.rrgsdk.exception.LocalException;
import com.open.platform.rrgsdk.record.IRecord;
import com.open.platform.rrgsdk.record.Slf4jRecord;

import java.util.Iterator;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.dom4j.Document;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;

@SuppressWarnings("rawtypes")
public class LocalConfig implements IConfig {
    
    /**
     * The default of 11 clears the minimum of 10 that checkConfig enforces; a timeout element in
     * the file overrides it.
     */
    private int timeout          = 11;
    /**
     * Read only when the pool is first built, so changing it afterwards does not resize an
     * existing pool.
     */
    private int threadNum        = 2;
    private String gameKey;
    private String requestDomain = null;
    private String reportDomain  = null;
    /**
     * Used when the full constructor is given a null path.
     */
    private String configFile    = "config/local_cfg.xml";

    private IRecord  record;
    /**
     * Built once by initThreadPool; setReportService can replace it.
     */
    private ExecutorService reportService;
    
    private int    areaId        ;
    private int    serverId      ;
    private String domain        ;
    
    private String platform      ;
    private String   appid       ;
    /**
     * Only set through setAppKey; neither the file nor checkConfig touches it.
     */
    private String appKey        ;


    /**
     * Reads no file and skips checkConfig, so gameKey and both domains stay null until set, and
     * the pool gets the default size of 2.
     */
    public LocalConfig() throws LocalException{
        initLogger();
        initThreadPool();
    }

    public LocalConfig(String configFile,int areaId,int serverId,String domain,String platform,String appid) throws LocalException{
        // A null path keeps the default config location.
        if(null != configFile){
            this.configFile = configFile;
        }
        this.areaId   = areaId;
        this.serverId = serverId;
        this.domain   = domain;

        this.platform  = platform;
        this.appid     = appid;

        // Initialization must come before checking, because on this path gameKey and the domains
        // come only from the file.
        initlize();
        checkConfig();
    }

    

    @Override
    public void initlize() throws LocalException{

        initLogger();
        initConfigFile();
        initThreadPool();
    }
    
    private void initLogger() throws LocalException{
        record = new Slf4jRecord();
        record.recordInfo("#LOCAL.LOGGER.INITLIZE...");
    }
    
    /**
     * Any read or parse failure is logged and swallowed, so a missing or broken file usually
     * surfaces later as a checkConfig exception rather than here.
     */
    private void initConfigFile(){

        try {
            SAXReader xmlReader = new SAXReader();
            // do not resolve external entities from the config file
            xmlReader.setFeature("http://xml.org/sax/features/external-general-entities", false);
            xmlReader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            Document xmlDocument = xmlReader.read(configFile);
            if (null != xmlDocument) {
                Element rootElement = xmlDocument.getRootElement();
                // Returns before the success log line, leaving every file-driven field at its
                // default.
                if (null == rootElement) {
                    record.recordError("#LOCAL.CONFIGFILE.ERROR:ROOT IS NULL", null);
                    return;
                } else {
                    initGameInfoElement(rootElement);
                }
            }

            record.recordInfo("#LOCAL.INITLIZE...FILE:" + configFile);

        }catch(Exception e){

            record.recordError("#LOCAL.INITLIZE.ERROR...FILE:" + configFile , e);
        }

    }
    
    @SuppressWarnings("unchecked")
    private void initGameInfoElement(Element element) {
        try {
            for (Iterator<Element> iter = element.elements().iterator(); iter.hasNext();) {
                Element elementBase = iter.next();
                if (null == elementBase) {
                    continue;
                }

                String elementName = elementBase.getName();
                // The text is used untrimmed, so whitespace around a number makes Integer.valueOf
                // throw.
                String elementVal  = elementBase.getStringValue();

                if(null == elementVal){
                    continue;
                }
 
                
                if ("timeout".equals(elementName)) {
                    this.timeout = Integer.valueOf(elementVal);
                } else if ("thread_num".equals(elementName)){
                    this.threadNum = Integer.valueOf(elementVal);
                } else if ("game_key".equals(elementName)){
                    this.gameKey = elementVal;
                } else if ("request_domain".equals(elementName)){
                    // Both domains are normalised to end with a slash.
                    this.requestDomain = validateUrl(elementVal);
                } else if ("report_domain".equals(elementName)){
                    this.reportDomain = validateUrl(elementVal);
                }
            }

        } catch (Exception e) {
            record.recordError("#LOCAL.FILEELEMENT.INITLIZE.ERROR:", e);
        }
    }
        
    /**
     * Creates the pool only when none exists, so a pool supplied earlier through setReportService
     * is kept. A threadNum of zero or less makes newFixedThreadPool throw
     * IllegalArgumentException, which is not caught here.
     */
    private void initThreadPool(){
        
        if(null == reportService){
            reportService = Executors.newFixedThreadPool(threadNum);
        }
        
        record.recordInfo("#LOCAL.INIT.THREADPOOL.OK:SIZE:" + threadNum);
        
    }
    
    /**
     * Checks run in this order and stop at the first failure, so the exception names just one
     * problem. Zero counts as unset for the two ids, and neither appKey nor threadNum is checked.
     */
    private void checkConfig() throws LocalConfigException{
        
        if( 0 == areaId){
            throw (new LocalConfigException("areaId is zero"));
        }
        
        if( 0 == serverId){
            throw (new LocalConfigException("serverId is zero"));
        }
                
        if( null == gameKey){
            throw (new LocalConfigException("gameKey is null"));
        }
        
        if( null == domain){
            throw (new LocalConfigException("domain is null"));
        }     
        
        if( null == requestDomain){
            throw (new LocalConfigException("requestDomain is null"));
        }
        
        if( null == reportDomain){
            throw (new LocalConfigException("reportDomain is null"));
        }

 
        // Minimum of 10: the default of 11 passes, and a file value of 5 throws.
        if( 10 > timeout){
            throw (new LocalConfigException("timeout is too short"));
        }
        
        if( null == reportService){
            throw (new LocalConfigException("reportService is null"));
        }

        if( null == appid){
            throw (new LocalConfigException("appid is null"));
        }

        if( null == platform){
            throw (new LocalConfigException("platform is null"));
        }



        record.recordInfo("#LOCAL.START:AREAID:" + areaId + " SERVERID:" + serverId + " DOMAIN:" + domain);
    }
    
    


    @Override
    public int getTimeout() {
        return timeout;
    }
    
    @Override
    public String getGameKey() {
        return gameKey;
    }

    @Override
    public String getRequestDomain() {
        return requestDomain;
    }

    @Override
    public String getReportDomain() {
        return reportDomain;
    }

    @Override
    public IRecord getRecord() {
        return record;
    }

    @Override
    public ExecutorService getReportService() {
        return reportService;
    }

    @Override
    public int getAreaId() {
        return areaId;
    }
    
    @Override
    public int getServerId() {
        return serverId;
    }

    @Override
    public String getDomain() {
        return domain;
    }

    @Override
    public void setReportService(ExecutorService reportService){
        this.reportService = reportService;
    }

    /**
     * Appends a trailing slash unless one is already last, e.g. host/api becomes host/api/ while
     * host/api/ is returned as is. For an empty string lastIndexOf gives -1, which equals length
     * minus one, so it comes back empty.
     */
    private String validateUrl(String url){

        if(url.lastIndexOf("/") == url.length()-1){
            return url;
        }

        return url + "/";

    }
    

    
    /**
     * Has no effect on a pool that already exists.
     */
    public void setThreadNum(int threadNum) {
        this.threadNum = threadNum;
    }

    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }

    public void setGameKey(String gameKey) {
        this.gameKey = gameKey;
    }

    /**
     * Stores the value as given, without the trailing slash that validateUrl adds to file values;
     * the same holds for setReportDomain.
     */
    public void setRequestDomain(String requestDomain) {
        this.requestDomain = requestDomain;
    }

    public void setReportDomain(String reportDomain) {
        this.reportDomain = reportDomain;
    }

    public void setAreaId(int areaId) {
        this.areaId = areaId;
    }
    
    public void setServerId(int serverId) {
        this.serverId = serverId;
    }
    
    public void setDomain(String domain) {
        this.domain = domain;
    }

    @Override
    public String getPlatform() {
        return platform;
    }

    @Override
    public String getAppId() {
        return appid;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    @Override
    public String getAppKey() {
        return appKey;
    }
}
