/*
 * Checks that role, purchase, currency, custom and chat events issued through the game's sdk
 * commands reach the stats server with the expected fields, and that analytics-only, malformed or
 * unknown commands send no report. Each test first calls enter, which sets the role JSON on the
 * shared Common singleton and then logs in. It then feeds pipe-separated commands through send.
 * Results are read back two ways: as recorded request fields through stat and pick, or as
 * AppsFlyer and FirebaseAnalytics log lines through logged and logs.
 */
package com.nordebex.ysvi.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.belsavio.utils.Common;
import com.gameservice.server.SdkServer;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.List;
import java.util.Map;

public class StatisticsTest extends AppHarness {
    /**
     * Every role field is stored as a string, the level included, in the shared Common singleton
     * before game.login(1), and settle runs once before returning.
     */
    private void enter(String level) throws Exception {
        Common.getInstance().GameInfoJson = new JSONObject("{\"role_id\":\"r1\",\"role_name\":\"Hero\",\"role_level\":\"" + level
                + "\",\"server_id\":\"s1\",\"server_name\":\"Moon\",\"vip_level\":\"2\",\"lockgold\":\"50\",\"role_create_time\":\"1700\"}");
        game.login(1);
        settle();
    }

    /**
     * Sends every param under the same command id and settles only once, after the last one, so a
     * test checks their combined effect.
     */
    private void send(int id, String... params) throws Exception {
        for (String p : params) {
            game.sdkCommand(id, p);
        }
        settle();
    }

    /**
     * Returns the fields of the last tj/sdk/v2/client request whose evt matches, or null if none
     * does. found is overwritten on every match, so a repeated event yields its latest fields.
     */
    private Map<String, String> stat(String evt) {
        Map<String, String> found = null;
        for (SdkServer.Handled h : handled("tj/sdk/v2/client")) {
            found = evt.equals(h.fields.get("evt")) ? h.fields : found;
        }
        return found;
    }

    /**
     * Counts every handled request except those with evt 102, so a before-and-after comparison
     * ignores evt 102 requests.
     */
    private long reports() {
        return server.handled().stream().filter(h -> !"102".equals(h.fields.get("evt"))).count();
    }

    /**
     * Joins key=value for each key in the given order, separated by single spaces. A missing key
     * prints as key=null, and a null map (stat found nothing) throws NullPointerException. For
     * example, level and vip on {level=8, vip=2} give "level=8 vip=2".
     */
    private static String pick(Map<String, String> f, String... keys) {
        StringBuilder sb = new StringBuilder();
        for (String k : keys) {
            sb.append(k).append('=').append(f.get(k)).append(' ');
        }
        return sb.toString().trim();
    }

    /**
     * True if any line logged under tag starts with prefix. A prefix such as "opened " keeps its
     * trailing space so it matches that exact event name.
     */
    private static boolean logged(String tag, String prefix) {
        return logs(tag).stream().anyMatch(l -> l.startsWith(prefix));
    }

