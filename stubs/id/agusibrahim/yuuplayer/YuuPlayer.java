package id.agusibrahim.yuuplayer;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Stand-in for the YuuPlayer YouTube video view, which is not served: a plain view that keeps the
 * video id and the sound setting and plays nothing. play() reports the player ready, as the real
 * one does once its video has loaded.
 */
public class YuuPlayer extends FrameLayout {

    public interface OnReadyListener {
        void onReady();
    }

    public interface OnStateChangeListener {
        void onStateChange(int state);
    }

    public String videoId;

    protected boolean mute;

    protected OnReadyListener onReadyListener;

    protected OnStateChangeListener onStateChangeListener;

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
        this.mute = mute;
    }

    public void setOnReadyListener(OnReadyListener listener) {
        onReadyListener = listener;
    }

    public void setOnStateChangeListener(OnStateChangeListener listener) {
        onStateChangeListener = listener;
    }
}
