package cn.welbera.listview;

import android.icu.text.Transliterator;

import java.util.ArrayList;

/**
 * 把名称拆成拼音单元：每个汉字一个单元（text为大写拼音），连续的其他字符为一个单元，空白分隔单元。
 * 城市列表用它生成按拼音检索的名称。
 */
public class NameTokenizer {

	public static class Token {
		public static final int LATIN = 1;
		public static final int PINYIN = 2;

		public int type;
		/** 原文 */
		public String source;
		/** 拼音（汉字）或原文（其他字符） */
		public String text;

		Token(int type, String source, String text) {
			this.type = type;
			this.source = source;
			this.text = text;
		}
	}

	private static NameTokenizer instance;
	private final Transliterator transliterator;

	private NameTokenizer() {
		transliterator = Transliterator.getInstance("Han-Latin/Names; Latin-Ascii; Any-Upper");
	}

	public static synchronized NameTokenizer getInstance() {
		if (instance == null) {
			instance = new NameTokenizer();
		}
		return instance;
	}

	public ArrayList<Token> tokenize(String input) {
		ArrayList<Token> tokens = new ArrayList<Token>();
		if (input == null) {
			return tokens;
		}
		StringBuilder latin = new StringBuilder();
		for (int i = 0; i < input.length(); i++) {
			char c = input.charAt(i);
			if (Character.isWhitespace(c)) {
				addLatin(tokens, latin);
			} else if (Character.UnicodeScript.of(c) == Character.UnicodeScript.HAN) {
				addLatin(tokens, latin);
				String s = String.valueOf(c);
				tokens.add(new Token(Token.PINYIN, s, transliterator.transliterate(s)));
			} else {
				latin.append(c);
			}
		}
		addLatin(tokens, latin);
		return tokens;
	}

	private static void addLatin(ArrayList<Token> tokens, StringBuilder latin) {
		if (latin.length() > 0) {
			String s = latin.toString();
			tokens.add(new Token(Token.LATIN, s, s));
			latin.setLength(0);
		}
	}
}
