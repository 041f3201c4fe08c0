/*
 * Collects relative endpoint paths as static strings that are meant to be appended to a base URL.
 * Every path except timestampPath is public and not final, so any class can read or reassign it.
 */
package com.melretec.vjpsdk.agent.network;

import com.melretec.vjpsdk.agent.util.SdkConfig;

public final class ApiPaths {

    /**
     * Several of these values also exist as private copies in ApiUrls.MainApi, and changing one
     * here leaves that copy as it was.
     */
    public static String authFriendsPath = "user/sdk/v2/auth_friends";


    public static String authUserMessagePath = "user/sdk/v2/auth_user_message";

    public static String authOaMessagePath = "user/sdk/v2/auth_oa_message";

    public static String authOaStatusPath = "user/sdk/v2/auth_oa_status";

    public static String authOaFollowPath = "user/sdk/v2/auth_oa_follow";


    /**
     * 登录
     */
    public static String authLoginPath = "user/sdk/v2/auth_login";


    public static String authLinkLoginPath = "user/sdk/v2/auth_link_login";


    /**
     * 检查账号是否绑定过
     */
    public static String isAuthLinkPath = "user/sdk/v2/is_auth_link";

    public static String authLinkPath = "user/sdk/v2/auth_link";


    /**
     * 解绑
     */
    public static String authUnlinkPath = "user/sdk/v2/auth_unlink";

    public static String authLinkConfirmPath = "user/sdk/v2/auth_link_confirm";


    /**
     * 快速登录
     */
    public static String quickLoginPath = "user/sdk/v2/quick_login";


    public static String ckLoginPath = "user/sdk/v2/cklogin";


    /**
     * Package-private, unlike the other paths, so only classes in this package can read it.
     */
    static String timestampPath = "client/ios/v1/timestamp";

    /**
     * Evaluated once when the class initializes. A later change to SdkConfig.gameId does not
     * alter these two paths.
     */
    public static String stsServerPath = "oss/sdk/sts_server/" + SdkConfig.gameId;

    public static String callbackPath = "oss/sdk/callback/" + SdkConfig.gameId;

}
