/*
 * Splits a string on underscores and keeps at most the first three pieces as prefix, middle and
 * suffix. AppConfig.getConfig builds one from clientVersion.
 */
package com.welbera.chinaums.common.cons;

import java.io.Serializable;

/**
 * 按下划线把字符串拆成最多三段：第一段、第二段和第三段
 */
public class UnderscoreNameParts implements Serializable {
	private static final long serialVersionUID = 8420047819405693127L;

	private String prefix;
	private String suffix;
	private String middle;

	public UnderscoreNameParts(String name) {
		if (name == null || "".equals(name.trim())) {
			return;
		}
		// split drops trailing empty pieces, so "a__" yields only prefix a and "___" yields no
		// pieces at all.
		String[] contents = name.split("_");
		int length = 3;
		if (contents.length < 3) {
			length = contents.length;
		}
		// The cases fall through without break. Three pieces set suffix, middle and prefix, and
		// pieces beyond three are ignored. With zero pieces no case matches, and every field stays
		// null.
		switch (length) {
			case 3:
				this.suffix = contents[2];
			case 2:
				this.middle = contents[1];
			case 1:
				this.prefix = contents[0];
		}
	}

	public String getPrefix() {
		return prefix;
	}

	public String getSuffix() {
		return suffix;
	}

	public String getMiddle() {
		return middle;
	}

}
