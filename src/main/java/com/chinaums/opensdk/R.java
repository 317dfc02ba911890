package com.chinaums.opensdk;

public final class R {
    public static final class dimen {
        public static final int activity_horizontal_margin=0x7f060000;
        public static final int activity_vertical_margin=0x7f060001;
    }
    public static final class drawable {
        public static final int ic_launcher=0x7f02013a;
        public static final int webviewbg=0x7f0202d4;
    }
    public static final class id {
        public static final int about_version_code=0x7f0e04f0;
        public static final int auto_focus=0x7f0e0003;
        public static final int decode=0x7f0e0004;
        public static final int decode_failed=0x7f0e0005;
        public static final int decode_succeeded=0x7f0e0006;
        public static final int encode_failed=0x7f0e0007;
        public static final int encode_succeeded=0x7f0e0008;
        public static final int gridview=0x7f0e081d;
        public static final int launch_product_query=0x7f0e0009;
        public static final int quit=0x7f0e000a;
        public static final int restart_preview=0x7f0e000b;
        public static final int return_scan_result=0x7f0e000c;
        public static final int search_book_contents_failed=0x7f0e000d;
        public static final int search_book_contents_succeeded=0x7f0e000e;
        public static final int split=0x7f0e0513;
        public static final int webview=0x7f0e0488;
    }
    public static final class raw {
        public static final int beep=0x7f050000;
        public static final int realm_properties=0x7f050001;
    }
    public static final class string {
        public static final int action_settings=0x7f070002;
        public static final int app_name=0x7f070000;
        public static final int hello_world=0x7f070003;
    }
    public static final class style {
        public static final int AppBaseTheme=0x7f080000;
        public static final int AppTheme=0x7f080001;
    }
}
