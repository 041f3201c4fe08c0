/*
 * Tests a mix of SDK entry points: email binding, billing purchase queries, language and debug
 * switching, login state with device id and remote config, the loading dialog, and the notice from
 * init. relaunch() rebuilds MainActivity so that startup work (the init and fcmtoken requests,
 * remote config, the notice) runs again on top of the state earlier steps left.
 * handled(...).get(1) therefore reads the request sent by the relaunch, not the one sent at first
 * start.
 */
package com.melretec.vjpsdk;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.KeyEvent;
import android.view.View;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetailsParams;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.melretec.vjpsdk.agent.dialog.NoticeDialog;
import com.melretec.vjpsdk.agent.listener.FoyoCallback;
import com.melretec.vjpsdk.agent.listener.JPResultCallback;
import com.melretec.vjpsdk.agent.model.FoyoError;
import com.melretec.vjpsdk.agent.network.ApiUrls;
import com.melretec.vjpsdk.agent.util.LocaleUtil;
import com.nordebex.ysvi.android.AppHarness;
import com.nordebex.ysvi.android.MainActivity;
import com.nordebex.ysvi.android.SDKManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

public class SdkCallsTest extends AppHarness {
    private final FoyoJPSDK sdk = FoyoJPSDK.getInstance();

    /**
     * Replaces the harness activity and game, so later game calls act on the new instance.
     */
    private void relaunch() throws Exception {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        game = (SDKManager) activity.mSDKManager;
        settle();
    }

    /**
     * Turns JPResultCallback into a string: "ok" on success, otherwise the error text. One
     * settle() must deliver exactly one result.
     */
    private String email(boolean update, String address) throws Exception {
        List<String> got = new ArrayList<>();
        JPResultCallback cb = new JPResultCallback() {
            public void onSuccess() { got.add("ok"); }
            public void onFail(String error) { got.add(error); }
        };
        if (update) sdk.updateUserEmail(address, cb); else sdk.additionalEmail(address, cb);
        settle();
        assertEquals(1, got.size());
        return got.get(0);
    }

    /**
     * If the query ends in cancel or error, nothing is added and get(0) throws, which fails the
     * test.
     */
    private List<Purchase> purchases(int consumable) throws Exception {
        List<List<Purchase>> got = new ArrayList<>();
        FoyoJPSDK.queryPurchasesAsync(consumable, new FoyoCallback<List<Purchase>>() {
            public void onSuccess(List<Purchase> o) { got.add(o); }
            public void onCancel() {}
            public void onError(FoyoError err) {}
        });
        settle();
        return got.get(0);
    }

    @Test
    public void additionalEmailChecksTheAddressAndTheServerKeepsIt() throws Exception {
        game.login(1);
        settle();
        // Both "" and "hero@mail" are refused locally, so no additional_email request is sent for
        // them.
        assertEquals("Email is empty or illegal!", email(false, ""));
        assertEquals("Email is empty or illegal!", email(false, "hero@mail"));
        assertTrue(handled("user/sdk/v2/additional_email").isEmpty());
        assertEquals("ok", email(false, "hero@example.com"));
        assertEquals("hero@example.com", handled("user/sdk/v2/additional_email").get(0).fields.get("email"));
        game.logout();
        // On a second device the same address gives "email exists". The update call then posts to
        // the same endpoint as the third request (index 2), after hero@ and the refused retry.
        useSecondDevice();
        game.login(1);
        settle();
        assertEquals("email exists", email(false, "hero@example.com"));
        assertEquals("ok", email(true, "second@example.com"));
        assertEquals("second@example.com", handled("user/sdk/v2/additional_email").get(2).fields.get("email"));
        // A base URL pointing at a missing path makes the HTTP status surface as "response code :
        // 404".
        ApiUrls.MainApi.setBaseUrl(server.baseUrl() + "nowhere/");
        assertEquals("response code : 404", email(false, "third@example.com"));
    }

