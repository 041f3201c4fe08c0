package com.nordebex.ysvi.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.gameservice.server.SdkServer;
import com.melretec.vjpsdk.agent.manager.GlobalConfig;
import com.melretec.vjpsdk.agent.network.ApiUrls;
import com.melretec.vjpsdk.agent.util.AccountStore;
import com.melretec.vjpsdk.agent.util.SdkConfig;

import org.junit.Test;

public class StartTest extends AppHarness {

    @Test
    public void startInitsTheSdkAgainstTheServer() {
        SdkServer.Handled init = handled("client/sdk/v2/init").get(0);
        assertEquals("1024", init.fields.get("gid"));
        assertEquals("1", init.fields.get("zoneid"));
        assertEquals("1024", init.fields.get("Sdk-Param.gid"));
        assertFalse(init.fields.get("Sdk-Param.puid").isEmpty());

        assertEquals(server.baseUrl(), ApiUrls.MainApi.getBaseUrl());
        assertEquals(server.baseUrl() + "tj/sdk/v2/client", ApiUrls.TjApi.getClientUrl());
        assertEquals(1, SdkConfig.sceneId);
        assertTrue(AccountStore.getGoogleClientLogin().endsWith(".apps.googleusercontent.com"));
        assertEquals(server.baseUrl() + "guide", GlobalConfig.getInstance().globalBean.guidesdk_url);
        assertTrue(logs(com.belsavio.utils.Common.TAG).contains("SDKManager Init Success "));
        assertEquals(1, handled("client/sdk/v2/fcmtoken").size());
        assertTrue(GAApplication.InstallConversionData.contains("Install Type: Organic"));
    }
}
