package com.renritec.common.callback;

/** What a passport screen does with a reply: the body after the header (a ByteBuffer), or the error text. */
public interface ResponseCallback {

	void onSuccess(Object data);

	void onError(String message);
}
