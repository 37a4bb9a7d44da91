package com.google.android.gms.messaging.cpp;

public final class R {
    private R() {}

    public static final class attr {
        private attr() {}

        public static int alpha = 2130968626;
        public static int buttonSize = 2130968688;
        public static int circleCrop = 2130968720;
        public static int colorScheme = 2130968744;
        public static int coordinatorLayoutStyle = 2130968786;
        public static int font = 2130968889;
        public static int fontProviderAuthority = 2130968891;
        public static int fontProviderCerts = 2130968892;
        public static int fontProviderFetchStrategy = 2130968894;
        public static int fontProviderFetchTimeout = 2130968895;
        public static int fontProviderPackage = 2130968896;
        public static int fontProviderQuery = 2130968897;
        public static int fontProviderSystemFontFamily = 2130968898;
        public static int fontStyle = 2130968899;
        public static int fontVariationSettings = 2130968900;
        public static int fontWeight = 2130968901;
        public static int imageAspectRatio = 2130968976;
        public static int imageAspectRatioAdjust = 2130968977;
        public static int keylines = 2130969000;
        public static int lStar = 2130969001;
        public static int layout_anchor = 2130969007;
        public static int layout_anchorGravity = 2130969008;
        public static int layout_behavior = 2130969009;
        public static int layout_dodgeInsetEdges = 2130969056;
        public static int layout_insetEdge = 2130969066;
        public static int layout_keyline = 2130969067;
        public static int nestedScrollViewStyle = 2130969140;
        public static int queryPatterns = 2130969230;
        public static int scopeUris = 2130969272;
        public static int shortcutMatchRequired = 2130969293;
        public static int statusBarBackground = 2130969330;
        public static int ttcIndex = 2130969422;
    }

    public static final class color {
        private color() {}

        public static int androidx_core_ripple_material_light = 2131099675;
        public static int androidx_core_secondary_text_default_material_light = 2131099676;
        public static int common_google_signin_btn_text_dark = 2131099748;
        public static int common_google_signin_btn_text_dark_default = 2131099749;
        public static int common_google_signin_btn_text_dark_disabled = 2131099750;
        public static int common_google_signin_btn_text_dark_focused = 2131099751;
        public static int common_google_signin_btn_text_dark_pressed = 2131099752;
        public static int common_google_signin_btn_text_light = 2131099753;
        public static int common_google_signin_btn_text_light_default = 2131099754;
        public static int common_google_signin_btn_text_light_disabled = 2131099755;
        public static int common_google_signin_btn_text_light_focused = 2131099756;
        public static int common_google_signin_btn_text_light_pressed = 2131099757;
        public static int common_google_signin_btn_tint = 2131099758;
        public static int notification_action_color_filter = 2131099926;
        public static int notification_icon_bg_color = 2131099927;
        public static int ripple_material_light = 2131099951;
        public static int secondary_text_default_material_light = 2131099953;
    }

    public static final class dimen {
        private dimen() {}

        public static int compat_button_inset_horizontal_material = 2131165295;
        public static int compat_button_inset_vertical_material = 2131165296;
        public static int compat_button_padding_horizontal_material = 2131165297;
        public static int compat_button_padding_vertical_material = 2131165298;
        public static int compat_control_corner_material = 2131165299;
        public static int compat_notification_large_icon_max_height = 2131165300;
        public static int compat_notification_large_icon_max_width = 2131165301;
        public static int notification_action_icon_size = 2131165643;
        public static int notification_action_text_size = 2131165644;
        public static int notification_big_circle_margin = 2131165645;
        public static int notification_content_margin_start = 2131165646;
        public static int notification_large_icon_height = 2131165647;
        public static int notification_large_icon_width = 2131165648;
        public static int notification_main_column_padding_top = 2131165649;
        public static int notification_media_narrow_margin = 2131165650;
        public static int notification_right_icon_size = 2131165651;
        public static int notification_right_side_padding_top = 2131165652;
        public static int notification_small_icon_background_padding = 2131165653;
        public static int notification_small_icon_size_as_large = 2131165654;
        public static int notification_subtext_size = 2131165655;
        public static int notification_top_pad = 2131165656;
        public static int notification_top_pad_large_text = 2131165657;
    }

    public static final class drawable {
        private drawable() {}

