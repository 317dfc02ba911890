/*
 * Builds keyboard options for a PEEditText and applies them together with a public key, and offers
 * a null-tolerant reset.
 */
package com.welbera.chinaums.common.util;

import com.melvitix.powerenter.PEEditText;

/**
 * 封装安全键盘组件PEEditText的使用
 * 
 */
public final class SecureEditTextHelper {
	
	public static void resetEditText(PEEditText pe){
		if(pe != null){
			pe.clear();
		}
	}
	
	/**
	 * 统一配置PEEditText
	 * @param flag 密码输入位数标志，true表示6位，false表示3位
	 * @param name 标记此PEEditText实例
	 * @param editText 密码输入框控件
	 * @param publickey 公钥
	 * @param encryptType 加密算法
	 * @param randomkeys 是否需要乱序
	 */
	public static void configureEditText(boolean flag,String name,PEEditText editText,final byte[] publickey,int encryptType, boolean randomkeys){
		final com.melvitix.powerenter.PEKbdOptions options = new com.melvitix.powerenter.PEKbdOptions();
		options.textColor = -16777216;
		options.softKbdType = 1;
		options.clearWhenOpen = false;
		options.vibrateOnOpen = false;
		options.whenMaxClose = true;
		options.encryptType = encryptType;
		options.name = name;
		// Setting the minimum and maximum lengths equal fixes the input length at exactly 6 or
		// exactly 3.
		if(flag){
			options.maxLength = 6;
			options.minLength = 6;
		}else{
			options.maxLength = 3;
			options.minLength = 3;
		}
		options.randomKeys = randomkeys;

		// With a null editText the options are built but never applied. Otherwise configure runs
		// first, then the key is set from HexCodec.bytesToHex, then clear.
		if(editText != null){
			editText.configure(options);
			editText.setPublicKeyType(HexCodec.bytesToHex(publickey));
			editText.clear();
		}
	}
}
