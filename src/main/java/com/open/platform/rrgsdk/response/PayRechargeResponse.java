/*
 * Keeps the recharge records returned for a payment request, parsed from the second element of the
 * raw data into a JSON array. It starts empty, so size() is 0 until onSuccess runs. The getters
 * look records up by index and return an empty string or null for indexes outside the array.
 */
package com.open.platform.rrgsdk.response;

import java.util.ArrayList;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

public class PayRechargeResponse extends AbstractResponse{
	public enum Key{
		ret,
		recharge,
		uid,
		uname,
		order_id,
		third_pay_id,
		amount,
		currency,
		item_id,
		item_amount,
		code,
		domain,
		create_time,
		expend_time,
		delay_time,
		remark,
		msg
	}
	private JSONArray recharge;
	public PayRechargeResponse(String[] data) {
		super(data, 2);
		recharge = new JSONArray();
	}
	@Override
	public void onSuccess(String[] data) {
		JSONObject json = JSONObject.fromObject(data[1]);
		// The recharge value is taken as text and parsed a second time into a JSONArray.
		this.recharge = JSONArray.fromObject(json.getString("recharge"));
	}
	
	public String getValue(int index, Key key){
		if(index < 0 || index >= recharge.size())
			return "";
		// Out of range, e.g. index 3 with two records, gives ""; in range, the record is reparsed
		// and the field is read under the enum constant's name.
		return JSONObject.fromObject(recharge.get(index).toString()).getString(key.toString());
	}
	public int size(){
		return recharge.size();
	}
	public ArrayList<JSONObject> getList() {
		ArrayList<JSONObject>list = new ArrayList<JSONObject>();
		for(int i = 0; i < recharge.size(); i ++){
			list.add(JSONObject.fromObject(recharge.get(i).toString()));
		}
		return list;
	}
	public JSONArray getResult(){
		return recharge;
	}
	
	public JSONObject get(int i){
		if(i < 0 || i >= recharge.size())
			return null;
		return JSONObject.fromObject(recharge.get(i).toString());
	}
	
}
