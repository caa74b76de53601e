/*
 * Stand-in for the YuuPlayer YouTube video view, which is not served: a plain view that takes the
 * video id and plays nothing. play() reports the player ready, as the real one does once its video
 * has loaded.
 */
package id.agusibrahim.yuuplayer;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class YuuPlayer extends FrameLayout {

    public interface OnReadyListener {
        void onReady();
    }

    public interface OnStateChangeListener {
        void onStateChange(int state);
    }

    public String videoId;

    protected OnReadyListener onReadyListener;

    public YuuPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void play() {
        post(new Runnable() {
            @Override
            public void run() {
                if (onReadyListener != null) {
                    onReadyListener.onReady();
                }
            }
        });
    }

    public void stop() {
    }

    public void setMute(boolean mute) {
    }

    public void setOnReadyListener(OnReadyListener listener) {
        onReadyListener = listener;
    }

    public void setOnStateChangeListener(OnStateChangeListener listener) {
    }
}
