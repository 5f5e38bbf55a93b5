/*
 * A lazily created singleton that plays call tones, ringtones, doorbell and DTMF sounds from raw
 * resources through one shared MediaPlayer, and switches speaker and microphone through the system
 * AudioManager. initialise must run first, because every sound and audio call uses the Context and
 * recording path stored there. Starting a tone releases the player already playing, so one sound
 * plays at a time. checkAudio plays the ringback tone while recording the microphone to a cache
 * file, then plays that recording back.
 */
package com.tc.sipintercom.utils;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.media.Ringtone;
import android.media.ToneGenerator;
import android.util.Log;

import com.tc.sipintercom.R;

import java.io.IOException;

public class TCAudioManager {
    private static String TAG = "tcAudioManager";
    private static int ALARM_TYPE = 1;
    private static int PHONE_TYPE = 2;
    private static TCAudioManager ourInstance;
    /**
     * Set to PHONE_TYPE by the ringtone starters. stopAlarmSound acts only when it equals
     * ALARM_TYPE.
     */
    private int type;
    private Context mContext;
    /**
     * The single player shared by all tones; null after stopTone has released it.
     */
    private MediaPlayer mPlayer = null;
    private MediaRecorder mRecorder = null;
    String tempFileName;
    private Ringtone mRingtone = null;
    private ToneGenerator mRingbackTone;
    private TCAudioManager() {
    }

    public static TCAudioManager getInstance() {
        // Checked again inside the lock, so two threads racing on first use still create one
        // instance.
        if (ourInstance == null) {
            synchronized (TCAudioManager.class) {
                if (ourInstance == null) {
                    ourInstance = new TCAudioManager();
                }
            }
        }
        return ourInstance;
    }

    public void initialise(Context context) {
        mContext = context;
        // The file that startRecording writes and checkAudio plays back.
        tempFileName = mContext.getExternalCacheDir().getAbsolutePath() + "/audiorecordtest.3gp";
    }
    public void setSpeakerMode(Boolean on){
        // Runs on a new thread, so the mode and speaker change may take effect after this method
        // has returned.
        new Thread(() -> {
            Log.d("SIP", "setSpeakerMode");
            AudioManager audioManager = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
            audioManager.setMode(AudioManager.MODE_NORMAL);
            audioManager.setSpeakerphoneOn(on);
        }).start();
    }
    public void muteMicrophone(Boolean on){
        Log.d("SIP", "muteMicrophone: " + on.toString());
        AudioManager audioManager = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
        audioManager.setMicrophoneMute(on);
    }
    public synchronized void startRingbackTone() {
        playTone(R.raw.ringbacktone, true);
    }

    public synchronized void startRingtone() {
        type = PHONE_TYPE;
        playTone(R.raw.backring, true);
    }

    public synchronized void startUnlockRingtone() {
        type = PHONE_TYPE;
        playTone(R.raw.dingdong, false);
    }
    public synchronized void stopRingtone() {
        stopTone();
    }

    /**
     * Stops playback only when the last sound was marked as an alarm; ringtones set PHONE_TYPE, so
     * they keep playing.
     */
    public synchronized void stopAlarmSound() {
        if (type == ALARM_TYPE) {
            stopTone();
        }
    }

    public synchronized void startBusyTone() {
        playTone(R.raw.busytone, false);
    }

    public void playDTMF(String message) {
        Log.i(TAG, "The dtmf number '" + message + "' will be called.");
        // Zero means no tone, so any text other than 0-9, # or * plays nothing and leaves the
        // current sound alone.
        int dtmf = 0;
        if (message.equals("0")) {
            dtmf = R.raw.dtmf0;
        } else if (message.equals("1")) {
            dtmf = R.raw.dtmf1;
        } else if (message.equals("2")) {
            dtmf = R.raw.dtmf2;
        } else if (message.equals("3")) {
            dtmf = R.raw.dtmf3;
        } else if (message.equals("4")) {
            dtmf = R.raw.dtmf4;
        } else if (message.equals("5")) {
            dtmf = R.raw.dtmf5;
        } else if (message.equals("6")) {
            dtmf = R.raw.dtmf6;
        } else if (message.equals("7")) {
            dtmf = R.raw.dtmf7;
        } else if (message.equals("8")) {
            dtmf = R.raw.dtmf8;
        } else if (message.equals("9")) {
            dtmf = R.raw.dtmf9;
        } else if (message.equals("#")) {
            dtmf = R.raw.dtmfhash;
        } else if (message.equals("*")) {
            dtmf = R.raw.dtmfstar;
        }
        if (dtmf != 0) {
            playTone(dtmf, false);
        }
    }
    public void checkAudio(){
        setSpeakerMode(true);

        // Unlike playTone, the player is created directly below, so the old one must be stopped
        // and released here first.
        stopTone();
        mPlayer = MediaPlayer.create(mContext, R.raw.ringbacktone);
        mPlayer.setLooping(false);
        startRecording();
        mPlayer.setOnCompletionListener(mediaPlayer1 -> {
            try {
                // If prepare failed in startRecording, the recorder was cleared, so there is no
                // recording to play.
                if (mRecorder == null) {
                    return;
                }
                mRecorder.stop();
                mRecorder.release();
                mRecorder = null;
                mediaPlayer1.release();
                // The finished tone player is released and replaced by one that reads the recorded
                // file, so stopTone can still stop the playback.
                mPlayer = new MediaPlayer();
                mPlayer.setDataSource(tempFileName);
                mPlayer.prepare();
                mPlayer.start();
            }catch (IOException ex){
            }
        });
        mPlayer.start();
    }
    public synchronized void stopTone() {
        if (mPlayer != null) {
            mPlayer.stop();
            mPlayer.release();
            mPlayer = null;
        }
    }
    /**
     * The previous player is released before the new one is created, so sounds never overlap. With
     * loop true, the sound repeats until stopTone.
     */
    private synchronized void playTone(int resid, boolean loop) {
        if (mPlayer != null) {
            stopTone();
        }
        mPlayer = MediaPlayer.create(mContext, resid);
        mPlayer.setLooping(loop);
        mPlayer.start();
    }
    public void startRecording() {
        mRecorder = new MediaRecorder();
        mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        mRecorder.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP);
        mRecorder.setOutputFile(tempFileName);
        // MediaRecorder needs source and output format set before the output file and encoder, and
        // all of them before prepare.
        mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);

        try {
            mRecorder.prepare();
        } catch (IOException e) {
            Log.e("startRecording", "prepare() failed");
            // The recorder is cleared so that checkAudio's completion handler sees null and skips
            // playback.
            mRecorder.release();
            mRecorder = null;
            return;
        }
        mRecorder.start();
    }
    public void playDoorBellMusic() {
        playTone(R.raw.doorling, true);
    }

    public void stopPlayDoorBellMusic() {
        stopTone();
    }

}
