package com.renvozo.library.camera.component.focusmanager;

public final class R {
    private R() {
    }

    public static final class attr {
        public static final int brand = 0x7f040064;
        public static final int coverAnimDuration = 0x7f0400d0;
        public static final int coverBackgroundColor = 0x7f0400d1;
        public static final int coverColor = 0x7f0400d2;
        public static final int coverIcon = 0x7f0400d3;
        public static final int coverIconHeight = 0x7f0400d4;
        public static final int coverIconWidth = 0x7f0400d5;
        public static final int manufacturer = 0x7f0401f6;
        public static final int name = 0x7f04020f;
        public static final int packageName = 0x7f04023b;
        public static final int previewCoverAnimDuration = 0x7f040259;
        public static final int previewCoverAnimInterpolator = 0x7f04025a;
        public static final int previewCoverColor = 0x7f04025b;
        public static final int previewCoverIcon = 0x7f04025c;
        public static final int previewCoverIconHeight = 0x7f04025d;
        public static final int previewCoverIconWidth = 0x7f04025e;
        public static final int surfaceCoverColor = 0x7f040308;
        public static final int type = 0x7f040375;
        public static final int value = 0x7f04037a;

        private attr() {
        }
    }

    public static final class string {
        public static final int mtcamera_system_htc = 0x7f1102c6;
        public static final int mtcamera_system_huawei = 0x7f1102c7;
        public static final int mtcamera_system_meizu = 0x7f1102c8;
        public static final int mtcamera_system_samsung = 0x7f1102c9;
        public static final int mtcamera_system_xiaomi = 0x7f1102ca;

        private string() {
        }
    }

    public static final class xml {
        public static final int mtcamera_security_programs = 0x7f140003;

        private xml() {
        }
    }

    public static final class styleable {
        public static final int[] MTCameraLayout = new int[]{0x7f0400d0, 0x7f0400d1, 0x7f0400d2, 0x7f0400d3, 0x7f0400d4, 0x7f0400d5, 0x7f040259, 0x7f04025a, 0x7f04025b, 0x7f04025c, 0x7f04025d, 0x7f04025e, 0x7f040308};
        public static final int MTCameraLayout_coverAnimDuration = 0;
        public static final int MTCameraLayout_coverBackgroundColor = 1;
        public static final int MTCameraLayout_coverColor = 2;
        public static final int MTCameraLayout_coverIcon = 3;
        public static final int MTCameraLayout_coverIconHeight = 4;
        public static final int MTCameraLayout_coverIconWidth = 5;
        public static final int MTCameraLayout_previewCoverAnimDuration = 6;
        public static final int MTCameraLayout_previewCoverAnimInterpolator = 7;
        public static final int MTCameraLayout_previewCoverColor = 8;
        public static final int MTCameraLayout_previewCoverIcon = 9;
        public static final int MTCameraLayout_previewCoverIconHeight = 10;
        public static final int MTCameraLayout_previewCoverIconWidth = 11;
        public static final int MTCameraLayout_surfaceCoverColor = 12;

        public static final int[] MTCameraSecurityProgram = new int[]{0x7f040064, 0x7f0401f6, 0x7f04020f, 0x7f04023b, 0x7f040375, 0x7f04037a};
        public static final int MTCameraSecurityProgram_brand = 0;
        public static final int MTCameraSecurityProgram_manufacturer = 1;
        public static final int MTCameraSecurityProgram_name = 2;
        public static final int MTCameraSecurityProgram_packageName = 3;
        public static final int MTCameraSecurityProgram_type = 4;
        public static final int MTCameraSecurityProgram_value = 5;

        private styleable() {
        }
    }
}
