/*
 * Configuration error whose message is the given text after a fixed label.
 */
package com.open.platform.rrgsdk.exception;

public class LocalConfigException extends LocalException {

  private static final long serialVersionUID = 1L;

  public LocalConfigException(String msg) {
		super("LOCAL 配置异常：" + msg);
	}
	
}
