/*
 * Exercises FoyoJPSDK's rewarded-ad flow: loading across several ad units, showing with custom
 * data, and the failures when nothing is loaded or no unit fills. Each SDK call is checked two
 * ways: through the single callback answer it must give, and through the evt codes of the reports
 * the harness saw on the tj/sdk/v2/client path.
 */
package com.melretec.vjpsdk;

import static org.junit.Assert.*;

import com.google.android.gms.ads.rewarded.RewardedAd;
import com.melretec.vjpsdk.agent.listener.FYCallback;
import com.melretec.vjpsdk.agent.model.CurrentUserStore;
import com.melretec.vjpsdk.agent.rewarded.RewardedAdManager;
import com.nordebex.ysvi.android.AppHarness;

import org.json.JSONObject;
import org.junit.Test;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.function.Consumer;
import java.util.stream.Collectors;

public class AdsTest extends AppHarness {
    private final FoyoJPSDK sdk = FoyoJPSDK.getInstance();

    /**
     * Runs the call with a collecting callback, lets pending work finish with settle() and
     * requires exactly one answer.
     */
    private JSONObject call(Consumer<FYCallback<JSONObject>> c) throws Exception {
        List<JSONObject> got = new ArrayList<>();
        c.accept(got::add);
        settle();
        assertEquals(1, got.size());
        return got.get(0);
    }

    private List<String> evtsFrom(int from) {
        List<String> all = handled("tj/sdk/v2/client").stream().map(h -> h.fields.get("evt")).collect(Collectors.toList());
        // Sorted, so the check ignores the order in which reports were sent.
        return all.subList(from, all.size()).stream().sorted().collect(Collectors.toList());
    }

    private TreeMap<String, Object> params(String key, Object value) {
        // Map.of rejects null keys and values, so callers must pass real ones.
        return new TreeMap<>(Map.of(key, value));
    }

    @Test
    public void rewardedAdLoadsPastNoFillAndRewardsTheViewer() throws Exception {
        game.login(1);
        settle();
        sdk.setAdConfig(params("adIds", List.of("unitA", "unitB")));
        // Only unitB fills, so loading must move past unitA and report unitB as the loaded unit.
        RewardedAd.testFill("unitB");
        int before = handled("tj/sdk/v2/client").size();
        JSONObject loaded = call(sdk::loadAd);
        assertEquals(1, loaded.getInt("code"));
        assertEquals("unitB", loaded.getString("data"));
        // One load sends three reports: one 505 and two 506, compared after sorting.
        assertEquals(List.of("505", "506", "506"), evtsFrom(before));
        JSONObject shown = call(cb -> sdk.showAd(params("stage", "s3"), cb));
        assertEquals(1, shown.getInt("code"));
        assertEquals("SUCCESS", shown.getString("message"));
        assertEquals(List.of("503", "504"), evtsFrom(before + 3));
        List<String> ads = logs("MobileAds");
        // The last MobileAds log line is parsed as JSON holding the user id, platform, gid and the
        // stage passed to showAd.
        JSONObject custom = new JSONObject(ads.get(ads.size() - 1));
        assertEquals(CurrentUserStore.getUserId(), custom.getString("userid"));
        assertEquals("android", custom.getString("platform"));
        assertEquals("1024", custom.getString("gid"));
        assertEquals("s3", custom.getString("stage"));
        // A shown ad is used up. Showing again fails with code 0 and the same message as an
        // unloaded ad, and sends no report.
        JSONObject again = call(cb -> sdk.showAd(params("stage", "s3"), cb));
        assertEquals(0, again.getInt("code"));
        assertEquals("まず広告をロードしてください", again.getString("message"));
        assertEquals(List.of(), evtsFrom(before + 5));
    }

    @Test
    public void adErrorsAndTheInspector() throws Exception {
        Field ad = RewardedAdManager.class.getDeclaredField("rewardedAd");
        ad.setAccessible(true);
        // Clears the manager's ad through reflection, so the test starts with nothing loaded
        // whatever earlier tests left.
        ad.set(RewardedAdManager.INSTANCE, null);
        JSONObject unloaded = call(cb -> sdk.showAd(new TreeMap<>(), cb));
        assertEquals("まず広告をロードしてください", unloaded.getString("message"));
        assertEquals(0, unloaded.getInt("code"));
        sdk.setAdConfig(params("adIds", List.of("emptyA", "emptyB")));
        int before = handled("tj/sdk/v2/client").size();
        JSONObject failed = call(sdk::loadAd);
        assertEquals("広告のロードに失敗しました", failed.getString("message"));
        assertEquals(0, failed.getInt("code"));
        // Two units that both fail to fill produce two 505 and two 506 reports.
        assertEquals(List.of("505", "505", "506", "506"), evtsFrom(before));
        sdk.showAdTest();
        assertTrue(logs("MobileAds").contains("Ad inspector opened"));
    }
}
