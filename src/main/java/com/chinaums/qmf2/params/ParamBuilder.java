package com.chinaums.qmf2.params;

/**
 * The one process-wide store of values the pay screens share (the last bound card number, the
 * entered password).
 */
public final class ParamBuilder extends KeyValueStore {
    private static ParamBuilder instance;

    private ParamBuilder() {
    }

    public static synchronized ParamBuilder getInstance() {
        if (instance == null) {
            instance = new ParamBuilder();
        }
        return instance;
    }
}
