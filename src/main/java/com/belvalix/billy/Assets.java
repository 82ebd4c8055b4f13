package com.belvalix.billy;

import com.badlogic.gdx.audio.transform.SoundTouch;
import com.belvalix.framework.AudioDevice;
import com.belvalix.framework.AudioRecorder;
import com.belvalix.framework.Music;
import com.belvalix.framework.Pixmap;
import com.belvalix.framework.Sound;

/**
 * Static holder for images, recorder, player and sound effects. Fields stay null until assigned
 * elsewhere, so using them before loading throws NullPointerException.
 */
public class Assets {


    // 图片
    public static Pixmap[] bg = new Pixmap[Consts.BG_NUM];//背景
    public static Pixmap[] animButton = new Pixmap[4];//动画按钮 
    public static Pixmap selected;//选中效果
    public static Pixmap bgSelect;//背景按钮效果
    public static Pixmap buttonBg0;//按钮背渐变景0
    public static Pixmap buttonBg1;//按钮背渐变景1
    public static Pixmap bScenceSwitch;//场景切换按钮背景
    public static Pixmap bScenceSwitchPressed;//场景切换按钮背景按压
    public static Pixmap bScenceBg;//场景切换背景要换的
    public static Pixmap bHelp;//帮助按钮
    public static Pixmap imgHelp;//帮助图片
    public static Pixmap bQuit;//退出按钮
    public static Pixmap logo;//Logo
    
    // 声音记录
    public static AudioRecorder recorder;


    // 音频播放
    public static AudioDevice device;

    // 音效文件
    public static Music chinSound;
    public static Music chinDoubleSound;
    public static Music eyeSound;
    public static Music faceSound;
    public static Music mouthSound;
    public static Music waterSound;
    public static Music lightingSound;
    public static Music randomSound;
    public static Music happySound;
    
    // 音效处理
    public static SoundTouch soundTouch;


    public static void playSound(Sound sound) {
        sound.play(1);
    }

    /**
     * The flag is set before playing so AudioThread stops listening while an effect plays;
     * AudioThread.setRecordSwitch(true) clears it when the effect is over. Ids without a case
     * (BLINK, talk and listen ids, MOUTH_CORNER, RANDOM2) play
     * nothing but still set the flag.
     */
    public static void playMusic(int animId) {
        AudioThread.isAnySoundPlaying = true;
        switch (animId) {
            case Consts.CHIN:
                chinSound.play();
                break;
            case Consts.CHIN_DOUBLE:
                chinDoubleSound.play();
                break;
            // Both eyes share one sound, as do both faces below.
            case Consts.LEFT_EYE:
            case Consts.RIGHT_EYE:
                eyeSound.play();
                break;
            case Consts.LEFT_FACE:
            case Consts.RIGHT_FACE:
                faceSound.play();
                break;
            case Consts.MOUTH:
                mouthSound.play();
                break;
            case Consts.WATER:
                waterSound.play();
                break;
            case Consts.LIGHTING:
                lightingSound.play();
                break;
            case Consts.RANDOM:
                randomSound.play();
                break;
            case Consts.HAPPY:
                happySound.play();
                break;

            default:
                break;
        }

    }

}
