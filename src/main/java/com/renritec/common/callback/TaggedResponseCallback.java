package com.renritec.common.callback;

/** A ResponseCallback that is told the reply code of a failure with its text (instead of onError). */
public interface TaggedResponseCallback extends ResponseCallback {

	void onTagged(String result, String resCode);
}
