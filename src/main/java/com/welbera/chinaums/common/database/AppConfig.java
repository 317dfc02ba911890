/*
 * Production setup with one entry point, applyConfig. It takes the first query endpoint for
 * NetManager, two pay-front and phone-front entries whose fields it decodes into byte arrays in
 * ConstantDefine, and the first service endpoint for the platform URL. Network code that reads
 * those fields depends on applyConfig having run first. getConfigFileName returns the release XML
 * name.
 */
package com.welbera.chinaums.common.database;

import com.welbera.chinaums.common.net.NetManager;
import com.lanberix.chinaums.crypto.CryptoFacade;
import com.welbera.chinaums.common.model.BankDetail;
import com.welbera.chinaums.common.util.LogUtil;

/**
 * 生产版
 */
public class AppConfig {
    private static AppConfig instance;

    private AppConfig() {

    }

    public static AppConfig getInstance() {
        if (instance == null) {
            instance = new AppConfig();
        }

        return instance;
    }

    /**
     * Copies release endpoints and keys from the cons AppConfig into NetManager and
     * NetConstants. Those static fields hold these values only after this runs.
     */
    public final void applyConfig() {
        // Index 0 is read, so queryItems and serviceItems must each hold at least one entry, or
        // ArrayIndexOutOfBoundsException is thrown.
        NetManager.HOST_LANBERIX =
                com.welbera.chinaums.common.cons.AppConfig.queryItems[0].host;
        NetManager.PORT_LANBERIX =
                com.welbera.chinaums.common.cons.AppConfig.queryItems[0].port;

        final BankDetail payFrontDetail = com.welbera.chinaums.common.cons.AppConfig.getPayFrontCategory();
        final BankDetail phoneFrontDetail = com.welbera.chinaums.common.cons.AppConfig.getPhoneFrontCategory();

        // The BankDetail fields bankCode and cardNo carry encoded strings here rather than bank
        // data; CryptoFacade.decodeString turns each into the byte array that is stored.
        com.welbera.chinaums.common.cons.ConstantDefine.N_CER = CryptoFacade.decodeString(payFrontDetail.bankCode);
        com.welbera.chinaums.common.cons.ConstantDefine.E_CER = CryptoFacade.decodeString(payFrontDetail.cardNo);
        LogUtil.log("payfrontN = " + payFrontDetail.bankCode);
        LogUtil.log("payfrontE = " + payFrontDetail.cardNo);

        // Decoded into locals first, then stored; the values end up exactly as the pay-front pair
        // is stored above.
        final byte[] phoneFrontN = CryptoFacade.decodeString(phoneFrontDetail.bankCode);
        final byte[] phoneFrontE = CryptoFacade.decodeString(phoneFrontDetail.cardNo);
        com.welbera.chinaums.common.cons.ConstantDefine.N_LANBERIX = phoneFrontN;
        com.welbera.chinaums.common.cons.ConstantDefine.E_LANBERIX = phoneFrontE;
        LogUtil.log("phoneFrontN = " + phoneFrontDetail.bankCode);
        LogUtil.log("phoneFrontE = " + phoneFrontDetail.cardNo);

        com.welbera.chinaums.common.cons.ConstantDefine.MARK_PLATFORM_HTTP_URL = "http://"
                + com.welbera.chinaums.common.cons.AppConfig.serviceItems[0].host + ":"
                + com.welbera.chinaums.common.cons.AppConfig.serviceItems[0].port + "/";
    }

    public final String getConfigFileName() {
        return "config-release.xml";
    }
}
