package com.belronex.lananthjewellery;

public final class R {
    private R() {
    }

    public static final class color {
        public static final int black = 2131034145;
        public static final int ic_launcher_background = 2131034222;
        public static final int purple_200 = 2131034319;
        public static final int purple_500 = 2131034320;
        public static final int purple_700 = 2131034321;
        public static final int teal_200 = 2131034335;
        public static final int teal_700 = 2131034336;
        public static final int white = 2131034341;

        private color() {
        }
    }

    public static final class dimen {
        public static final int fab_margin = 2131099795;

        private dimen() {
        }
    }

    public static final class drawable {
        public static final int ic_launcher_background = 2131165308;
        public static final int ic_launcher_foreground = 2131165309;

        private drawable() {
        }
    }

    public static final class id {
        public static final int FirstFragment = 2131230725;
        public static final int SecondFragment = 2131230733;
        public static final int action_FirstFragment_to_SecondFragment = 2131230771;
        public static final int action_SecondFragment_to_FirstFragment = 2131230772;
        public static final int action_settings = 2131230789;
        public static final int button_first = 2131230822;
        public static final int button_second = 2131230823;
        public static final int nav_graph = 2131231002;
        public static final int nav_host_fragment_content_main = 2131231004;
        public static final int textview_first = 2131231142;
        public static final int textview_second = 2131231143;
        public static final int webview = 2131231171;

        private id() {
        }
    }

    public static final class layout {
        public static final int activity_main = 2131427356;
        public static final int content_main = 2131427359;
        public static final int fragment_first = 2131427376;
        public static final int fragment_second = 2131427377;

        private layout() {
        }
    }

    public static final class menu {
        public static final int menu_main = 2131492864;

        private menu() {
        }
    }

    public static final class mipmap {
        public static final int ic_launcher = 2131558400;
        public static final int ic_launcher_foreground = 2131558401;
        public static final int ic_launcher_round = 2131558402;

        private mipmap() {
        }
    }

    public static final class navigation {
        public static final int nav_graph = 2131623936;

        private navigation() {
        }
    }

    public static final class string {
        public static final int action_settings = 2131820571;
        public static final int app_name = 2131820573;
        public static final int first_fragment_label = 2131820609;
        public static final int hello_first_fragment = 2131820610;
        public static final int hello_second_fragment = 2131820611;
        public static final int next = 2131820676;
        public static final int previous = 2131820687;
        public static final int second_fragment_label = 2131820689;

        private string() {
        }
    }

    public static final class style {
        public static final int Theme_LAnanthJewellery = 2131886502;
        public static final int Theme_LAnanthJewellery_AppBarOverlay = 2131886503;
        public static final int Theme_LAnanthJewellery_NoActionBar = 2131886504;
        public static final int Theme_LAnanthJewellery_PopupOverlay = 2131886505;

        private style() {
        }
    }

    public static final class xml {
        public static final int backup_rules = 2132017152;
        public static final int data_extraction_rules = 2132017153;

        private xml() {
        }
    }
}