    @Test
    public void roleEventsReachServerWithRoleFieldsAndLevelEightOffersFullDownload() throws Exception {
        enter("8");
        send(1001, "");
        send(1004, "");
        // Command 1003 with "9" is expected to yield evt 104 with level=9 and an empty
        // level_before, although the role entered at level 8.
        send(1003, "9");
        String me = game.getUserId();
        // af_puid is expected to equal userid, both being the id that game reports for the
        // logged-in player.
        assertEquals("userid=" + me + " sid=s1 roleid=r1 rolename=Hero sname=Moon level=8 vip=2 coin=50 role_create_time=1700 af_puid=" + me,
                pick(stat("101"), "userid", "sid", "roleid", "rolename", "sname", "level", "vip", "coin", "role_create_time", "af_puid"));
        assertEquals("rolename=Hero level=8 vip=2 role_create_time=1700", pick(stat("103"), "rolename", "level", "vip", "role_create_time"));
        assertTrue(logged("AppsFlyer", "RegistSuccess"));
        assertEquals("roleid=r1 level=9 level_before= sname=Moon", pick(stat("104"), "roleid", "level", "level_before", "sname"));
        // The most recent alert dialog is expected to ask about downloading the full game
        // resources.
        assertEquals("Download the full game resources now?", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    @Test
    public void restarEventsReachServerWithTheGamesFields() throws Exception {
        enter("3");
        // Each param is a target, an event name, then that event's arguments in order. For
        // Purchase, i1|Sword|2|30 fill item_id, item_name, item_num and item_price, and c1|Gem|60
        // fill the coin entry.
        send(1008, "restar|Purchase|i1|Sword|2|30|c1|Gem|60", "restar|AddCoin|g1|Gem|10|70|shop|120",
                "restar|ConsumeCoin|g1|Gem|5|65|gacha", "restar|CustomEvent|boss|k1|k2", "restar|CustomEvent|opened",
                "restar|RoleChatData|world|text|hello|r2|Bob|1.2.3.4");
        // The last three Purchase arguments come back nested as coin's single desc entry, with
        // item_id c1, name Gem and num 60.
        assertEquals("sid=s1 roleid=r1 item_id=i1 item_name=Sword item_num=2 item_price=30 coin={\"desc\":[{\"num\":\"60\",\"item_id\":\"c1\",\"name\":\"Gem\"}]}",
                pick(stat("105"), "sid", "roleid", "item_id", "item_name", "item_num", "item_price", "coin"));
        assertEquals("item_id=g1 name=Gem num=10 coin=70 type=shop", pick(stat("106"), "item_id", "name", "num", "coin", "type"));
        assertEquals("item_id=g1 name=Gem num=5 coin=65 ext=gacha", pick(stat("107"), "item_id", "name", "num", "coin", "ext"));
        // CustomEvent with extra arguments (boss|k1|k2) is expected under evt customEvent, with k1
        // and k2 as custom_param_key1 and 2. With a single argument (opened), that argument itself
        // becomes the evt.
        assertTrue(stat("customEvent") != null && stat("opened") != null && logged("FirebaseAnalytics", "opened "));
        assertTrue(logs("FirebaseAnalytics").stream().anyMatch(l -> l.startsWith("customEvent ")
                && l.contains("custom_param_key1=k1") && l.contains("custom_param_key2=k2")));
        // Chat goes to its own tj/sdk/v2/chat path. userid, sid, roleid and rolename come from the
        // login and the enter JSON; the other fields come from the command's arguments in order.
        Map<String, String> chat = handled("tj/sdk/v2/chat").get(0).fields;
        assertEquals("userid=" + game.getUserId() + " sid=s1 roleid=r1 rolename=Hero channel=world chat_type=text chat_content=hello to_roleid=r2 to_rolename=Bob ip=1.2.3.4",
                pick(chat, "userid", "sid", "roleid", "rolename", "channel", "chat_type", "chat_content", "to_roleid", "to_rolename", "ip"));
    }

    @Test
    public void analyticsOnlyEventsAndUnparsableOrUnknownEventsSendNothing() throws Exception {
        enter("3");
        // The baseline is taken after login, so only the commands and calls below are measured
        // against it.
        long sent = reports();
        send(1008, "restar|Tutorial|5", "appsflyer|af_purchase|600|gem60", "appsflyer|ys_BuyCoin|60",
                "restar|Tutorial|", "restar|Purchase", "restar|Unknown|1", "facebook|fb_x|1", "other|x|1");
        // firstActiveApp and completeLoadRes are expected to log only analytics lines (GameStart,
        // Activegame), never a server report.
        game.firstActiveApp();
        game.completeLoadRes();
        settle();
        assertEquals(sent, reports());
        // Only Tutorial|5 logs CompletedTutorial; the Tutorial with an empty argument must not, so
        // the count is exactly 1.
        assertEquals(1, logs("FirebaseAnalytics").stream().filter(l -> l.startsWith("CompletedTutorial")).count());
        assertTrue(logged("FirebaseAnalytics", "GameStart") && logged("FirebaseAnalytics", "Activegame"));
        List<String> af = logs("AppsFlyer");
        assertTrue(af.contains("ys_BuyCoin {af_quantity=60}"));
        assertTrue(af.contains("GameStart {af_channel=google}"));
        // af_purchase is expected to add af_currency JPY and af_channel google to the revenue 600
        // and content id gem60. Each part is checked on its own, so the order of entries in the
        // logged map does not matter.
        String purchase = af.stream().filter(l -> l.startsWith("af_purchase ")).findFirst().get();
        for (String part : new String[] {"af_revenue=600", "af_content_id=gem60", "af_currency=JPY", "af_channel=google"}) {
            assertTrue(purchase, purchase.contains(part));
        }
    }
}
