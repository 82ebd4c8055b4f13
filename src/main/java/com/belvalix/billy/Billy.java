/*
 * Sets up the game activity. It wires three ad banners to one RedAdListener and gives the
 * background-picker scroll view and its five image buttons ScrollPager touch listeners. It
 * publishes these views, the context and a Handler through static fields that RedAdListener and
 * other classes read. The Handler shows or hides the scene-switch panel and keeps
 * GameScreen.isScenceSwitchOpen in step: message 0 hides it, 1 shows it and scrolls to the
 * content's top padding, and 2 does nothing. The lifecycle methods pair MobclickAgent and
 * FlurryAgent session calls with the activity's, and the game begins on a LoadingScreen.
 */
package com.belvalix.billy;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.flurry.android.AppCircle;
import com.flurry.android.FlurryAgent;
import com.google.ads.AdRequest;
import com.google.ads.AdView;
import com.inmobi.androidsdk.IMAdRequest;
import com.inmobi.androidsdk.IMAdView;
import com.millennialmedia.android.MMAdView;
import com.mobclick.android.MobclickAgent;
import com.belvalix.ads.RedAdListener;
import com.belvalix.framework.Screen;
import com.belvalix.framework.impl.AndroidGame;

public class Billy extends AndroidGame {

    
	Bitmap bp;
    private RedAdListener redListener = new RedAdListener();
    
    // 图片切换滑动相关变量
    public static ScrollView scrollView;
    public static RelativeLayout scrollRelative;
    public static ViewGroup contentView;
    public static Handler mHandler;
    public static ImageButton imageButton0;
    public static ImageButton imageButton1;
    public static ImageButton imageButton2;
    public static ImageButton imageButton3;
    public static ImageButton imageButton4;

    public static MMAdView adMMView;
    public static AdView adMobView;
    public static IMAdView adIMView;
    public static IMAdRequest mAdRequest;

    public static Context context;
    
    public static AppCircle appCircle;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before the ads start loading, since RedAdListener logs its events with this context.
        context = this;

        MobclickAgent.onError(this);
        MobclickAgent.update(this);

        initAdsView();

        scrollView = (ScrollView) findViewById(R.id.scroll_view);
        contentView = (ViewGroup) findViewById(R.id.content);
        scrollRelative = (RelativeLayout) findViewById(R.id.scrollRelative);

        scrollView.setOnTouchListener(new ScrollPager(scrollView, contentView));
        // Hidden at first with GONE; the Handler later switches between INVISIBLE and VISIBLE.
        scrollRelative.setVisibility(View.GONE);

        imageButton0 = (ImageButton) findViewById(R.id.bg0);
        imageButton1 = (ImageButton) findViewById(R.id.bg1);
        imageButton2 = (ImageButton) findViewById(R.id.bg2);
        imageButton3 = (ImageButton) findViewById(R.id.bg3);
        imageButton4 = (ImageButton) findViewById(R.id.bg4);

        // Each button gets its own ScrollPager over the same scroll view and content, so touches
        // on a button are also handed to a pager for that scroll view.
        imageButton0.setOnTouchListener(new ScrollPager(scrollView, contentView));
        imageButton1.setOnTouchListener(new ScrollPager(scrollView, contentView));
        imageButton2.setOnTouchListener(new ScrollPager(scrollView, contentView));
        imageButton3.setOnTouchListener(new ScrollPager(scrollView, contentView));
        imageButton4.setOnTouchListener(new ScrollPager(scrollView, contentView));

        // Created in onCreate, so it runs messages on the main thread, where view changes are
        // allowed, whichever thread sent them.
        mHandler = new Handler() {
            public void handleMessage(Message msg) {
                if (msg.what == 0) {
                    GameScreen.isScenceSwitchOpen = false;
                    scrollRelative.setVisibility(View.INVISIBLE);
                } else if (msg.what == 1) {
                    GameScreen.isScenceSwitchOpen = true;
                    scrollRelative.setVisibility(View.VISIBLE);
                    // Posted so the scroll runs on a later pass of the main thread's queue, after
                    // the panel has been made visible.
                    scrollView.post(new Runnable() {  
                    	
                        public void run() {  
                       	 scrollView.scrollTo(0, contentView.getPaddingTop());  
                        }  
                   });
                } else if (msg.what == 2) {
                }
            }
        };
    }

    private void initAdsView() {
        adMobView = (AdView) this.findViewById(R.id.adView);
        adMobView.setAdListener(redListener);
        // Only AdMob requests an ad here; the other two views start invisible and appear only
        // through the listener's fallback callbacks.
        adMobView.loadAd(new AdRequest());

        adMMView = (MMAdView) this.findViewById(R.id.mmadView);
        adMMView.setListener(redListener);
        adMMView.setVisibility(View.INVISIBLE);

        adIMView = (IMAdView) this.findViewById(R.id.imAdview);
        adIMView.setIMAdListener(redListener);
        mAdRequest = new IMAdRequest();
        mAdRequest.setTestMode(false);
        adIMView.setIMAdRequest(mAdRequest);
        adIMView.setVisibility(View.INVISIBLE);

    }

    public void onPause() {
    	super.onPause();
        MobclickAgent.onPause(this);
    }
    @Override
    protected void onStart() {
    	super.onStart();
    	FlurryAgent.enableAppCircle();
        // A Flurry session opens on each onStart and closes in onStop, and appCircle is fetched
        // again each time.
        FlurryAgent.onStartSession(this, Consts.FLURRY_ID);
        
        appCircle =  FlurryAgent.getAppCircle();
    }
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }
    @Override
    protected void onStop() {
    	super.onStop();
    	FlurryAgent.onEndSession(this);
    }
    @Override
    public Screen getStartScreen() {
        return new LoadingScreen(this, this);
    }
}
