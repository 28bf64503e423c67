package com.renvozo.library.analytics;

public final class R {
    private R() {
    }

    public static final class attr {
        public static final int font = 2130968870;
        public static final int fontProviderAuthority = 2130968872;
        public static final int fontProviderCerts = 2130968873;
        public static final int fontProviderFetchStrategy = 2130968874;
        public static final int fontProviderFetchTimeout = 2130968875;
        public static final int fontProviderPackage = 2130968876;
        public static final int fontProviderQuery = 2130968877;
        public static final int fontStyle = 2130968878;
        public static final int fontWeight = 2130968880;

        private attr() {
        }
    }

    public static final class bool {
        public static final int abc_action_bar_embed_tabs = 2131034112;

        private bool() {
        }
    }

    public static final class color {
        public static final int notification_action_color_filter = 2131100097;
        public static final int notification_icon_bg_color = 2131100098;
        public static final int notification_material_background_media_default_color = 2131100099;
        public static final int primary_text_default_material_dark = 2131100137;
        public static final int ripple_material_light = 2131100156;
        public static final int secondary_text_default_material_dark = 2131100171;
        public static final int secondary_text_default_material_light = 2131100172;

        private color() {
        }
    }

    public static final class dimen {
        public static final int compat_button_inset_horizontal_material = 2131165327;
        public static final int compat_button_inset_vertical_material = 2131165328;
        public static final int compat_button_padding_horizontal_material = 2131165329;
        public static final int compat_button_padding_vertical_material = 2131165330;
        public static final int compat_control_corner_material = 2131165331;
        public static final int notification_action_icon_size = 2131165844;
        public static final int notification_action_text_size = 2131165845;
        public static final int notification_big_circle_margin = 2131165846;
        public static final int notification_content_margin_start = 2131165847;
        public static final int notification_large_icon_height = 2131165848;
        public static final int notification_large_icon_width = 2131165849;
        public static final int notification_main_column_padding_top = 2131165850;
        public static final int notification_media_narrow_margin = 2131165851;
        public static final int notification_right_icon_size = 2131165852;
        public static final int notification_right_side_padding_top = 2131165853;
        public static final int notification_small_icon_background_padding = 2131165854;
        public static final int notification_small_icon_size_as_large = 2131165855;
        public static final int notification_subtext_size = 2131165856;
        public static final int notification_top_pad = 2131165857;
        public static final int notification_top_pad_large_text = 2131165858;

        private dimen() {
        }
    }

    public static final class drawable {
        public static final int notification_action_background = 2131231229;
        public static final int notification_bg = 2131231230;
        public static final int notification_bg_low = 2131231231;
        public static final int notification_bg_low_normal = 2131231232;
        public static final int notification_bg_low_pressed = 2131231233;
        public static final int notification_bg_normal = 2131231234;
        public static final int notification_bg_normal_pressed = 2131231235;
        public static final int notification_icon_background = 2131231236;
        public static final int notification_template_icon_bg = 2131231237;
        public static final int notification_template_icon_low_bg = 2131231238;
        public static final int notification_tile_bg = 2131231239;
        public static final int notify_panel_notification_icon_bg = 2131231240;

        private drawable() {
        }
    }

    public static final class id {
        public static final int action0 = 2131296639;
        public static final int action_container = 2131296647;
        public static final int action_divider = 2131296649;
        public static final int action_image = 2131296650;
        public static final int action_text = 2131296657;
        public static final int actions = 2131296659;
        public static final int async = 2131297917;
        public static final int blocking = 2131298022;
        public static final int cancel_action = 2131298064;
        public static final int chronometer = 2131298158;
        public static final int end_padder = 2131298371;
        public static final int forever = 2131298688;
        public static final int icon = 2131298787;
        public static final int icon_group = 2131298788;
        public static final int info = 2131298804;
        public static final int italic = 2131298818;
        public static final int line1 = 2131298889;
        public static final int line3 = 2131298890;
        public static final int media_actions = 2131298922;
        public static final int normal = 2131298991;
        public static final int notification_background = 2131298992;
        public static final int notification_main_column = 2131298997;
        public static final int notification_main_column_container = 2131298998;
        public static final int right_icon = 2131299194;
        public static final int right_side = 2131299195;
        public static final int status_bar_latest_event_content = 2131299497;
        public static final int tag_transition_group = 2131299513;
        public static final int text = 2131299520;
        public static final int text2 = 2131299521;
        public static final int time = 2131299541;
        public static final int title = 2131299545;

