package com.open.platform.rrgsdk.request;

import com.open.platform.rrgsdk.callback.ICallback;
import com.open.platform.rrgsdk.response.IResponse;

import java.util.TreeSet;
import java.util.concurrent.Future;

/**
 * 函 数 说 明：发送一个请求
 */
public interface IRequest {
    /**
     * 发送一个请求
     * @return 请求的结果
     */
    IResponse  send();
    
    /**
     * Asynchronous form of send; the future yields the same response that the callback is given.
     */
    Future<IResponse>  asyncSend(ICallback callback);

    /**
     * 获取请求返回的数据
     * @param rtn 源请求内容
     * @return 包装后需要的请求数据模型
     */
    IResponse getResponse(String[] rtn);

    /**
     * 获取 签名值
     * @param values 要计算签名的数据值数组
     */
    String getSign(Object... values);

    /**
     * 获取 签名值
     * @param values 要计算签名的数据值数组
     * @return 计算得出的签名
     */
    String createSign(TreeSet<String> values);

    /**
     * 生成 请求url
     * @param params 参数列表
     */
    void getUrl(Object... params);

    /**
     * 设置参数 并 生成请求url
     * @param toMd5Params 请求参数
     */
    void setParams(Object... toMd5Params);
}
