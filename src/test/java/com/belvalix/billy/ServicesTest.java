/*
 * Robolectric tests of the ads, the catalog, analytics sessions and the picker pane, each starting
 * Billy through BillyRun and finishing it so its audio thread ends. Service calls are checked
 * through the messages they log, read per tag with ShadowLog, and ads through the visibility of
 * the three ad views in Billy's static fields. Ad network callbacks are called directly on a
 * RedAdListener, and the picker is opened and closed by messages to Billy's handler.
 */
package com.belvalix.billy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.belvalix.ads.RedAdListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

/**
 * Ads, the catalog, analytics sessions and the picker pane.
 */
@RunWith(RobolectricTestRunner.class)
public class ServicesTest {

    /**
     * The messages logged under the tag, used to tell which service calls were made.
     */
    static List<String> logged(String tag) {
        List<String> messages = new ArrayList<String>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag))
            messages.add(item.msg);
        return messages;
    }

    /**
     * Checks all three ad views at once: each must be visible exactly when its flag is set.
     */
    static void assertVisible(boolean adMob, boolean millennial, boolean inMobi) {
        assertEquals(adMob, Billy.adMobView.getVisibility() == View.VISIBLE);
        assertEquals(millennial, Billy.adMMView.getVisibility() == View.VISIBLE);
        assertEquals(inMobi, Billy.adIMView.getVisibility() == View.VISIBLE);
    }

    @Test
    public void adsFallBackInTheirOrderAndClicksAreCounted() throws Exception {
        BillyRun run = new BillyRun();
        run.idle(100);
        assertVisible(false, true, false);

        RedAdListener listener = new RedAdListener();
        // An InMobi success while Millennial shows changes nothing; a Millennial failure then
        // hands over to InMobi, and a later Millennial success takes the place back.
        listener.onAdRequestCompleted(Billy.adIMView);
        assertVisible(false, true, false);
        listener.MMAdFailed(Billy.adMMView);
        assertVisible(false, false, true);
        listener.MMAdReturned(Billy.adMMView);
        assertVisible(false, true, false);
        // AdMob ranks first: its ad hides the others, and later successes from them don't replace
        // it.
        listener.onReceiveAd(Billy.adMobView);
        assertVisible(true, false, false);
        listener.MMAdReturned(Billy.adMMView);
        listener.onAdRequestCompleted(Billy.adIMView);
        assertVisible(true, false, false);

        // Each network's click callback logs its own MobclickAgent event, named after that
        // network.
        listener.onLeaveApplication(Billy.adMobView);
        listener.MMAdClickedToNewBrowser(Billy.adMMView);
        listener.onShowAdScreen(Billy.adIMView);
        List<String> events = logged("MobclickAgent");
        assertTrue(events.contains("onEvent admob"));
        assertTrue(events.contains("onEvent Millenial Media"));
        assertTrue(events.contains("onEvent inmobi"));
        run.finish();
    }

    @Test
    public void catalogOpensOnceAfterFifteenSeconds() throws Exception {
        BillyRun run = new BillyRun().inGame();
        // Timed from the moment inGame returns: no catalog at 14.7 s, one at 15.2 s, and still
        // only one after 16 s more.
        run.idle(14700);
        assertEquals(0, logged("AppCircle").size());
        run.idle(500);
        assertEquals(1, logged("AppCircle").size());
        run.idle(16000);
        assertEquals(1, logged("AppCircle").size());
        run.finish();
    }

    @Test
    public void analyticsSessionsFollowTheLifecycle() throws Exception {
        BillyRun run = new BillyRun();
        // Startup logs the error handler, the update check and the session resume in that order;
        // Flurry has its catalog enabled before its session starts.
        assertEquals(List.of("onError", "update", "onResume"), logged("MobclickAgent"));
        assertEquals(List.of("enableAppCircle", "onStartSession " + Consts.FLURRY_ID),
                logged("FlurryAgent"));
        // Pausing and stopping add the next entry to each log: an analytics pause and a Flurry
        // session end.
        run.controller.pause().stop();
        assertEquals("onPause", logged("MobclickAgent").get(3));
        assertEquals("onEndSession", logged("FlurryAgent").get(2));
        // Started and resumed again because finish pauses, stops and destroys the controller
        // itself.
        run.controller.start().resume();
        run.finish();
    }

    /**
     * Sends a down, five moves 100 ms apart and an up at the view's middle x; from 140 to 20 the
     * moves land at y 116, 92, 68, 44 and 20.
     */
    void drag(View view, int fromY, int toY) {
        long down = SystemClock.uptimeMillis();
        int x = view.getWidth() / 2;
        view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, fromY, 0));
        for (int i = 1; i <= 5; i++) {
            SystemClock.sleep(100);
            long now = SystemClock.uptimeMillis();
            view.dispatchTouchEvent(MotionEvent.obtain(down, now, MotionEvent.ACTION_MOVE, x,
                    fromY + (toY - fromY) * i / 5, 0));
        }
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(down, now, MotionEvent.ACTION_UP, x, toY, 0));
    }

    /**
     * Robolectric draws no frames of its own: these draw the window for two seconds, which runs
     * the scroll view's animation as a device's frames would.
     */
    static void drawFrames(BillyRun run) {
        View window = run.billy.getWindow().getDecorView();
        Canvas canvas = new Canvas(Bitmap.createBitmap(window.getWidth(), window.getHeight(),
                Bitmap.Config.ARGB_8888));
        for (int i = 0; i < 120; i++) {
            // Idling before each draw runs posted work, such as a scroll started when the drag
            // ends.
            run.idle(16);
            window.draw(canvas);
        }
    }

    @Test
    public void pickerPaneShowsHidesAndRestsOnAPage() throws Exception {
        BillyRun run = new BillyRun();
        // Message 1 opens the picker pane; idling lets the handler run it, and the pane opens
        // scrolled to the content's top padding.
        Billy.mHandler.sendEmptyMessage(1);
        run.idle(100);
        assertTrue(GameScreen.isScenceSwitchOpen);
        assertEquals(View.VISIBLE, Billy.scrollRelative.getVisibility());
        assertEquals(Billy.contentView.getPaddingTop(), Billy.scrollView.getScrollY());

        // The first button's top is where the scroll is expected to settle after the finger moves
        // up 120 pixels.
        int page = Billy.imageButton1.getTop();
        drag(Billy.scrollView, 140, 20);
        drawFrames(run);
        assertEquals(page, Billy.scrollView.getScrollY());

        // Message 0 closes the pane, leaving it INVISIBLE rather than GONE as it is at startup.
        Billy.mHandler.sendEmptyMessage(0);
        run.idle(100);
        assertFalse(GameScreen.isScenceSwitchOpen);
        assertEquals(View.INVISIBLE, Billy.scrollRelative.getVisibility());
        run.finish();
    }
}
