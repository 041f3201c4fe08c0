/*
 * Builds absolute endpoint URLs by joining a mutable base URL with a fixed relative path, for two
 * hosts: MainApi and TjApi. Each base can be replaced at run time through its setBaseUrl, which
 * makes sure the base ends with a slash so plain concatenation stays well formed. Getters read the
 * current base on every call, so a changed base affects every URL built afterwards but not strings
 * that callers already hold.
 */
package com.melretec.vjpsdk.agent.network;

public final class ApiUrls {

    /**
     * Holds the main host base URL and the private relative paths that the getters below append to
     * it.
     */
    public static final class MainApi {
        public static String baseUrl = "https://api.gameservice.example/";

        private static String quickLoginPath = "user/sdk/v2/quick_login";

        private static String removeAccountPath = "user/sdk/v2/remove_account";

        private static String ckLoginPath = "user/sdk/v2/cklogin";

        private static String authLoginPath = "user/sdk/v2/auth_login";

        private static String migrationCodePath = "user/sdk/v2/migration_code";

        private static String migrationCheckPath = "user/sdk/v2/migration_check";

        private static String migrationConfirmPath = "user/sdk/v2/migration_confirm";

        private static String orderPath = "pay/sdk/v2/order";

        private static String notifyPath = "pay/sdk/v2/notify";

        private static String queryPath = "pay/sdk/v2/query";

        private static String initPath = "client/sdk/v2/init";

        private static String fcmTokenPath = "client/sdk/v2/fcmtoken";

        private static String fcmReceivedPath = "client/sdk/v2/fcmreceived";

        private static String feedbackPath = "client/sdk/v2/feedback";

        //附加邮箱绑定
        private static String additionalEmailPath = "user/sdk/v2/additional_email";

        private static String isAuthLinkPath = "user/sdk/v2/is_auth_link";

        private static String authLinkLoginPath = "user/sdk/v2/auth_link_login";

        private static String authLinkPath = "user/sdk/v2/auth_link";

        private static String authLinkConfirmPath = "user/sdk/v2/auth_link_confirm";

        private static String authUnlinkPath = "user/sdk/v2/auth_unlink";

        private static String updateUinfoPath = "user/sdk/v2/update_uinfo";

        /**
         * Holds the same path as additionalEmailPath, so getAdditionalEmailAltUrl and
         * getAdditionalEmailUrl return equal strings.
         */
        private static String additionalEmailAltPath = "user/sdk/v2/additional_email";

        /**
         * An empty string leaves the base unchanged. Otherwise the argument is stored, and a slash
         * is appended when its last character is not one, so base/v2 becomes base/v2/ while base/
         * is kept as is. A null argument passes the empty check and then throws
         * NullPointerException at url.length().
         */
        public static void setBaseUrl(String url) {
            if (!"".equals(url)) {
                baseUrl = url;
                if (!url.substring(url.length() - 1).equals("/")) {
                    baseUrl = baseUrl + "/";
                }
            }
        }

        /**
         * Returns the current base, which ends with a slash once setBaseUrl has run or while the
         * default is in place. SignedRequest appends its path straight onto this value.
         */
        public static String getBaseUrl() {
            return baseUrl;
        }

        public static String getMigrationCodeUrl() {
            return baseUrl + migrationCodePath;

        }

        public static String getMigrationCheckUrl() {
            return baseUrl + migrationCheckPath;

        }

        public static String getMigrationConfirmUrl() {
            return baseUrl + migrationConfirmPath;

        }

        public static String getOrderUrl() {
            return baseUrl + orderPath;

        }

        public static String getNotifyUrl() {
            return baseUrl + notifyPath;

        }

        public static String getInitUrl() {
            return baseUrl + initPath;

        }

        public static String getRemoveAccountUrl() {
            return baseUrl + removeAccountPath;
        }

        public static String getFcmTokenUrl() {
            return baseUrl + fcmTokenPath;
        }

        /**
         * Joins fcmReceivedPath to TjApi.baseUrl instead of this class's base, so only
         * TjApi.setBaseUrl changes the host of this URL.
         */
        public static String getFcmReceivedUrl() {
            return TjApi.baseUrl + fcmReceivedPath;
        }

        public static String getFeedbackUrl() {
            return baseUrl + feedbackPath;
        }

        public static String getAdditionalEmailUrl() {
            return baseUrl + additionalEmailPath;
        }

        public static String getUpdateUinfoUrl() {
            return baseUrl + updateUinfoPath;
        }

        public static String getAdditionalEmailAltUrl() {
            return baseUrl + additionalEmailAltPath;
        }
    }

    /**
     * Second host with its own base URL, independent of MainApi. Its paths are inline literals
     * rather than fields.
     */
    public static final class TjApi {
        public static String baseUrl = "https://tj.gameservice.example/";

        /**
         * Follows the same rules as MainApi.setBaseUrl: an empty input is ignored, a missing
         * trailing slash is added, and null throws after it has been assigned.
         */
        public static void setBaseUrl(String url) {
            if (!"".equals(url)) {
                baseUrl = url;
                if (!url.substring(url.length() - 1).equals("/")) {
                    baseUrl = baseUrl + "/";
                }
            }
        }

        public static String getClientUrl() {
            return baseUrl + "tj/sdk/v2/client";
        }

        public static String getChatUrl() {
            return baseUrl + "tj/sdk/v2/chat";
        }

        /**
         * Uses a v1 path, while the client and chat paths on the same host use v2.
         */
        public static String getPaylogUrl() {
            return baseUrl + "tj/sdk/v1/paylog";
        }
    }
}
