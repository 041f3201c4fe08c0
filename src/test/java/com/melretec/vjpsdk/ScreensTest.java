/*
 * Screen tests. showIntroduction opens IntroductionActivity, whose web page talks to the SDK
 * through a dsbridge JavaScript interface. The test drives that bridge directly to start
 * PlayerActivity and then to close the page. A second test checks only that LineGameActivity is a
 * TridentActivity and starts without finishing.
 */
package com.melretec.vjpsdk;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.linecorp.trident.android.binding.TridentActivity;
import com.melretec.vjpsdk.agent.ui.IntroductionActivity;
import com.melretec.vjpsdk.agent.ui.LineGameActivity;
import com.melretec.vjpsdk.agent.ui.PlayerActivity;
import com.nordebex.ysvi.android.AppHarness;

import org.junit.Test;
import org.robolectric.Robolectric;

import wendu.dsbridge.DWebView;

public class ScreensTest extends AppHarness {

    @Test
    public void introductionShowsTheGuideWhosePagePlaysVideosAndCloses() throws Exception {
        // With language 2 set beforehand, the guide URL carries lang=zh.
        FoyoJPSDK.getInstance().switchLanguage(2);
        FoyoJPSDK.getInstance().showIntroduction(null);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        while (intent.getComponent() == null) intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(IntroductionActivity.class.getName(), intent.getComponent().getClassName());
        IntroductionActivity page = Robolectric.buildActivity(IntroductionActivity.class, intent).setup().get();
        WebView web = page.findViewById(R.id.webview);
        assertEquals(server.baseUrl() + "guide?lang=zh", shadowOf(web).getLastLoadedUrl());
        // Fetches the object the page registered as "_dsbridge" and calls it the way page script
        // would, with JSON string arguments.
        DWebView.Bridge bridge = (DWebView.Bridge) shadowOf(web).getJavascriptInterface("_dsbridge");
        bridge.call("playVideo", "{\"title\":\"Chapter 1\",\"url\":\"https://cdn.example/c1.mp4\"}");
        Intent play = shadowOf(page).getNextStartedActivity();
        assertEquals(PlayerActivity.class.getName(), play.getComponent().getClassName());
        PlayerActivity player = Robolectric.buildActivity(PlayerActivity.class, play).setup().get();
        // The player logs the URL it plays, and the title appears in the second child of the
        // player's first child view.
        assertTrue(logs("GSYVideoPlayer").contains("play https://cdn.example/c1.mp4"));
        ViewGroup bar = (ViewGroup) ((ViewGroup) player.findViewById(R.id.player)).getChildAt(0);
        assertEquals("Chapter 1", ((TextView) bar.getChildAt(1)).getText().toString());
        // The guide stays open while a video plays and finishes only on closeWebAlert.
        assertFalse(page.isFinishing());
        bridge.call("closeWebAlert", "{}");
        assertTrue(page.isFinishing());
    }

    @Test
    public void lineGameActivityOpensAsATridentActivity() {
        LineGameActivity line = Robolectric.buildActivity(LineGameActivity.class).setup().get();
        assertTrue(line instanceof TridentActivity);
        assertFalse(line.isFinishing());
    }
}
