/*
 * Holds process-wide settings as mutable static fields with the defaults shown; any code may
 * overwrite them, and readers see the latest value.
 */
package com.melretec.vjpsdk.agent.util;

public final class SdkConfig {

    public static String gameId = "1";


    public static String zoneId = "1";
    public static String launcherActivity = "";

    public static String gameIdKey = "melretec_game_id";
    public static String zoneIdKey = "melretec_zone_id";
    public static String lineChannelIdKey = "melretec_line_channel_id";
    public static String launcherActivityKey = "melretec_launcher_activity";
    public static String googleClientLoginValue = "";
    public static String googlePayKeyValue = "";
    public static String appFlavor="1";

    /**
     * Gates all JPLogUtil output and WebView debugging in WebViewActivity.
     */
    public static boolean debugEnabled = false;
    public static int payLog = 0;
    public static int loginWay = 0;
    public static String lineChannelId = "";

}
