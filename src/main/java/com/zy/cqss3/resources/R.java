package com.zy.cqss3.resources;

public final class R {
    private R() {}

    public static final class style {
        private style() {}

        public static final int AppTheme = 2131296258;
    }

    public static final class string {
        private string() {}

        public static final int app_name = 2131230720;
        public static final int charge_button_namee = 2131230722;
        public static final int hello_world = 2131230725;
        public static final int login_button_name = 2131230831;
        public static final int menu_settings = 2131230832;
        public static final int title_activity_main = 2131230835;
    }

    public static final class layout {
        private layout() {}

        public static final int activity_main = 2131165184;
    }

    public static final class id {
        private id() {}

        public static final int charge_button = 2131099650;
        public static final int charge_result_text = 2131099651;
        public static final int check_login_button = 2131099652;
        public static final int login_button = 2131099864;
        public static final int logout_button = 2131099865;
        public static final int pay_button = 2131099866;
    }

    public static final class drawable {
        private drawable() {}

        public static final int ic_action_search = 2131034169;
        public static final int ic_launcher = 2131034170;
        public static final int login = 2131034182;
    }

    public static final class dimen {
        private dimen() {}

        public static final int padding_large = 2130968576;
        public static final int padding_medium = 2130968577;
        public static final int padding_small = 2130968578;
    }
}
