package co.garrebex.speakerconnect;

/**
 * Class containing the application's resources.
 */
public final class R {
    private R() {
        // This class is not meant to be instantiated.
    }

    /**
     * Class containing attribute resources.
     */
    public static final class attr {
        private attr() {
            // This class is not meant to be instantiated.
        }

        /**
         * Attribute for setting a blur overlay color.
         */
        public static final int blurOverlayColor = 2130968745;
    }

    /**
     * Class containing color resources.
     */
    public static final class color {
        private color() {
            // This class is not meant to be instantiated.
        }

        /**
         * Color representing transparency.
         */
        public static final int ColorTransparent = 2131099648;

        /**
         * Color representing black.
         */
        public static final int black = 2131099712;

        /**
         * Color value for colorOverBlack.
         */
        public static final int colorOverBlack = 2131099752;

        /**
         * Color value for colorOverWhite.
         */
        public static final int colorOverWhite = 2131099753;

        /**
         * Color representing the background of an ic_launcher.
         */
        public static final int ic_launcher_background = 2131099848;

        /**
         * Color representing a purple shade.
         */
        public static final int purple_200 = 2131100559;

        /**
         * Color representing a purple shade.
         */
        public static final int purple_500 = 2131100560;

        /**
         * Color representing a purple shade.
         */
        public static final int purple_700 = 2131100561;

        /**
         * Color representing a teal shade.
         */
        public static final int teal_200 = 2131100581;

        /**
         * Color representing a teal shade.
         */
        public static final int teal_700 = 2131100582;

        /**
         * Color representing white.
         */
        public static final int white = 2131100602;
    }

    /**
     * Class containing drawable resources.
     */
    public static final class drawable {
        private drawable() {
            // This class is not meant to be instantiated.
        }

        /**
         * Drawable for an audio default icon.
         */
        public static final int audio_default = 2131230988;

        /**
         * Drawable for a disabled background noise cancelling icon.
         */
        public static final int background_noise_cancelling_disabled = 2131230991;

        /**
         * Drawable for an enabled background noise cancelling icon.
         */
        public static final int background_noise_cancelling_enabled = 2131230992;

        /**
         * Drawable for a disabled 3D background sound icon.
         */
        public static final int background_sound_3d_disabled = 2131230993;

        /**
         * Drawable for an enabled 3D background sound icon.
         */
        public static final int background_sound_3d_enabled = 2131230994;

        /**
         * Drawable for the background header of an intro subscription screen.
         */
        public static final int bg_header_intro_subs = 2131230995;

        /**
         * Drawable for the background of a help item speaker.
         */
        public static final int bg_help_item_speaker = 2131230996;

        /**
         * Drawable for a brand image background.
         */
        public static final int bg_img_brand = 2131230997;

        /**
         * Drawable for a new intro background.
         */
        public static final int bg_intro_new = 2131230998;

        /**
         * Drawable for the first step of an intro background.
         */
        public static final int bg_intro_step1 = 2131230999;

        /**
         * Drawable for the first step of a new intro background.
         */
        public static final int bg_intro_step1_new = 2131231000;

        /**
         * Drawable for the second step of an intro background.
         */
        public static final int bg_intro_step2 = 2131231001;

        /**
         * Drawable for the second step of a new intro background.
         */
        public static final int bg_intro_step2_new = 2131231002;

        /**
         * Drawable for the third step of an intro background.
         */
        public static final int bg_intro_step3 = 2131231003;

        /**
         * Drawable for the third step of a new intro background.
         */
        public static final int bg_intro_step3_new = 2131231004;

        /**
         * Drawable for the fourth step of a new intro background.
         */
        public static final int bg_intro_step4_new = 2131231005;

        /**
         * Drawable for the background of an intro subscription screen.
         */
        public static final int bg_intro_subs = 2131231006;

        /**
         * Drawable for a trial day background.
         */
        public static final int bg_trial_day = 2131231007;

        /**
         * Drawable for an acoustic serenity icon.
         */
        public static final int ic_acoustic_serenity = 2131231202;

        /**
         * Drawable for an add icon.
         */
        public static final int ic_add = 2131231203;

        /**
         * Drawable for an add music icon.
         */
        public static final int ic_add_music = 2131231204;

        /**
         * Drawable for an add queue icon.
         */
        public static final int ic_add_queue = 2131231205;

        /**
         * Drawable for an add songs icon.
         */
        public static final int ic_add_songs = 2131231206;

        /**
         * Drawable for an arrow next icon.
         */
        public static final int ic_arrow_next = 2131231209;

        /**
         * Drawable for a connect now background icon.
         */
        public static final int ic_bg_connect_now = 2131231212;

