/*
 * Receives a response through either a success or a failure notification.
 */
package com.open.platform.rrgsdk.callback;

import com.open.platform.rrgsdk.response.IResponse;

public interface ICallback {
    public void onSuccess(IResponse response);
    
    public void onFail(IResponse response);
}