        public static int common_full_open_on_phone = 2131230904;
        public static int common_google_signin_btn_icon_dark = 2131230905;
        public static int common_google_signin_btn_icon_dark_focused = 2131230906;
        public static int common_google_signin_btn_icon_dark_normal = 2131230907;
        public static int common_google_signin_btn_icon_dark_normal_background = 2131230908;
        public static int common_google_signin_btn_icon_disabled = 2131230909;
        public static int common_google_signin_btn_icon_light = 2131230910;
        public static int common_google_signin_btn_icon_light_focused = 2131230911;
        public static int common_google_signin_btn_icon_light_normal = 2131230912;
        public static int common_google_signin_btn_icon_light_normal_background = 2131230913;
        public static int common_google_signin_btn_text_dark = 2131230914;
        public static int common_google_signin_btn_text_dark_focused = 2131230915;
        public static int common_google_signin_btn_text_dark_normal = 2131230916;
        public static int common_google_signin_btn_text_dark_normal_background = 2131230917;
        public static int common_google_signin_btn_text_disabled = 2131230918;
        public static int common_google_signin_btn_text_light = 2131230919;
        public static int common_google_signin_btn_text_light_focused = 2131230920;
        public static int common_google_signin_btn_text_light_normal = 2131230921;
        public static int common_google_signin_btn_text_light_normal_background = 2131230922;
        public static int googleg_disabled_color_18 = 2131231004;
        public static int googleg_standard_color_18 = 2131231005;
        public static int notification_action_background = 2131231255;
        public static int notification_bg = 2131231256;
        public static int notification_bg_low = 2131231257;
        public static int notification_bg_low_normal = 2131231258;
        public static int notification_bg_low_pressed = 2131231259;
        public static int notification_bg_normal = 2131231260;
        public static int notification_bg_normal_pressed = 2131231261;
        public static int notification_icon_background = 2131231262;
        public static int notification_template_icon_bg = 2131231270;
        public static int notification_template_icon_low_bg = 2131231271;
        public static int notification_tile_bg = 2131231272;
        public static int notify_panel_notification_icon_bg = 2131231273;
    }

    public static final class id {
        private id() {}

        public static int accessibility_action_clickable_span = 2131427344;
        public static int accessibility_custom_action_0 = 2131427345;
        public static int accessibility_custom_action_1 = 2131427346;
        public static int accessibility_custom_action_10 = 2131427347;
        public static int accessibility_custom_action_11 = 2131427348;
        public static int accessibility_custom_action_12 = 2131427349;
        public static int accessibility_custom_action_13 = 2131427350;
        public static int accessibility_custom_action_14 = 2131427351;
        public static int accessibility_custom_action_15 = 2131427352;
        public static int accessibility_custom_action_16 = 2131427353;
        public static int accessibility_custom_action_17 = 2131427354;
        public static int accessibility_custom_action_18 = 2131427355;
        public static int accessibility_custom_action_19 = 2131427356;
        public static int accessibility_custom_action_2 = 2131427357;
        public static int accessibility_custom_action_20 = 2131427358;
        public static int accessibility_custom_action_21 = 2131427359;
        public static int accessibility_custom_action_22 = 2131427360;
        public static int accessibility_custom_action_23 = 2131427361;
        public static int accessibility_custom_action_24 = 2131427362;
        public static int accessibility_custom_action_25 = 2131427363;
        public static int accessibility_custom_action_26 = 2131427364;
        public static int accessibility_custom_action_27 = 2131427365;
        public static int accessibility_custom_action_28 = 2131427366;
        public static int accessibility_custom_action_29 = 2131427367;
        public static int accessibility_custom_action_3 = 2131427368;
        public static int accessibility_custom_action_30 = 2131427369;
        public static int accessibility_custom_action_31 = 2131427370;
        public static int accessibility_custom_action_4 = 2131427371;
        public static int accessibility_custom_action_5 = 2131427372;
        public static int accessibility_custom_action_6 = 2131427373;
        public static int accessibility_custom_action_7 = 2131427374;
        public static int accessibility_custom_action_8 = 2131427375;
        public static int accessibility_custom_action_9 = 2131427376;
        public static int action_container = 2131427390;
        public static int action_divider = 2131427392;
        public static int action_image = 2131427396;
        public static int action_text = 2131427403;
        public static int actions = 2131427404;
        public static int adjust_height = 2131427412;
        public static int adjust_width = 2131427413;
        public static int async = 2131427443;
        public static int auto = 2131427444;
        public static int blocking = 2131427465;
        public static int bottom = 2131427470;
        public static int chronometer = 2131427519;
        public static int dark = 2131427565;
        public static int dialog_button = 2131427587;
        public static int end = 2131427612;
        public static int forever = 2131427679;
        public static int icon = 2131427761;
        public static int icon_group = 2131427762;
        public static int icon_only = 2131427763;
        public static int info = 2131427773;
        public static int italic = 2131427785;
        public static int left = 2131427829;
        public static int light = 2131427831;
        public static int line1 = 2131427832;
        public static int line3 = 2131427833;
        public static int none = 2131428063;
        public static int normal = 2131428064;
        public static int notification_background = 2131428066;
        public static int notification_main_column = 2131428067;
        public static int notification_main_column_container = 2131428068;
        public static int right = 2131428125;
        public static int right_icon = 2131428126;
        public static int right_side = 2131428127;
        public static int standard = 2131428178;
        public static int start = 2131428179;
        public static int tag_accessibility_actions = 2131428197;
        public static int tag_accessibility_clickable_spans = 2131428198;
        public static int tag_accessibility_heading = 2131428199;
        public static int tag_accessibility_pane_title = 2131428200;
        public static int tag_on_apply_window_listener = 2131428201;
        public static int tag_on_receive_content_listener = 2131428202;
        public static int tag_on_receive_content_mime_types = 2131428203;
        public static int tag_screen_reader_focusable = 2131428204;
        public static int tag_state_description = 2131428205;
        public static int tag_transition_group = 2131428206;
        public static int tag_unhandled_key_event_manager = 2131428207;
        public static int tag_unhandled_key_listeners = 2131428208;
        public static int tag_window_insets_animation_callback = 2131428209;
        public static int text = 2131428210;
        public static int text2 = 2131428211;
        public static int time = 2131428217;
        public static int title = 2131428218;
        public static int top = 2131428226;
        public static int view_tree_lifecycle_owner = 2131428248;
        public static int wide = 2131428257;
    }