        /**
         * Drawable for a blues boulevard icon.
         */
        public static final int ic_blues_boulevard = 2131231213;

        /**
         * Drawable for a Bluetooth icon.
         */
        public static final int ic_bluetooth = 2131231214;

        /**
         * Drawable for a filled bookmark icon.
         */
        public static final int ic_bookmark_fill = 2131231215;

        /**
         * Drawable for an unfilled bookmark icon.
         */
        public static final int ic_bookmark_out = 2131231216;

        /**
         * Drawable for a check icon.
         */
        public static final int ic_check = 2131231223;

        /**
         * Drawable for a classical chronicles icon.
         */
        public static final int ic_classical_chronicles = 2131231225;

        /**
         * Drawable for a close icon.
         */
        public static final int ic_close = 2131231228;

        /**
         * Drawable for a close search icon.
         */
        public static final int ic_close_search = 2131231229;

        /**
         * Drawable for a coffee house tunes icon.
         */
        public static final int ic_coffee_house_tunes = 2131231230;

        /**
         * Drawable for a connect cast icon.
         */
        public static final int ic_connect_cast = 2131231231;

        /**
         * Drawable for a country corners icon.
         */
        public static final int ic_country_corners = 2131231232;

        /**
         * Drawable for a crown icon.
         */
        public static final int ic_crown = 2131231233;

        /**
         * Drawable for a colorful crown icon.
         */
        public static final int ic_crown_colorful = 2131231234;

        /**
         * Drawable for a default cast icon.
         */
        public static final int ic_default_cast = 2131231235;

        /**
         * Drawable for a delete album icon.
         */
        public static final int ic_delete_album = 2131231236;

        /**
         * Drawable for dots icon.
         */
        public static final int ic_dots = 2131231239;

        /**
         * Drawable for a double arrow right icon.
         */
        public static final int ic_double_arrow_right = 2131231240;

        /**
         * Drawable for a drag icon.
         */
        public static final int ic_drag = 2131231241;

        /**
         * Drawable for edit album icon.
         */
        public static final int ic_edit_album = 2131231242;

        /**
         * Drawable for an EDM extravaganza icon.
         */
        public static final int ic_edm_extravaganza = 2131231243;

        /**
         * Drawable for an equalizer icon.
         */
        public static final int ic_equalizer = 2131231244;

        /**
         * Drawable for golden oldies icon.
         */
        public static final int ic_golden_oldies = 2131231245;

        /**
         * Drawable for gym grooves icon.
         */
        public static final int ic_gym_grooves = 2131231278;

        /**
         * Drawable for hamburger icon.
         */
        public static final int ic_hamburger = 2131231279;

        /**
         * Drawable for heart fill icon.
         */
        public static final int ic_heart_fill = 2131231280;

        /**
         * Drawable for heart out icon.
         */
        public static final int ic_heart_out = 2131231281;

        /**
         * Drawable for hip hop haven icon.
         */
        public static final int ic_hip_hop_haven = 2131231282;

        /**
         * Drawable for home icon.
         */
        public static final int ic_home = 2131231283;

        /**
         * Drawable for home search icon.
         */
        public static final int ic_home_search = 2131231284;

        /**
         * Drawable for how icon.
         */
        public static final int ic_how = 2131231285;

        /**
         * Drawable for indie vibes icon.
         */
        public static final int ic_indie_vibes = 2131231286;

        /**
         * Drawable for jazz journeys icon.
         */
        public static final int ic_jazz_journeys = 2131231287;

        /**
         * Drawable for launcher background.
         */
        public static final int ic_launcher_background = 2131231289;

        /**
         * Drawable for launcher foreground.
         */
        public static final int ic_launcher_foreground = 2131231290;

        /**
         * Drawable for library default icon.
         */
        public static final int ic_lib_default = 2131231291;

        /**
         * Drawable for library music icon.
         */
        public static final int ic_lib_music = 2131231292;

        /**
         * Drawable for library icon.
         */
        public static final int ic_library = 2131231293;

        /**
         * Drawable for lifetime hot icon.
         */
        public static final int ic_lifetime_hot = 2131231294;

        /**
         * Drawable for list music icon.
         */
        public static final int ic_list_music = 2131231295;

        /**
         * Drawable for maximum volume icon.
         */
        public static final int ic_max_volume = 2131231299;

        /**
         * Drawable for minimum volume icon.
         */
        public static final int ic_min_volume = 2131231306;

        /**
         * Drawable for mood lifters icon.
         */
        public static final int ic_mood_lifters = 2131231307;

        /**
         * Drawable for more next play icon.
         */
        public static final int ic_more_next_play = 2131231308;

        /**
         * Drawable for next icon.
         */
        public static final int ic_next = 2131231442;

