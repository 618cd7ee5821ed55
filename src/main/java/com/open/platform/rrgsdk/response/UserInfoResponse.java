/*
 * Wraps one user profile object, parsed from the second element of the raw data when onSuccess
 * runs. Fields are then read by the Key names.
 */
package com.open.platform.rrgsdk.response;

import net.sf.json.JSONObject;

public class UserInfoResponse extends AbstractResponse{
	public enum Key{
		ret,
		uid,
		uname,
		nickname,
		truename,
		gender,
		country,
		province,
		city,
		headurl,
		openid,
		is_yellow_vip,
		is_yellow_year_vip,
		yellow_vip_level,
		is_yellow_high_vip,
		yellow_vip_pay_way,
		msg
	}
	private JSONObject result;
	public UserInfoResponse(String[] data) {
		super(data, 2);
		result = new JSONObject();
	}
	@Override
	public void onSuccess(String[] data) {
		this.result = JSONObject.fromObject(data[1]);
	}
	
	public String getValue(Key key){
		// The enum constant's name is the JSON key, so Key.nickname reads "nickname".
		return result.getString(key.toString());
	}
	public JSONObject getResult(){
		return result;
	}
	
}
