package com.welvotec.api;

public final class R {
    private R() {}

    public static final class anim {
        private anim() {}

        public static final int dialog_enter = 0x7f010000;
        public static final int dialog_exit = 0x7f010001;
    }

    public static final class dimen {
        private dimen() {}

        public static final int activity_horizontal_margin = 0x7f040000;
        public static final int activity_vertical_margin = 0x7f040001;
    }

    public static final class drawable {
        private drawable() {}

        public static final int dialog_loading = 0x7f050098;
        public static final int ic_launcher = 0x7f05009a;
        public static final int jh_blue_r5_bg = 0x7f05009b;
        public static final int jh_gray_r5_bg = 0x7f05009c;
        public static final int jh_splash = 0x7f05009d;
        public static final int jh_white_r5_bg = 0x7f05009e;
        public static final int loading_bg = 0x7f05009f;
        public static final int popup_bg = 0x7f0500a0;
    }

    public static final class id {
        private id() {}

        public static final int bt_exit = 0x7f060002;
        public static final int bt_no = 0x7f060003;
        public static final int bt_real_name = 0x7f060004;
        public static final int bt_yes = 0x7f060005;
        public static final int dialog_loading_view = 0x7f0600b3;
        public static final int progressBar1 = 0x7f0600cd;
        public static final int rl_BaffDialog = 0x7f0600cf;
        public static final int tipTextView = 0x7f0600d4;
        public static final int tv_content = 0x7f0600d7;
        public static final int tv_content1 = 0x7f0600d8;
        public static final int tv_content2 = 0x7f0600d9;
        public static final int tv_title = 0x7f0600da;
        public static final int web = 0x7f0600e0;
    }

    public static final class layout {
        private layout() {}

        public static final int addiction_activity = 0x7f070001;
        public static final int dialog_loading = 0x7f070030;
        public static final int jh_activity_dialog = 0x7f070031;
        public static final int jh_activity_no_real_name = 0x7f070032;
        public static final int jh_activity_prompt_dialog = 0x7f070033;
        public static final int jh_activity_prompt_exit_dialog = 0x7f070034;
        public static final int jh_activity_splash = 0x7f070035;
        public static final int jh_activity_state = 0x7f070036;
        public static final int jh_activity_text_dialog = 0x7f070037;
    }

    public static final class mipmap {
        private mipmap() {}

        public static final int dialog_loading_img = 0x7f080000;
        public static final int loading_icon = 0x7f080001;
    }

    public static final class string {
        private string() {}

        public static final int jh_prompt = 0x7f09002e;
        public static final int jh_prompt1 = 0x7f09002f;
        public static final int jh_prompt2 = 0x7f090030;
        public static final int jh_prompt3 = 0x7f090031;
        public static final int jh_user = 0x7f090032;
    }

    public static final class style {
        private style() {}

        public static final int AppBaseTheme = 0x7f0a0000;
        public static final int AppTheme = 0x7f0a0001;
        public static final int JHActivityDialogCloseTheme = 0x7f0a0004;
        public static final int JHActivityDialogTheme = 0x7f0a0005;
        public static final int MyDialogStyle = 0x7f0a0006;
        public static final int PopWindowAnimStyle = 0x7f0a0007;
        public static final int SplashStyle = 0x7f0a0008;
        public static final int SplashStyle2 = 0x7f0a0009;
    }
}
