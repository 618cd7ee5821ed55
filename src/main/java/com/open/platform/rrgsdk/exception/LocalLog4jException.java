/*
 * Log4J-related error carrying either the given message or a fixed default one.
 */
package com.open.platform.rrgsdk.exception;

public class LocalLog4jException extends LocalException {

  private static final long serialVersionUID = 1L;

  public LocalLog4jException(String msg) {
		super(msg);
	}
	
	public LocalLog4jException() {
		super("Log4J 文件配置错误");
	}
	
}
