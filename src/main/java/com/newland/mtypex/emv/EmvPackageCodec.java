/*
 * Contract for unpacking bytes into a chosen AbstractEmvPackage subclass and packing one back to
 * bytes. It also exposes the tag references it uses, keyed by integer.
 */
package com.newland.mtypex.emv;

import com.newland.mtype.module.common.emv.AbstractEmvPackage;
import com.newland.mtype.module.common.emv.EmvTagRef;

import java.util.Map;

/**
 * EMV打包解包接口
 */
public interface EmvPackageCodec {
	/**
	 * 解包
	 * 
	 * @param data
	 * @param clazz
	 * @return
	 */
	public <T extends AbstractEmvPackage> T parsePackage(byte[] data,
			Class<T> clazz);
	
	
	public Map<Integer, EmvTagRef> getTagMap();

	public <T extends AbstractEmvPackage> byte[] packPackage(T emvPackage);
}
