/*
 * Callback pair through which VolleyHttp returns a response body or an error text.
 */
package com.unionpay.mysends.http;

public interface HttpListener {
	
	void onResponse(String result);
	
	void onError(String error);

}
