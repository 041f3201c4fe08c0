/*
 * Tests SignUtil's query string and signatures and Crypto.encrypt against fixed expected outputs.
 * It then checks that the harness server refuses a quick_login signed with the wrong tertiaryKey,
 * and that a login with the real key afterwards succeeds.
 */
package com.melretec.vjpsdk.agent.util;

import static org.junit.Assert.assertEquals;

import com.melretec.vjpsdk.agent.network.ApiKeys;
import com.nordebex.ysvi.android.AppHarness;

import org.junit.Test;

import java.util.Map;
import java.util.TreeMap;

public class SigningTest extends AppHarness {
    @Test
    public void queryStringFollowsMapOrderWritesNullAsEmptyAndSignsWithPaddedMd5() throws Exception {
        // A TreeMap sorts keys as a, b, c; the null value is written as empty and the Integer 2 as
        // "2".
        TreeMap<String, Object> m = new TreeMap<>();
        m.put("c", "3");
        m.put("a", null);
        m.put("b", 2);
        assertEquals("a=&b=2&c=3", SignUtil.toQueryString(m));
        assertEquals("8a6f03787eca6b4c1abfbea9dbdb3733", SignUtil.sign(m, "K:x:$"));
        // The one-argument sign returns the query string with a sign field appended.
        assertEquals("x=9&sign=02fa9b11ec99323b86aeb27d72edb1ee", SignUtil.sign(Map.of("x", "9")));
        assertEquals("WleG/i9Sd/yuS95UXZrxsg==", Crypto.encrypt("a=&b=2&c=3", "K:x:$"));
    }

    @Test
    public void serverRefusesLoginSignedWithWrongKey() throws Exception {
        String key = ApiKeys.tertiaryKey;
        try {
            // The key is put back in finally so the second login signs with the real key.
            ApiKeys.tertiaryKey = "L:wrong:$";
            game.login(1);
            settle();
        } finally {
            ApiKeys.tertiaryKey = key;
        }
        // The refused login reports event 2 "sign error" after exactly one quick_login request and
        // leaves the game's userid empty.
        assertEquals("[2,\"sign error\"]", lastEvent());
        assertEquals(1, handled("user/sdk/v2/quick_login").size());
        assertEquals("", game.getUserId());
        game.login(1);
        settle();
        assertEquals("[1,\"ReLogin SDK Success\"]", lastEvent());
    }
}
