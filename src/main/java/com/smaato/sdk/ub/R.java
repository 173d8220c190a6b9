package com.smaato.sdk.ub;

public final class R {

    public static final class color {
        public static final int smaato_sdk_core_countdown_bg = 2131100569;
        public static final int smaato_sdk_core_progressbar_bg = 2131100570;
        public static final int smaato_sdk_core_ui_ctrl_almost_white = 2131100571;
        public static final int smaato_sdk_core_ui_ctrl_black = 2131100572;
        public static final int smaato_sdk_core_ui_ctrl_grey = 2131100573;
        public static final int smaato_sdk_core_ui_semitransparent = 2131100574;
    }

    public static final class dimen {
        public static final int smaato_sdk_core_activity_countdown_text_size = 2131166140;
        public static final int smaato_sdk_core_activity_countdown_width_height = 2131166141;
        public static final int smaato_sdk_core_activity_margin = 2131166142;
        public static final int smaato_sdk_core_activity_video_progress_bar_height = 2131166143;
    }

    public static final class drawable {
        public static final int smaato_sdk_core_back = 2131231930;
        public static final int smaato_sdk_core_back_disabled = 2131231931;
        public static final int smaato_sdk_core_background = 2131231932;
        public static final int smaato_sdk_core_browser_bottom_button_layout_bg = 2131231933;
        public static final int smaato_sdk_core_browser_progress_bar = 2131231934;
        public static final int smaato_sdk_core_browser_top_button_layout_bg = 2131231935;
        public static final int smaato_sdk_core_circle_close = 2131231936;
        public static final int smaato_sdk_core_close = 2131231937;
        public static final int smaato_sdk_core_count_down_bg = 2131231938;
        public static final int smaato_sdk_core_forward = 2131231939;
        public static final int smaato_sdk_core_forward_disabled = 2131231940;
        public static final int smaato_sdk_core_ic_browser_background_selector = 2131231941;
        public static final int smaato_sdk_core_ic_browser_backward_selector = 2131231942;
        public static final int smaato_sdk_core_ic_browser_forward_selector = 2131231943;
        public static final int smaato_sdk_core_ic_browser_secure_connection = 2131231944;
        public static final int smaato_sdk_core_lock = 2131231945;
        public static final int smaato_sdk_core_open_in_browser = 2131231946;
        public static final int smaato_sdk_core_progress_bar = 2131231947;
        public static final int smaato_sdk_core_refresh = 2131231948;
        public static final int smaato_sdk_core_video_progress_bar = 2131231949;
        public static final int smaato_sdk_core_watermark = 2131231950;
    }

    public static final class id {
        public static final int btnBackward = 2131361990;
        public static final int btnClose = 2131361991;
        public static final int btnForward = 2131361992;
        public static final int btnLayoutBottom = 2131361993;
        public static final int btnLayoutTop = 2131361994;
        public static final int btnOpenExternal = 2131361995;
        public static final int btnRefresh = 2131361996;
        public static final int progressBar = 2131362643;
        public static final int smaato_sdk_core_progress_view_id = 2131362724;
        public static final int tvHostname = 2131362820;
        public static final int webView = 2131362840;
    }

    public static final class integer {
        public static final int smaato_sdk_unified_bidding_devicetype = 2131427407;
    }

    public static final class layout {
        public static final int smaato_sdk_core_activity_internal_browser = 2131558672;
    }

    public static final class string {
        public static final int smaato_sdk_core_browser_hostname_content_description = 2131952198;
        public static final int smaato_sdk_core_btn_browser_backward_content_description = 2131952199;
        public static final int smaato_sdk_core_btn_browser_close_content_description = 2131952200;
        public static final int smaato_sdk_core_btn_browser_forward_content_description = 2131952201;
        public static final int smaato_sdk_core_btn_browser_open_content_description = 2131952202;
        public static final int smaato_sdk_core_btn_browser_refresh_content_description = 2131952203;
        public static final int smaato_sdk_core_fullscreen_dimension = 2131952204;
        public static final int smaato_sdk_core_no_external_browser_found = 2131952205;
    }

    public static final class style {
        public static final int smaato_sdk_core_VideoProgressBar = 2132018450;
        public static final int smaato_sdk_core_browserProgressBar = 2132018451;
    }
}
