/*
 * Tests the game view by driving it with BillyRun touches in frame-buffer coordinates, then
 * checking GameScreen and AudioThread static state, the sounds playing and screen pixels against
 * asset pixels. expectEffect holds the common check for touches that start an animation: the tap,
 * the animation id, recording off while it plays, its sound and first frame, then the return to
 * the blink with recording back on. Each test builds its own BillyRun with inGame and ends with
 * finish.
 */
package com.belvalix.billy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;

import com.belvalix.framework.Music;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Idle, touching Billy, the action buttons, help and the scene picker, driven by touches
 * on the game view in frame-buffer coordinates.
 */
@RunWith(RobolectricTestRunner.class)
public class TouchTest {

    /**
     * A tap starts the animation, its sound and its colour on screen with recording off; when it
     * ends Billy blinks and recording is on again.
     */
    static void expectEffect(BillyRun run, int x, int y, int animId, Music sound, String folder)
            throws Exception {
        run.tap(x, y);
        assertEquals(animId, GameScreen.getCurrAnimId());
        assertFalse(AudioThread.recordSwitch);
        // Mouth-corner touches pass null, so no sound is checked for them.
        if (sound != null)
            assertTrue(BillyRun.playing(sound));
        // The pixel at (160, 200) must match frame 0 of the animation's folder, which shows that
        // this animation is what is drawn.
        assertEquals(run.assetPixel("animations/" + folder + "/0.png", 160, 200),
                run.screenPixel(160, 200));
        run.idleUntilBlink();
        assertEquals(Consts.BLINK, GameScreen.getCurrAnimId());
        assertTrue(AudioThread.recordSwitch);
    }

    @Test
    public void touchesOnBillyPlayTheirAnimations() throws Exception {
        BillyRun run = new BillyRun().inGame();
        expectEffect(run, 163, 238, Consts.MOUTH, Assets.mouthSound, "mouth");
        // Both the left touch at x 40 and the right touch at x 290 map to the same MOUTH_CORNER
        // animation.
        expectEffect(run, 40, 200, Consts.MOUTH_CORNER, null, "mouthCorner");
        expectEffect(run, 290, 198, Consts.MOUTH_CORNER, null, "mouthCorner");
        expectEffect(run, 88, 100, Consts.LEFT_EYE, Assets.eyeSound, "leftEye");
        expectEffect(run, 237, 103, Consts.RIGHT_EYE, Assets.eyeSound, "rightEye");
        expectEffect(run, 171, 295, Consts.CHIN, Assets.chinSound, "chin");
        // Areas take x above their lower bound only: this touch misses the mouth and all others.
        run.tap(128, 230);
        assertTrue(AudioThread.recordSwitch);
        int animId = GameScreen.getCurrAnimId();
        // After a missed touch the idle loop may already have moved from the blink to one of the
        // random animations, so any of the three is accepted.
        assertTrue(animId == Consts.BLINK || animId == Consts.RANDOM || animId == Consts.RANDOM2);
        run.finish();
    }

    @Test
    public void doubleTapOnChinPlaysChinDoubleButASlowOneDoesNot() throws Exception {
        BillyRun run = new BillyRun().inGame();
        run.touch(MotionEvent.ACTION_DOWN, 171, 295);
        run.touch(MotionEvent.ACTION_UP, 171, 295);
        // This second touch lands 4 px right and 5 px lower but still in the chin area, and it
        // comes right after the first, so it counts as a double touch.
        expectEffect(run, 175, 300, Consts.CHIN_DOUBLE, Assets.chinDoubleSound, "chinDouble");
        // These two taps are 400 ms apart, which the test expects to be too slow, so the result is
        // a plain CHIN.
        run.tap(171, 295);
        run.idle(400);
        run.tap(171, 295);
        assertEquals(Consts.CHIN, GameScreen.getCurrAnimId());
        run.finish();
    }

    @Test
    public void actionButtonsPlayTheirAnimationsAndTheFaceTakesTurns() throws Exception {
        BillyRun run = new BillyRun().inGame();
        int[] x = new int[4];
        for (int i = 0; i < 4; i++) {
            // Each button must fit within the 320 px width so that its centre lies on screen.
            assertTrue(Consts.animButtonX[i] + Consts.animButtonW <= 320);
            x[i] = Consts.animButtonX[i] + Consts.animButtonW / 2;
        }
        // The centre of the first row is used for all four buttons.
        int y = Consts.animButtonY[0] + Consts.animButtonH / 2;
        expectEffect(run, x[0], y, Consts.LIGHTING, Assets.lightingSound, "lighting");
        expectEffect(run, x[1], y, Consts.LEFT_FACE, Assets.faceSound, "leftFace");
        expectEffect(run, x[2], y, Consts.HAPPY, Assets.happySound, "happy");
        expectEffect(run, x[3], y, Consts.WATER, Assets.waterSound, "water");
        // Repeated presses of the second button alternate the left and right face.
        expectEffect(run, x[1], y, Consts.RIGHT_FACE, Assets.faceSound, "rightFace");
        expectEffect(run, x[1], y, Consts.LEFT_FACE, Assets.faceSound, "leftFace");
        run.finish();
    }