        /**
         * Drawable for nighttime lullabies icon.
         */
        public static final int ic_nighttime_lullabies = 2131231443;

        /**
         * Drawable for noel cap icon.
         */
        public static final int ic_noel_cap = 2131231444;

        /**
         * Drawable for pause icon.
         */
        public static final int ic_pause = 2131231445;

        /**
         * Drawable for play audio icon.
         */
        public static final int ic_play_audio = 2131231446;

        /**
         * Drawable for playing icon.
         */
        public static final int ic_playing = 2131231447;

        /**
         * Drawable for podcast library icon.
         */
        public static final int ic_podcast_lib = 2131231448;

        /**
         * Drawable for podcast universe icon.
         */
        public static final int ic_podcast_universe = 2131231449;

        /**
         * Drawable for previous icon.
         */
        public static final int ic_previous = 2131231450;

        /**
         * Drawable for rating black star icon.
         */
        public static final int ic_rating_blackstar = 2131231451;

        /**
         * Drawable for rating yellow star icon.
         */
        public static final int ic_rating_yellowstar = 2131231452;

        /**
         * Drawable for rhythm and blues icon.
         */
        public static final int ic_rb_rhythms = 2131231453;

        /**
         * Drawable for recent icon.
         */
        public static final int ic_recent = 2131231454;

        /**
         * Drawable for reggae retreat icon.
         */
        public static final int ic_reggae_retreat = 2131231455;

        /**
         * Drawable for repeat icon.
         */
        public static final int ic_repeat = 2131231456;

        /**
         * Drawable for reset icon.
         */
        public static final int ic_reset = 2131231457;

        /**
         * Drawable for rock revolution icon.
         */
        public static final int ic_rock_revelution = 2131231458;

        /**
         * Drawable for save icon.
         */
        public static final int ic_save = 2131231459;

        /**
         * Drawable for search icon.
         */
        public static final int ic_search = 2131231460;

        /**
         * Drawable for the search field icon.
         */
        public static final int ic_search_icon = 2131231461;

        /**
         * Drawable for empty search icon.
         */
        public static final int ic_search_empty = 2131231462;

        /**
         * Drawable for shuffle icon.
         */
        public static final int ic_shuffle = 2131231463;

        /**
         * Drawable for empty singer icon.
         */
        public static final int ic_singer_empty = 2131231464;

        /**
         * Drawable for soundtrack sensations icon.
         */
        public static final int ic_soundstrack_sensations = 2131231465;

        /**
         * Drawable for star icon.
         */
        public static final int ic_star = 2131231466;

        /**
         * Drawable for switch off icon.
         */
        public static final int ic_switch_off = 2131231467;

        /**
         * Drawable for switch on icon.
         */
        public static final int ic_switch_on = 2131231468;

        /**
         * Drawable for trash icon.
         */
        public static final int ic_trash = 2131231469;

        /**
         * Drawable for uninstall icon.
         */
        public static final int ic_uninstall = 2131231471;

        /**
         * Drawable for uninstall diamond icon.
         */
        public static final int ic_uninstall_diamon = 2131231472;

        /**
         * Drawable for uninstall face icon.
         */
        public static final int ic_uninstall_face = 2131231473;

        /**
         * Drawable for uninstall hand icon.
         */
        public static final int ic_uninstall_hand = 2131231474;

        /**
         * Drawable for WiFi icon.
         */
        public static final int ic_wifi = 2131231483;

        /**
         * Drawable for a close (x) icon.
         */
        public static final int ic_x = 2131231482;

        /**
         * Drawable for app icon.
         */
        public static final int icon_app = 2131231484;

        /**
         * Drawable for Alexa image 0.
         */
        public static final int img_alexa_0 = 2131231496;

        /**
         * Drawable for Alexa image 1.
         */
        public static final int img_alexa_1 = 2131231497;

        /**
         * Drawable for Alexa image 2.
         */
        public static final int img_alexa_2 = 2131231498;

        /**
         * Drawable for Alexa image 3.
         */
        public static final int img_alexa_3 = 2131231499;

        /**
         * Drawable for Alexa image 4.
         */
        public static final int img_alexa_4 = 2131231500;

        /**
         * Drawable for border center item image.
         */
        public static final int img_border_center_item = 2131231501;

        /**
         * Drawable for Bose headphone image 0.
         */
        public static final int img_bose_headphone_0 = 2131231502;

        /**
         * Drawable for Bose headphone image 1.
         */
        public static final int img_bose_headphone_1 = 2131231503;

        /**
         * Drawable for Bose headphone image 2.
         */
        public static final int img_bose_headphone_2 = 2131231504;

        /**
         * Drawable for Bose headphone image 3.
         */
        public static final int img_bose_headphone_3 = 2131231505;

