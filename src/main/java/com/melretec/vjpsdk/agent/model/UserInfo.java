/*
 * Serializable record of the signed-in user. Only userId and token have getters. The remaining
 * fields (email, nickname, user type, auto-login flag, area code and others) are kept through
 * setters and travel with the object when it is serialized. All fields are Strings and stay null
 * until set.
 */
package com.melretec.vjpsdk.agent.model;

import java.io.Serializable;

/**
 * The signed-in SDK user as the server returned it.
 */
public class UserInfo implements Serializable {
    private String userId;
    /**
     * Read back through getToken; together with getUserId these are the two values other code can
     * take out of this object.
     */
    private String token;
    private String lineAuthOpenId;
    private String email;
    private String emailState;
    private String nickName;
    private String userType;
    private String autoLogin;
    private String unionid;
    private String areaCode;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setLineAuthOpenId(String lineAuthOpenId) {
        this.lineAuthOpenId = lineAuthOpenId;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setEmailState(String emailState) {
        this.emailState = emailState;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public void setAutoLogin(String autoLogin) {
        this.autoLogin = autoLogin;
    }

    public void setUnionid(String unionid) {
        this.unionid = unionid;
    }

    public void setAreaCode(String areaCode) {
        this.areaCode = areaCode;
    }
}
