/*
 * Holders for a bar code scan: an empty parameter type, and a response with a result code and the
 * scanned text.
 */
package com.chinaums.opensdk.load.process.delegate;

public final class OpenScanBarDelegateParamDefined {
    public static final class OpenScanBarParamHolder {

    }

    public static class OpenScanBarResponse {
        /**
         * 程序运行结果码
         */
        public int resultCode;

        public String barCode;
    }
}
