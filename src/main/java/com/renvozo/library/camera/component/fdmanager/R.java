package com.renvozo.library.camera.component.fdmanager;

public final class R {
    private R() {
    }

    public static final class xml {
        public static final int mtcamera_security_programs = 2132017155;

        private xml() {
        }
    }

    public static final class attr {
        public static final int brand = 2130968676;
        public static final int coverAnimDuration = 2130968784;
        public static final int coverBackgroundColor = 2130968785;
        public static final int coverColor = 2130968786;
        public static final int coverIcon = 2130968787;
        public static final int coverIconHeight = 2130968788;
        public static final int coverIconWidth = 2130968789;
        public static final int manufacturer = 2130969078;
        public static final int name = 2130969103;
        public static final int packageName = 2130969147;
        public static final int previewCoverAnimDuration = 2130969177;
        public static final int previewCoverAnimInterpolator = 2130969178;
        public static final int previewCoverColor = 2130969179;
        public static final int previewCoverIcon = 2130969180;
        public static final int previewCoverIconHeight = 2130969181;
        public static final int previewCoverIconWidth = 2130969182;
        public static final int surfaceCoverColor = 2130969352;
        public static final int type = 2130969461;
        public static final int value = 2130969466;

        private attr() {
        }
    }

    public static final class styleable {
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
        public static final int MTCameraSecurityProgram_brand = 0;
        public static final int MTCameraSecurityProgram_manufacturer = 1;
        public static final int MTCameraSecurityProgram_name = 2;
        public static final int MTCameraSecurityProgram_packageName = 3;
        public static final int MTCameraSecurityProgram_type = 4;
        public static final int MTCameraSecurityProgram_value = 5;
        public static final int[] MTCameraLayout = new int[]{2130968784, 2130968785, 2130968786, 2130968787, 2130968788, 2130968789, 2130969177, 2130969178, 2130969179, 2130969180, 2130969181, 2130969182, 2130969352};
        public static final int[] MTCameraSecurityProgram = new int[]{2130968676, 2130969078, 2130969103, 2130969147, 2130969461, 2130969466};

        private styleable() {
        }
    }

    public static final class string {
        public static final int mtcamera_system_htc = 2131821254;
        public static final int mtcamera_system_huawei = 2131821255;
        public static final int mtcamera_system_meizu = 2131821256;
        public static final int mtcamera_system_samsung = 2131821257;
        public static final int mtcamera_system_xiaomi = 2131821258;

        private string() {
        }
    }
}
