package com.belvalix.billy;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaPlayer;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.belvalix.framework.Music;
import com.belvalix.framework.impl.AndroidGame;
import com.belvalix.framework.impl.AndroidMusic;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * Starts Billy under Robolectric as a user would and drives it: the host's part (media info,
 * microphone), touches on the game view in frame-buffer coordinates, and the frame buffer's pixels.
 */
class BillyRun {

    final ShadowAudioRecord.AudioRecordSource microphone;
    final ActivityController<Billy> controller;
    final Billy billy;

    /**
     * A quiet room: each read gives silence after a short pause, so the audio thread doesn't spin.
     */
    static final ShadowAudioRecord.AudioRecordSource QUIET_MICROPHONE =
            new ShadowAudioRecord.AudioRecordSource() {
                @Override
                public int readInShortArray(short[] data, int offset, int size, boolean blocking) {
                    try {
                        Thread.sleep(5);
                    } catch (InterruptedException e) {
                        return 0;
                    }
                    return size;
                }
            };

    /**
     * A microphone that the test feeds: each read blocks until a chunk's level is fed, then gives
     * a sine of 441 Hz whose RMS is that level (0 for silence).
     */
    static class Microphone implements ShadowAudioRecord.AudioRecordSource {
        final BlockingQueue<Integer> levels = new LinkedBlockingQueue<Integer>();
        private int fed;
        private int entered;

        @Override
        public int readInShortArray(short[] data, int offset, int size, boolean blocking) {
            synchronized (this) {
                entered++;
                notifyAll();
            }
            int level;
            try {
                level = levels.take();
            } catch (InterruptedException e) {
                return 0;
            }
            for (int i = 0; i < size; i++)
                data[offset + i] = (short) (level * Math.sqrt(2) * Math.sin(2 * Math.PI * i / 100));
            return size;
        }

        synchronized void give(int level, int chunks) {
            for (int i = 0; i < chunks; i++)
                levels.add(level);
            fed += chunks;
        }

        /**
         * Gives the chunks and waits until the audio thread has taken them all and reads again.
         */
        synchronized void feed(int level, int chunks) throws InterruptedException {
            give(level, chunks);
            for (int i = 0; i < 100 && entered <= fed; i++)
                wait(100);
            if (entered <= fed)
                throw new AssertionError("the audio thread reads no more");
        }
    }

    BillyRun() {
        this(QUIET_MICROPHONE);
    }

    BillyRun(ShadowAudioRecord.AudioRecordSource microphone) {
        ShadowMediaPlayer.setMediaInfoProvider(
                (DataSource source) -> new ShadowMediaPlayer.MediaInfo(250, 0));
        this.microphone = microphone;
        ShadowAudioRecord.setSource(microphone);
        GameScreen.state = GameScreen.GameState.Running;
        GameScreen.scenceId = 0;
        AudioThread.isAnySoundPlaying = false;
        AudioThread.recordSwitch = true;
        try {
            Field adTime = GameScreen.class.getDeclaredField("adTime");
            adTime.setAccessible(true);
            adTime.set(null, 0f);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        controller = Robolectric.buildActivity(Billy.class).setup();
        billy = controller.get();
    }

    void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(millis, TimeUnit.MILLISECONDS);
    }

    /**
     * Logo time over: the game screen runs, and Billy blinks with no random sound playing.
     */
    BillyRun inGame() {
        idle(3100);
        idleUntilBlink();
        return this;
    }

    /**
     * Idles frame by frame until Billy blinks, as he does again after each animation.
     */
    void idleUntilBlink() {
        for (int i = 0; i < 400 && GameScreen.getCurrAnimId() != Consts.BLINK; i++)
            idle(16);
    }

    View gameView() {
        return ((ViewGroup) billy.findViewById(R.id.game)).getChildAt(0);
    }

    void touch(int action, int x, int y) {
        View view = gameView();
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action,
                (x + 0.5f) * view.getWidth() / 320, (y + 0.5f) * view.getHeight() / 480, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    /**
     * A tap, then one frame.
     */
    void tap(int x, int y) {
        touch(MotionEvent.ACTION_DOWN, x, y);
        touch(MotionEvent.ACTION_UP, x, y);
        idle(20);
    }

    static boolean playing(Music music) throws Exception {
        Field field = AndroidMusic.class.getDeclaredField("mediaPlayer");
        field.setAccessible(true);
        return ((MediaPlayer) field.get(music)).isPlaying();
    }

    int screenPixel(int x, int y) throws Exception {
        Field field = AndroidGame.class.getDeclaredField("frameBuffer");
        field.setAccessible(true);
        return ((Bitmap) field.get(billy)).getPixel(x, y);
    }

    /**
     * The pixel of an asset image as the frame buffer holds it.
     */
    int assetPixel(String fileName, int x, int y) throws Exception {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        try (InputStream in = billy.getAssets().open(fileName)) {
            Bitmap bitmap = BitmapFactory.decodeStream(in, null, options);
            return bitmap.copy(Bitmap.Config.RGB_565, false).getPixel(x, y);
        }
    }

    /**
     * Finishes the activity and waits for its audio thread to end.
     */
    void finish() throws InterruptedException {
        billy.finish();
        controller.pause().stop().destroy();
        if (microphone instanceof Microphone)
            ((Microphone) microphone).give(0, 1);
        if (GameScreen.audioThread != null)
            GameScreen.audioThread.join(5000);
    }
}