    public static final class integer {
        private integer() {}

        public static int google_play_services_version = 2131492871;
        public static int status_bar_notification_info_maxnum = 2131492909;
    }

    public static final class layout {
        private layout() {}

        public static int custom_dialog = 2131623987;
        public static int notification_action = 2131624132;
        public static int notification_action_tombstone = 2131624133;
        public static int notification_template_custom_big = 2131624140;
        public static int notification_template_icon_group = 2131624141;
        public static int notification_template_part_chronometer = 2131624145;
        public static int notification_template_part_time = 2131624146;
    }

    public static final class raw {
        private raw() {}

        public static int firebase_common_keep = 2131886084;
    }

    public static final class string {
        private string() {}

        public static int common_google_play_services_enable_button = 2131951703;
        public static int common_google_play_services_enable_text = 2131951704;
        public static int common_google_play_services_enable_title = 2131951705;
        public static int common_google_play_services_install_button = 2131951706;
        public static int common_google_play_services_install_text = 2131951707;
        public static int common_google_play_services_install_title = 2131951708;
        public static int common_google_play_services_notification_channel_name = 2131951709;
        public static int common_google_play_services_notification_ticker = 2131951710;
        public static int common_google_play_services_unknown_issue = 2131951711;
        public static int common_google_play_services_unsupported_text = 2131951712;
        public static int common_google_play_services_update_button = 2131951713;
        public static int common_google_play_services_update_text = 2131951714;
        public static int common_google_play_services_update_title = 2131951715;
        public static int common_google_play_services_updating_text = 2131951716;
        public static int common_google_play_services_wear_update_text = 2131951717;
        public static int common_open_on_phone = 2131951718;
        public static int common_signin_button_text = 2131951719;
        public static int common_signin_button_text_long = 2131951720;
        public static int fcm_fallback_notification_channel_label = 2131951797;
        public static int status_bar_notification_info_overflow = 2131952036;
    }

    public static final class style {
        private style() {}

        public static int TextAppearance_Compat_Notification = 2132017433;
        public static int TextAppearance_Compat_Notification_Info = 2132017434;
        public static int TextAppearance_Compat_Notification_Line2 = 2132017436;
        public static int TextAppearance_Compat_Notification_Time = 2132017439;
        public static int TextAppearance_Compat_Notification_Title = 2132017441;
        public static int Widget_Compat_NotificationActionContainer = 2132017600;
        public static int Widget_Compat_NotificationActionText = 2132017601;
        public static int Widget_Support_CoordinatorLayout = 2132017682;
    }