        /**
         * Drawable for Bose headphone image 4.
         */
        public static final int img_bose_headphone_4 = 2131231506;

        /**
         * Drawable for Bose headphone image 5.
         */
        public static final int img_bose_headphone_5 = 2131231507;

        /**
         * Drawable for Bose headphone image 6.
         */
        public static final int img_bose_headphone_6 = 2131231508;

        /**
         * Drawable for Bose in-ear image 0.
         */
        public static final int img_bose_in_ear_0 = 2131231509;

        /**
         * Drawable for Bose in-ear image 1.
         */
        public static final int img_bose_in_ear_1 = 2131231510;

        /**
         * Drawable for Bose in-ear image 2.
         */
        public static final int img_bose_in_ear_2 = 2131231511;

        /**
         * Drawable for Bose in-ear image 3.
         */
        public static final int img_bose_in_ear_3 = 2131231512;

        /**
         * Drawable for Bose in-ear image 4.
         */
        public static final int img_bose_in_ear_4 = 2131231513;

        /**
         * Drawable for Bose in-ear image 5.
         */
        public static final int img_bose_in_ear_5 = 2131231514;

        /**
         * Drawable for Bose in-ear image 6.
         */
        public static final int img_bose_in_ear_6 = 2131231515;

        /**
         * Drawable for Bose in-ear image 7.
         */
        public static final int img_bose_in_ear_7 = 2131231516;

        /**
         * Drawable for Bose in-ear image 8.
         */
        public static final int img_bose_in_ear_8 = 2131231517;

        /**
         * Drawable for Bose in-ear image 9.
         */
        public static final int img_bose_in_ear_9 = 2131231518;

        /**
         * Drawable for Bose portable image 0.
         */
        public static final int img_bose_portable_0 = 2131231519;

        /**
         * Drawable for Bose portable image 1.
         */
        public static final int img_bose_portable_1 = 2131231520;

        /**
         * Drawable for Bose portable image 10.
         */
        public static final int img_bose_portable_10 = 2131231521;

        /**
         * Drawable for Bose portable image 11.
         */
        public static final int img_bose_portable_11 = 2131231522;

        /**
         * Drawable for Bose portable image 12.
         */
        public static final int img_bose_portable_12 = 2131231523;

        /**
         * Drawable for Bose portable image 2.
         */
        public static final int img_bose_portable_2 = 2131231524;

        /**
         * Drawable for Bose portable image 3.
         */
        public static final int img_bose_portable_3 = 2131231525;

        /**
         * Drawable for Bose portable image 4.
         */
        public static final int img_bose_portable_4 = 2131231526;

        /**
         * Drawable for Bose portable image 5.
         */
        public static final int img_bose_portable_5 = 2131231527;

        /**
         * Drawable for Bose portable image 6.
         */
        public static final int img_bose_portable_6 = 2131231528;

        /**
         * Drawable for Bose portable image 7.
         */
        public static final int img_bose_portable_7 = 2131231529;

        /**
         * Drawable for Bose portable image 8.
         */
        public static final int img_bose_portable_8 = 2131231530;

        /**
         * Drawable for Bose portable image 9.
         */
        public static final int img_bose_portable_9 = 2131231531;

        /**
         * Drawable for Bose smart home image 0.
         */
        public static final int img_bose_smarthome_0 = 2131231532;

        /**
         * Drawable for Bose smart home image 1.
         */
        public static final int img_bose_smarthome_1 = 2131231533;

        /**
         * Drawable for Bose smart home image 2.
         */
        public static final int img_bose_smarthome_2 = 2131231534;

        /**
         * Drawable for Bose smart home image 3.
         */
        public static final int img_bose_smarthome_3 = 2131231535;

        /**
         * Drawable for Bose smart home image 4.
         */
        public static final int img_bose_smarthome_4 = 2131231536;

        /**
         * Drawable for Bose smart home image 5.
         */
        public static final int img_bose_smarthome_5 = 2131231537;

        /**
         * Drawable for Bose smart home image 6.
         */
        public static final int img_bose_smarthome_6 = 2131231538;

        /**
         * Drawable for Bose smart home image 7.
         */
        public static final int img_bose_smarthome_7 = 2131231539;

        /**
         * Drawable for Bose smart home image 8.
         */
        public static final int img_bose_smarthome_8 = 2131231540;

        /**
         * Drawable for Bose smart home image 9.
         */
        public static final int img_bose_smarthome_9 = 2131231541;

        /**
         * Drawable for Bose title headphone image 0.
         */
        public static final int img_bose_title_headphone_0 = 2131231542;

        /**
         * Drawable for Bose title in-ear image 0.
         */
        public static final int img_bose_title_inear_0 = 2131231543;

