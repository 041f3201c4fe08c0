/*
 * Checks MyGcVoiceManager with voice switched on and off: return codes, the events the engine
 * answers with, and the forwarding of pause and resume. Each test sets the static gcVoiceOpen flag
 * itself. voiceOff clears it afterwards, so the next test starts with voice off.
 */
package com.belsavio.utils;

import static org.junit.Assert.*;

import com.nordebex.ysvi.android.AppHarness;
import com.nordebex.ysvi.android.MainActivity;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

public class VoiceTest extends AppHarness {
    private final MyGcVoiceManager voice = MyGcVoiceManager.getInstance();

    @After
    public void voiceOff() {
        MyGcVoiceManager.gcVoiceOpen = false;
    }

    @Test
    public void voiceChatJoinsAndQuitsRoomsWithTheEngineAnswering() throws Exception {
        MyGcVoiceManager.gcVoiceOpen = true;
        ActivityController<MainActivity> game = Robolectric.buildActivity(MainActivity.class).setup();
        activity = game.get();
        settle();
        // An empty app id is refused with a non-zero code, while the same call with an id
        // succeeds.
        assertNotEquals(0, voice.GcloudVoiceInit("", "key", "player1"));
        assertEquals(0, voice.GcloudVoiceInit("app", "key", "player1"));
        assertEquals(0, voice.GcloudVoiceSetMode(0));
        assertEquals(0, voice.GcloudVoiceJoinTeamRoom("team7", 10000));
        settle();
        // The join answer is read only after settle(). It carries 2001, a "0" result, the room
        // name and a numeric field.
        assertTrue(lastEvent(), lastEvent().matches("\\[2001,\"0\",\"team7\",\"\\d+\"]"));
        assertEquals(0, voice.GcloudVoiceJoinNationalRoom("nation2", 1, 10000));
        settle();
        assertTrue(lastEvent(), lastEvent().matches("\\[2001,\"0\",\"nation2\",\"\\d+\"]"));
        assertEquals(0, voice.GcloudVoiceQuitRoom("team7"));
        settle();
        assertEquals("[2003,\"0\",\"team7\"]", lastEvent());
        for (int id = 2009; id <= 2012; id++) assertEquals(0, voice.GcloudVoiceFunction(id));
        // Function ids 2009 to 2012 succeed, and the next id, 2013, is answered with -1.
        assertEquals(-1, voice.GcloudVoiceFunction(2013));
        List<String> calls = new ArrayList<>();
        MyGcVoiceInterface engine = voice.mVoiceImp;
        // The proxy records each method name and then calls the real engine, so behavior is
        // unchanged while call order is captured. It is installed after the room calls, so only
        // pause and resume are recorded.
        voice.mVoiceImp = (MyGcVoiceInterface) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] {MyGcVoiceInterface.class}, (p, m, a) -> {
                    calls.add(m.getName());
                    return m.invoke(engine, a);
                });
        game.pause().resume();
        assertEquals(List.of("OnPause", "OnResume"), calls);
    }

    @Test
    public void voiceOffAnswersZeroWithoutTheEngine() throws Exception {
        int before = events().size();
        // With voice off every call returns 0, even with empty ids and for the id that fails when
        // voice is on, and the event count stays the same.
        assertEquals(0, voice.GcloudVoiceInit("", "", ""));
        assertEquals(0, voice.GcloudVoiceSetMode(0));
        assertEquals(0, voice.GcloudVoiceJoinTeamRoom("team7", 10000));
        assertEquals(0, voice.GcloudVoiceJoinNationalRoom("nation2", 1, 10000));
        assertEquals(0, voice.GcloudVoiceQuitRoom("team7"));
        assertEquals(0, voice.GcloudVoiceFunction(2013));
        voice.OnResume();
        voice.OnPause();
        settle();
        assertEquals(before, events().size());
    }
}
