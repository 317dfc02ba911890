package com.chinaums.qmf2.model;

import com.chinaums.qmf2.params.ParamHolder;

/**
 * The one process-wide holder of the parameters of the payment in progress.
 */
public final class PayModel extends ParamHolder {
    private static PayModel instance;

    private PayModel() {
    }

    public static synchronized PayModel getInstance() {
        if (instance == null) {
            instance = new PayModel();
        }
        return instance;
    }
}