        /**
         * Drawable for Bose title portable image.
         */
        public static final int img_bose_title_portable = 2131231544;

        /**
         * Drawable for Bose title remote image.
         */
        public static final int img_bose_title_remote = 2131231545;

        /**
         * Drawable for Bose title smart home image.
         */
        public static final int img_bose_title_smarthome = 2131231546;

        /**
         * Drawable for feedback image.
         */
        public static final int img_feedback = 2131231547;

        /**
         * Drawable for Harman Home image 0.
         */
        public static final int img_harman_home_0 = 2131231548;

        /**
         * Drawable for Harman Home image 1.
         */
        public static final int img_harman_home_1 = 2131231549;

        /**
         * Drawable for Harman Home image 2.
         */
        public static final int img_harman_home_2 = 2131231550;

        /**
         * Drawable for Harman Home image 3.
         */
        public static final int img_harman_home_3 = 2131231551;

        /**
         * Drawable for Harman Home image 4.
         */
        public static final int img_harman_home_4 = 2131231552;

        /**
         * Drawable for Harman Home image 5.
         */
        public static final int img_harman_home_5 = 2131231553;

        /**
         * Drawable for Harman Home image 6.
         */
        public static final int img_harman_home_6 = 2131231554;

        /**
         * Drawable for Harman Home image 7.
         */
        public static final int img_harman_home_7 = 2131231555;

        /**
         * Drawable for Harman Home image 8.
         */
        public static final int img_harman_home_8 = 2131231556;

        /**
         * Drawable for Harman Soundbar image 0.
         */
        public static final int img_harman_soundbar_0 = 2131231557;

        /**
         * Drawable for Harman Soundbar image 1.
         */
        public static final int img_harman_soundbar_1 = 2131231558;

        /**
         * Drawable for Harman Subwoofer image 0.
         */
        public static final int img_harman_subwoofer_0 = 2131231559;

        /**
         * Drawable for Harman home title image 0.
         */
        public static final int img_harman_title_home_0 = 2131231560;

        /**
         * Drawable for Harman home title image 1.
         */
        public static final int img_harman_title_home_1 = 2131231561;

        /**
         * Drawable for Harman soundbar title image.
         */
        public static final int img_harman_title_soundbar = 2131231562;

        /**
         * Drawable for Harman subwoofer title image.
         */
        public static final int img_harman_title_sub = 2131231563;

        /**
         * Drawable for Intro V3 image 1.
         */
        public static final int img_intro_v3_1 = 2131231564;

        /**
         * Drawable for Intro V3 image 2.
         */
        public static final int img_intro_v3_2 = 2131231565;

        /**
         * Drawable for Intro V3 image 3.
         */
        public static final int img_intro_v3_3 = 2131231566;

        /**
         * Drawable for Intro V3 image 4.
         */
        public static final int img_intro_v3_4 = 2131231567;

        /**
         * Drawable for Intro V3 image 5.
         */
        public static final int img_intro_v3_5 = 2131231568;

        /**
         * Drawable for Intro V3 image 6.
         */
        public static final int img_intro_v3_6 = 2131231569;

        /**
         * Drawable for Intro V3 image 7.
         */
        public static final int img_intro_v3_7 = 2131231570;

        /**
         * Drawable for JBL Home product image 0.
         */
        public static final int img_jbl_home_0 = 2131231571;

        /**
         * Drawable for JBL Home product image 1.
         */
        public static final int img_jbl_home_1 = 2131231572;

        /**
         * Drawable for JBL Home product image 2.
         */
        public static final int img_jbl_home_2 = 2131231573;

        /**
         * Drawable for JBL In-Ear product image 0.
         */
        public static final int img_jbl_in_ear_0 = 2131231574;

        /**
         * Drawable for JBL In-Ear product image 1.
         */
        public static final int img_jbl_in_ear_1 = 2131231575;

        /**
         * Drawable for JBL In-Ear product image 2.
         */
        public static final int img_jbl_in_ear_2 = 2131231576;

        /**
         * Drawable for JBL In-Ear product image 3.
         */
        public static final int img_jbl_in_ear_3 = 2131231577;

        /**
         * Drawable for JBL In-Ear product image 4.
         */
        public static final int img_jbl_in_ear_4 = 2131231578;

        /**
         * Drawable for JBL In-Ear product image 5.
         */
        public static final int img_jbl_in_ear_5 = 2131231579;

        /**
         * Drawable for JBL Party product image 0.
         */
        public static final int img_jbl_party_0 = 2131231580;

        /**
         * Drawable for JBL Party product image 1.
         */
        public static final int img_jbl_party_1 = 2131231581;

        /**
         * Drawable for JBL Party product image 2.
         */
        public static final int img_jbl_party_2 = 2131231582;

