/*
 * Robolectric tests of Billy's start and lifecycle that check what the frame buffer shows by
 * comparing its pixels with asset images decoded the way AndroidGraphics decodes them. Timing
 * comes from idling the main looper: the logo shows until about three seconds of running, then the
 * game screen takes over and Billy blinks. Finishing through BillyRun must leave the audio thread
 * ended.
 */
package com.belvalix.billy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Start, and pause and quit. The first test is the README's start command: it runs
 * Billy as a user starts it and prints what the screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void startShowsLogoThenBlinkOverBackgroundZero() throws Exception {
        BillyRun run = new BillyRun();
        assertNotNull(run.billy.findViewById(R.id.adView));
        assertNotNull(run.billy.findViewById(R.id.mmadView));
        assertNotNull(run.billy.findViewById(R.id.imAdview));
        assertEquals(View.GONE, Billy.scrollRelative.getVisibility());
        assertEquals(320 - 60 - 15, Consts.bScenceSwitchX);
        assertEquals(23, Consts.frameNum[Consts.WATER]);

        // At 2.9 s the logo is still up; after 3.1 s and frames until the blink, the game screen
        // shows.
        run.idle(2900);
        assertEquals(run.assetPixel("logo.png", 160, 460), run.screenPixel(160, 460));
        System.out.println("Billy shows its logo");

        run.idle(200);
        run.idleUntilBlink();
        assertEquals(Consts.BLINK, GameScreen.getCurrAnimId());
        assertTrue(GameScreen.audioThread.isAlive());
        // Compared with the asset as RGB_565 decodes it, the format the frame buffer keeps.
        assertEquals(run.assetPixel("animations/bg/bg0.png", 160, 460), run.screenPixel(160, 460));
        assertEquals(run.assetPixel("animations/blink/0.png", 160, 200), run.screenPixel(160, 200));
        System.out.println("Billy blinks over background 0");
        run.finish();
    }

    @Test
    public void pauseHoldsTheLoopAndFinishingStopsTheAudioThread() throws Exception {
        BillyRun run = new BillyRun();
        run.idle(1000);
        // Five paused seconds don't count toward the logo: resume resets the loop's start time, so
        // 1 s before plus 1.5 s after still shows the logo, and 0.6 s more shows background 0.
        run.controller.pause();
        run.idle(5000);
        run.controller.resume();
        run.idle(1500);
        assertEquals(run.assetPixel("logo.png", 160, 460), run.screenPixel(160, 460));
        run.idle(600);
        assertEquals(run.assetPixel("animations/bg/bg0.png", 160, 460), run.screenPixel(160, 460));

        // Kept in a local so the same thread can be checked once finish has run.
        AudioThread thread = GameScreen.audioThread;
        run.finish();
        assertFalse(thread.isAlive());
    }
}
