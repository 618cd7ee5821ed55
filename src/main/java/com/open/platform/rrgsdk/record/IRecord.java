package com.open.platform.rrgsdk.record;

/**
 * 函 数 说 明：信息与错误的记录器
 */
public interface IRecord {
    /**
     * 记录 正确的信息
     * @param message 要记录的消息
     */
    void recordInfo(String message);

    /**
     * Records a failure together with the throwable that caused it, as opposed to recordInfo for
     * normal messages.
     */
    void recordError(String message, Throwable error);
}
