package com.sytetor.mobile.jwotictactoe;

public final class R
{
    private R() {}

    public static final class array
    {
        private array() {}

        public static int com_google_android_gms_fonts_certs = 0x7f030000;
        public static int com_google_android_gms_fonts_certs_dev = 0x7f030001;
        public static int com_google_android_gms_fonts_certs_prod = 0x7f030002;
        public static int preloaded_fonts = 0x7f030004;
    }

    public static final class color
    {
        private color() {}

        public static int ash_gray = 0x7f060002;
        public static int black = 0x7f060005;
        public static int black_gray = 0x7f060006;
        public static int dark_gray = 0x7f060018;
        public static int gray_bright = 0x7f060022;
        public static int gray_light = 0x7f060023;
        public static int ic_tictactoe_background = 0x7f060024;
        public static int light_gray = 0x7f060025;
        public static int medium_gray = 0x7f060026;
        public static int muted_gray = 0x7f060027;
        public static int slate_gray = 0x7f06002a;
        public static int soft_gray = 0x7f06002b;
        public static int transparent = 0x7f06002c;
        public static int white = 0x7f06002f;
    }

    public static final class drawable
    {
        private drawable() {}

        public static int dice_1 = 0x7f080018;
        public static int dice_2 = 0x7f080019;
        public static int dice_3 = 0x7f08001a;
        public static int dice_4 = 0x7f08001b;
        public static int dice_5 = 0x7f08001c;
        public static int dice_6 = 0x7f08001d;
        public static int ic_launcher_background = 0x7f080077;
        public static int ic_launcher_foreground = 0x7f080078;
        public static int ic_tictactoe_background = 0x7f080079;
        public static int jwo_mobile = 0x7f08007a;
        public static int tictactoe = 0x7f08008b;
    }

    public static final class font
    {
        private font() {}

        public static int adlam_display = 0x7f090000;
        public static int baloo = 0x7f090001;
        public static int bungee = 0x7f090002;
        public static int poppins_bold = 0x7f090003;
        public static int poppins_regular = 0x7f090004;
        public static int poppins_semi_bold = 0x7f090005;
        public static int secular_one = 0x7f090007;
    }

    public static final class mipmap
    {
        private mipmap() {}

        public static int ic_launcher = 0x7f0d0000;
        public static int ic_launcher_round = 0x7f0d0001;
        public static int ic_tictactoe = 0x7f0d0002;
        public static int ic_tictactoe_foreground = 0x7f0d0003;
        public static int ic_tictactoe_round = 0x7f0d0004;
    }

    public static final class raw
    {
        private raw() {}

        public static int confirm = 0x7f0f0000;
        public static int dice = 0x7f0f0001;
        public static int pencil = 0x7f0f0002;
        public static int sound = 0x7f0f0003;
        public static int splash = 0x7f0f0004;
    }

    public static final class string
    {
        private string() {}

        public static int about = 0x7f100000;
        public static int ad_label = 0x7f100001;
        public static int android = 0x7f100002;
        public static int android_difficulty = 0x7f100003;
        public static int android_difficulty_var = 0x7f100004;
        public static int app_name = 0x7f100008;
        public static int data_saved = 0x7f100025;
        public static int decrease = 0x7f100026;
        public static int dice_animation = 0x7f100029;
        public static int dice_rolling_start = 0x7f10002a;
        public static int draws = 0x7f10002c;
        public static int dynamic_theme_notice = 0x7f10002e;
        public static int easy = 0x7f10002f;
        public static int effects = 0x7f100030;
        public static int enter_name = 0x7f100031;
        public static int first_player_default_name = 0x7f100069;
        public static int first_player_name = 0x7f10006a;
        public static int first_player_shape = 0x7f10006b;
        public static int game = 0x7f10006c;
        public static int game_board_size = 0x7f10006d;
        public static int game_general_settings = 0x7f10006e;
        public static int game_info = 0x7f10006f;
        public static int game_is_drew = 0x7f100070;
        public static int game_result = 0x7f100071;
        public static int general = 0x7f100072;
        public static int hard = 0x7f100073;
        public static int human_first_start = 0x7f100074;
        public static int image_scale_animation = 0x7f100075;
        public static int increase = 0x7f100077;
        public static int jwo_mobile = 0x7f100079;
        public static int medium = 0x7f1000bc;
        public static int new_game = 0x7f1000c1;
        public static int play_with_android = 0x7f1000ce;
        public static int play_with_human = 0x7f1000cf;
        public static int player_names = 0x7f1000d0;
        public static int player_names_equal_or_empty = 0x7f1000d1;
        public static int player_shapes = 0x7f1000d2;
        public static int player_shapes_equal = 0x7f1000d3;
        public static int player_turn = 0x7f1000d4;
        public static int players = 0x7f1000d5;
        public static int save = 0x7f1000df;
        public static int second_player_default_name = 0x7f1000e0;
        public static int second_player_name = 0x7f1000e1;
        public static int second_player_shape = 0x7f1000e2;
        public static int settings = 0x7f1000e4;
        public static int site = 0x7f1000e5;
        public static int sound_effects = 0x7f1000e7;
        public static int theme = 0x7f1000ef;
        public static int theme_dark = 0x7f1000f0;
        public static int theme_light = 0x7f1000f1;
        public static int theme_system = 0x7f1000f2;
        public static int tictactoe_slogan = 0x7f1000f3;
        public static int tictactoe_title = 0x7f1000f4;
        public static int undefined = 0x7f1000f7;
        public static int vibrations_effects = 0x7f1000f8;
        public static int x_is_winner = 0x7f1000fa;
    }

    public static final class style
    {
        private style() {}

        public static int Theme_JWOTicTacToe = 0x7f11002b;
    }

    public static final class xml
    {
        private xml() {}

        public static int backup_rules = 0x7f130000;
        public static int data_extraction_rules = 0x7f130001;
    }
}
