/** Stand-in for GSYVideoPlayer's VideoAllCallBack (this project's own small replacement, not the real library): the player reports no events. */
package com.shuyu.gsyvideoplayer.listener;

public interface VideoAllCallBack {}
