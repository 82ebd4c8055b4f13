/*
 * Switches the three banner views held in Billy's static fields according to ad network callbacks,
 * giving AdMob first place, Millennial Media second and InMobi last. An AdMob success shows its
 * view and hides the other two. An AdMob failure passes to Millennial, and a Millennial failure
 * passes to InMobi. Later successes only show their view when the higher-placed views are not
 * shown. Clicks that leave the app or open an ad screen are logged as MobclickAgent events.
 */
package com.belvalix.ads;

import android.util.Log;
import android.view.View;

import com.google.ads.Ad;
import com.google.ads.AdListener;
import com.google.ads.AdRequest;
import com.inmobi.androidsdk.IMAdListener;
import com.inmobi.androidsdk.IMAdRequest;
import com.inmobi.androidsdk.IMAdView;
import com.millennialmedia.android.MMAdView;
import com.mobclick.android.MobclickAgent;
import com.belvalix.billy.Billy;

public class RedAdListener implements MMAdView.MMAdListener, AdListener, IMAdListener {


	public void onDismissScreen(Ad ad) {
	}

	public void onFailedToReceiveAd(Ad ad, AdRequest.ErrorCode error) {
		// InMobi visibility is left as it is here; that view only appears once Millennial also
		// fails.
		Billy.adMobView.setVisibility(View.INVISIBLE);
		Billy.adMMView.setVisibility(View.VISIBLE);
	}

	public void onLeaveApplication(Ad ad) {
		MobclickAgent.onEvent(Billy.context, "admob");
	}

	public void onPresentScreen(Ad ad) {
	}

	public void onReceiveAd(Ad ad) {
		Billy.adMobView.setVisibility(View.VISIBLE);
		Billy.adMMView.setVisibility(View.INVISIBLE);
		Billy.adIMView.setVisibility(View.INVISIBLE);
	}

	public void MMAdFailed(MMAdView adview) {
		Log.i("SampleApp", "Millennial Ad View Failed");
		Billy.adMMView.setVisibility(View.INVISIBLE);
		Billy.adIMView.setVisibility(View.VISIBLE);
	}

	public void MMAdReturned(MMAdView adview) {
		// Keeps a late Millennial response from covering an AdMob ad already on screen.
		if (!Billy.adMobView.isShown()) {
			Billy.adIMView.setVisibility(View.INVISIBLE);
			Billy.adMMView.setVisibility(View.VISIBLE);
		}
	}

	public void MMAdClickedToOverlay(MMAdView adview) {
	}

	public void MMAdOverlayLaunched(MMAdView adview) {
	}

	public void MMAdRequestIsCaching(MMAdView adview) {
	}

	public void MMAdCachingCompleted(MMAdView adview, boolean success) {
	}

	public void MMAdClickedToNewBrowser(MMAdView adview) {
		MobclickAgent.onEvent(Billy.context, "Millenial Media");
	}

	 public void onAdRequestCompleted(IMAdView adView) {
		if (!Billy.adMobView.isShown() && !Billy.adMMView.isShown()) {
			Billy.adIMView.setVisibility(View.VISIBLE);
		}
	}

	public void onAdRequestFailed(IMAdView adView, IMAdRequest.ErrorCode errorCode) {
		Billy.adIMView.setVisibility(View.INVISIBLE);
	}

	public void onDismissAdScreen(IMAdView adView) {
	}

	public void onShowAdScreen(IMAdView adView) {
		MobclickAgent.onEvent(Billy.context, "inmobi");
	}
}
