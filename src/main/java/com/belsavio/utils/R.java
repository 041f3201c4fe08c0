package com.belsavio.utils;

public final class R {
    private R() {
    }

    public static final class string {
        private string() {
        }

        public static final int app_name = 2131623975;
        public static final int ga_res_unzip_content = 2131624126;
        public static final int ga_res_unzip_title = 2131624127;
        public static final int ga_sure_exit_app = 2131624128;

        public static final int ga_text_cancel = 2131624129;
        public static final int ga_text_ok = 2131624130;
        public static final int game_view_content_description = 2131624131;

        public static final int permission_cancel = 2131624138;
        public static final int permission_description_READ_EXTERNAL_STORAGE = 2131624139;
        public static final int permission_description_RECORD_AUDIO = 2131624140;
        public static final int permission_description_WRITE_EXTERNAL_STORAGE = 2131624141;
        public static final int permission_message_permission_failed = 2131624142;

        public static final int permission_message_permission_rationale = 2131624143;
        public static final int permission_notice_content = 2131624144;
        public static final int permission_notice_ok = 2131624145;
        public static final int permission_notice_title = 2131624146;
        public static final int permission_refuse_exit_app = 2131624147;
        public static final int permission_resume = 2131624148;
        public static final int permission_setting = 2131624149;
        public static final int permission_title_permission_failed = 2131624150;
        public static final int permission_title_permission_rationale = 2131624151;
    }

    public static final class xml {
        private xml() {
        }

        public static final int gafilepaths = 2131820545;
        public static final int network_security_config = 2131820547;
    }

}
