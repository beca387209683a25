/*
 * Runs the setup screen for this package's keyboard, shows banner ads and shows full-screen ads.
 * checkIfEnabledAndDefaultKB reads the system's enabled and default input methods into isEnabledKB
 * and isDefaultKB. enableOrDisableOptions then turns those two flags into which of the enable,
 * default and customize rows can be clicked and which icons they show. Row clicks open the system
 * input settings, open the input-method picker, open MainSettingsActivity or show a help dialog.
 * The banner tries the Facebook SDK first and falls back to AdMob on error. Full-screen ads run
 * after returning from input settings and on back press, coordinated through the finish,
 * backClicked and loading flags.
 */
package com.custom.keyboard;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.util.List;

public class Main extends Activity implements OnClickListener
{
	
	
	
	ImageView enableImg, defaultImg, settingsImg;
	private boolean isEnabledKB, isDefaultKB;
	RelativeLayout enableKB, defaultKB, settingsKB, infoKB,BannerLayout;
	TextView enableKBtext, defaultKBtext, settingsKBtext;
	private static final int DIALOG_INTRO = 0;
	private static final int DIALOG_INFO = 1;
	com.facebook.ads.AdView fbBanner;
	AdView admobBanner;
	/**
	 * fbInterstitial serves the return from input settings; fbFinishInterstitial is kept only for
	 * the exit path, so leaving is not blocked by an ad already shown.
	 */
	com.facebook.ads.InterstitialAd fbInterstitial,fbFinishInterstitial;

	AdRequest adRequest;
	InterstitialAd admobInterstitial;

