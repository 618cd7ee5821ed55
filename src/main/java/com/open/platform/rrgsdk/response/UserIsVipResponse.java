/*
 * Holds a user's VIP status object, parsed from the second element of the raw data in onSuccess
 * and then read by Key names.
 */
package com.open.platform.rrgsdk.response;

import net.sf.json.JSONObject;

public class UserIsVipResponse extends AbstractResponse{
	public enum Key{
		ret,								//返回码
		uid,									//平台用户ID
		is_yellow_vip,							//是否黄钻用户
		is_yellow_year_vip,						//是否年费黄钻
		yellow_vip_level,						//黄钻等级
		is_yellow_high_vip,						//是否豪华黄钻
		yellow_vip_pay_way,						//黄钻支付方式
		msg
	}
	private JSONObject result;
	public UserIsVipResponse(String[] data) {
		super(data, 2);
		result = new JSONObject();
	}
	
	@Override
	public void onSuccess(String[] data) {
		this.result = JSONObject.fromObject(data[1]);
	}
	
	public String getValue(Key key){
		// Reads the field named after the constant, so Key.yellow_vip_level looks up
		// "yellow_vip_level".
		return result.getString(key.toString());
	}
	public JSONObject getResult(){
		return result;
	}
}
