/*
 * Activity that plays one video in a StandardGSYVideoPlayer, taking its url and title from the
 * launching intent's extras and starting playback as soon as it is created. The fullscreen button
 * rotates the screen through OrientationUtils, and the back button goes through onBackPressed.
 * Pause and resume are forwarded to the player. On destroy, all players are released and the
 * orientation listener is removed.
 */
package com.melretec.vjpsdk.agent.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.melretec.vjpsdk.R;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.utils.OrientationUtils;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

public class PlayerActivity extends Activity {

    StandardGSYVideoPlayer player;
    OrientationUtils orientationUtils;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_player);

        Intent intent = getIntent();
        // A missing extra gives null, which setUp receives as is.
        String url = intent.getStringExtra("url");
        String title = intent.getStringExtra("title");

        player = findViewById(R.id.player);
        player.setUp(url, true, title);

        orientationUtils = new OrientationUtils(this, player);

        player.getFullscreenButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                orientationUtils.resolveByClick();
            }
        });

        player.getBackButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PlayerActivity.this.onBackPressed();
            }
        });

        player.startPlayLogic();
    }

    @Override
    protected void onPause() {
        super.onPause();

        player.onVideoPause();
    }

    @Override
    protected void onResume() {
        super.onResume();

        player.onVideoResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        GSYVideoManager.releaseAllVideos();
        if (orientationUtils != null) {
            orientationUtils.releaseListener();
        }
    }

    @Override
    public void onBackPressed() {
        // The player's callbacks are cleared before the activity finishes, so no player events
        // reach listeners while it is leaving.
        player.setVideoAllCallBack(null);
        super.onBackPressed();
    }
}
