package com.open.platform.rrgsdk.request;

import com.open.platform.rrgsdk.config.IConfig;
import com.open.platform.rrgsdk.response.GetVersionResponse;
import com.open.platform.rrgsdk.response.IResponse;

/**
 * 函 数 说 明：获取 平台接口的版本
 */
public class GetVersionRequest extends AbstractRequest {
    /**
     * 初始化
     *
     * @param config config
     */
    public GetVersionRequest(IConfig config) {
        super(config);
        page = "version?ip=%s&areaid=%s&serverid=%s&timestamp=%s&domain=%s&time=%s&platform=%s&appid=%s";
    }

    /**
     * 获取请求返回的数据
     *
     * @param rtn 源请求内容
     * @return 包装后需要的请求数据模型
     */
    @Override
    public IResponse getResponse(String[] rtn) {
        return new GetVersionResponse(rtn);
    }

    /**
     * 设置参数 并 生成请求url
     *
     * @param objects 请求参数，位置 0 为用户 IP
     */
    @Override
    public void setParams(Object... objects) {
        // objects must hold at least the IP, and a null there throws NullPointerException. An
        // empty IP is still sent and signed.
        String userIp = objects[0].toString();
        // Argument order must follow the placeholders in page.
        getUrl(userIp, config.getAreaId(), config.getServerId(), getTimestamp(), config.getDomain(), getDateTime(), config.getPlatform(), config.getAppId());
    }
}
