/*
 * Builds the user/is_vip request that checks whether a user is a VIP. setParams combines the ip
 * and identify from the caller with the config area, server and domain, a fresh timestamp and
 * time, and an optional platform and appId. It passes nine values to getUrl in template order.
 * getResponse wraps the reply in a UserIsVipResponse.
 */
package com.open.platform.rrgsdk.request;

import com.open.platform.rrgsdk.config.IConfig;
import com.open.platform.rrgsdk.response.IResponse;
import com.open.platform.rrgsdk.response.UserIsVipResponse;

import org.apache.commons.lang.StringUtils;

/**
 * 函 数 说 明：用户是否为 VIP 的校验
 */
public class UserIsVipRequest extends AbstractRequest {
    /**
     * 初始化
     *
     * @param config config
     */
    public UserIsVipRequest(IConfig config) {
        super(config);
        page = "user/is_vip?ip=%s&areaid=%s&serverid=%s&timestamp=%s&domain=%s&time=%s&platform=%s&appid=%s&identify=%s";
    }

    /**
     * 获取请求返回的数据
     *
     * @param rtn 源请求内容
     * @return 包装后需要的请求数据模型
     */
    @Override
    public IResponse getResponse(String[] rtn) {
        return new UserIsVipResponse(rtn);
    }

    /**
     * 设置参数 并 生成请求url
     *
     * @param objects 请求参数
     */
    @Override
    public void setParams(Object... objects) {
        // Index 0 is the user ip and index 1 is the identify. Both are required and must be
        // non-null.
        String userIp = objects[0].toString();
        int areaId = config.getAreaId();
        int serverId = config.getServerId();
        long timestamp = getTimestamp();
        String domain = config.getDomain();
        String date = getDateTime();
        String identify = objects[1].toString();
        String platform;
        String appId;
        //未传入时使用配置中的 platform 和 appId
        if (objects.length > 2 && objects[2] != null && StringUtils.isNotBlank(objects[2].toString())) {
            platform = objects[2].toString();
        } else {
            platform = config.getPlatform();
        }
        if (objects.length > 3 && objects[3] != null && StringUtils.isNotBlank(objects[3].toString())) {
            appId = objects[3].toString();
        } else {
            appId = config.getAppId();
        }
        getUrl(userIp, areaId, serverId, timestamp, domain, date, platform, appId, identify);
    }
}
