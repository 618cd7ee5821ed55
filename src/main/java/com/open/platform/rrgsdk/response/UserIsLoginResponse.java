/*
 * Parses the body into result only on success; getValue(Key.is_login) returns the field as a
 * string, so a JSON number 1 reads as "1".
 */
package com.open.platform.rrgsdk.response;

import net.sf.json.JSONObject;

/**
 * 用户的登录状态
 */
public class UserIsLoginResponse extends AbstractResponse{
	public enum Key{
		ret,
		uid,
		is_login,
		msg
	}
	private JSONObject result;
	public UserIsLoginResponse(String[] data) {
		super(data, 2);
		result = new JSONObject();
	}
	
	@Override
	public void onSuccess(String[] data) {
		this.result = JSONObject.fromObject(data[1]);
	}
	
	public String getValue(Key key){
		return result.getString(key.toString());
	}
	public JSONObject getResult(){
		return result;
	}
}
