/*
 * Stores a MAC result and a device serial as strings through setters; toString lists both after
 * newlines and prints null for any field not set.
 */
package com.torderel.sdk.ums.pack.response;

/**
 * 外部认证
 */
public final class MacResponse extends ResponseBase {
	// mac 的结果
	private String macResult;
	// 设备序列号
	private String devSerial;

	public final void setMacResult(String macResult) {
		this.macResult = macResult;
	}

	public final void setDevSerial(String devSerial) {
		this.devSerial = devSerial;
	}

	@Override
	public final String toString() {
		return "\nmacResult: " + macResult + "\ndevSeri: " + devSerial;
	}
}
