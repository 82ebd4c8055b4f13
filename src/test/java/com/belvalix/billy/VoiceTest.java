package com.belvalix.billy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAudioTrack;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.ShortBuffer;
import java.util.ArrayList;
import java.util.List;

/**
 * Voice repeat: the microphone is fed chunk by chunk, and what the audio device is given
 * is watched with the animation shown while each chunk is written.
 */
@RunWith(RobolectricTestRunner.class)
public class VoiceTest {

    // Chunk levels whose dB fall in the middle of each band of setTalkBySPL, and one above them.
    static final int TALK1_LEVEL = 2377;
    static final int TALK2_LEVEL = 4742;
    static final int TALK3_LEVEL = 8434;
    static final int TOO_LOUD_LEVEL = 15887;

    final BillyRun.Microphone microphone = new BillyRun.Microphone();
    final List<Integer> animAtWrite = new ArrayList<Integer>();
    final List<Short> played = new ArrayList<Short>();

    BillyRun start() {
        ShadowAudioTrack.addAudioDataListener((track, data, format) -> {
            animAtWrite.add(GameScreen.getCurrAnimId());
            ShortBuffer samples = ByteBuffer.wrap(data).order(ByteOrder.nativeOrder()).asShortBuffer();
            while (samples.hasRemaining())
                played.add(samples.get());
        });
        return new BillyRun(microphone).inGame();
    }

    /**
     * A take of loud chunks, then the 20 quiet ones that end it.
     */
    void take(int level, int loudChunks) throws InterruptedException {
        microphone.feed(level, loudChunks);
        microphone.feed(0, 20);
    }

    @Test
    public void loudSpeechIsRepeatedHigherAndFasterAgainAndAgain() throws Exception {
        BillyRun run = start();
        microphone.feed(0, 5);
        assertTrue(GameScreen.audioThread.isAlive());

        microphone.feed(TALK2_LEVEL, 3);
        assertEquals(Consts.START_LISTEN, GameScreen.getCurrAnimId());
        run.idle(1000);
        assertEquals(Consts.LISTENING, GameScreen.getCurrAnimId());

        microphone.feed(0, 20);
        // 3 loud and 19 quiet chunks went in; 1 / 1.5 of them comes out, loud first.
        int size = Assets.recorder.getBuffSize();
        assertEquals(22 * size / 1.5, played.size(), 20);
        assertEquals(Consts.TALK2, (int) animAtWrite.get(0));
        assertEquals(Consts.BLINK, GameScreen.getCurrAnimId());
        // A 441 Hz tone comes back at 661.5 Hz: 331 zero crossings in the first quarter second.
        int crossings = 0;
        for (int i = 1; i < size; i++)
            if ((played.get(i - 1) < 0) != (played.get(i) < 0))
                crossings++;
        assertEquals(331, crossings, 4);

        run.tap(160, 240);
        run.idleUntilBlink();
        microphone.feed(TALK2_LEVEL, 1);
        assertEquals(Consts.START_LISTEN, GameScreen.getCurrAnimId());
        run.finish();
    }

    @Test
    public void talkAnimationFollowsTheLevelBand() throws Exception {
        BillyRun run = start();
        // TALK2's band is the first test's; above TALK3's the animation stays as it was.
        int[] levels = {TALK1_LEVEL, TALK3_LEVEL, TOO_LOUD_LEVEL};
        int[] talks = {Consts.TALK1, Consts.TALK3, Consts.START_LISTEN};
        for (int i = 0; i < levels.length; i++) {
            animAtWrite.clear();
            take(levels[i], 2);
            assertEquals(talks[i], (int) animAtWrite.get(0));
        }
        run.finish();
    }

    @Test
    public void touchEffectAbortsTheTake() throws Exception {
        BillyRun run = start();
        microphone.feed(TALK2_LEVEL, 1);
        run.touch(MotionEvent.ACTION_DOWN, 160, 240);
        run.idle(20);
        microphone.give(TALK2_LEVEL, 20);
        Thread.sleep(500);
        assertEquals(19, microphone.levels.size());
        assertEquals(Consts.MOUTH, GameScreen.getCurrAnimId());
        assertTrue(played.isEmpty());
        run.finish();
    }
}
