package com.chinaums.opensdk.util;

import android.icu.text.Transliterator;

/**
 * 汉字转拼音（用于按拼音搜索业务名称）
 */
public final class CharacterParser {

    private static CharacterParser instance;

    private final Transliterator transliterator;

    private CharacterParser() {
        transliterator = Transliterator.getInstance("Han-Latin; Latin-ASCII; Lower");
    }

    public static synchronized CharacterParser getInstance() {
        if (instance == null) {
            instance = new CharacterParser();
        }
        return instance;
    }

    /** 返回整句的小写拼音，字与字之间不留空格；null 得到空串 */
    public String getSelling(String chs) {
        if (chs == null) {
            return "";
        }
        return transliterator.transliterate(chs).replace(" ", "");
    }
}
