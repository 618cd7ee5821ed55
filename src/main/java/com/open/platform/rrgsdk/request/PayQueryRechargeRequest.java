/*
 * Builds the pay/query_recharge request that looks up a user's recharges. setParams takes the ip
 * and uid from the caller, the area, server and domain from config, and a timestamp and time from
 * the base class. It then passes nine values to getUrl in the order of the page template.
 * getResponse wraps the reply in a PayQueryRechargeResponse.
 */
package com.open.platform.rrgsdk.request;

import com.open.platform.rrgsdk.config.IConfig;
import com.open.platform.rrgsdk.response.IResponse;
import com.open.platform.rrgsdk.response.PayQueryRechargeResponse;

import org.apache.commons.lang.StringUtils;

/**
 * 函 数 说 明：查询 用户的充值
 */
public class PayQueryRechargeRequest extends AbstractRequest {
    /**
     * 初始化
     *
     * @param config config
     */
    public PayQueryRechargeRequest(IConfig config) {
        super(config);
        page = "pay/query_recharge?ip=%s&areaid=%s&serverid=%s&timestamp=%s&domain=%s&time=%s&platform=%s&appid=%s&uid=%s";
    }

    /**
     * 获取请求返回的数据
     *
     * @param rtn 源请求内容
     * @return 包装后需要的请求数据模型
     */
    @Override
    public IResponse getResponse(String[] rtn) {
        return new PayQueryRechargeResponse(rtn);
    }

    /**
     * 设置参数 并 生成请求url
     *
     * @param objects 请求参数
     */
    @Override
    public void setParams(Object... objects) {
        // Index 0 (ip) and index 1 (uid) are required. If either is missing or null, this method
        // throws before getUrl is reached.
        String userIp = objects[0].toString();
        int areaId = config.getAreaId();
        int serverId = config.getServerId();
        long timestamp = getTimestamp();
        String domain = config.getDomain();
        String date = getDateTime();
        String uid = objects[1].toString();
        String platform;
        String appId;
        //未传入时使用配置中的 platform 和 appId
        if (objects.length > 2 && null != objects[2] && StringUtils.isNotBlank(objects[2].toString())) {
            platform = objects[2].toString();
        } else {
            platform = config.getPlatform();
        }
        if (objects.length > 3 && null != objects[3] && StringUtils.isNotBlank(objects[3].toString())) {
            appId = objects[3].toString();
        } else {
            appId = config.getAppId();
        }
        getUrl(userIp, areaId, serverId, timestamp, domain, date, platform, appId, uid);
    }
}
