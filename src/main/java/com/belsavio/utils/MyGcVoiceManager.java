/*
 * A single shared entry point for voice chat that hands each call to a MyGcVoiceInterface
 * implementation, gated by the static gcVoiceOpen flag. init creates a MyGcVoiceSystemImp and
 * initializes the engine with the context and activity, but only when the flag is already true.
 * Every later call reads the flag again. Setting the flag after init therefore leaves mVoiceImp
 * null. When the flag is false, each int method returns 0, which is the same value the engine
 * gives for success.
 */
package com.belsavio.utils;

import android.app.Activity;
import android.content.Context;

import com.tencent.gcloud.voice.GCloudVoiceEngine;

public class MyGcVoiceManager {

    /**
     * Must be set before init and left unchanged afterwards, because the forwarding methods use
     * mVoiceImp and only init creates it.
     */
    public static boolean gcVoiceOpen = false;
    /**
     * Created eagerly when the class loads, so getInstance never returns null.
     */
    private static MyGcVoiceManager instance = new MyGcVoiceManager();

    public Activity mActivity;
    public MyGcVoiceInterface mVoiceImp;

    private MyGcVoiceManager() {
    }

    public static MyGcVoiceManager getInstance() {
        return instance;
    }

    public void init(Activity activity, Context context)
    {
        // The activity is stored even when voice is disabled.
        mActivity = activity;

        if( gcVoiceOpen ) {

            mVoiceImp = new MyGcVoiceSystemImp();
            GCloudVoiceEngine.getInstance().init( context ,activity );

        }
    }

    public int GcloudVoiceInit(String  AppID, String AppKey, String OpenID)
    {
        if( !gcVoiceOpen )
        {
            return 0;
        }

       // Returns the first nonzero code from the engine setup steps. It returns 0 only after the
       // background poll thread has started.
       return mVoiceImp.GcloudVoiceInit(AppID,AppKey,OpenID);

    }

    //设置语音模式
    public  int GcloudVoiceSetMode(int mode)
    {
        if( !gcVoiceOpen )
        {
            return 0;
        }

        return mVoiceImp.GcloudVoiceSetMode(mode);
    }

    //加入团队语音频道
    public int GcloudVoiceJoinTeamRoom(String roomName, int msTimeout)
    {
        if( !gcVoiceOpen )
        {
            return 0;
        }

        return mVoiceImp.GcloudVoiceJoinTeamRoom(roomName,msTimeout);
    }

    //加入国战语音频道
    public int GcloudVoiceJoinNationalRoom(String roomName, int role , int msTimeout)
    {
        if( !gcVoiceOpen )
        {
            return 0;
        }

        // role is passed to the engine unchanged. This method does not check its value.
        return mVoiceImp.GcloudVoiceJoinNationalRoom(roomName,role,msTimeout);
    }

    //退出语音频道
    public int GcloudVoiceQuitRoom(String roomName)
    {
        if( !gcVoiceOpen )
        {
            return 0;
        }

        return mVoiceImp.GcloudVoiceQuitRoom(roomName);
    }

    //麦克风和扬声器开关 2009-2012
    public  int  GcloudVoiceFunction(int id )
    {

        if( !gcVoiceOpen )
        {
            return 0;
        }

        // MyGcVoiceSystemImp maps 2009 to open mic, 2010 to open speaker, 2011 to close mic and
        // 2012 to close speaker. Any other id gives -1.
        return mVoiceImp.GcloudVoiceFunction(id);
    }

    //游戏恢复
    public void OnResume() {

        if( !gcVoiceOpen )
        {
            return;
        }

        this.mVoiceImp.OnResume();
    }

    public void OnPause(){

        if( !gcVoiceOpen )
        {
            return;
        }

        this.mVoiceImp.OnPause();
    }

}
