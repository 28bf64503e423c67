package com.renvozo.library.analytics.gid;

public final class R {
    private R() {
    }

    public static final class integer {
        private integer() {}

        public static final int teemo_ab_aes_version = 2131361807;
        public static final int teemo_et_version = 2131361808;
    }

    public static final class string {
        private string() {}

        public static final int app_name = 2131820722;
        public static final int teemo_ab_aes_key = 2131821783;
        public static final int teemo_app_key = 2131821784;
        public static final int teemo_app_password = 2131821785;
        public static final int teemo_rsa_key = 2131821786;
    }
}
