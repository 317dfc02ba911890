package cn.welbera.util;

public final class ServerUrls {

    /**
     * Screen width in pixels, as WelcomActivity stores it.
     */
    public static int screenWidth = 0;
    /**
     * Screen height in pixels, as WelcomActivity stores it.
     */
    public static int screenHeight = 0;

    public static final String[] serverUrls = {"http://f.demo.app-host.example", "http://f.test.app-host.example",
            "http://f.test1.app-host.example", "http://f.dev.app-host.example", "http://f.app-host.example",
            "http://portal.pay-host.example", "http://f.portal.pay-host.example"
    };

    public static final String[] billsUrls = {"http://bills-one.example/bills/qrCode.do",
            "http://bills-two.example/bills/qrCode.do"
    };

}
