package com.ixnotix.bluemicrophoneteacher;

/**  aapt-generated file, do not modify  */
@SuppressWarnings("all")
public final class R {
    private R() {
    }

    public static final class drawable {
        public static int icon = 2131230937;
        public static int push = 2131230982;

        private drawable() {
        }
    }

    public static final class string {
        public static int app_name = 2131820572;

        private string() {
        }
    }

    public static final class style {
        public static int DCloudActivityTheme = 2131886316;
        public static int DCloudTranslucentTheme = 2131886319;

        private style() {
        }
    }
}
