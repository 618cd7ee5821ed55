package com.open.platform.rrgsdk.type;

/**
 * 枚举总接口
 * 枚举类型接口，继承自IType
 * 必须实现getType()以及getStatus()方法
 * 
 */
public interface IEnumType<E extends Enum<E>> extends IType {

}