    public static final class styleable {
        private styleable() {}

        public static int[] Capability = { 2130969230, 2130969293 };
        public static int Capability_queryPatterns = 0;
        public static int Capability_shortcutMatchRequired = 1;
        public static int[] ColorStateListItem = { 16843173, 16843551, 16844359, 2130968626, 2130969001 };
        public static int ColorStateListItem_android_alpha = 1;
        public static int ColorStateListItem_android_color = 0;
        public static int ColorStateListItem_android_lStar = 2;
        public static int ColorStateListItem_alpha = 3;
        public static int ColorStateListItem_lStar = 4;
        public static int[] CoordinatorLayout = { 2130969000, 2130969330 };
        public static int[] CoordinatorLayout_Layout = { 16842931, 2130969007, 2130969008, 2130969009, 2130969056, 2130969066, 2130969067 };
        public static int CoordinatorLayout_Layout_android_layout_gravity = 0;
        public static int CoordinatorLayout_Layout_layout_anchor = 1;
        public static int CoordinatorLayout_Layout_layout_anchorGravity = 2;
        public static int CoordinatorLayout_Layout_layout_behavior = 3;
        public static int CoordinatorLayout_Layout_layout_dodgeInsetEdges = 4;
        public static int CoordinatorLayout_Layout_layout_insetEdge = 5;
        public static int CoordinatorLayout_Layout_layout_keyline = 6;
        public static int CoordinatorLayout_keylines = 0;
        public static int CoordinatorLayout_statusBarBackground = 1;
        public static int[] FontFamily = { 2130968891, 2130968892, 2130968893, 2130968894, 2130968895, 2130968896, 2130968897, 2130968898 };
        public static int[] FontFamilyFont = { 16844082, 16844083, 16844095, 16844143, 16844144, 2130968889, 2130968899, 2130968900, 2130968901, 2130969422 };
        public static int FontFamilyFont_android_font = 0;
        public static int FontFamilyFont_android_fontStyle = 2;
        public static int FontFamilyFont_android_fontVariationSettings = 4;
        public static int FontFamilyFont_android_fontWeight = 1;
        public static int FontFamilyFont_android_ttcIndex = 3;
        public static int FontFamilyFont_font = 5;
        public static int FontFamilyFont_fontStyle = 6;
        public static int FontFamilyFont_fontVariationSettings = 7;
        public static int FontFamilyFont_fontWeight = 8;
        public static int FontFamilyFont_ttcIndex = 9;
        public static int FontFamily_fontProviderAuthority = 0;
        public static int FontFamily_fontProviderCerts = 1;
        public static int FontFamily_fontProviderFallbackQuery = 2;
        public static int FontFamily_fontProviderFetchStrategy = 3;
        public static int FontFamily_fontProviderFetchTimeout = 4;
        public static int FontFamily_fontProviderPackage = 5;
        public static int FontFamily_fontProviderQuery = 6;
        public static int FontFamily_fontProviderSystemFontFamily = 7;
        public static int[] GradientColor = { 16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275, 16844048, 16844049, 16844050, 16844051 };
        public static int GradientColorItem_android_color = 0;
        public static int GradientColorItem_android_offset = 1;
        public static int[] GradientColorItem = { 16843173, 16844052 };
        public static int GradientColor_android_centerColor = 7;
        public static int GradientColor_android_centerX = 3;
        public static int GradientColor_android_centerY = 4;
        public static int GradientColor_android_endColor = 1;
        public static int GradientColor_android_endX = 10;
        public static int GradientColor_android_endY = 11;
        public static int GradientColor_android_gradientRadius = 5;
        public static int GradientColor_android_startColor = 0;
        public static int GradientColor_android_startX = 8;
        public static int GradientColor_android_startY = 9;
        public static int GradientColor_android_tileMode = 6;
        public static int GradientColor_android_type = 2;
        public static int[] LoadingImageView = { 2130968720, 2130968976, 2130968977 };
        public static int LoadingImageView_circleCrop = 0;
        public static int LoadingImageView_imageAspectRatio = 1;
        public static int LoadingImageView_imageAspectRatioAdjust = 2;
        public static int[] SignInButton = { 2130968688, 2130968744, 2130969272 };
        public static int SignInButton_buttonSize = 0;
        public static int SignInButton_colorScheme = 1;
        public static int SignInButton_scopeUris = 2;
    }
}
