package com.unionpay.mysends.utils;

import android.content.Context;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;

/**
 * 带有效期的小型文件缓存（应用缓存目录下的 ACache）：每个键一个文件，文件开头记下到期时间
 * （毫秒，0 为不过期），过期的项读取时删除并当作不存在。
 */
public class ACache {

	private static final Map<String, ACache> instances = new HashMap<String, ACache>();
	private static final Charset UTF8 = Charset.forName("UTF-8");

	private final File dir;

	private ACache(File dir) {
		this.dir = dir;
		dir.mkdirs();
	}

	public static ACache get(Context context) {
		File dir = new File(context.getCacheDir(), "ACache");
		synchronized (instances) {
			ACache cache = instances.get(dir.getAbsolutePath());
			if (cache == null) {
				cache = new ACache(dir);
				instances.put(dir.getAbsolutePath(), cache);
			}
			return cache;
		}
	}

	/** saveTime：有效秒数 */
	public void put(String key, String value, int saveTime) {
		write(key, value.getBytes(UTF8), saveTime);
	}

	public void put(String key, String value) {
		put(key, value, 0);
	}

	public void put(String key, Serializable value, int saveTime) {
		try {
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			ObjectOutputStream oos = new ObjectOutputStream(bos);
			oos.writeObject(value);
			oos.close();
			write(key, bos.toByteArray(), saveTime);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public String getAsString(String key) {
		byte[] data = read(key);
		return data == null ? null : new String(data, UTF8);
	}

	public Object getAsObject(String key) {
		byte[] data = read(key);
		if (data == null) {
			return null;
		}
		try {
			ObjectInputStream ois = new ObjectInputStream(new ByteArrayInputStream(data));
			try {
				return ois.readObject();
			} finally {
				ois.close();
			}
		} catch (Exception e) {
			return null;
		}
	}

	public boolean remove(String key) {
		return file(key).delete();
	}

	private void write(String key, byte[] data, int saveTime) {
		long expiry = saveTime > 0 ? System.currentTimeMillis() + saveTime * 1000L : 0;
		byte[] head = (expiry + "\n").getBytes(UTF8);
		byte[] all = new byte[head.length + data.length];
		System.arraycopy(head, 0, all, 0, head.length);
		System.arraycopy(data, 0, all, head.length, data.length);
		try {
			java.nio.file.Files.write(file(key).toPath(), all);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	private byte[] read(String key) {
		File f = file(key);
		if (!f.isFile()) {
			return null;
		}
		try {
			byte[] all = java.nio.file.Files.readAllBytes(f.toPath());
			int nl = 0;
			while (nl < all.length && all[nl] != '\n') {
				nl++;
			}
			long expiry = Long.parseLong(new String(all, 0, nl, UTF8));
			if (expiry != 0 && System.currentTimeMillis() > expiry) {
				f.delete();
				return null;
			}
			byte[] data = new byte[all.length - nl - 1];
			System.arraycopy(all, nl + 1, data, 0, data.length);
			return data;
		} catch (Exception e) {
			return null;
		}
	}

	private File file(String key) {
		try {
			byte[] d = MessageDigest.getInstance("MD5").digest(key.getBytes(UTF8));
			StringBuilder sb = new StringBuilder();
			for (byte b : d) {
				sb.append(String.format("%02x", b & 0xff));
			}
			return new File(dir, sb.toString());
		} catch (Exception e) {
			return new File(dir, String.valueOf(key.hashCode()));
		}
	}
}