        private id() {
        }
    }

    public static final class integer {
        public static final int cancel_button_image_alpha = 2131361796;
        public static final int status_bar_notification_info_maxnum = 2131361806;
        public static final int teemo_ab_aes_version = 2131361807;
        public static final int teemo_et_version = 2131361808;

        private integer() {
        }
    }

    public static final class layout {
        public static final int notification_action = 2131493328;
        public static final int notification_action_tombstone = 2131493329;
        public static final int notification_media_action = 2131493330;
        public static final int notification_media_cancel_action = 2131493331;
        public static final int notification_template_big_media = 2131493332;
        public static final int notification_template_big_media_custom = 2131493333;
        public static final int notification_template_big_media_narrow = 2131493334;
        public static final int notification_template_big_media_narrow_custom = 2131493335;
        public static final int notification_template_custom_big = 2131493336;
        public static final int notification_template_icon_group = 2131493337;
        public static final int notification_template_lines_media = 2131493338;
        public static final int notification_template_media = 2131493339;
        public static final int notification_template_media_custom = 2131493340;
        public static final int notification_template_part_chronometer = 2131493341;
        public static final int notification_template_part_time = 2131493342;

        private layout() {
        }
    }

    public static final class string {
        public static final int app_name = 2131820722;
        public static final int status_bar_notification_info_overflow = 2131821767;
        public static final int teemo_ab_aes_key = 2131821783;
        public static final int teemo_app_key = 2131821784;
        public static final int teemo_app_password = 2131821785;
        public static final int teemo_rsa_key = 2131821786;

        private string() {
        }
    }

    public static final class style {
        public static final int TextAppearance_Compat_Notification = 2131886411;
        public static final int TextAppearance_Compat_Notification_Info = 2131886412;
        public static final int TextAppearance_Compat_Notification_Info_Media = 2131886413;
        public static final int TextAppearance_Compat_Notification_Line2 = 2131886414;
        public static final int TextAppearance_Compat_Notification_Line2_Media = 2131886415;
        public static final int TextAppearance_Compat_Notification_Media = 2131886416;
        public static final int TextAppearance_Compat_Notification_Time = 2131886417;
        public static final int TextAppearance_Compat_Notification_Time_Media = 2131886418;
        public static final int TextAppearance_Compat_Notification_Title = 2131886419;
        public static final int TextAppearance_Compat_Notification_Title_Media = 2131886420;
        public static final int Widget_Compat_NotificationActionContainer = 2131886595;
        public static final int Widget_Compat_NotificationActionText = 2131886596;

        private style() {
        }
    }

    public static final class styleable {
        public static final int FontFamilyFont_android_font = 0;
        public static final int FontFamilyFont_android_fontStyle = 2;
        public static final int FontFamilyFont_android_fontVariationSettings = 4;
        public static final int FontFamilyFont_android_fontWeight = 1;
        public static final int FontFamilyFont_android_ttcIndex = 3;
        public static final int FontFamilyFont_font = 5;
        public static final int FontFamilyFont_fontStyle = 6;
        public static final int FontFamilyFont_fontVariationSettings = 7;
        public static final int FontFamilyFont_fontWeight = 8;
        public static final int FontFamilyFont_ttcIndex = 9;
        public static final int FontFamily_fontProviderAuthority = 0;
        public static final int FontFamily_fontProviderCerts = 1;
        public static final int FontFamily_fontProviderFetchStrategy = 2;
        public static final int FontFamily_fontProviderFetchTimeout = 3;
        public static final int FontFamily_fontProviderPackage = 4;
        public static final int FontFamily_fontProviderQuery = 5;

        public static final int[] FontFamily = {2130968872, 2130968873, 2130968874, 2130968875, 2130968876, 2130968877};

        public static final int[] FontFamilyFont = {16844082, 16844083, 16844095, 16844143, 16844144, 2130968870, 2130968878, 2130968879, 2130968880, 2130969460};

        private styleable() {
        }
    }
}
