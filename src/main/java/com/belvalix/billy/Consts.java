/*
 * Holds the game's shared constants: ad and touch thresholds, frame durations, animation ids with
 * their frame counts, and static button positions and sizes. Animation ids run from 0 to 19 and
 * index the animNum-long arrays time and frameNum, which hold zeros until assigned. Button fields
 * with no initializer are 0 until set.
 */
package com.belvalix.billy;

public class Consts {


    /**
     * Passed to FlurryAgent.onStartSession in Billy.onStart.
     */
    public static final String FLURRY_ID = "YOUR_FLURRY_API_KEY";
    
    // 广告显示间隔
    public static final int AD_TIME = 15;
    // 点击透明度控制
    public static final int PERSENT = 20;
    public static final int PERSENT2 = 5;
    public static final int PERSENT_LEVEL = 10000;
    public static final int PERSENT_LEVEL2 = 800;

    public static final float FRAME_DURATION = 0.13f;

    // 说话动画有关常数
    public static final float TALK_FRAME_DURATION = 0.1f;

    // 动画按钮
    public static final int BUTTON_BG_H = 45;


    /**
     * Must stay one more than the largest id, 19, since time and frameNum are indexed by id.
     */
    public static final int animNum = 20;
    // 动画类别数	
    public static final int CHIN_DOUBLE = 1;
    public static final int CHIN = 2;
    public static final int MOUTH = 3;
    public static final int RIGHT_EYE = 5;
    public static final int LEFT_EYE = 4;
    public static final int RIGHT_FACE = 7;
    public static final int LEFT_FACE = 6;
    public static final int MOUTH_CORNER = 8;
    public static final int WATER = 9;
    public static final int LIGHTING = 10;
    public static final int RANDOM = 11;
    public static final int HAPPY = 12;

    /**
     * BLINK is the idle state in which AudioThread starts listening. AudioThread sets START_LISTEN
     * on loud input, TALK1 to TALK3 by level during playback, and BLINK again afterwards.
     */
    public static final int BLINK = 0;
    public static final int TALK1 = 13;
    public static final int TALK2 = 14;
    public static final int TALK3 = 15;
    public static final int START_LISTEN = 16;
    public static final int LISTENING = 17;
    public static final int END_LISTEN = 18;
    public static final int RANDOM2 = 19;
    
    // 脸部处理
    public static final float HEAD_END_NOTOUCH = 3.9f;
    public static final float HEAD_START_NOTOUCH = 0.13f;
    public static final float BELLY_START_NOTOUCH = 0.39f;
    public static final float BELLY_END_NOTOUCH = 8.32f;

    /**
     * Frame images per animation; FrameCache reads its counts from frameNum, not from these
     * fields.
     */
    public static final int chinDoubleNum = 14;
    public static final int chinNum = 16;
    public static final int mouthNum = 16;
    public static final int rightEyeNum = 12;
    public static final int leftEyeNum = 12;
    public static final int rightFaceNum = 10;
    public static final int leftFaceNum = 10;
    public static final int mouthCornerNum = 7;
    public static final int waterNum = 23;
    public static final int lightingNum = 20;
    public static final int randomNum = 3;
    public static final int happyNum = 16;

    public static final int blinkNum = 1;
    public static final int talk1Num = 2;
    public static final int talk2Num = 2;
    public static final int talk3Num = 2;
    public static final int startListenNum = 6;
    public static final int listeningNum = 2;
    public static final int endListenNum = 4;
    public static final int random2Num = 8;

    // 动画时间、次数
    public static final float[] time = new float[animNum];
    /**
     * A zero entry makes FrameCache.getFrame load no frames for that id.
     */
    public static final int[] frameNum = new int[animNum];

    // 各种按钮
    public static int animButtonW;
    public static int animButtonH;
    public static int selectedW;
    public static int selectedH;
    public static int selectedY;

    public static int bQuitW;
    public static int bQuitH;
    public static int bQuitX;
    public static int bQuitY;

    /**
     * Four entries each, as many as Assets.animButton.
     */
    public static int[] animButtonX = new int[4];
    public static int[] animButtonY = new int[4];

    public static int bInterval = 60;
    public static int bHelpW;
    public static int bHelpH;
    public static int bHelpX = 5;
    public static int bHelpY = 5;

    /**
     * BG_NUM is declared below, but as a compile-time constant it is already 3 here.
     */
    public static int[] selectedX = new int[Consts.BG_NUM];

    // 背景切换按钮
    public static int buttonBg0X;
    public static int buttonBg0Y;

    public static int buttonBg1X;
    public static int buttonBg1Y;

    public static int bScenceSwitchW;
    public static int bScenceSwitchH;
    public static int bScenceSwitchX;
    public static int bScenceSwitchY;

    public static int bScenceBgX;
    public static int bScenceBgY;
   
    /**
     * Matches the three ids BG_BLUE to BG_GREEN, 0 to 2, and sizes Assets.bg and selectedX.
     */
    public static final int BG_NUM = 3;

    public static final int BG_BLUE  = 0;
    public static final int BG_YELLOW = 1;
    public static final int BG_GREEN = 2;

}
