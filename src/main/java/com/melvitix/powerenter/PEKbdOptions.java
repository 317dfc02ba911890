package com.melvitix.powerenter;

/**
 * 保存键盘的配置选项
 */
public final class PEKbdOptions
{
	/**控件名字*/
	public String name = "CSII-POWERENTER";
	/**文字颜色*/
	public int textColor = 0xff000000;
	/**密码控件替换字符*/
	public char maskChar = '*';
	/**接受输入的字符 :print: 表示所有可打印字符*/
	public String acceptRegex = "[:print:]+";
	/**最大文字长度*/
	public int maxLength = 12;
	/**密码控件最小文字长度*/
	public int minLength = 6;
	/**加密类型*/
	public int encryptType = 0;
	/**false:键盘顺序排列,true:键盘乱序排列*/
	public boolean randomKeys = true;
	/**false:按键时没振动,true:按键时有振动*/
	public boolean vibrateOnOpen = false;
	/**false:打开键盘时不清空,true:打开键盘时清空明文*/
	public boolean clearWhenOpen = true;
	/**false:输入满后不关闭键盘,true:输入满后关闭键盘*/
	public boolean whenMaxClose = false;
	/**false:立即打开键盘,true:延后打开键盘*/
	public boolean delayOpen = false;
	/**false:不采用沉浸式显示,true:采用沉浸式显示*/
	public boolean immersiveStyle = false;
	/**键盘样式*/
	public short softKbdType = 0;
	/**键盘模式*/
	public short softKbdMode = 0;
};
