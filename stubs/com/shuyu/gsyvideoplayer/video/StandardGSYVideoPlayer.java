/**
 * Stand-in for GSYVideoPlayer's StandardGSYVideoPlayer (this project's own small replacement, not
 * the real library): a bar with a back button, the title and a fullscreen button. It decodes no
 * video; startPlayLogic logs "play <url>", tag "GSYVideoPlayer".
 */
package com.shuyu.gsyvideoplayer.video;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.shuyu.gsyvideoplayer.listener.VideoAllCallBack;

public class StandardGSYVideoPlayer extends FrameLayout {
    private final TextView title;
    private final Button fullscreenButton;
    private final Button backButton;
    private String url;

    public StandardGSYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        backButton = new Button(context);
        backButton.setText("Back");
        title = new TextView(context);
        fullscreenButton = new Button(context);
        fullscreenButton.setText("Fullscreen");
        LinearLayout bar = new LinearLayout(context);
        bar.addView(backButton);
        bar.addView(title, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        bar.addView(fullscreenButton);
        addView(bar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * cacheWithPlay is ignored here; GSYVideoPlayer caches the stream while playing when it is
     * true.
     */
    public boolean setUp(String url, boolean cacheWithPlay, String title) {
        this.url = url;
        this.title.setText(title);
        return true;
    }

    public Button getFullscreenButton() {
        return fullscreenButton;
    }

    public Button getBackButton() {
        return backButton;
    }

    public void startPlayLogic() {
        Log.i("GSYVideoPlayer", "play " + url);
    }

    /**
     * Empty here, as nothing plays; GSYVideoPlayer pauses and later resumes its playing video.
     */
    public void onVideoPause() {}

    public void onVideoResume() {}

    public void setVideoAllCallBack(VideoAllCallBack callBack) {}
}