    @Test
    public void helpPausesTheMicrophoneUntilQuit() throws Exception {
        BillyRun.Microphone microphone = new BillyRun.Microphone();
        BillyRun run = new BillyRun(microphone).inGame();
        microphone.feed(0, 1);
        run.tap(Consts.bHelpX + Consts.bHelpW / 2, Consts.bHelpY + Consts.bHelpH / 2);
        assertEquals(GameScreen.GameState.Help, GameScreen.state);
        assertEquals(run.assetPixel("help.png", 160, 460), run.screenPixel(160, 460));
        assertEquals(run.assetPixel("buttons/quit.png", 3, 3),
                run.screenPixel(Consts.bQuitX + 3, Consts.bQuitY + 3));
        // Two quiet chunks are queued while help is shown. After a second the test expects one
        // still waiting, so the game has stopped reading the microphone.
        microphone.give(0, 2);
        Thread.sleep(1000);
        assertEquals(1, microphone.levels.size());

        run.tap(Consts.bQuitX + Consts.bQuitW / 2, Consts.bQuitY + Consts.bQuitH / 2);
        assertEquals(GameScreen.GameState.Running, GameScreen.state);
        // A quiet chunk fed after quitting help must be consumed again.
        microphone.feed(0, 0);
        run.finish();
    }

    @Test
    public void sceneSwitchPicksTheColumnUnderTheLiftedFinger() throws Exception {
        BillyRun run = new BillyRun().inGame();
        // These are the x centres of the picker's three columns, used both for reading pixels and
        // for touching.
        int[] columnX = {50, 160, 270};
        for (int scene : new int[] {1, 2}) {
            int current = GameScreen.scenceId;
            run.idle(400);
            run.touch(MotionEvent.ACTION_DOWN, Consts.bScenceSwitchX + 30, Consts.bScenceSwitchY + 20);
            run.idle(20);
            assertEquals(GameScreen.GameState.BgSelect, GameScreen.state);
            for (int column = 0; column < 3; column++) {
                int picture = run.assetPixel("animations/bg/bgSelect.png", columnX[column], 240);
                int shown = run.screenPixel(columnX[column], 240);
                // The current scene's column is drawn differently from the plain picker image,
                // while the other columns match it.
                if (column == current)
                    assertNotEquals(picture, shown);
                else
                    assertEquals(picture, shown);
            }
            // The finger goes down on the switch button but is lifted over the target column, and
            // that column decides the scene.
            run.touch(MotionEvent.ACTION_MOVE, columnX[scene], 240);
            run.touch(MotionEvent.ACTION_UP, columnX[scene], 240);
            run.idle(20);
            assertEquals(GameScreen.GameState.Running, GameScreen.state);
            assertEquals(scene, GameScreen.scenceId);
            assertEquals(run.assetPixel("animations/bg/bg" + scene + ".png", 160, 460),
                    run.screenPixel(160, 460));
        }
        run.finish();
    }

    @Test
    public void idleBlinksAndReturnsFromRandomAnimations() throws Exception {
        BillyRun run = new BillyRun().inGame();
        // The test waits up to 4000 frames of 16 ms, about 64 s, for the idle loop to start a
        // random animation.
        for (int frame = 0; frame < 4000 && GameScreen.getCurrAnimId() == Consts.BLINK; frame++)
            run.idle(16);
        int animId = GameScreen.getCurrAnimId();
        assertTrue(animId == Consts.RANDOM || animId == Consts.RANDOM2);
        // Only RANDOM is checked for a sound.
        if (animId == Consts.RANDOM)
            assertTrue(BillyRun.playing(Assets.randomSound));
        run.idleUntilBlink();
        assertEquals(Consts.BLINK, GameScreen.getCurrAnimId());
        // Once the idle loop is back on the blink, no sound may still be playing.
        assertFalse(AudioThread.isAnySoundPlaying);
        run.finish();
    }
}
