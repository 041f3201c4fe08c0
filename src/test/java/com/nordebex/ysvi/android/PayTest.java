package com.nordebex.ysvi.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Instrumentation;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import androidx.test.platform.app.InstrumentationRegistry;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.belsavio.utils.Common;
import com.melretec.vjpsdk.FoyoJPSDK;
import com.melretec.vjpsdk.agent.listener.FoyoCallback;
import com.melretec.vjpsdk.agent.model.FoyoError;
import com.melretec.vjpsdk.agent.util.ResourceLib;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class PayTest extends AppHarness {

    private void pay(String desc, boolean login) throws Exception {
        // The order request carries these role fields as roleid, rolename, rolelevel and sid.
        Common.getInstance().GameInfoJson = new JSONObject("{\"role_id\":\"r1\",\"role_name\":\"Hero\",\"role_level\":\"3\",\"server_id\":\"s1\"}");
        if (login) {
            game.login(1);
            settle();
        }
        // desc is goods and type separated by a bar; the part before the bar becomes goods_id.
        game.pay("cp1", "Gems", desc, "x");
    }

    private List<String> owned() throws Exception {
        List<String> oids = new ArrayList<>();
        // The callback fills oids when it is delivered, and settle waits for that before the list
        // is returned; cancel and error leave the list empty.
        FoyoJPSDK.queryPurchasesAsync(1, new FoyoCallback<List<Purchase>>() {
            public void onSuccess(List<Purchase> list) {
                list.forEach(p -> oids.add(p.getAccountIdentifiers().getObfuscatedAccountId()));
            }

            public void onCancel() {
            }

            public void onError(FoyoError err) {
            }
        });
        settle();
        return oids;
    }

    @Test
    public void unpaidSubscriptionFlowSendsTheOrderThenCancelsWithToastAndNoEvent() throws Exception {
        pay("gem60|1", true);
        // Events are counted before settling, so the test can show that the cancel raises none.
        int heard = events().size();
        settle();
        Map<String, String> order = handled("pay/sdk/v2/order").get(0).fields;
        assertEquals(game.getUserId(), order.get("userid"));
        assertEquals("gem60", order.get("goods_id"));
        assertEquals("cp1", order.get("cp_oid"));
        assertEquals("r1", order.get("roleid"));
        assertEquals("Hero", order.get("rolename"));
        assertEquals("3", order.get("rolelevel"));
        assertEquals("s1", order.get("sid"));
        // ext joins the game's extra value and the role id with a semicolon.
        assertEquals("x;r1", order.get("ext"));
        assertEquals(ResourceLib.getStringFormResouse("fyjp_cancel_pay"), ShadowToast.getTextOfLatestToast());
        assertEquals(heard, events().size());
        assertTrue(handled("pay/sdk/v2/notify").isEmpty());
        assertTrue(handled("tj/sdk/v1/paylog").stream().anyMatch(h -> h.fields.get("paylog").endsWith("类型:subs")));
    }

    @Test
    public void paidFlowIsVerifiedConsumedAndReported() throws Exception {
        BillingClient.testPayNextFlow();
        pay("gem60|0", true);
        settle();
        String oid = handled("pay/sdk/v2/notify").get(0).fields.get("oid");
        assertEquals("[5,\"PayResult{goodsId='gem60', platformOrderId='" + oid + "', message='success'}\"]", lastEvent());
        assertTrue(logs("FirebaseAnalytics").stream().anyMatch(l -> l.startsWith("af_purchase ")));
        // The paid purchase was consumed, so its order id is no longer among the owned purchases.
        assertFalse(owned().contains(oid));
    }

    @Test
    public void payWithoutLoginIsRefusedAndDescWithoutTypeSendsNothing() throws Exception {
        // A desc with no type sends no order request; the logged-out pay that follows sends an
        // order with an empty userid, and the game hears [6,"-2202"].
        pay("gem60", false);
        settle();
        assertTrue(handled("pay/sdk/v2/order").isEmpty());
        game.pay("cp1", "Gems", "gem60|1", "x");
        settle();
        assertEquals("", handled("pay/sdk/v2/order").get(0).fields.get("userid"));
        assertEquals("[6,\"-2202\"]", lastEvent());
    }

    @Test
    public void purchaseLeftOwnedByNetworkLossIsRecoveredOnResume() throws Exception {
        // Starts with nothing owned, so owned().get(0) later is the purchase made here.
        FoyoJPSDK.consumeAllPurchase();
        BillingClient.testPayNextFlow();
        pay("gem60|0", true);
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        // Runs the main looper task by task and stops as soon as the order request arrives, so the
        // network can be cut between the order and the notify.
        for (long end = System.currentTimeMillis() + 20_000; handled("pay/sdk/v2/order").isEmpty() && System.currentTimeMillis() < end; ) {
            if (looper.isIdle()) {
                Thread.sleep(10);
            } else {
                looper.runOneTask();
            }
        }
        ConnectivityManager cm = (ConnectivityManager) activity.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo net = cm.getActiveNetworkInfo();
        // With no active network the notify never reaches the server and the purchase stays owned,
        // while the game still hears [6,"0"].
        shadowOf(cm).setActiveNetworkInfo(null);
        settle();
        assertEquals("[6,\"0\"]", lastEvent());
        assertTrue(handled("pay/sdk/v2/notify").isEmpty());
        String oid = owned().get(0);

        // Restoring the network and resuming lets the app find the owned purchase and notify it;
        // afterwards nothing is owned and RxJava reported no error.
        shadowOf(cm).setActiveNetworkInfo(net);
        Instrumentation in = InstrumentationRegistry.getInstrumentation();
        in.callActivityOnPause(activity);
        in.callActivityOnResume(activity);
        settle();
        in.callActivityOnPause(activity);
        assertEquals(oid, handled("pay/sdk/v2/notify").get(0).fields.get("oid"));
        assertTrue(owned().isEmpty());
        assertEquals("[6,\"0\"]", lastEvent());
        assertEquals(List.of(), rxErrors);
    }
}
