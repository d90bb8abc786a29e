package app.util;

import android.media.AudioAttributes;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.widget.SeekBar;
import android.widget.TextView;

import java.io.IOException;

/**
 * 语音播放：播放一个网络音频，把进度（秒）显示到绑定的进度条和时间文字上
 */
public class AudioPlayer {

    public interface ProgressListener {
        void onProgress(int seconds);
    }

    /**
     * Bound to the main looper because the ticker touches views, which must run on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private MediaPlayer mediaPlayer;
    private SeekBar seekBar;
    private TextView timeText;
    private ProgressListener progressListener;
    private int totalSeconds;

    /**
     * Ticks once a second while playing, and stops rescheduling itself once the player pauses,
     * ends or is gone.
     */
    private final Runnable ticker = new Runnable() {
        @Override
        public void run() {
            if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                // Milliseconds are cut to whole seconds, e.g. 2999 ms shows 2.
                showProgress(mediaPlayer.getCurrentPosition() / 1000);
                handler.postDelayed(this, 1000);
            }
        }
    };

    public void setProgressListener(ProgressListener listener) {
        this.progressListener = listener;
    }

    /**
     * The row that shows the next playback; the previous row is reset to 0.
     */
    public void bindViews(SeekBar seekBar, TextView timeText) {
        // This runs before the fields change, so the 0 goes to the previous row's views.
        showProgress(0);
        this.seekBar = seekBar;
        this.timeText = timeText;
    }

    /**
     * Stops what is playing and streams the url; seconds is its length, the seek bar's maximum.
     */
    public void play(String url, int seconds) {
        stop();
        totalSeconds = seconds;
        if (seekBar != null) {
            // At least 1, so a zero-length clip still gets a valid maximum.
            seekBar.setMax(Math.max(seconds, 1));
        }
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setAudioAttributes(new AudioAttributes.Builder()
                .setContentType(AudioAttributes.CONTENT_TYPE_SPEECH).build());
        mediaPlayer.setOnPreparedListener(mp -> {
            mp.start();
            // The ticker starts only once the stream is prepared, since prepareAsync returns
            // before that.
            handler.post(ticker);
        });
        mediaPlayer.setOnCompletionListener(mp -> {
            handler.removeCallbacks(ticker);
            // On completion the full given length is shown, not the last tick's value.
            showProgress(totalSeconds);
        });
        try {
            mediaPlayer.setDataSource(url);
            mediaPlayer.prepareAsync();
        } catch (IOException | IllegalArgumentException | IllegalStateException e) {
            // A bad url or data source releases the player and resets the views to 0.
            stop();
        }
    }

    public void stop() {
        // Pending ticks are removed so that none outlives this player.
        handler.removeCallbacks(ticker);
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        showProgress(0);
    }

    public void release() {
        stop();
        // The views are dropped so a released player holds no row.
        seekBar = null;
        timeText = null;
    }

    private void showProgress(int seconds) {
        if (seekBar != null) {
            seekBar.setProgress(seconds);
        }
        if (timeText != null) {
            timeText.setText(DateUtils.formatDuration(seconds));
        }
        if (progressListener != null) {
            progressListener.onProgress(seconds);
        }
    }
}
