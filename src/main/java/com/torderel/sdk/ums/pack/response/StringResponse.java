/*
 * Wraps one unparsed string; toString returns it unchanged, or null when it was never set.
 */
package com.torderel.sdk.ums.pack.response;

/**
 * 直接以字符串返回结果，不做解析。
 */
public final class StringResponse extends ResponseBase {
	private String value;

	public final void setValue(String value) {
		this.value = value;
	}

	@Override
	public final String toString() {
		return value;
	}
}
