/*
 * Lazily created process-wide holder for the current GlobalBean. It starts with a default bean and
 * gets a replacement through setGlobalBean, which also pushes both domains into ApiUrls.
 */
package com.melretec.vjpsdk.agent.manager;

import com.melretec.vjpsdk.agent.network.ApiUrls;

import java.util.ArrayList;

public final class GlobalConfig {
    private static boolean initialized;

    public static GlobalConfig getInstance() {
        return SingletonHolder.instance;
    }

    public GlobalBean globalBean;


    private GlobalConfig() {
        globalBean = new GlobalBean();
        globalBean.phonecode = new ArrayList<>();
        globalBean.agreement = new GlobalBean.AgreementBean();
    }

    /**
     * The bean must be non-null: otherwise the field and flag are already changed before reading
     * apiDomain throws.
     */
    public final void setGlobalBean(GlobalBean bean){
        globalBean = bean;
        initialized = true;
        ApiUrls.MainApi.setBaseUrl(globalBean.apiDomain);
        ApiUrls.TjApi.setBaseUrl(globalBean.tjDomain);
    }

    /**
     * The JVM runs this static block once, on first access, which makes creation lazy and
     * thread-safe.
     */
    static final class SingletonHolder {
        public static GlobalConfig instance;

        static {
            instance = new GlobalConfig();
        }
    }
}
