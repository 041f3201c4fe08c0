/*
 * Maps numeric server error codes to localized message strings looked up by resource key name, and
 * logs the outcome of a raw response. getErrorMessage is a plain lookup: each listed negative code
 * selects one resource key, and every other value falls back to the unknown-error key.
 * logResponseError parses the response text through ApiResponse and logs either a fixed success
 * line or the server's own message. The two methods do not call each other, so a logged failure
 * shows the server text rather than the localized one.
 */
package com.melretec.vjpsdk.agent.network;

import android.util.Log;

import com.melretec.vjpsdk.agent.util.ResourceLib;

public final class ErrorCodeMessages {

    /**
     * Every branch, including the default, overwrites message, so the initial empty string is
     * always replaced. The result is whatever ResourceLib returns for the chosen key. Codes
     * missing from a range, such as -3004, -3007, -2902 or -2204, match no case and therefore also
     * get the unknown-error key.
     */
    public static String getErrorMessage(int code) {
        String message = "";
        switch (code) {
            // The -30xx block selects phone-number keys. Only -3010, -3006, -3005, -3003, -3002
            // and -3001 have cases here.
            case -3010:
                message = ResourceLib.getStringFormResouse("fyjp_phone_num_error");
                break;
            case -3006:
                message = ResourceLib.getStringFormResouse("fyjp_user_bind_phone_num");
                break;
            case -3005:
                message = ResourceLib.getStringFormResouse("fyjp_phone_num_binded");
                break;

            case -3003:
                message = ResourceLib.getStringFormResouse("fyjp_phone_num_unregistered");
                break;
            case -3002:
                message = ResourceLib.getStringFormResouse("fyjp_phone_num_registered");
                break;
            case -3001:
                message = ResourceLib.getStringFormResouse("fyjp_area_code_invalied");
                break;
            // The -29xx block selects SMS verification-code keys for -2907, -2906, -2905, -2904,
            // -2903 and -2901. No case exists for -2902, so it falls to the default.
            case -2907:
                message = ResourceLib.getStringFormResouse("fyjp_sms_code_limit");
                break;
            case -2906:   //需再次确认验证码
                message = ResourceLib.getStringFormResouse("fyjp_sms_code_double_checked_timeout");
                break;
            case -2905:
                message = ResourceLib.getStringFormResouse("fyjp_sms_code_used");
                break;
            case -2904:
                message = ResourceLib.getStringFormResouse("fyjp_sms_code_past_due");
                break;
            case -2903:
                message = ResourceLib.getStringFormResouse("fyjp_sms_code_invalied");
                break;
            case -2901:
                message = ResourceLib.getStringFormResouse("fyjp_no_got_sms_code");
                break;
            // Two charge codes: -2802 selects the key for a failed charge, and -2801 selects the
            // key for a charge that is already in progress.
            case -2802:
                message = ResourceLib.getStringFormResouse("fyjp_charge_app_failure");
                break;
            case -2801:
                message = ResourceLib.getStringFormResouse("fyjp_charge_process_running");
                break;
            // The -27xx block runs from -2715 down to -2701 with no gaps. It selects order and
            // product keys, such as an order already charged, a duplicate payment or a missing
            // order id.
            case -2715:
                message = ResourceLib.getStringFormResouse("fyjp_product_id_exist");
                break;
            case -2714:
                message = ResourceLib.getStringFormResouse("fyjp_tm_unmatch");
                break;
            case -2713:
                message = ResourceLib.getStringFormResouse("fyjp_goodsid_nomatch");
                break;
            case -2712:
                message = ResourceLib.getStringFormResouse("fyjp_order_charged");
                break;
            case -2711:
                message = ResourceLib.getStringFormResouse("fyjp_order_plt_status_error");
                break;
            case -2710:
                message = ResourceLib.getStringFormResouse("fyjp_order_illegil");
                break;
            case -2709:
                message = ResourceLib.getStringFormResouse("fyjp_order_nopaid");
                break;
            case -2708:
                message = ResourceLib.getStringFormResouse("fyjp_order_app_unmatch");
                break;
            case -2707:
                message = ResourceLib.getStringFormResouse("fyjp_order_status_app_failure");
                break;
            case -2706:
                message = ResourceLib.getStringFormResouse("fyjp_order_status_failure");
                break;
            case -2705:
                message = ResourceLib.getStringFormResouse("fyjp_order_pay_duplicate");
                break;
            case -2704:
                message = ResourceLib.getStringFormResouse("fyjp_order_create_failure");
                break;
            case -2703:
                message = ResourceLib.getStringFormResouse("fyjp_order_oid_empty");
                break;
            case -2702:
                message = ResourceLib.getStringFormResouse("fyjp_order_not_exist");
                break;
            case -2701:
                message = ResourceLib.getStringFormResouse("fyjp_order_exist");
                break;
            // Codes -2606 to -2601, all six present, select keys for a failed pay URL, a denied
            // pay type, an illegal channel id and a missing pay API or pay type.
            case -2606:
                message = ResourceLib.getStringFormResouse("fyjp_payurl_create_failure");
                break;
            case -2605:
                message = ResourceLib.getStringFormResouse("fyjp_paytype_user_deny");
                break;
            case -2604:
                message = ResourceLib.getStringFormResouse("fyjp_paytype_gid_deny");
                break;
            case -2603:
                message = ResourceLib.getStringFormResouse("fyjp_paycid_illegil");
                break;
            case -2602:
                message = ResourceLib.getStringFormResouse("fyjp_payapi_not_exist");
                break;
            case -2601:
                message = ResourceLib.getStringFormResouse("fyjp_paytype_not_exist");
                break;
            // Codes -2503 to -2501 select auth keys for empty base parameters, a file that was not
            // found and a wrong code.
            case -2503:
                message = ResourceLib.getStringFormResouse("fyjp_auth_base_params_empty");
                break;
            case -2502:
                message = ResourceLib.getStringFormResouse("fyjp_auth_file_not_found");
                break;
            case -2501:
                message = ResourceLib.getStringFormResouse("fyjp_auth_code_error");
                break;
            // Codes -2403 to -2401 select account keys for a non-member, a missing account and an
            // account limit that has been reached.
            case -2403:
                message = ResourceLib.getStringFormResouse("fyjp_account_not_member");
                break;
            case -2402:
                message = ResourceLib.getStringFormResouse("fyjp_account_not_exist");
                break;
            case -2401:
                message = ResourceLib.getStringFormResouse("fyjp_account_reached_max");
                break;
            // The -23xx block, -2308 down to -2301 with no gaps, selects email keys: send failure,
            // verified or unverified, bound or unbound, existing or missing, and an illegal
            // address.
            case -2308:
                message = ResourceLib.getStringFormResouse("fyjp_email_send_fail");
                break;
            case -2307:
                message = ResourceLib.getStringFormResouse("fyjp_email_unverified");
                break;
            case -2306:
                message = ResourceLib.getStringFormResouse("fyjp_email_verified");
                break;
            case -2305:
                message = ResourceLib.getStringFormResouse("fyjp_email_bound");
                break;
            case -2304:
                message = ResourceLib.getStringFormResouse("fyjp_email_unbound");
                break;
            case -2303:
                message = ResourceLib.getStringFormResouse("fyjp_email_not_exist");
                break;
            case -2302:
                message = ResourceLib.getStringFormResouse("fyjp_email_exist");
                break;
            case -2301:
                message = ResourceLib.getStringFormResouse("fyjp_email_illegil");
                break;
            // Codes -2215 down to -2205 select user, password and token keys, such as a locked
            // user, a wrong password or an invalid token.
            case -2215:
                message = ResourceLib.getStringFormResouse("fyjp_user_disabled_contact_customer");
                break;
            case -2214:
                message = ResourceLib.getStringFormResouse("fyjp_user_locked");
                break;
            case -2213:
                message = ResourceLib.getStringFormResouse("fyjp_pwd_incorrect");
                break;
            case -2212:
                message = ResourceLib.getStringFormResouse("fyjp_pwd_already_set");
                break;
            case -2211:
                message = ResourceLib.getStringFormResouse("fyjp_pwd_not_set");
                break;
            case -2210:
                message = ResourceLib.getStringFormResouse("fyjp_pwd_set_timeout");
                break;
            case -2209:
                message = ResourceLib.getStringFormResouse("fyjp_token_invalid");
                break;
            case -2208:
                message = ResourceLib.getStringFormResouse("fyjp_token_illegil");
                break;
            case -2207:
                message = ResourceLib.getStringFormResouse("fyjp_token_not_exist");
                break;
            case -2206:
                message = ResourceLib.getStringFormResouse("fyjp_token_create_error");
                break;
            case -2205:
                message = ResourceLib.getStringFormResouse("fyjp_user_test_param_error");
                break;
            // Codes -2103 to -2101 select game keys for a closed game, a missing game and an empty
            // game id.
            case -2103:
                message = ResourceLib.getStringFormResouse("fyjp_game_closed");
                break;
            case -2102:
                message = ResourceLib.getStringFormResouse("fyjp_game_not_exist");
                break;
            case -2101:
                message = ResourceLib.getStringFormResouse("fyjp_gameid_empty");
                break;
            // These two codes belong to the -22xx user range even though they are written after
            // the -21xx cases. A switch matches by value, so their position has no effect on the
            // result.
            case -2202:
                message = ResourceLib.getStringFormResouse("fyjp_user_not_exist");
                break;
            case -2201:
                message = ResourceLib.getStringFormResouse("fyjp_username_exist");
                break;
            // Codes -1024 to -1021 select keys for an empty API URL, an illegal or empty response
            // and a curl error.
            case -1024:
                message = ResourceLib.getStringFormResouse("fyjp_api_url_empty");
                break;
            case -1023:
                message = ResourceLib.getStringFormResouse("fyjp_response_illegil");
                break;
            case -1022:
                message = ResourceLib.getStringFormResouse("fyjp_response_empty");
                break;
            case -1021:
                message = ResourceLib.getStringFormResouse("fyjp_curl_error");
                break;
            // Codes -1013 to -1011 select keys for a base-parameter error, a version mismatch and
            // empty base parameters.
            case -1013:
                message = ResourceLib.getStringFormResouse("fyjp_base_param_error");
                break;
            case -1012:
                message = ResourceLib.getStringFormResouse("fyjp_version_not_compare");
                break;
            case -1011:
                message = ResourceLib.getStringFormResouse("fyjp_base_param_empty");
                break;
            // Codes -1006 to -1001 cover too many requests, requests that are too frequent, an
            // illegal IP, a system error, an expired time and a signature error.
            case -1006:
                message = ResourceLib.getStringFormResouse("fyjp_request_too_much");
                break;
            case -1005:
                message = ResourceLib.getStringFormResouse("fyjp_request_too_frequent");
                break;
            case -1004:
                message = ResourceLib.getStringFormResouse("fyjp_ip_illegil");
                break;
            case -1003:
                message = ResourceLib.getStringFormResouse("fyjp_system_error");
                break;
            case -1002:
                message = ResourceLib.getStringFormResouse("fyjp_time_expired");
                break;
            case -1001:
                message = ResourceLib.getStringFormResouse("fyjp_sign_error");
                break;
            // Reached by 0 and -1, among other values. These are the codes ApiResponse sets when
            // the code key is missing or when the text cannot be parsed, so both produce the
            // unknown-error message.
            default:
                message = ResourceLib.getStringFormResouse("fyjp_unknown_error");
                break;
        }

        return message;
    }

    /**
     * Success means code 1 after parsing, and it logs a fixed debug line. Any other code logs the
     * raw message field at error level. For text that cannot be parsed, the code is -1 and the
     * message stays empty, so an empty error line is written.
     */
    public static void logResponseError(String responseStr) {
        ApiResponse response = new ApiResponse(responseStr);

        if (response.isSuccess()) {

            Log.d("JPSDK", "request success");

        } else {
            Log.e("JPSDK", response.message);
        }
    }

}
