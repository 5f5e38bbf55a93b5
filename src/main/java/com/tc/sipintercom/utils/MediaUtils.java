/*
 * Plays short raw-resource prompts through a single shared MediaPlayer, defaulting to the ring
 * stream. Callers pick an interrupt policy: replace whatever is playing, skip while busy, or keep
 * playing when the same resource is requested again. Each path ends in the synchronized
 * playMedia(int, boolean, Integer), which records the current resource id. It also installs a
 * completion listener that clears the id. The preference flag "cfg_set_is_unlock_volume" is set
 * true before unlock prompts and cleared when playback completes or fails.
 */
package com.tc.sipintercom.utils;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.Log;

import com.orhanobut.logger.Logger;
import com.tc.sipintercom.R;

import java.io.File;
import java.io.FileInputStream;

/**
 * 媒体播放工具，播放Raw目录下的音频资源
 */
public class MediaUtils {

    private final static String TAG = MediaUtils.class.getSimpleName();

    private Context mContext;
    private MediaPlayer mMediaPlayer;
    /**
     * -1 means nothing is playing; playMedia sets it to the resource id, and completion sets it
     * back to -1.
     */
    private int currentPlayResourceId = -1;

    /**
     * Stores the application context so the singleton does not hold an Activity.
     */
    public MediaUtils(Context mContext) {
        this.mContext = mContext.getApplicationContext();
        this.mMediaPlayer = new MediaPlayer();
        this.mMediaPlayer.setAudioStreamType(AudioManager.STREAM_RING);
    }

    /**
     * The first context passed to get() builds the only instance; later contexts are ignored.
     */
    private static MediaUtils mMediaUtils = null;
    private boolean mADUpdated = true;


    public static MediaUtils get(Context context) {
        if (mMediaUtils == null) {
            synchronized (MediaUtils.class) {
                if (mMediaUtils == null) {
                    mMediaUtils = new MediaUtils(context.getApplicationContext());
                }
            }
        }
        return mMediaUtils;
    }

    /**
     * Releases and nulls the player; afterwards only stopPlay tolerates the null, since the play
     * methods call mMediaPlayer directly.
     */
    public void destory() {
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
    }


    /**
     * Counts completions seen by mOnCompletionListener, which only playAudio installs.
     */
    private int mCurrentPosition = 0;

