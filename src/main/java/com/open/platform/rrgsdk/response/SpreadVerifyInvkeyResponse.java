/*
 * Carries only ret and msg; result stays an empty JSONObject unless the check succeeded, so after
 * a refusal callers read getErrorCode rather than getValue.
 */
package com.open.platform.rrgsdk.response;

import net.sf.json.JSONObject;

/**
 * 推广邀请 invkey 的校验结果
 */
public class SpreadVerifyInvkeyResponse extends AbstractResponse{
	public enum Key{
		ret,
		msg
	}
	private JSONObject result;
	public SpreadVerifyInvkeyResponse(String[] data) {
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
