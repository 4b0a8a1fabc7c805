package ru.belbetix.app;

public final class R {
    private R() {}
    public static final class string {
        public static int app_name = 0x7f10001e;
        public static int package_name = 0x7f100089;
        public static int custom_url_scheme = 0x7f10002e;
        public static int title_activity_main = 0x7f100101;
        public static int CONSOLE_APPLICATION_ID = 0x7f100000;
        public static int SDK_PAY_SCHEME = 0x7f100001;
        private string() {}
    }
    public static final class color {
        public static int ic_launcher_background = 0x7f050063;
        private color() {}
    }
    public static final class drawable {
        public static int ic_launcher_background = 0x7f070076;
        public static int ic_launcher_foreground = 0x7f070077;
        public static int splash = 0x7f0700e4;
        private drawable() {}
    }
    public static final class mipmap {
        public static int ic_launcher = 0x7f0d0000;
        public static int ic_launcher_foreground = 0x7f0d0001;
        public static int ic_launcher_round = 0x7f0d0002;
        private mipmap() {}
    }
    public static final class xml {
        public static int config = 0x7f130000;
        public static int file_paths = 0x7f130001;
        private xml() {}
    }
    public static final class style {
        public static int AppTheme_NoActionBar = 0x7f110009;
        public static int AppTheme_NoActionBarLaunch = 0x7f11000a;
        public static int AppTheme = 0x7f110008;
        private style() {}
    }
    public static final class layout {
        public static int activity_main = 0x7f0c001c;
        private layout() {}
    }
}
