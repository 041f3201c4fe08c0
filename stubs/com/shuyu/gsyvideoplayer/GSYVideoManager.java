/** Stand-in for GSYVideoPlayer's GSYVideoManager (this project's own small replacement, not the real library): nothing is decoded, so there is nothing to release. */
package com.shuyu.gsyvideoplayer;

public final class GSYVideoManager {
    private GSYVideoManager() {}

    public static void releaseAllVideos() {}
}
