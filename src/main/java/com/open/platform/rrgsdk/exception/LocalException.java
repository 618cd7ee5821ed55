/*
 * A checked exception that carries only a message; IConfig.initlize declares it.
 */
package com.open.platform.rrgsdk.exception;

/**
 * SDK 异常的总类
 */
public class LocalException extends Exception {

  private static final long serialVersionUID = 1L;

  public LocalException(String msg) {
		super(msg);
	}
	
}
