/*
 * Thin wrapper over the native library. The constructor asks it for an integer handle for a
 * keyboard name, and every public method forwards to its native counterpart with that handle
 * first. Each field uses two instances, one from PEEditText.configure and one from PEKbdActivity,
 * both built from the same name. The library loads once, in the static initializer, before any
 * instance exists.
 */
package com.melvitix.powerenter;

public class PEJNILib
{

	/**
	 * -1 until the constructor stores the native result; destroy leaves the value unchanged.
	 */
	public int handle = -1;

	static
	{
		// Throws UnsatisfiedLinkError if the library is not packaged for the device's ABI, and the
		// class is then unusable.
		System.loadLibrary("csiipowerenter");
	}

	/**
	 * 构建一个JNI对象
	 * @param name 键盘名字
	 */
	public PEJNILib(String name)
	{
		handle = createNativeKbdHandle(name);
	}

	/**
	 * Native method names, and this package and class name, must stay unchanged, because the
	 * native side binds to these exact names; a rename fails at first call with
	 * UnsatisfiedLinkError.
	 */
	private native int createNativeKbdHandle(String name);

	private native void setNativeSurfaceCreated(int handle);

	private native void setNativeSurfaceChanged(int handle, int w, int h);

	private native void setNativeDrawFrame(int handle);

	private native int touchNativeEvent(int handle, int event, float x, float y);

	private native void setNativeMaxlength(int handle, int maxlength);

	private native void setNativeMinlength(int handle, int minlength);

	private native void setNativeKbdhoveType(int handle, int hovetype, float w,
			float h);

	private native void setNativeKbdRandom(int handle, boolean ranKeys);

	private native void setNativeSoftKbdType(int handle, short kbdType);

	private native void setNativeSoftKbdMode(int handle, short kbdMode);

	private native void setNativeEncryptType(int handle, int encryptType);

	private native void setNativeEncryptFactor(int handle, String encryFactor);

	private native void onNativeDestroy(int handle);

	private native void clearNativePlaintext(int handle);

	private native int getNativePlaintextLenght(int handle);

	private native void setNativeAcceptType(int handle, String acceptType);

	private native String getNativeCiphertext(int handle, String plaintext);

	private native void setNativePublicKeyType(int handle, String publicKeyType);

	/**
	 * 直接调用渲染引擎加密
	 * @param plaintext 明文数据
	 * @return 加密密文
	 */
	public final String getCiphertext(String plaintext)
	{
		return getNativeCiphertext(handle, plaintext);
	}

	/*
	 * 当GLSurfaceView被创建时调用.
	 */
	public final void surfaceCreated()
	{
		setNativeSurfaceCreated(handle);
	}

	/**
	 * 设置编辑框可接收的最大长度
	 * @param maxlength 最大长度值
	 */
	public final void setMaxLength(int maxlength)
	{
		setNativeMaxlength(handle, maxlength);
	}

	/**
	 * 设置键盘方向
	 * @param hovetype 键盘方向,0:竖屏,1:横屏
	 * @param w GLSurfaceView宽度
	 * @param h GLSurfaceView高度
	 */
	public final void setHoverType(int hovetype, float w, float h)
	{
		// Orientation comes first, then the surface size as floats; KbdRenderer calls this just
		// before surfaceChanged.
		setNativeKbdhoveType(handle, hovetype, w, h);
	}

	/**
	 * 当GLSurfaceView大小变化时调用.
	 * @param w GLSurfaceView宽度
	 * @param h GLSurfaceView高度
	 */
	public final void surfaceChanged(int w, int h)
	{
		setNativeSurfaceChanged(handle, w, h);
	}

	/**
	 * 设置键盘样式
	 * @param kbdType 键盘样式
	 */
	public final void setSoftKbdType(short kbdType)
	{
		setNativeSoftKbdType(handle, kbdType);
	}

	/**
	 * 设置键盘排列方式
	 * @param ranKeys true=乱序,false=不乱序
	 */
	public final void setKbdRandom(boolean ranKeys)
	{
		setNativeKbdRandom(handle, ranKeys);
	}

	/*
	 * 用于告诉渲染引擎键盘的触摸事件
	 */
	public final int touchEvent(int event, float x, float y)
	{
		// KbdTouchListener treats results -1 to -5 as control codes and any other value as a key.
		return touchNativeEvent(handle, event, x, y);
	}

	/*
	 * 渲染函数
	 */
	public final void drawFrame()
	{
		setNativeDrawFrame(handle);
	}

	/**
	 * 设置编辑框可接收的最小长度
	 * @param minlength 最小长度值
	 */
	public final void setMinLength(int minlength)
	{
		setNativeMinlength(handle, minlength);
	}

	/**
	 * 设置编辑框可接收的类型
	 * @param type 可接收的类型
	 */
	public final void setAcceptType(String type)
	{
		setNativeAcceptType(handle, type);
	}

	/**
	 * 设置键盘模式
	 * @param kbdMode 键盘模式
	 */
	public final void setSoftKbdMode(short kbdMode)
	{
		setNativeSoftKbdMode(handle, kbdMode);
	}

	/**
	 * 清空控件数据
	 */
	public final void clearPlaintext()
	{
		clearNativePlaintext(handle);
	}

	/**
	 * 设置加密类型
	 * @param encryptType 加密类型
	 */
	public final void setEncryptType(int encryptType)
	{
		setNativeEncryptType(handle, encryptType);
	}

	/**
	 * 设置公钥类型
	 * @param publicKeyType 公钥类型
	 */
	public final void setPublicKeyType(String publicKeyType)
	{
		setNativePublicKeyType(handle, publicKeyType);
	}

	/**
	 * 获取当前明文输入长度
	 */
	public final int getPlaintextLength()
	{
		// Used by PEEditText.resetMask to size the mask and by KbdTouchListener after each key.
		return getNativePlaintextLenght(handle);
	}

	/**
	 * 设置加密因子
	 * @param encryFactor 加密因子
	 */
	public final void setEncryptFactor(String encryFactor)
	{
		setNativeEncryptFactor(handle, encryFactor);
	}

	/**
	 * 请求销毁JNI对象
	 */
	public final void destroy()
	{
		// Called from PEEditText.release.
		onNativeDestroy(handle);
	}
}
