/*
 * Passes IRecord's messages to one SLF4J logger named after this class: information at info level,
 * and errors at error level together with the throwable's stack trace.
 */
package com.open.platform.rrgsdk.record;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 函 数 说 明：把信息与错误写入 SLF4J 日志
 */
public class Slf4jRecord implements IRecord {

    private static final Logger logger = LoggerFactory.getLogger(Slf4jRecord.class);

    @Override
    public void recordInfo(String message) {
        logger.info(message);
    }

    @Override
    public void recordError(String message, Throwable error) {
        logger.error(message, error);
    }
}
