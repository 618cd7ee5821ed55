/*
 * Declares what each response wrapper provides: success and error status, elapsed time, parsing of
 * raw data and JSON field lookup.
 */
package com.open.platform.rrgsdk.response;

import net.sf.json.JSONObject;

public interface IResponse {
	public boolean isSuccess();
	public String getErrorCode();
	public long getUseTime();
	public void setUseTime(long useTime);
	public void onSuccess(String[] data);
	public String getJsonVelue(JSONObject jsonObject, String parameter);
}
