/*
 * Holds the recharge records from a payment query response as a JSON array. The constructor starts
 * with an empty array, and onSuccess replaces it with the array parsed from the second element of
 * the raw data. The index-based getters then read from that array, returning an empty string or
 * null for indexes outside it.
 */
package com.open.platform.rrgsdk.response;

import java.util.ArrayList;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

public class PayQueryRechargeResponse extends AbstractResponse{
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
		delay_time,
		remark,
		msg
	}
	private JSONArray recharge;
	public PayQueryRechargeResponse(String[] data) {
		super(data, 2);
		recharge = new JSONArray();
	}
	@Override
	public void onSuccess(String[] data) {
		JSONObject json = JSONObject.fromObject(data[1]);
		// The recharge entry is read as text and parsed again into an array.
		this.recharge = JSONArray.fromObject(json.getString("recharge"));
	}
	
	public String getValue(int index, Key key){
		if(index < 0 || index >= recharge.size())
			return "";
		// Each record is reparsed into an object; for example, index 0 with Key.amount reads the
		// amount field of the first record.
		return JSONObject.fromObject(recharge.get(index).toString()).getString(key.toString());
	}
	public int size(){
		return recharge.size();
	}
	public ArrayList<JSONObject> getList() {
		ArrayList<JSONObject>list = new ArrayList<JSONObject>();
		for(int i = 0; i < recharge.size(); i ++){
			// The list holds new objects parsed from each record, so changes to them do not reach
			// the stored array.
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