        /**
         * Drawable for JBL Party product image 3.
         */
        public static final int img_jbl_party_3 = 2131231583;

        /**
         * Drawable for JBL Party product image 4.
         */
        public static final int img_jbl_party_4 = 2131231584;

        /**
         * Drawable for JBL Party product image 5.
         */
        public static final int img_jbl_party_5 = 2131231585;

        /**
         * Drawable for JBL Party product image 6.
         */
        public static final int img_jbl_party_6 = 2131231586;

        /**
         * Drawable for JBL Party product image 7.
         */
        public static final int img_jbl_party_7 = 2131231587;

        /**
         * Drawable for JBL Party product image 8.
         */
        public static final int img_jbl_party_8 = 2131231588;

        /**
         * Drawable for JBL Portable product image 0.
         */
        public static final int img_jbl_portable_0 = 2131231589;

        /**
         * Drawable for JBL Portable product image 1.
         */
        public static final int img_jbl_portable_1 = 2131231590;

        /**
         * Drawable for JBL Portable product image 2.
         */
        public static final int img_jbl_portable_2 = 2131231591;

        /**
         * Drawable for JBL Portable product image 3.
         */
        public static final int img_jbl_portable_3 = 2131231592;

        /**
         * Drawable for JBL Portable product image 4.
         */
        public static final int img_jbl_portable_4 = 2131231593;

        /**
         * Drawable for JBL Portable product image 5.
         */
        public static final int img_jbl_portable_5 = 2131231594;

        /**
         * Drawable for JBL Portable product image 6.
         */
        public static final int img_jbl_portable_6 = 2131231595;

        /**
         * Drawable for JBL Sound product image 0.
         */
        public static final int img_jbl_sound_0 = 2131231596;

        /**
         * Drawable for JBL Sound product image 1.
         */
        public static final int img_jbl_sound_1 = 2131231597;

        /**
         * Drawable for JBL Sound product image 2.
         */
        public static final int img_jbl_sound_2 = 2131231598;

        /**
         * Drawable for JBL Sound product image 3.
         */
        public static final int img_jbl_sound_3 = 2131231599;

        /**
         * Drawable for JBL Sound product image 4.
         */
        public static final int img_jbl_sound_4 = 2131231600;

        /**
         * Drawable for JBL Sound product image 5.
         */
        public static final int img_jbl_sound_5 = 2131231601;

        /**
         * Drawable for JBL Sound product image 6.
         */
        public static final int img_jbl_sound_6 = 2131231602;

        /**
         * Drawable for JBL Title Headphone image.
         */
        public static final int img_jbl_title_headphone = 2131231603;

        /**
         * Drawable for JBL Title Home image.
         */
        public static final int img_jbl_title_home = 2131231604;

        /**
         * Drawable for JBL Title Party image.
         */
        public static final int img_jbl_title_party = 2131231605;

        /**
         * Drawable for JBL Title Portable image.
         */
        public static final int img_jbl_title_portable = 2131231606;

        /**
         * Drawable for JBL Title Soundbar image.
         */
        public static final int img_jbl_title_soundbar = 2131231607;

        /**
         * Drawable for rating image.
         */
        public static final int img_rating = 2131231608;

        /**
         * Drawable for searching device image.
         */
        public static final int img_searching_device = 2131231609;

        /**
         * Drawable for completed searching device image.
         */
        public static final int img_searching_device_complete = 2131231610;

        /**
         * Drawable for Sonos headphone image 0.
         */
        public static final int img_sonos_headphone_0 = 2131231611;

        /**
         * Drawable for Sonos soundbar image 0.
         */
        public static final int img_sonos_soundbar_0 = 2131231612;

        /**
         * Drawable for Sonos soundbar image 1.
         */
        public static final int img_sonos_soundbar_1 = 2131231613;

        /**
         * Drawable for Sonos soundbar image 2.
         */
        public static final int img_sonos_soundbar_2 = 2131231614;

        /**
         * Drawable for Sonos soundbar image 3.
         */
        public static final int img_sonos_soundbar_3 = 2131231615;

        /**
         * Drawable for Sonos speaker image 0.
         */
        public static final int img_sonos_speaker_0 = 2131231616;

        /**
         * Drawable for Sonos speaker image 1.
         */
        public static final int img_sonos_speaker_1 = 2131231617;

        /**
         * Drawable for Sonos speaker image 2.
         */
        public static final int img_sonos_speaker_2 = 2131231618;

        /**
         * Drawable for Sonos speaker image 3.
         */
        public static final int img_sonos_speaker_3 = 2131231619;

        /**
         * Drawable for Sonos speaker image 4.
         */
        public static final int img_sonos_speaker_4 = 2131231620;

