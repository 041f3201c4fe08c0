/*
 * Checks what launching the app alone does: the init request and its fields, the URLs and config
 * the SDK takes up, the start-up log lines, the fcmtoken request, the install conversion text and
 * the storage permission request. Other tests hand lifecycle calls to the SDK and run init again
 * with a zeroed game id, to read the failure texts the listener receives.
 */
package com.nordebex.ysvi.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Instrumentation;
import android.content.Intent;

import androidx.test.platform.app.InstrumentationRegistry;

import com.belsavio.utils.Common;
import com.gameservice.server.SdkServer;
import com.melretec.vjpsdk.FoyoJPSDK;
import com.melretec.vjpsdk.agent.listener.JPInitStatusListener;
import com.melretec.vjpsdk.agent.manager.GlobalConfig;
import com.melretec.vjpsdk.agent.network.ApiUrls;
import com.melretec.vjpsdk.agent.util.AccountStore;
import com.melretec.vjpsdk.agent.util.SdkConfig;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class StartTest extends AppHarness {

    @Test
    public void startInitsTheSdkAgainstTheServer() {
        SdkServer.Handled init = handled("client/sdk/v2/init").get(0);
        assertEquals("1024", init.fields.get("gid"));
        assertEquals("1", init.fields.get("zoneid"));
        // gid is sent both as a plain field and under the Sdk-Param prefix, with the same value.
        assertEquals("1024", init.fields.get("Sdk-Param.gid"));
        assertFalse(init.fields.get("Sdk-Param.puid").isEmpty());

        assertEquals(server.baseUrl(), ApiUrls.MainApi.getBaseUrl());
        // TjApi builds its client URL on the base URL that Launcher.launch set.
        assertEquals(server.baseUrl() + "tj/sdk/v2/client", ApiUrls.TjApi.getClientUrl());
        assertEquals(1, SdkConfig.payLog);
        assertTrue(AccountStore.getGoogleClientLogin().endsWith(".apps.googleusercontent.com"));
        assertEquals(server.baseUrl() + "guide", GlobalConfig.getInstance().globalBean.guidesdk_url);
        assertTrue(logs(Common.TAG).contains("SDKManager Init Success "));
        assertEquals(1, handled("client/sdk/v2/fcmtoken").size());
        assertTrue(logs("JPSDK").contains("Fetch and activate succeeded"));
        assertTrue(GAApplication.InstallConversionData.contains("Install Type: Organic"));
        assertTrue(Arrays.asList(shadowOf(activity).getLastRequestedPermission().requestedPermissions)
                .contains("android.permission.WRITE_EXTERNAL_STORAGE"));
    }

    @Test
    public void lifeCycleIsHandedToTheSdk() {
        Instrumentation instrumentation = InstrumentationRegistry.getInstrumentation();
        instrumentation.callActivityOnNewIntent(activity, new Intent().putExtra("push", "1"));
        instrumentation.callActivityOnPause(activity);
        instrumentation.callActivityOnDestroy(activity);
        assertTrue(logs("JPSDK").containsAll(Arrays.asList("onNewIntent", "onPause", "onDestory")));
    }

    @Test
    public void serverRefusalReachesInitFailWithItsText() throws Exception {
        // Sets the game id in the package meta-data to 0 before init is called again.
        shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName())
                .applicationInfo.metaData.putInt(SdkConfig.gameIdKey, 0);
        List<String> failures = new ArrayList<>();
        FoyoJPSDK.getInstance().setInitStatusListener(new JPInitStatusListener() {
            public void initSuccess() {
                failures.add("success");
            }

            public void initFail(int code, String error) {
                failures.add(code + " " + error);
            }
        });
        FoyoJPSDK.getInstance().init(activity);
        settle();
        // The listener gets two failures in order, code 3 for the empty game id and then code 0
        // with the app id text, and initSuccess is never called.
        assertEquals(Arrays.asList("3 foyo game id or zone id is empty!please check config", "0 The app id is missing."), failures);
    }
}
