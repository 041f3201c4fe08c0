/*
 * Plain serializable settings record that GlobalConfig holds and replaces as a whole through
 * setGlobalBean, which then passes apiDomain and tjDomain to ApiUrls as base URLs.
 */
package com.melretec.vjpsdk.agent.manager;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class GlobalBean implements Serializable {
    public String apiDomain = "";
    public String tjDomain = "";
    /**
     * Unlike the other string settings, httpDns starts as "1" rather than empty.
     */
    public String httpDns = "1";
    public int guidesdk = 0;
    public String guidesdk_url = "";
    /**
     * noticeBean and agreement start as null in a bare GlobalBean, so readers must check them
     * unless GlobalConfig's constructor built this instance.
     */
    public NoticeBean noticeBean;
    public AgreementBean agreement;
    public String autologin = "";
    public String floating = "";
    public String bindtips = "";
    public String mobile = "";
    public String password = "";
    public List<AreaCode> phonecode = new ArrayList<>();
    private String areaCodeJson = "";
    public int fcmreceivedWait = 300;

    /**
     * Only an exact empty string counts as empty; a null apiDomain returns false here.
     */
    public boolean apiDomainIsEmpty() {
        return "".equals(apiDomain);
    }

    public static final class NoticeBean {
        public String state = "";
        public String title = "";
        public String content = "";
        public String url = "";

    }
    public static final class AgreementBean {
        public String state = "";
        public String userAgreementUrl = "";
        public String privacyPolicyUrl = "";

    }

    public String getAreaCodeJson() {
        return areaCodeJson;
    }

    public void setAreaCodeJson(String areaCodeJson) {
        this.areaCodeJson = areaCodeJson;
    }
}
