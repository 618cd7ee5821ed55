/*
 * Keeps the order reply as parsed JSON, which onSuccess fills only when ret is 0; getValue looks
 * Key constants up by name, so order_id and url must match the body's field names.
 */
package com.open.platform.rrgsdk.response;

import net.sf.json.JSONObject;

/**
 * 道具支付的订单号与支付链接
 */
public class PayCreateResponse extends AbstractResponse{
	public enum Key{
		ret,
		order_id,
		url,
		msg
	}
	private JSONObject result;
	public PayCreateResponse(String[] data) {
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