        /**
         * Drawable for Sonos speaker image 5.
         */
        public static final int img_sonos_speaker_5 = 2131231621;

        /**
         * Drawable for Sonos speaker image 6.
         */
        public static final int img_sonos_speaker_6 = 2131231622;

        /**
         * Drawable for Sonos speaker image 7.
         */
        public static final int img_sonos_speaker_7 = 2131231623;
    }

    /**
     * Class containing font resources.
     */
    public static final class font {
        private font() {
            // This class is not meant to be instantiated.
        }

        /**
         * Font resource for Jakarta Sans Bold.
         */
        public static final int jakarta_sans_bold = 2131296261;

        /**
         * Font resource for Jakarta Sans ExtraBold.
         */
        public static final int jakarta_sans_extrabold = 2131296262;

        /**
         * Font resource for Jakarta Sans Italic.
         */
        public static final int jakarta_sans_italic = 2131296263;

        /**
         * Font resource for Jakarta Sans Light.
         */
        public static final int jakarta_sans_light = 2131296264;

        /**
         * Font resource for Jakarta Sans Medium.
         */
        public static final int jakarta_sans_medium = 2131296265;

        /**
         * Font resource for Jakarta Sans Regular.
         */
        public static final int jakarta_sans_regular = 2131296266;
    }

    /**
     * Class containing view resources IDs.
     */
    public static final class id {
        private id() {
            // This class is not meant to be instantiated.
        }

        /**
         * View ID for "blurView".
         */
        public static final int blurView = 2131361975;

        /**
         * View ID for "blurViewWhite".
         */
        public static final int blurViewWhite = 2131361976;
    }

    /**
     * Class containing layout resources IDs.
     */
    public static final class layout {
        private layout() {
            // This class is not meant to be instantiated.
        }

        /**
         * Layout ID for "layout_blur_black".
         */
        public static final int layout_blur_black = 2131558492;

        /**
         * Layout ID for "layout_blur_white".
         */
        public static final int layout_blur_white = 2131558493;

        /**
         * Layout ID for "layout_template_view".
         */
        public static final int layout_template_view = 2131558494;
    }

    /**
     * Class containing mipmap resources IDs.
     */
    public static final class mipmap {
        private mipmap() {
            // This class is not meant to be instantiated.
        }

        /**
         * Mipmap ID for "ic_launcher".
         */
        public static final int ic_launcher = 2131755008;

        /**
         * Mipmap ID for "ic_launcher_background".
         */
        public static final int ic_launcher_background = 2131755009;

        /**
         * Mipmap ID for "ic_launcher_foreground".
         */
        public static final int ic_launcher_foreground = 2131755010;

        /**
         * Mipmap ID for "ic_launcher_round".
         */
        public static final int ic_launcher_round = 2131755011;
    }

    /**
     * Class containing raw resources IDs.
     */
    public static final class raw {
        private raw() {
            // This class is not meant to be instantiated.
        }

        /**
         * Raw ID for "adblockserverlist".
         */
        public static final int adblockserverlist = 2131886080;

        /**
         * Raw ID for "loading".
         */
        public static final int loading = 2131886081;
    }

    /**
     * Class containing string resources IDs.
     */
    public static final class string {
        private string() {
            // This class is not meant to be instantiated.
        }

        /**
         * String ID for "ADMOB_APP_ID".
         */
        public static final int ADMOB_APP_ID = 2131951616;

        /**
         * String ID for "APPLOVIN_SDK_KEY".
         */
        public static final int APPLOVIN_SDK_KEY = 2131951617;

        /**
         * String ID for "FACEBOOK_APP_ID".
         */
        public static final int FACEBOOK_APP_ID = 2131951619;

        /**
         * String ID for "FACEBOOK_CLIENT_TOKEN".
         */
        public static final int FACEBOOK_CLIENT_TOKEN = 2131951620;

        /**
         * String ID for "_3d_sound".
         */
        public static final int _3d_sound = 2131951621;

        /**
         * String ID for "advance".
         */
        public static final int advance = 2131951649;

        /**
         * String ID for "alert".
         */
        public static final int alert = 2131951704;

        /**
         * String ID for "app_name".
         */
        public static final int app_name = 2131951706;

        /**
         * String ID for "attribution".
         */
        public static final int attribution = 2131951719;

        /**
         * String ID for "auto".
         */
        public static final int auto = 2131951720;

        /**
         * String ID for "bass".
         */
        public static final int bass = 2131951721;

        /**
         * String ID for "booster".
         */
        public static final int booster = 2131951722;

        /**
         * String ID for "cancel".
         */
        public static final int cancel = 2131951743;