    @Test
    public void queryPurchasesListsOwnedInAppPurchasesAndConsumeAllConsumesThem() throws Exception {
        // A separate BillingClient buys gem60 first, so an owned purchase exists before the SDK
        // queries.
        BillingClient store = BillingClient.newBuilder(activity).setListener((r, p) -> {}).build();
        store.querySkuDetailsAsync(SkuDetailsParams.newBuilder().setSkusList(List.of("gem60")).setType("inapp").build(), (r, details) -> {
            BillingClient.testPayNextFlow();
            store.launchBillingFlow(activity, BillingFlowParams.newBuilder().setSkuDetails(details.get(0)).setObfuscatedAccountId("o1").build());
        });
        settle();
        // Type 1 lists gem60 and type 2 does not; after consumeAllPurchase, type 1 is empty.
        List<Purchase> owned = purchases(1);
        assertTrue(owned.stream().anyMatch(p -> p.getSkus().equals(List.of("gem60"))));
        assertTrue(purchases(2).stream().noneMatch(p -> p.getSkus().equals(List.of("gem60"))));
        FoyoJPSDK.consumeAllPurchase();
        settle();
        assertEquals(List.of(), purchases(1));
    }

    @Test
    public void switchLanguagePicksTheLocaleOfLaterRequestsAndDebugTurnsLoggingOn() throws Exception {
        sdk.switchLanguage(1);
        assertEquals("zh", LocaleUtil.getLanguageCode());
        sdk.switchLanguage(0);
        assertEquals("en", LocaleUtil.getLanguageCode());
        // Without debug, switching language writes no log. With debug, switching to 7 logs "en"
        // once.
        assertTrue(logs("JPSDK-LocalManageUtil").isEmpty());
        sdk.setDebug(true);
        try {
            sdk.switchLanguage(7);
            assertEquals(List.of("en"), logs("JPSDK-LocalManageUtil"));
        } finally {
            sdk.setDebug(false);
        }
        relaunch();
        // The init and fcmtoken requests sent by relaunch both carry language ja.
        assertEquals("ja", handled("client/sdk/v2/init").get(1).fields.get("language"));
        assertEquals("ja", handled("client/sdk/v2/fcmtoken").get(1).fields.get("language"));
    }

    @Test
    public void loginStateDeviceIdAndRemoteConfig() throws Exception {
        assertFalse(sdk.isLogin());
        game.login(1);
        settle();
        assertTrue(sdk.isLogin());
        // The device id survives relaunch. It is sent as Sdk-Param.puid on init and as puid on the
        // migration_code request that sdkCommand(30) triggers.
        String id = sdk.getDeviceId();
        // is_churn is served before relaunch so the startup fetch sees it; the spend flag, which
        // is never served, reads false.
        FirebaseRemoteConfig.testServe("is_churn", true);
        relaunch();
        assertTrue(sdk.getChurnConfig());
        assertFalse(sdk.getSpendConfig());
        assertEquals(id, sdk.getDeviceId());
        assertEquals(id, handled("client/sdk/v2/init").get(1).fields.get("Sdk-Param.puid"));
        game.sdkCommand(30, "");
        settle();
        assertEquals(id, handled("user/sdk/v2/migration_code").get(0).fields.get("puid"));
    }

    @Test
    public void loadingShowsOneDialogAtATime() {
        // Counted first because earlier steps may already have shown dialogs; two showLoading
        // calls add only one.
        int shown = ShadowDialog.getShownDialogs().size();
        sdk.showLoading("a");
        sdk.showLoading("b");
        Dialog first = ShadowDialog.getLatestDialog();
        assertTrue(first.isShowing());
        assertEquals(shown + 1, ShadowDialog.getShownDialogs().size());
        sdk.dismissLoading();
        // A second dismiss does nothing harmful, and the next showLoading builds a new dialog
        // instead of reusing the first.
        sdk.dismissLoading();
        assertFalse(first.isShowing());
        sdk.showLoading("c");
        assertNotSame(first, ShadowDialog.getLatestDialog());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        sdk.dismissLoading();
    }

    @Test
    public void noticeFromInitShowsADialogThatBackDoesNotDismiss() throws Exception {
        // The notice is set on the server before relaunch so init returns it.
        server.setNotice("0", "Maintenance", "<p>Tonight 2:00</p>");
        relaunch();
        NoticeDialog notice = (NoticeDialog) ShadowDialog.getLatestDialog();
        assertTrue(notice.isShowing());
        assertEquals("Maintenance", notice.title);
        assertEquals("<p>Tonight 2:00</p>", notice.html);
        // The close icon is hidden, and neither back key events nor onBackPressed close the
        // dialog, which is also not cancelable.
        assertEquals(View.INVISIBLE, notice.findViewById(R.id.iv_close).getVisibility());
        notice.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        notice.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        notice.onBackPressed();
        assertTrue(notice.isShowing());
        assertFalse(shadowOf(notice).isCancelable());
    }
}
