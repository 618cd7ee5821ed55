/*
 * Holds the version reply: the constructor leaves result as an empty JSONObject, and onSuccess
 * replaces it with the parsed body, so getValue and getResult see data only after a successful
 * send.
 */
package com.open.platform.rrgsdk.response;

import net.sf.json.JSONObject;

/**
 * 平台接口的版本
 */
public class GetVersionResponse extends AbstractResponse{
	public enum Key{
		ret,
		version,
		msg
	}
	private JSONObject result;
	public GetVersionResponse(String[] data) {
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
