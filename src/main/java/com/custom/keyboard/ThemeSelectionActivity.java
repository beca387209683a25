/*
 * Lets the user pick one of six keyboard themes, shown as six tappable rows with checkboxes, and
 * stores the choice as a string index "0" to "5" under a shared preference key, also kept in a
 * static field. onCreate reads the stored index to tick the matching box. It sets up a banner that
 * tries the Facebook ad first and falls back to AdMob, and preloads one interstitial from each
 * network. Tapping a row saves the index and closes the screen with RESULT_OK. Leaving by back
 * goes through showExitInterstitial, which closes the screen after an interstitial is dismissed,
 * or at once when none is ready. onResume closes the screen whenever this package is not the
 * default input method.
 */
package com.custom.keyboard;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.custom.keyboard.adapters.ThemeListAdapter;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.util.List;

public class ThemeSelectionActivity extends Activity implements View.OnClickListener{
	
	
	SharedPreferences.Editor prefsEdit;
	public static final String PREF_KEYBOARD_LAYOUT = "pref_keyboard_layout";
	/**
	 * Static, so the last index read or chosen is shared by every instance of this activity and
	 * outlives it; values 0 to 5 map to the six rows in order.
	 */
	public static int currentTheme; 
	
	
	
	LinearLayout theme1Layout,theme2Layout,theme3Layout,theme4Layout,theme5Layout,theme6Layout;
	CheckBox check1,check2,check3,check4,check5,check6;
	Integer[] imagesId;
	ThemeListAdapter imageAdapter;
	ListView imageListView;
	ImageView backButton;
	
	
	InterstitialAd admobInterstitial;
	com.facebook.ads.InterstitialAd fbFinishInterstitial;
	
