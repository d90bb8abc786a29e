/*
 * Plays raw-resource clips, including digits and the express names handled by playExpress, through
 * one shared SoundPool behind a singleton. A clip is loaded on its first request, its sample id
 * cached in soundIds, and played directly on later requests; a first request plays when the pool
 * reports the load finished. setContext must run before any new clip loads, since load reads the
 * stored context, and after 255 loads the pool is rebuilt.
 */
package app.util;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

import com.brirafen.stage.R;
import com.brirafen.stage.application.MyApplication;

import java.util.HashMap;
import java.util.Map;

/* 声音播放工具类 */
public class SoundPlayer {
    /**
     * Static and shared by every caller; release sets it to null and resetPoolIfFull replaces it.
     */
    public static SoundPool soundPool;
    public Context context;

    /**
     * Maps a resource id to the pool's sample id; cleared whenever the pool is released or
     * rebuilt, since old sample ids mean nothing to a new pool.
     */
    public Map<Integer, Integer> soundIds = null;
    public int loadedCount = 0;
    /**
     * Last stream started, which playSound stops first when isCancel is true.
     */
    public Integer currentStreamId;

    private static SoundPlayer instance;

    public static synchronized SoundPlayer getInstance() {
        if (instance == null) {
            synchronized (SoundPlayer.class) {
                if (instance == null) {
                    instance = new SoundPlayer();
                }
            }
        }
        return instance;
    }

    /* 播放声音 */
    private void playSound(int soundId, boolean isCancel) {
        if (isCancel && currentStreamId != null) {
            SoundPlayer.soundPool.stop(currentStreamId);
        }
        AudioManager am = (AudioManager) MyApplication.getInstance().getSystemService(Context.AUDIO_SERVICE);
        am.getStreamMaxVolume(AudioManager.STREAM_RING);

        am.getStreamVolume(AudioManager.STREAM_RING);
        float volumnRatio = 1f;

        // Full volume on both channels, priority 1, no repeat and normal rate; the returned stream
        // id replaces the previous one.
        currentStreamId = SoundPlayer.soundPool.play(soundId, volumnRatio, volumnRatio, 1, 0, 1f);
    }

    public void init() {
        if (soundIds == null) {
            soundIds = new HashMap<>();
        }
        if (soundPool == null) {
            // Up to 10 simultaneous streams on the system stream type.
            soundPool = new SoundPool(10, AudioManager.STREAM_SYSTEM, 1);
        }
    }

    /* 播放声音 */
    public void playSoundId(final int soundIdRes, final boolean isCancel) {
        init();
        /* 判断声音是否已经被加载 */
        Integer soundId = soundIds.get(soundIdRes);

        if (soundId == null) {
            resetPoolIfFull();
            // load is asynchronous: the returned sample id cannot play until the load-complete
            // listener fires.
            soundId = soundPool.load(context, soundIdRes, 1);
            soundIds.put(soundIdRes, soundId);
            loadedCount++;
            // The pool keeps only one listener, so each new load replaces it; the listener plays
            // whichever sample finishes, with this call's isCancel.
            soundPool.setOnLoadCompleteListener((soundPool1, sampleId, status) -> playSound(sampleId, isCancel));
        } else {
            /* 直接播放声音 */
            playSound(soundId, isCancel);
        }
    }

    /* 释放soundPool资源 */
    public void release() {
        if (soundIds != null) {
            soundIds.clear();
        }
        if (soundPool != null) {
            // The next playSoundId recreates the pool through init and reloads each clip, because
            // the id map is cleared too.
            soundPool.release();
            soundPool = null;
        }
    }

    public void play(int soundIdRes) {
        playSoundId(soundIdRes, false);
    }

    public void setContext(Context context) {
        this.context = context;
    }

    /**
     * Only 0 to 9 have clips; any other value plays nothing.
     */
    public void playDigit(int digit) {
        switch (digit) {
            case 0:
                play(R.raw.digit0);
                break;
            case 1:
                play(R.raw.digit1);
                break;
            case 2:
                play(R.raw.digit2);
                break;
            case 3:
                play(R.raw.digit3);
                break;
            case 4:
                play(R.raw.digit4);
                break;
            case 5:
                play(R.raw.digit5);
                break;
            case 6:
                play(R.raw.digit6);
                break;
            case 7:
                play(R.raw.digit7);
                break;
            case 8:
                play(R.raw.digit8);
                break;
            case 9:
                play(R.raw.digit9);
                break;
            default:
                break;

        }
    }


    public void resetPoolIfFull() {
        // Once 255 clips have been loaded, the next new clip triggers the rebuild, so it and every
        // later request load into a fresh pool.
        if (loadedCount >= 255) {
            soundIds.clear();
            soundPool.release();
            soundPool = null;
            loadedCount = 0;
            soundPool = new SoundPool(10, AudioManager.STREAM_SYSTEM, 1);
        }
    }

    public void playExpress(String expressName) {
        // A name with no matching case plays nothing; a null name throws NullPointerException, as
        // a switch on a null String does.
        switch (expressName) {
            case "申通快递":
                play(R.raw.express_shen_tong);
                break;
            case "圆通速递":
                play(R.raw.express_yuan_tong);

                break;
            case "极兔快递":
                play(R.raw.express_ji_tu);
                break;
            case "中通快递":
                play(R.raw.express_zhong_tong);

                break;
            case "韵达速递":
                play(R.raw.express_yun_da);
                break;
            case "德邦快递":
                play(R.raw.express_de_bang);
                break;
            case "天天快递":
                play(R.raw.express_tian_tian);

                break;
            case "龙邦快递":
                play(R.raw.express_long_bang);
                break;
            case "百世快递":
                play(R.raw.express_bai_shi);
                break;
            case "优速快递":
                play(R.raw.express_you_su);
                break;
            case "优速物流":
                play(R.raw.express_you_su_wu_liu);
                break;
            case "京东快递":
                play(R.raw.express_jd);
                break;
            case "苏宁快递":
                play(R.raw.express_su_ning);
                break;
            case "苏宁物流":
                play(R.raw.express_su_ning_wu_liu);
                break;
            case "德邦物流":
                play(R.raw.express_de_bang_wu_liu);
                break;
        }
    }
}
