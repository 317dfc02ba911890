package cn.welbera.util;

public final class ServerUrls {

    /**
     * Index into serverUrls; 0 selects the first entry.
     */
    public static int selectedServer = 0;
    /**
     * Index into billsUrls; valid range is 0 to 1.
     */
    public static int selectedBillsServer = 0;

    public static final String[] serverUrls = {"http://f.demo.app-host.example", "http://f.test.app-host.example",
            "http://f.test1.app-host.example", "http://f.dev.app-host.example", "http://f.app-host.example",
            "http://portal.pay-host.example", "http://f.portal.pay-host.example"
    };

    public static final String[] billsUrls = {"http://bills-one.example/bills/qrCode.do",
            "http://bills-two.example/bills/qrCode.do"
    };

}