	/**
	 * finish tells the AdMob close handler whether closing the ad should also close the activity.
	 * Both back paths set it before showing an ad, and a Facebook interstitial error sets it as
	 * well.
	 */
	boolean finish = false,fbLoading=false,fbFinishLoading=false,cmsShouldExit = false; 
	
	
	RelativeLayout BannerLayout;
	com.facebook.ads.AdView fbBanner;
	AdView admobBanner;
	AdRequest adRequest;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_theme_selection);

		SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(this);
		// The preference holds the index as a string, so it is parsed here. A missing key yields
		// 0, the first theme, and a non-numeric value makes Integer.valueOf throw
		// NumberFormatException.
		currentTheme = Integer.valueOf(prefs.getString(PREF_KEYBOARD_LAYOUT, "0")).intValue();

		Log.v("THEME_TEST", "current theme = " + currentTheme);

		BannerLayout = (RelativeLayout) findViewById(R.id.adsdkContent);

		// Banner size depends on the diagonal from getScreenSizeInInch: 6.0 inches or more gets
		// the 90-high size, anything smaller the 50-high size.
		fbBanner = new com.facebook.ads.AdView(this, getString(R.string.fb_placement_banner_id),
				getScreenSizeInInch() >= 6.0 ? com.facebook.ads.AdSize.BANNER_HEIGHT_90 : 
										com.facebook.ads.AdSize.BANNER_HEIGHT_50);

		// Both banners sit hidden in the same container; the listeners below make at most one of
		// them visible.
		BannerLayout.addView(fbBanner);
		fbBanner.setVisibility(View.GONE);

		admobBanner = new AdView(this);
		admobBanner.setAdUnitId(getString(R.string.admob_banner_id));
		admobBanner.setAdSize(com.google.android.gms.ads.AdSize.SMART_BANNER);
		BannerLayout.addView(admobBanner);
		admobBanner.setVisibility(View.GONE);

		fbBanner.loadAd();

		fbBanner.setAdListener(new AdListener() {

			@Override
			public void onError(Ad ad, com.facebook.ads.AdError error) {

				// AdMob is requested only after the Facebook banner reports an error, so the two
				// banners are never loading at the same time.
				admobBanner.loadAd(new AdRequest.Builder().build());

				admobBanner.setAdListener(new com.google.android.gms.ads.AdListener() {

					@Override
					public void onAdLoaded() {
						super.onAdLoaded();
						BannerLayout.setVisibility(View.VISIBLE);
						fbBanner.setVisibility(View.GONE);
						admobBanner.setVisibility(View.VISIBLE);
					}

					@Override
					public void onAdFailedToLoad(int errorCode) {
						super.onAdFailedToLoad(errorCode);
						// If the fallback also fails, the whole container is hidden so no empty ad
						// space remains.
						BannerLayout.setVisibility(View.GONE);
					}
				});

			}

			@Override
			public void onAdLoaded(Ad ad) {
				BannerLayout.setVisibility(View.VISIBLE);
				admobBanner.setVisibility(View.GONE);
				fbBanner.setVisibility(View.VISIBLE);

			}

			@Override
			public void onAdClicked(Ad ad) {

			}
		});

		
		// Both interstitials are requested up front so one may be ready by the time the user
		// leaves; showExitInterstitial tries Facebook first.
		adRequest = new AdRequest.Builder().build();
		admobInterstitial = new InterstitialAd(this);
		admobInterstitial.setAdUnitId(getString(R.string.admob_interstitital_id));
		admobInterstitial.loadAd(adRequest);

		

		fbFinishInterstitial = new com.facebook.ads.InterstitialAd(this,
				getString(R.string.fb_placement__interstitial_id));
		fbFinishInterstitial.loadAd();
		fbLoading = true;
		fbFinishLoading = true;
		
		fbFinishInterstitial.setAdListener(new InterstitialAdListener() {

			@Override
			public void onError(Ad ad, AdError adError) {
				Log.v("FB_AD_TEST", "ON ERROR1");
				fbFinishLoading = false;
				// Setting finish here means a later AdMob close will also close the activity.
				finish = true;
				
				Log.v("FB_AD_TEST", 
						admobInterstitial  +  ",    " + admobInterstitial.isLoaded());
			}
			
			@Override
			public void onInterstitialDismissed(Ad ad) {
				// Dismissing the Facebook ad always closes the screen, because it is only shown on
				// the exit path.
				finish();
			}
			
			@Override
			public void onInterstitialDisplayed(Ad ad) {

			}

			@Override
			public void onAdLoaded(Ad ad) {
				Log.v("FB_AD_TEST", "ON AD LOADED 1");
				fbFinishLoading = false;
			}

			@Override
			public void onAdClicked(Ad ad) {

			}
		});
		
		admobInterstitial.setAdListener(new com.google.android.gms.ads.AdListener() {

			@Override
			public void onAdClosed() {
				super.onAdClosed();
				// Closes the screen only when an exit path or a Facebook error has set finish.
				if (finish)
					finish();
			}

			@Override
			public void onAdLoaded() {
				super.onAdLoaded();
				Log.v("FB_AD_TEST","ADMOB LOADED");
			}

			@Override
			public void onAdFailedToLoad(int errorCode) {
				super.onAdFailedToLoad(errorCode);
				Log.v("FB_AD_TEST","ADMOB FAILED");
			}
		});
		
	backButton = (ImageView)findViewById(R.id.main_settings_back);
		
		backButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				finish = true;				
				showExitInterstitial();
				
				
			}
		});
		
		
		
		prefsEdit = prefs.edit();
		check1 = (CheckBox)findViewById(R.id.checkbox_theme_1);
		check2 = (CheckBox)findViewById(R.id.checkbox_theme_2);
		check3 = (CheckBox)findViewById(R.id.checkbox_theme_3);
		check4 = (CheckBox)findViewById(R.id.checkbox_theme_4);
		check5 = (CheckBox)findViewById(R.id.checkbox_theme_5);
		check6 = (CheckBox)findViewById(R.id.checkbox_theme_6);
		
		// Ticks only the row matching the stored index. An index outside 0 to 5 matches no case
		// and leaves the checkboxes as the layout defines them.
		switch (currentTheme) {
		
		case 0:					
			
			check1.setChecked(true);
			check2.setChecked(false);
			check3.setChecked(false);
			check4.setChecked(false);
			check5.setChecked(false);
			check6.setChecked(false);
			
		break;
		
		case 1:
			
			check1.setChecked(false);
			check2.setChecked(true);
			check3.setChecked(false);
			check4.setChecked(false);
			check5.setChecked(false);
			check6.setChecked(false);
			
		break;
		
		case 2:				
			check1.setChecked(false);
			check2.setChecked(false);
			check3.setChecked(true);
			check4.setChecked(false);
			check5.setChecked(false);
			check6.setChecked(false);				
			
		break;
		
		case 3:
			
			check1.setChecked(false);
			check2.setChecked(false);
			check3.setChecked(false);
			check4.setChecked(true);
			check5.setChecked(false);
			check6.setChecked(false);
			
		break;
		
		case 4:				
			check1.setChecked(false);
			check2.setChecked(false);
			check3.setChecked(false);
			check4.setChecked(false);
			check5.setChecked(true);
			check6.setChecked(false);				
			
		break;
		
		case 5:
			
			check1.setChecked(false);
			check2.setChecked(false);
			check3.setChecked(false);
			check4.setChecked(false);
			check5.setChecked(false);
			check6.setChecked(true);
			
		break;
		}
		
		
		theme1Layout = (LinearLayout)findViewById(R.id.theme_1);
		theme2Layout = (LinearLayout)findViewById(R.id.theme_2);
		theme3Layout = (LinearLayout)findViewById(R.id.theme_3);
		theme4Layout = (LinearLayout)findViewById(R.id.theme_4);
		theme5Layout = (LinearLayout)findViewById(R.id.theme_5);
		theme6Layout = (LinearLayout)findViewById(R.id.theme_6);
		
		theme1Layout.setOnClickListener(this);
		theme2Layout.setOnClickListener(this);
		theme3Layout.setOnClickListener(this);
		theme4Layout.setOnClickListener(this);
		theme5Layout.setOnClickListener(this);
		theme6Layout.setOnClickListener(this);
		
		
		// Below Jelly Bean each checkbox gets 50 density-independent pixels of extra left padding,
		// converted with the screen density; at density 1.5 that adds (int)(50 × 1.5) = 75 pixels.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN)
        {
			
            float scale = getResources().getDisplayMetrics().density;
            Log.v("VERSION_TEST","is lower " + scale);
            check1.setPadding(check1.getPaddingLeft() + (int)(50.0f * scale), check1.getPaddingTop(),check1.getPaddingRight(), check1.getPaddingBottom());
            check2.setPadding(check2.getPaddingLeft() + (int)(50.0f * scale), check2.getPaddingTop(),check2.getPaddingRight(), check2.getPaddingBottom());
            check3.setPadding(check3.getPaddingLeft() + (int)(50.0f * scale), check3.getPaddingTop(),check3.getPaddingRight(), check3.getPaddingBottom());
            check4.setPadding(check4.getPaddingLeft() + (int)(50.0f * scale), check4.getPaddingTop(),check4.getPaddingRight(), check4.getPaddingBottom());
            check5.setPadding(check5.getPaddingLeft() + (int)(50.0f * scale), check5.getPaddingTop(),check5.getPaddingRight(), check5.getPaddingBottom());
            check6.setPadding(check6.getPaddingLeft() + (int)(50.0f * scale), check6.getPaddingTop(),check6.getPaddingRight(), check6.getPaddingBottom()); 
        }  
		
		
	}

	
	/**
	 * Shows the first interstitial that has finished loading, Facebook before AdMob, and closes at
	 * once when neither is ready. When an ad is shown, the screen is closed later by that ad's
	 * dismiss or close handler.
	 */
	private void showExitInterstitial() {

		if (fbFinishInterstitial != null && fbFinishInterstitial.isAdLoaded()) {
			fbFinishInterstitial.show();
		} else {
			if (admobInterstitial != null && admobInterstitial.isLoaded()) {
				admobInterstitial.show();
			} else {
				finish();
			}
		}
	}

	/**
	 * Estimates the screen diagonal in inches as the hypotenuse of width and height, each divided
	 * by densityDpi. For example, 1080×1920 pixels at 480 dpi gives 2.25 and 4.0 inches, and
	 * sqrt(5.0625 + 16) ≈ 4.59, so the smaller banner is chosen.
	 */
	double getScreenSizeInInch() {
		WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		DisplayMetrics dm = new DisplayMetrics();
		windowManager.getDefaultDisplay().getMetrics(dm);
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
	 * Maps the tapped row to index 0 to 5, ticks only its checkbox, saves the index and returns to
	 * the caller with RESULT_OK. Unlike the back paths, this shows no interstitial.
	 */
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		
		
		
		case R.id.theme_1:			
			currentTheme = 0;			
			
			check1.setChecked(true);
			check2.setChecked(false);
			check3.setChecked(false);
			check4.setChecked(false);
			check5.setChecked(false);
			check6.setChecked(false);
			
		break;
		
		case R.id.theme_2:			
			currentTheme = 1;
			
			check1.setChecked(false);
			check2.setChecked(true);
			check3.setChecked(false);
			check4.setChecked(false);
			check5.setChecked(false);
			check6.setChecked(false);
			
		break;
		
		case R.id.theme_3:	
			currentTheme = 2;
			
			check1.setChecked(false);
			check2.setChecked(false);
			check3.setChecked(true);
			check4.setChecked(false);
			check5.setChecked(false);
			check6.setChecked(false);
			
		break;
		
		case R.id.theme_4:			
			currentTheme = 3;
			
			check1.setChecked(false);
			check2.setChecked(false);
			check3.setChecked(false);
			check4.setChecked(true);
			check5.setChecked(false);
			check6.setChecked(false);
			
		break;
		
		case R.id.theme_5:	
			currentTheme = 4;
			
			check1.setChecked(false);
			check2.setChecked(false);
			check3.setChecked(false);
			check4.setChecked(false);
			check5.setChecked(true);
			check6.setChecked(false);
			
		break;
		
		case R.id.theme_6:	
			currentTheme = 5;
			
			check1.setChecked(false);
			check2.setChecked(false);
			check3.setChecked(false);
			check4.setChecked(false);
			check5.setChecked(false);
			check6.setChecked(true);
			
		break;
		
		
		}
		
		
		
		
		// Stored as a string to match how onCreate parses it back.
		prefsEdit.putString(PREF_KEYBOARD_LAYOUT, String.valueOf(currentTheme));
		SharedPreferencesCompat.apply(prefsEdit);

		Intent backIntent = new Intent(ThemeSelectionActivity.this,
				MainSettingsActivity.class);
		// The intent is not started here; it is only handed back as result data through setResult.
		backIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		setResult(RESULT_OK, backIntent);
		finish();
		
	}
	
	@Override
	public void onBackPressed() {
		finish = true;
		showExitInterstitial();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Checked on every resume, so the screen also closes if the user switches keyboards while
		// it is in the background.
		if (!isDefaultKeyboard()) {
			finish();
		}

	}

	@Override
	public void onDestroy() {
		// Releases the ad objects created in onCreate before the activity goes away.
		fbBanner.destroy();
		admobBanner.destroy();
		fbFinishInterstitial.destroy();
		super.onDestroy();
	}

	/**
	 * Returns true only when the system's default input method id matches an enabled input method
	 * from this app's package. If no enabled entry matches the default id, including when the
	 * setting is unset, it returns false.
	 */
	public boolean isDefaultKeyboard() {
		InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		List<InputMethodInfo> mInputMethodProperties = imm
				.getEnabledInputMethodList();
		final int N = mInputMethodProperties.size();
		boolean isDefault = false;
		for (int i = 0; i < N; i++) {
			InputMethodInfo imi = mInputMethodProperties.get(i);
			// The secure setting is read again on each pass of the loop, and equals against a null
			// setting is false.
			if (imi.getId().equals(
					Settings.Secure.getString(getContentResolver(),
							Settings.Secure.DEFAULT_INPUT_METHOD))) {
				if (imi.getPackageName().equals(getPackageName())) {
					isDefault = true;
				} else {
					isDefault = false;
				}
			}
		}
		return isDefault;
	}


}
