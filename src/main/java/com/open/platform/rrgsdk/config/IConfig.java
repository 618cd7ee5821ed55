/*
 * Supplies every request's settings: getRequestDomain prefixes each url, getGameKey ends each
 * signed text, getTimeout is in seconds (AbstractRequest multiplies it by 1000) and
 * getReportService runs the jobs given to asyncSend.
 */
package com.open.platform.rrgsdk.config;

import com.open.platform.rrgsdk.exception.LocalException;
import com.open.platform.rrgsdk.record.IRecord;

import java.util.concurrent.ExecutorService;

/**
 * 函 数 说 明：SDK 的配置，请求由它取得平台地址、游戏密钥、区服与线程池
 */
public interface IConfig {

    void initlize() throws LocalException;

    int getTimeout();

    String getGameKey();

    String getRequestDomain();

    String getReportDomain();

    IRecord getRecord();

    ExecutorService getReportService();

    void setReportService(ExecutorService reportService);

    int getAreaId();

    int getServerId();

    String getDomain();

    String getPlatform();

    String getAppId();

    String getAppKey();
}