    private MediaPlayer.OnCompletionListener mOnCompletionListener = new MediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(MediaPlayer mp) {
            onCompleted();
        }
    };

    private synchronized void onCompleted() {
        mCurrentPosition++;
        PropertyPreference.get().set("cfg_set_is_unlock_volume", false);
    }

    /**
     * 播放媒体（可中断资源方式）
     */
    public void playMedia(int path) {
        // Interrupting policy: a playing prompt is stopped, then the new one starts from the
        // beginning.
        if (!mMediaPlayer.isPlaying()) {
            playMedia(path, false, null);
        } else {
            stopPlay();
            playMedia(path, false, null);
        }

    }

    /**
     * 播放媒体（不可中断资源方式）
     */
    public void playMediaNotInterrupt(int path) {
        if (!mMediaPlayer.isPlaying()) {
            playMedia(path, false, null);
        }
    }

    /**
     * 播放同一资源文件，若播放文件是同一个则播放音频不被中断
     */
    public void playSameMediaNotInterrupt(int path) {
        // If the requested id equals currentPlayResourceId while playing, the sound keeps going;
        // any other id replaces it.
        if (!mMediaPlayer.isPlaying()) {
            playMedia(path, false, null);
        } else {
            int currentPlayResourceId = getCurrentPlayResourceId();
            //如果本次播放的音频和当前播放的音频是同一个文件
            if (path == currentPlayResourceId) {
                return;
            }
            stopPlay();
            playMedia(path, false, null);
        }

    }

    /**
     * 播放媒体
     *
     * @param path 媒体资源Id
     * @param flag 是否循环播放
     * @param streamType 音频输出通道，为空则沿用当前设置
     */
    public synchronized void playMedia(final int path, boolean flag, Integer streamType) {
        // A null streamType keeps the stream set earlier (ring by default); a non-null one resets
        // the player to idle first so the stream type can be changed before preparing.
        try {
            if (streamType != null) {
                mMediaPlayer.reset();
                mMediaPlayer.setAudioStreamType(streamType);
            }
            // Opened before the id is recorded, so an invalid resource id throws here and leaves
            // currentPlayResourceId unchanged.
            AssetFileDescriptor afd = mContext.getResources().openRawResourceFd(path);
            this.currentPlayResourceId = path;
            mMediaPlayer.reset();
            mMediaPlayer.setOnCompletionListener(null);
            mMediaPlayer.setLooping(flag);
            mMediaPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
            afd.close();
            // prepare() is synchronous, so the calling thread blocks until the resource is ready.
            mMediaPlayer.prepare();
            mMediaPlayer.start();
            // A new listener is installed after each start; with looping enabled MediaPlayer does
            // not report completion, so the id and flag stay set until another call replaces the
            // sound.
            mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    Log.e(TAG, "onCompletion: 播放音频资源Id： " + currentPlayResourceId + " 成功");
                    currentPlayResourceId = -1;
                    PropertyPreference.get().set("cfg_set_is_unlock_volume", false);
                }
            });
        } catch (Exception e) {
            // Clearing the flag on failure keeps it from staying true when no completion callback
            // will ever arrive.
            PropertyPreference.get().set("cfg_set_is_unlock_volume", false);
            Logger.t(TAG).i("Audio ->  player resources error !");
            e.printStackTrace();
        }
    }


    /**
     * 播放开锁媒体（正在播放时不播放）
     */
    public void playUnlockMedia(boolean isWelcomeHome) {
        // Skips while anything plays; otherwise the flag is raised before playback so it is
        // already set when the prompt starts.
        if (mMediaPlayer.isPlaying()) {
            return;
        }
        PropertyPreference.get().set("cfg_set_is_unlock_volume", true);
        if (isWelcomeHome) {
            //开门音频
            playMedia(R.raw.welcom_home);
        } else {
            playMedia(R.raw.unlock_success);
        }
    }


    /**
     * Plays a file from disk; if opening or preparing it throws, the unlock_success resource is
     * used instead.
     */
    private synchronized void playAudio(final String path) {
        try {
            mMediaPlayer.reset();
            mMediaPlayer.setOnCompletionListener(mOnCompletionListener);
            try {
                mMediaPlayer.setDataSource(new FileInputStream(new File(path)).getFD());
                mMediaPlayer.prepare();
            } catch (Exception e) {
                e.printStackTrace();
                AssetFileDescriptor afd = mContext.getResources().openRawResourceFd(R.raw.unlock_success);
                mMediaPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
                afd.close();
            }
            mMediaPlayer.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 停止播放
     */
    public synchronized void stopPlay() {
        // stop() leaves the player in the stopped state; the next playMedia call resets it before
        // reuse.
        if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
            mMediaPlayer.stop();
            Logger.t(TAG).i("Audio ->  player stop !");
        }
    }

    /**
     * 临时权限欢迎回家
     */
    public void playTempUnLockMedia() {
        if (mMediaPlayer.isPlaying()) {
            return;
        }
        PropertyPreference.get().set("cfg_set_is_unlock_volume", true);
        //开门音频
        playMedia(R.raw.welcome_home);
    }


    /**
     * 异常体温播放
     */
    public void playAbnormalMedia() {
        if (mMediaPlayer.isPlaying()) {
            return;
        }
        playMedia(R.raw.abnormal_abody_temperature);
    }

    /**
     * 测温体温播放距离太远or太近
     */
    public void playTempDistanceMedia(boolean longOrShort) {
        if (mMediaPlayer.isPlaying()) {
            return;
        }
        if (longOrShort) {
            playMedia(R.raw.please_close_30);
        } else {
            playMedia(R.raw.please_close_50);
        }
    }


    public int getCurrentPlayResourceId() {
        return currentPlayResourceId;
    }

    /**
     * MediaPlayer.create returns null when the file cannot be opened, so getDuration throws, is
     * caught, and 10 is returned instead of a real duration.
     */
    public int getVideoFileDuration(String path) {
        try {
            File file = new File(path);

            Uri uri = Uri.fromFile(file);
            MediaPlayer mp = MediaPlayer.create(mContext, uri);
            int duration = mp.getDuration();
            mp.release();
            return duration;
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, "getVideoFileDuration: 获取视频时长出现异常： " + e.getMessage());
        }
        return 10;
    }
}
