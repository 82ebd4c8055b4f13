/*
 * Runs a loop on its own thread that reads microphone buffers from the shared recorder and turns
 * each into a calibrated decibel level. When the current animation is BLINK and a level passes
 * SPL_REC, it starts feeding buffers into SoundTouch. Capture ends after REC_DEL_TIME buffers in a
 * row at or below SPL_REC. The time- and pitch-shifted result then plays through the shared
 * device, each chunk's level picks a talk animation, and BLINK is set again once something has
 * played. The static flags recordSwitch, isAnySoundPlaying and isJimmyPlaying let other classes
 * pause or cut capture and playback, and Assets.recorder, device and soundTouch must exist before
 * the constructor runs.
 */
package com.belvalix.billy;

import android.content.Context;

import com.badlogic.gdx.audio.transform.SoundTouch;
import com.belvalix.framework.AudioDevice;
import com.belvalix.framework.AudioRecorder;

import java.math.BigDecimal;

public class AudioThread extends Thread {


    // 校准校准的默认值（麦克风）
    private static final int CALIB_DEFAULT = -80;
    private static final double P0 = 0.000002;
    // 音量数据(分三个等级)
    private static final double SPL_1 = 105;
    private static final double SPL_2 = 110;
    private static final double SPL_3 = 115;
    // 录音启动阈值
    private static final double SPL_REC = 98;
    // 录音存在间隔
    private static int REC_DEL_TIME = 20;
    // 是否正在播放某声音
    public static boolean isJimmyPlaying = false;
    // 线程是否运行
    private volatile boolean isRunning;
    // 音量--声音记录大小
    private volatile int BUFFSIZE = 0;
    // 麦克风校准
    private int caliberationValue = CALIB_DEFAULT;
    // 是否启动录音
    public static boolean recordSwitch = true;
    // 是否有声音正在播放
    public static boolean isAnySoundPlaying = false;
    // 声音录制间隔内延迟时间
    private int recordDelayTimer = REC_DEL_TIME;
    /**
     * True while buffers are being captured; cleared by the quiet countdown or when a sound effect
     * starts mid-capture.
     */
    private boolean isStartRecord = false;
    // 记录器、播放器初始化
    AudioRecorder recorder = null;
    AudioDevice device = null;
    // SoundTouch初始
    SoundTouch soundTouch;

    Context mContext = null;
    String PREFS_NAME = "SPLMETER";

    public AudioThread() {
        caliberationValue = CALIB_DEFAULT;
        isRunning = true;

        recorder = Assets.recorder;
        device = Assets.device;
        soundTouch = Assets.soundTouch;

        // Mono at 44100 Hz with tempo and pitch both 1.5, so playback comes out faster and higher
        // than the capture.
        soundTouch.setChannels(1);
        soundTouch.setSampleRate(44100);
        soundTouch.setTempo(1.5f);
        soundTouch.setPitch(1.5f);

        BUFFSIZE = recorder.getBuffSize();
    }

    public void startThread() {
        isRunning = true;
        this.start();
    }

    /**
     * Only clears the flag; the outer loop sees it on its next pass, after any capture or playback
     * in progress.
     */
    public void stopThread() {
        isRunning = false;
    }

