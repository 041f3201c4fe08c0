/*
 * Drives the GCloudVoiceEngine singleton for the voice manager. GcloudVoiceInit runs SetAppInfo,
 * Init and SetNotify in that order, returns the first nonzero result, and starts a thread that
 * calls Poll about every 66 ms only when all three return 0. The engine and the thread are kept in
 * static fields, so every instance shares them. The other methods return -1, or do nothing, while
 * mEngine is null.
 */
package com.belsavio.utils;

import android.app.Activity;
import android.os.Handler;

import com.tencent.gcloud.voice.GCloudVoiceEngine;

public class MyGcVoiceSystemImp implements MyGcVoiceInterface
{

    public static String TAG = "GameAdventure";
    private static GCloudVoiceEngine mEngine;
    private static Thread mVoiceThread;

    public Handler mHandler;

    @Override
    public void init(Activity activity, Handler handler) {

        // Only stores the handler. Nothing else in this class reads mHandler.
        mHandler = handler;

    }

    @Override
    public int GcloudVoiceInit(String AppID, String AppKey, String OpenID) {

        int result = 0;
        // mEngine is assigned before SetAppInfo runs, so it stays non-null even if a later step
        // fails. After that, the room and mic calls reach the engine.
        mEngine = GCloudVoiceEngine.getInstance();
        result = mEngine.SetAppInfo(AppID, AppKey, OpenID);
        if (result != 0) {
            return result;
        }
        result = mEngine.Init();
        if (result != 0) {
            return result;
        }

        result = mEngine.SetNotify(new GcloudVoiceNotify());
        if (result != 0) {
            return result;
        }
        // Reached only when all three setup steps returned 0, so the method returns 0 here.
        GcloudVoicePoll();

        return result;
    }

    //每66毫秒轮询一次
    private void GcloudVoicePoll() {
        mVoiceThread = new Thread(){
            @Override
            public void run()
            {
                while (mEngine != null)
                {
                    try {
                        // If Poll throws, sleep is skipped, the trace is printed and the loop
                        // polls again at once. If sleep is interrupted, the loop also just
                        // continues.
                        mEngine.Poll();
                        sleep(66);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        };
        mVoiceThread.start();
    }

    @Override
    public int GcloudVoiceSetMode(int mode)
    {
        if (mEngine != null)
        {
            // Returns the engine's own result code. The -1 below means only that GcloudVoiceInit
            // has not run yet.
            return mEngine.SetMode(mode);
        }
        else
        {
            return -1;
        }
    }

    @Override
    public int GcloudVoiceJoinTeamRoom(String roomName, int msTimeout)
    {
        if (mEngine != null)
        {
            return mEngine.JoinTeamRoom(roomName, msTimeout);
        }
        else
        {
            return -1;
        }
    }

    @Override
    public int GcloudVoiceJoinNationalRoom(String roomName, int role, int msTimeout) {
        if (mEngine != null)
        {
            return mEngine.JoinNationalRoom(roomName, role, msTimeout);
        }
        else
        {
            return -1;
        }
    }

    @Override
    public int  GcloudVoiceQuitRoom(String roomName)
    {
        if (mEngine != null)
        {
            // Quitting always uses a fixed 10000 ms timeout, while the join methods take the
            // caller's timeout.
            return mEngine.QuitRoom(roomName, 10000);
        }
        else
        {
            return -1;
        }
    }

    @Override
    public  int GcloudVoiceFunction (int id )
    {

        if (mEngine != null)
        {
           // The ids are checked one after another. An unmatched id, for example 2013, falls
           // through to the same -1 that is returned when there is no engine.
           if( id == 2009 )
           {
               return mEngine.OpenMic();
           }
           if( id == 2010 )
           {
               return mEngine.OpenSpeaker();
           }
           if( id == 2011 )
           {
               return mEngine.CloseMic();
           }
            if( id == 2012 )
            {
                return mEngine.CloseSpeaker();
            }

        }
        
        return -1;
    }

    @Override
    public void OnResume()
    {
        if (mEngine != null)
        {
            // Nothing happens before GcloudVoiceInit has assigned mEngine.
            mEngine.Resume();
        }
    }

    @Override
    public void OnPause()
    {
        if (mEngine != null)
        {
            mEngine.Pause();
        }
    }

}
