/*
 * Chooses between a quick guest login and a check of the stored session, depending on whether
 * CurrentUserStore holds a token. Without a token it posts an empty parameter map to the
 * quick-login path, and clears the current user if that request fails. With a token it posts the
 * stored userid and token to the check path. The choice is made when request() is called, not when
 * the result is subscribed.
 */
package com.melretec.vjpsdk.agent.login;

import com.melretec.vjpsdk.agent.model.CurrentUserStore;
import com.melretec.vjpsdk.agent.network.ApiKeys;
import com.melretec.vjpsdk.agent.network.ApiPaths;
import com.melretec.vjpsdk.agent.network.SignedRequest;

import io.reactivex.rxjava3.core.Observable;

import java.util.TreeMap;

import org.json.JSONObject;

public final class UserInfoRequest {

    // API接口 => 快速登录(无token时) / 校验当前用户
    public static Observable<JSONObject> request() {
        if (CurrentUserStore.getToken().isEmpty()) {
            TreeMap<String, String> treeMap1 = new TreeMap<>();
            return SignedRequest.postSigned(
                            ApiPaths.quickLoginPath,
                            ApiKeys.tertiaryKey,
                            treeMap1)
                    .doOnError(
                            UserInfoRequest::logOutOnError
                    );
        } else {
            TreeMap<String, String> treeMap = new TreeMap<>();
            treeMap.put("userid", CurrentUserStore.getUserId());
            treeMap.put("token", CurrentUserStore.getToken());
            return SignedRequest.postSigned(
                    ApiPaths.ckLoginPath,
                    ApiKeys.secondaryKey,
                    treeMap
            );
        }
    }

    // 事件 = 下发报错
    private static void logOutOnError(Throwable error) throws Throwable {
        // 清空用户缓存
        CurrentUserStore.clearCurrentUser();
    }
}
