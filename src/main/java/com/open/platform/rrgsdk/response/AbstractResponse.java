/*
 * Sets the outcome once, in the constructor, from the array that AbstractRequest.send passes; each
 * subclass names the expected length (2). The JSON body is parsed only when the array has that
 * length and the HTTP status is 200.
 */
package com.open.platform.rrgsdk.response;

import net.sf.json.JSONObject;

/**
 * 返回数据的基类：data 为 {HTTP 状态, JSON 内容} 时，HTTP 状态 200 且 ret 为 0 即成功；
 * 未应答时 data 只有一项，即失败的原因
 */
public abstract class AbstractResponse implements IResponse {

	private boolean success;
	private String errorCode;
	/**
	 * Stays 0 until send calls setUseTime after construction.
	 */
	private long useTime;

	public AbstractResponse(String[] data, int length) {
		// For example, {"404"} gives error code "404", and {"200", "{\"ret\":3}"} gives "3" with
		// success false.
		if (length == data.length && "200".equals(data[0])) {
			errorCode = getJsonVelue(JSONObject.fromObject(data[1]), "ret");
			success = "0".equals(errorCode);
		} else {
			errorCode = data[0];
		}
	}

	@Override
	public boolean isSuccess() {
		return success;
	}

	@Override
	public String getErrorCode() {
		return errorCode;
	}

	@Override
	public long getUseTime() {
		return useTime;
	}

	@Override
	public void setUseTime(long useTime) {
		this.useTime = useTime;
	}

	@Override
	public String getJsonVelue(JSONObject jsonObject, String parameter) {
		if (!jsonObject.has(parameter)) {
			// A body without the field gives "", so a reply that has no ret counts as failed, with
			// an empty code.
			return "";
		}
		return jsonObject.getString(parameter);
	}
}
