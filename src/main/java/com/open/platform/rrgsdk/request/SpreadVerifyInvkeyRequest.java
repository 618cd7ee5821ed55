/*
 * Builds the spread/verify_invkey request that checks a promotion invite key. setParams reads the
 * ip, identify, invkey, itime and iopenid from the caller and takes the area, server and domain
 * from config, plus a per-call timestamp and time. It passes twelve values to getUrl in the order
 * of the page template. getResponse wraps the reply in a SpreadVerifyInvkeyResponse.
 */
package com.open.platform.rrgsdk.request;

import com.open.platform.rrgsdk.config.IConfig;
import com.open.platform.rrgsdk.response.IResponse;
import com.open.platform.rrgsdk.response.SpreadVerifyInvkeyResponse;

import org.apache.commons.lang.StringUtils;

/**
 * 函 数 说 明：推广邀请 invkey 的校验
 */
public class SpreadVerifyInvkeyRequest extends AbstractRequest {
    /**
     * 初始化
     *
     * @param config config
     */
    public SpreadVerifyInvkeyRequest(IConfig config) {
        super(config);
        page = "spread/verify_invkey?ip=%s&areaid=%s&serverid=%s&timestamp=%s&domain=%s&time=%s&platform=%s&appid=%s&identify=%s&invkey=%s&itime=%s&iopenid=%s";
    }

    /**
     * 获取请求返回的数据
     *
     * @param rtn 源请求内容
     * @return 包装后需要的请求数据模型
     */
    @Override
    public IResponse getResponse(String[] rtn) {
        return new SpreadVerifyInvkeyResponse(rtn);
    }

    /**
     * 设置参数 并 生成请求url
     *
     * @param objects 请求参数
     */
    @Override
    public void setParams(Object... objects) {
        // Indexes 0 to 4 are required, and each is turned into text with toString, so a null one
        // throws NullPointerException.
        String userIp = objects[0].toString();
        int areaId = config.getAreaId();
        int serverId = config.getServerId();
        long timestamp = getTimestamp();
        String domain = config.getDomain();
        String date = getDateTime();
        String identify = objects[1].toString();
        String invkey = objects[2].toString();
        String itime = objects[3].toString();
        String iopenid = objects[4].toString();
        String platform;
        String appId;
        //未传入时使用配置中的 platform 和 appId
        if (objects.length > 5 && objects[5] != null && StringUtils.isNotBlank(objects[5].toString())) {
            platform = objects[5].toString();
        } else {
            platform = config.getPlatform();
        }
        if (objects.length > 6 && objects[6] != null && StringUtils.isNotBlank(objects[6].toString())) {
            appId = objects[6].toString();
        } else {
            appId = config.getAppId();
        }
        getUrl(userIp, areaId, serverId, timestamp, domain, date, platform, appId, identify, invkey, itime, iopenid);
    }
}
