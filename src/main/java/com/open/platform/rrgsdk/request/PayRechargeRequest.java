/*
 * Builds the pay/recharge request that recharges a user's order. setParams reads the ip, uid and
 * order id from the caller and fills the area, server and domain from config. It adds a timestamp
 * and time computed on each call and passes ten values to getUrl in the order of the page
 * template. getResponse wraps the reply in a PayRechargeResponse.
 */
package com.open.platform.rrgsdk.request;

import com.open.platform.rrgsdk.config.IConfig;
import com.open.platform.rrgsdk.response.IResponse;
import com.open.platform.rrgsdk.response.PayRechargeResponse;

import org.apache.commons.lang.StringUtils;

/**
 * 函 数 说 明：用户 订单的充值
 */
public class PayRechargeRequest extends AbstractRequest {
    /**
     * 初始化
     *
     * @param config config
     */
    public PayRechargeRequest(IConfig config) {
        super(config);
        page = "pay/recharge?ip=%s&areaid=%s&serverid=%s&timestamp=%s&domain=%s&time=%s&platform=%s&appid=%s&uid=%s&order_id=%s";
    }

    /**
     * 获取请求返回的数据
     *
     * @param rtn 源请求内容
     * @return 包装后需要的请求数据模型
     */
    @Override
    public IResponse getResponse(String[] rtn) {
        return new PayRechargeResponse(rtn);
    }

    /**
     * 设置参数 并 生成请求url
     *
     * @param objects 请求参数
     */
    @Override
    public void setParams(Object... objects) {
        // Indexes 0 to 2 are required. Fewer elements, or a null among them, throws before any URL
        // is built.
        String userIp = objects[0].toString();
        int areaId = config.getAreaId();
        int serverId = config.getServerId();
        long timestamp = getTimestamp();
        String domain = config.getDomain();
        String date = getDateTime();
        String uid = objects[1].toString();
        String orderId = objects[2].toString();
        String platform;
        String appId;
        //未传入时使用配置中的 platform 和 appId
        if (objects.length > 3 && null != objects[3] && StringUtils.isNotBlank(objects[3].toString())) {
            platform = objects[3].toString();
        } else {
            platform = config.getPlatform();
        }
        if (objects.length > 4 && null != objects[4] && StringUtils.isNotBlank(objects[4].toString())) {
            appId = objects[4].toString();
        } else {
            appId = config.getAppId();
        }
        getUrl(userIp, areaId, serverId, timestamp, domain, date, platform, appId, uid, orderId);
    }
}