	/**
	 * finish is read only by the AdMob close callback: closing that ad ends the activity only
	 * while it is true. The loading flags stay true from loadAd until the Facebook SDK reports a
	 * load or an error, so showInterstitial does not start a second load.
	 */
	boolean finish = false, fbLoading = false, fbFinishLoading=false;
	/**
	 * Set once the user presses back, so no later path shows the in-session ad, including the
	 * deferred show after a reload.
	 */
	boolean backClicked = false;
	boolean cmsShouldExit = false;
	boolean appStart = true;
	/**
	 * mState follows the picker across focus changes: NONE becomes PICKING on click, CHOSEN when
	 * the picker takes focus, and NONE again when focus returns and the check reruns.
	 */
	private static final int NONE = 0;
	private static final int PICKING = 1;
	private static final int CHOSEN = 2;
	private int mState;


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.main);
		initializeViews();
		initializeVariables();

		// Must run before the intro check below, because isEnabledKB is only filled in here.
		checkIfEnabledAndDefaultKB();
		mState = NONE;

		if (!isEnabledKB)
			showAlertDialog(DIALOG_INTRO);
		

		// The banner size depends on the screen diagonal: 90 dp high at 6 inches or more,
		// otherwise 50 dp.
		fbBanner = new com.facebook.ads.AdView(Main.this,
				getString(R.string.fb_placement_banner_id),
				getScreenSizeInInch() >= 6 ? AdSize.BANNER_HEIGHT_90
						: AdSize.BANNER_HEIGHT_50);
		BannerLayout.addView(fbBanner);
		// Both banners start hidden; only a load callback makes one visible.
		fbBanner.setVisibility(View.GONE);

		admobBanner = new AdView(Main.this);
		admobBanner.setAdUnitId(getString(R.string.admob_banner_id));
		admobBanner.setAdSize(com.google.android.gms.ads.AdSize.SMART_BANNER);
		BannerLayout.addView(admobBanner);
		admobBanner.setVisibility(View.GONE);
		

		fbBanner.loadAd();
		fbBanner.setAdListener(new AdListener() {

			@Override
			public void onError(Ad ad, AdError adError) {
				Log.v("FB_AD_TEST", "FB BANNER ON ERROR");
				admobBanner.loadAd(new AdRequest.Builder().build());
				admobBanner
						.setAdListener(new com.google.android.gms.ads.AdListener() {
							@Override
							public void onAdLoaded() {
								Log.v("FB_AD_TEST", "admob BANNER Loaded");

								super.onAdLoaded();
								BannerLayout.setVisibility(View.VISIBLE);
								fbBanner.setVisibility(View.GONE);
								admobBanner.setVisibility(View.VISIBLE);

							}

							@Override
							public void onAdFailedToLoad(int errorCode) {
								super.onAdFailedToLoad(errorCode);
								BannerLayout.setVisibility(View.GONE);
							}
						});
			}

			@Override
			public void onAdLoaded(Ad ad) {
				Log.v("FB_AD_TEST", "FB BANNER Loaded");
				BannerLayout.setVisibility(View.VISIBLE);
				admobBanner.setVisibility(View.GONE);
				fbBanner.setVisibility(View.VISIBLE);

			}

			@Override
			public void onAdClicked(Ad ad) {
			}
		});

		fbInterstitial = new com.facebook.ads.InterstitialAd(Main.this,getString(R.string.fb_placement__interstitial_id));
		fbFinishInterstitial= new com.facebook.ads.InterstitialAd(Main.this,getString(R.string.fb_placement__interstitial_id));
		fbInterstitial.loadAd();
		fbFinishInterstitial.loadAd();
		fbLoading=true;
		fbFinishLoading=true;
		adRequest = new AdRequest.Builder().build();
		admobInterstitial = new InterstitialAd(Main.this);
		admobInterstitial.setAdUnitId(getString(R.string.admob_interstitital_id));
		admobInterstitial.loadAd(adRequest);

		fbInterstitial.setAdListener(new InterstitialAdListener() {

			@Override
			public void onInterstitialDisplayed(Ad ad) {

			}

			@Override
			public void onInterstitialDismissed(Ad ad) {

			}

			@Override
			public void onError(Ad ad, AdError adError) {
				fbLoading = false;

			}

			@Override
			public void onAdLoaded(Ad ad) {
				fbLoading = false;

			}

			@Override
			public void onAdClicked(Ad ad) {

			}
		});
		fbFinishInterstitial.setAdListener(new InterstitialAdListener() {

			@Override
			public void onInterstitialDisplayed(Ad ad) {

			}

			@Override
			public void onInterstitialDismissed(Ad ad) {
				// Dismissing the exit ad is what ends the activity on this path.
				finish();

			}

			@Override
			public void onError(Ad ad, AdError adError) {
				fbFinishLoading = false;

			}

			@Override
			public void onAdLoaded(Ad ad) {
				fbFinishLoading = false;

			}

			@Override
			public void onAdClicked(Ad ad) {

			}
		});
		admobInterstitial
				.setAdListener(new com.google.android.gms.ads.AdListener() {
					@Override
					public void onAdClosed() {
						super.onAdClosed();
						// This one AdMob ad is shared by both paths. onBackPressed sets finish to
						// true, and showInterstitial sets it to false before showing.
						if (finish == true)
							finish();
					}
				});

	}

	/**
	 * Tries, in order, a loaded Facebook ad, then a loaded AdMob ad, each only before back is
	 * pressed. Failing both, it starts a new Facebook load, if none is pending, and replaces the
	 * listener so the ad shows as soon as it arrives.
	 */
	private void showInterstitial() {

		if (fbInterstitial != null && fbInterstitial.isAdLoaded() && !backClicked) {
			
				fbInterstitial.show();


		} else if (admobInterstitial != null && admobInterstitial.isLoaded()
				&& !backClicked) {
			
				// Keeps closing this ad from ending the activity.
				finish = false;
				admobInterstitial.show();
		} else {
			if (fbInterstitial != null && fbLoading == false	&& !fbInterstitial.isAdLoaded()) {
				fbInterstitial.loadAd();
				fbLoading = true;
				fbInterstitial.setAdListener(new InterstitialAdListener() {

					@Override
					public void onInterstitialDisplayed(Ad ad) {

					}

					@Override
					public void onInterstitialDismissed(Ad ad) {

					}

					@Override
					public void onError(Ad ad, AdError adError) {
						fbLoading = false;
						finish = false;

					}

					@Override
					public void onAdLoaded(Ad ad) {
						// Back may have been pressed while this load was pending; then the ad is
						// not shown and fbLoading stays true.
						if (!backClicked) {
							fbLoading = false;
							fbInterstitial.show();
						}
					}

					@Override
					public void onAdClicked(Ad ad) {

					}
				});
			}
		}
	}
	/**
	 * Picks the first ad that is ready, or finishes at once if none is. Closing the AdMob ad also
	 * finishes, because onBackPressed set finish beforehand.
	 */
	private void showExitInterstitial() {

		if (fbFinishInterstitial != null && fbFinishInterstitial.isAdLoaded()) {
			
				fbFinishInterstitial.show();


		} else if (admobInterstitial != null && admobInterstitial.isLoaded()) {
				admobInterstitial.show();
		} else {
			finish();
		}
	}