        /**
         * String ID for "com_google_firebase_crashlytics_mapping_file_id".
         */
        public static final int com_google_firebase_crashlytics_mapping_file_id = 2131951803;

        /**
         * String ID for "default_notification_channel_id".
         */
        public static final int default_notification_channel_id = 2131951879;

        /**
         * String ID for "default_web_client_id".
         */
        public static final int default_web_client_id = 2131951881;

        /**
         * String ID for "done".
         */
        public static final int done = 2131951884;

        /**
         * String ID for "equalizer".
         */
        public static final int equalizer = 2131951903;

        /**
         * String ID for "fcm_message".
         */
        public static final int fcm_message = 2131951968;

        /**
         * String ID for "gcm_defaultSenderId".
         */
        public static final int gcm_defaultSenderId = 2131951969;

        /**
         * String ID for "google_api_key".
         */
        public static final int google_api_key = 2131951970;

        /**
         * String ID for "google_app_id".
         */
        public static final int google_app_id = 2131951971;

        /**
         * String ID for "google_crash_reporting_api_key".
         */
        public static final int google_crash_reporting_api_key = 2131951972;

        /**
         * String ID for "google_storage_bucket".
         */
        public static final int google_storage_bucket = 2131951973;

        /**
         * String ID for "large_hall".
         */
        public static final int large_hall = 2131951979;

        /**
         * String ID for "large_room".
         */
        public static final int large_room = 2131951980;

        /**
         * String ID for "medium_hall".
         */
        public static final int medium_hall = 2131952052;

        /**
         * String ID for "medium_room".
         */
        public static final int medium_room = 2131952053;

        /**
         * String ID for "my_preset".
         */
        public static final int my_preset = 2131952142;

        /**
         * String ID for "new_preset".
         */
        public static final int new_preset = 2131952147;

        /**
         * String ID for "noise_cancelling".
         */
        public static final int noise_cancelling = 2131952148;

        /**
         * String ID for "none".
         */
        public static final int none = 2131952149;

        /**
         * String ID for "normal".
         */
        public static final int normal = 2131952150;

        /**
         * String ID for "off".
         */
        public static final int off = 2131952163;

        /**
         * String ID for "ok".
         */
        public static final int ok = 2131952165;

        /**
         * String ID for "on".
         */
        public static final int on = 2131952166;

        /**
         * String ID for "plate".
         */
        public static final int plate = 2131952172;

        /**
         * String ID for "please_enter_a_valid_name".
         */
        public static final int please_enter_a_valid_name = 2131952173;

        /**
         * String ID for "preset".
         */
        public static final int preset = 2131952175;

        /**
         * String ID for "project_id".
         */
        public static final int project_id = 2131952176;

        /**
         * String ID for "rename_preset".
         */
        public static final int rename_preset = 2131952179;

        /**
         * String ID for "reverb".
         */
        public static final int reverb = 2131952180;

        /**
         * String ID for "save".
         */
        public static final int save = 2131952188;

        /**
         * String ID for "save_preset".
         */
        public static final int save_preset = 2131952189;

        /**
         * String ID for "search_for_a_song_or_artist".
         */
        public static final int search_for_a_song_or_artist = 2131952190;

        /**
         * String ID for "small_room".
         */
        public static final int small_room = 2131952206;

        /**
         * String ID for "str_continue".
         */
        public static final int str_continue = 2131952209;

        /**
         * String ID for "this_music_service_does_not_support_equalizer_functionality".
         */
        public static final int this_music_service_does_not_support_equalizer_functionality = 2131952215;

        /**
         * String ID for "upgrade".
         */
        public static final int upgrade = 2131952353;

        /**
         * String ID for "volume".
         */
        public static final int volume = 2131952356;
    }

    /**
     * Class containing style resources IDs.
     */
    public static final class style {
        private style() {
            // This class is not meant to be instantiated.
        }

        /**
         * Style ID for "Theme.SpeakerConnect".
         */
        public static final int Theme_SpeakerConnect = 2132017920;
    }

    /**
     * Class containing styleable resources IDs.
     */
    public static final class styleable {
        private styleable() {
            // This class is not meant to be instantiated.
        }

        /**
         * Styleable resources IDs for "BlurView".
         */
        public static final int[] BlurView = {
                2130968745
        };

        /**
         * Styleable ID for "BlurView_blurOverlayColor".
         */
        public static final int BlurView_blurOverlayColor = 0;
    }

    /**
     * Class containing xml resources IDs.
     */
    public static final class xml {
        private xml() {
            // This class is not meant to be instantiated.
        }

        /**
         * Xml ID for "backup_rules".
         */
        public static final int backup_rules = 2132148224;

        /**
         * Xml ID for "data_extraction_rules".
         */
        public static final int data_extraction_rules = 2132148225;
    }
}
