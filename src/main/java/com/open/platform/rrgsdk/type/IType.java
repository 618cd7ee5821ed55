package com.open.platform.rrgsdk.type;

/**
 * 枚举类型接口
 * 
 */
public interface IType {

	/**
	 * 返回type的值
	 */
	public int getType();

	/**
	 * 获得状态的标识字符串，即枚举值的可读状态
	 */
	public String getStatus();
}