/**
 * Diagonal in inches from pixels over dpi. For example, 1080x1920 at 480 dpi gives 2.25 and 4.0
 * inches, and sqrt(5.0625 + 16) ≈ 4.59, so the smaller banner is chosen.
 */
double getScreenSizeInInch(){
        WindowManager wm = (WindowManager) getSystemService(WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        int width = dm.widthPixels;
        int height = dm.heightPixels;
        int dens = dm.densityDpi;
        double wi = (double) width / (double) dens;
        double hi = (double) height / (double) dens;
        double x = Math.pow(wi, 2);
        double y = Math.pow(hi, 2);
        double screenInches = Math.sqrt(x + y);
        return screenInches;
    }
	/**
	 * The four row layouts send their clicks to onClick; the text and image views are kept so
	 * enableOrDisableOptions can update them.
	 */
	private void initializeViews() {

		BannerLayout=(RelativeLayout)findViewById(R.id.adsdkContent);
		enableKB = (RelativeLayout) findViewById(R.id.enable_kb_layout);
		enableKB.setOnClickListener(this);

		defaultKB = (RelativeLayout) findViewById(R.id.default_kb_layout);
		defaultKB.setOnClickListener(this);

		settingsKB = (RelativeLayout) findViewById(R.id.customize_kb_layout);
		settingsKB.setOnClickListener(this);

		infoKB = (RelativeLayout) findViewById(R.id.instructions_layout);
		infoKB.setOnClickListener(this);


		enableKBtext = (TextView) findViewById(R.id.enable_kb_text);
		defaultKBtext = (TextView) findViewById(R.id.default_kb_text);
		settingsKBtext = (TextView) findViewById(R.id.customize_kb_text);


		enableImg = (ImageView) findViewById(R.id.enable_kb_image);
		defaultImg = (ImageView) findViewById(R.id.default_kb_image);
		settingsImg = (ImageView) findViewById(R.id.customize_kb_image);



	}

	private void initializeVariables() {

		isEnabledKB = false;
		isDefaultKB = false;

	}

	private void showAlertDialog(int DIALOG_NUMBER) {

		final Dialog alertDialog = new Dialog(this);
		alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		alertDialog.getWindow().setBackgroundDrawable(
				new ColorDrawable(android.graphics.Color.TRANSPARENT));

		alertDialog.setContentView(R.layout.dialog_layout);

		TextView dialogCaption = (TextView) alertDialog
				.findViewById(R.id.dialog_text_caption);

		TextView dialogText = (TextView) alertDialog
				.findViewById(R.id.dialog_text);

		// Any other number leaves the caption and text as the layout defines them.
		if (DIALOG_NUMBER == DIALOG_INTRO) {
			dialogCaption.setText(getString(R.string.notification_caption));
			dialogText.setText(getString(R.string.english_ime_name)
					+ getString(R.string.notification_warning));
		} else if (DIALOG_NUMBER == DIALOG_INFO) {
			dialogCaption.setText(getString(R.string.tutorial_caption));
			dialogText.setText(getString(R.string.tutorial_text_1)
					+ getString(R.string.english_ime_name)
					+ getString(R.string.tutorial_text_2)
					+ getString(R.string.english_ime_name)
					+ getString(R.string.tutorial_text_3));
		}

		Button dialogButton = (Button) alertDialog
				.findViewById(R.id.dialog_button);
		// if button is clicked, close the custom dialog
		dialogButton.setBackgroundResource(R.drawable.dugme_ok_click);
		dialogButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				alertDialog.dismiss();

			}
		});

		alertDialog.show();

	}

	/**
	 * Three states: not enabled, where only the enable row is clickable; enabled but not default,
	 * where only the default row is; and default, where only the customize row is. Finished steps
	 * show the ok icon, and locked ones the no-press icon.
	 */
	private void enableOrDisableOptions() {

		if (isEnabledKB) {

			enableKB.setClickable(false);
			enableImg.setImageResource(R.drawable.dugme_ok);

			if (isDefaultKB) {

				defaultKB.setClickable(false);
				defaultImg.setImageResource(R.drawable.dugme_ok);
				
				settingsKB.setClickable(true);
				settingsImg
						.setImageResource(R.drawable.dugme_normal_click);

			} else {

				defaultKB.setClickable(true);
				defaultImg
						.setImageResource(R.drawable.dugme_normal_click);

				settingsKB.setClickable(false);
				settingsImg.setImageResource(R.drawable.dugme_no_press);
			}

		} else {

			enableKB.setClickable(true);
			enableImg
					.setImageResource(R.drawable.dugme_normal_click);

			defaultKB.setClickable(false);
			defaultImg.setImageResource(R.drawable.dugme_no_press);
			settingsKB.setClickable(false);

			settingsImg.setImageResource(R.drawable.dugme_no_press);

		}

	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {

		case R.id.enable_kb_layout:

			Intent actionInputIntent = new Intent(
					Settings.ACTION_INPUT_METHOD_SETTINGS);
			// Request code 2000 is matched in onActivityResult to show an ad after the user
			// returns.
			startActivityForResult(actionInputIntent, 2000);
			break;

		case R.id.default_kb_layout:

			InputMethodManager imeManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

			if (imeManager != null) {

				// The picker opens without blocking, so the check just below still sees the old
				// default. The real re-check comes later through onWindowFocusChanged.
				imeManager.showInputMethodPicker();
				mState = PICKING;

			} else {

				// Without the service the picker does not open and mState stays unchanged.
				Toast.makeText(getApplicationContext(), "Error",
						Toast.LENGTH_LONG).show();

			}

			checkIfEnabledAndDefaultKB();
			break;

		case R.id.customize_kb_layout:

			Intent i = new Intent(this, MainSettingsActivity.class);
			startActivity(i);

			break;

		case R.id.instructions_layout:
			showAlertDialog(DIALOG_INFO);
			break;

		}

	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);

		// The first focus change after the click is the picker taking focus. The next one is the
		// picker closing, and only then can the new default be read.
		if (mState == PICKING) {
			mState = CHOSEN;
		} 
		
		else if (mState == CHOSEN) {
			checkIfEnabledAndDefaultKB();
			mState = NONE;
		}

	}

	private void checkIfEnabledAndDefaultKB() {

		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		final List<InputMethodInfo> mInputMethodProperties = imm
				.getEnabledInputMethodList();

		isEnabledKB = false;
		isDefaultKB = false;

		// Only enabled input methods are examined. isEnabledKB becomes true if any of them belongs
		// to this package. isDefaultKB is decided by the entry whose id matches the system
		// default, so it stays false if that default is not in the list.
		for (int i = 0, N = mInputMethodProperties.size(); i < N; i++) {
			InputMethodInfo imi = mInputMethodProperties.get(i);

			if (imi.getPackageName().equals(getPackageName())) {
				isEnabledKB = true;
			}

			if (imi.getId()
					.equals(Settings.Secure.getString(getContentResolver(),
							Settings.Secure.DEFAULT_INPUT_METHOD))) {
				if (imi.getPackageName().equals(getPackageName())) {
					isDefaultKB = true;
				} else {
					isDefaultKB = false;
				}
			}

		}

		// Refreshes the rows on every check, so each caller gets the screen updated too.
		enableOrDisableOptions();

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			final Intent responseIntent) {
		super.onActivityResult(requestCode, resultCode, responseIntent);

		if (requestCode == 2000) {
			showInterstitial();
		}

	}
	@Override
	public void onBackPressed() {
		// Both flags are set before the exit ad, so closing any ad from here on ends the activity
		// and no in-session ad can appear.
		backClicked = true;
		finish = true;
		showExitInterstitial();

	}

	@Override
	public void onResume() {
		super.onResume();
		// Catches changes the user made in system settings while away, which covers the return
		// from the enable row.
		checkIfEnabledAndDefaultKB();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onStop() {
		appStart=false;
		super.onStop();
	}

	@Override
	public void onDestroy() {
		// Releases all four ad objects created in onCreate before the activity goes away.
		fbBanner.destroy();
		admobBanner.destroy();
		fbInterstitial.destroy();
		fbFinishInterstitial.destroy();
		super.onDestroy();
	}

	

}
