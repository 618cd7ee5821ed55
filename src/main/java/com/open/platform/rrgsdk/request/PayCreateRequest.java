/*
 * Builds the pay/create request that obtains a payment link for an item. The constructor stores
 * the query template in page. setParams mixes nine caller values with the config area, server and
 * domain and a per-call timestamp and time, then passes sixteen values to getUrl in template
 * order. getResponse wraps the reply in a PayCreateResponse.
 */
package com.open.platform.rrgsdk.request;

import com.open.platform.rrgsdk.config.IConfig;
import com.open.platform.rrgsdk.response.IResponse;
import com.open.platform.rrgsdk.response.PayCreateResponse;

import org.apache.commons.lang.StringUtils;

/**
 * 函 数 说 明：获取 道具支付的 支付链接
 */
public class PayCreateRequest extends AbstractRequest {
    /**
     * 初始化
     *
     * @param config config
     */
    public PayCreateRequest(IConfig config) {
        super(config);
        page = "pay/create?ip=%s&areaid=%s&serverid=%s&timestamp=%s&domain=%s&time=%s&platform=%s&appid=%s&identify=%s&uid=%s&amount=%s&item=%s&modify=%s&goodsmeta=%s&goodsurl=%s&present=%s";
    }

    /**
     * 获取请求返回的数据
     *
     * @param rtn 源请求内容
     * @return 包装后需要的请求数据模型
     */
    @Override
    public IResponse getResponse(String[] rtn) {
        return new PayCreateResponse(rtn);
    }

    /**
     * 设置参数 并 生成请求url
     *
     * @param objects 请求参数
     */
    @Override
    public void setParams(Object... objects) {
        // Indexes 0 to 8 are required, in the order ip, identify, uid, amount, item, modify,
        // goodsmeta, goodsurl, present. If one is missing or null, this method throws before
        // getUrl is reached.
        String userIp = objects[0].toString();
        int areaId = config.getAreaId();
        int serverId = config.getServerId();
        long timestamp = getTimestamp();
        String domain = config.getDomain();
        String date = getDateTime();
        String identify = objects[1].toString();
        String uid = objects[2].toString();
        String amount = objects[3].toString();
        String item = objects[4].toString();
        String modify = objects[5].toString();
        String goodsmeta = objects[6].toString();
        String goodsurl = objects[7].toString();
        String present = objects[8].toString();
        String platform;
        String appId;
        //未传入时使用配置中的 platform 和 appId
        if (objects.length > 9 && null != objects[9] && StringUtils.isNotBlank(objects[9].toString())) {
            platform = objects[9].toString();
        } else {
            platform = config.getPlatform();
        }
        if (objects.length > 10 && null != objects[10] && StringUtils.isNotBlank(objects[10].toString())) {
            appId = objects[10].toString();
        } else {
            appId = config.getAppId();
        }
        getUrl(userIp, areaId, serverId, timestamp, domain, date, platform, appId, identify, uid, amount, item, modify, goodsmeta,  goodsurl, present);
    }
}