    public void run() {
        try {
            boolean isFinishPlayBack;
            recorder.startRecord();
            while (isRunning) {
                // Does not read the microphone while an effect plays or help is shown, polling
                // every 400 ms instead.
                if (isAnySoundPlaying
                        || (GameScreen.state == GameScreen.GameState.Help)) {
                    sleep(400);
                    continue;
                }
                final int SIZE = BUFFSIZE;
                short buf[] = new short[SIZE];
                int sz;
                recorder.read(buf, 0, SIZE);
                double tempSPL = getSPL(buf, SIZE);

                if (GameScreen.getCurrAnimId() == Consts.BLINK
                        && tempSPL > SPL_REC) {
                    isStartRecord = true;
                    recordDelayTimer = REC_DEL_TIME;
                    GameScreen.setCurrAnimId(Consts.START_LISTEN);
                }
                soundTouch.clear();
                while (isStartRecord) {
                    if (recordSwitch) {
                    	// An effect that starts mid-capture ends capture; the samples already
                    	// queued still play below if recordSwitch is on.
                    	if(isAnySoundPlaying){
                            recordDelayTimer = 0;
                            isStartRecord = false;
                            break;
                        }
                        soundTouch.putSamples(buf, 0, SIZE);
                    } else {
                        // Breaking here keeps isStartRecord set, and the next pass clears
                        // SoundTouch first, so samples captured before the switch went off are
                        // dropped.
                        break;
                    }
                    recorder.read(buf, 0, SIZE);
                    tempSPL = getSPL(buf, SIZE);
                    // Example with REC_DEL_TIME 20: after a loud buffer, 20 quiet ones bring the
                    // timer to 0 and end capture, and any loud buffer in between resets it to 20.
                    if(tempSPL > SPL_REC)
                    	recordDelayTimer = REC_DEL_TIME;
                    else
                    	recordDelayTimer --;
                    if (recordDelayTimer <= 0) {
                        isStartRecord = false;
                        isJimmyPlaying = false;
                    }
                }
                isFinishPlayBack = false;
                while ((sz = soundTouch.receiveSamples(buf, 0, SIZE)) > 0
                        && isJimmyPlaying == false && recordSwitch) {
                    tempSPL = getSPL(buf, SIZE);
                    setTalkBySPL(tempSPL);
                    device.writeSamples(buf, 0, sz);
                    isFinishPlayBack = true;
                }
                if(isFinishPlayBack){
					GameScreen.setCurrAnimId(Consts.BLINK);
                }
            }
        } catch (Exception e) {

            e.printStackTrace();
        }
        if (recorder != null) {
            recorder.dispose();
            device.dispose();
        }
    }

    public double round(double value, int decimalPlace) {
        BigDecimal bd = new BigDecimal(Double.toString(value));
        return bd.setScale(decimalPlace, BigDecimal.ROUND_HALF_UP)
                .doubleValue();
    }

    /**
     * Level in dB relative to P0, plus the calibration. Example: RMS 1000 gives
     * 20*log10(1000/0.000002) ≈ 173.98, minus 80 = 93.98. An all-zero buffer gives -Infinity,
     * returned unrounded, as BigDecimal takes no infinity: it counts as quiet.
     */
    private double getSPL(short[] data, int sz) {
        double meanSq = 0;
        double rootMeanSq = 0;
        for (int i = 0; i < sz; i++) {
            // The int product is at most 32768 squared, 1073741824, which still fits in an int.
            meanSq += (data[i] * data[i]);
        }
        // An sz of 0 makes this NaN, which round rejects through BigDecimal with a
        // NumberFormatException that ends run via its catch.
        meanSq /= sz;
        rootMeanSq = Math.sqrt(meanSq);
        double spl = 20 * Math.log10(rootMeanSq / P0);
        spl = spl + caliberationValue;
        if (Double.isInfinite(spl))
            return spl;
        spl = round(spl, 2);
        return spl;
    }

    /**
     * Levels equal to a bound, at or below SPL_REC, or at or above SPL_3 leave the animation
     * unchanged.
     */
    private void setTalkBySPL(double spl) {
        if (spl > SPL_REC && spl < SPL_1)
            GameScreen.setCurrAnimId(Consts.TALK1);
        else if (spl > SPL_1 && spl < SPL_2)
            GameScreen.setCurrAnimId(Consts.TALK2);
        else if (spl > SPL_2 && spl < SPL_3)
            GameScreen.setCurrAnimId(Consts.TALK3);
    }
    /**
     * Switching recording back on also ends the sound effect that Assets.playMusic flagged.
     */
    public static void setRecordSwitch(boolean rs){
    	recordSwitch = rs;
    	if (rs)
    		isAnySoundPlaying = false;
    }
}
