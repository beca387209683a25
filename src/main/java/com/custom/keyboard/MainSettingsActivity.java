/*
 * Settings screen for the keyboard. It loads three on/off preferences (vibration, sound, key
 * preview) into toggles and saves each toggle change back to them. It opens the theme, language
 * and number-string screens. It shows a banner that tries the Facebook ad first and falls back to
 * AdMob, and it preloads one interstitial from each network so an ad can be shown on leaving.
 * Every exit path sets the shared `finish` flag and goes through `showExitInterstitial`. On each
 * resume the screen closes itself unless this package's input method is the system default.
 */
package com.custom.keyboard;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ToggleButton;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.util.List;

public class MainSettingsActivity extends Activity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener
{
	
	//UI Elements
	ImageView backButton;
	
	ToggleButton vibrationToggle, soundToggle, previewToggle;
	
	RelativeLayout themeSelection, languageSelection, numberStrings;
	
	Button setTheKeyboard;
	
	//Shared Preferences
	SharedPreferences sp;
	
	SharedPreferences.Editor editor;
	
	/**
	 * These three defaults are overwritten from preferences in onCreate before initializeViews
	 * reads them to set the toggles.
	 */
	Boolean vibrationOn = true;
	
	Boolean soundOn = true;
	
	Boolean previewOn = true;
	
	EditText testEditText;
	
	/**
	 * Lets onActivityResult pick out the result of the theme screen from other results.
	 */
	private static final int THEME_REQUEST_CODE = 10001;
	
	RelativeLayout BannerLayout;
	
	com.facebook.ads.AdView fbBanner;
	
	AdView admobBanner;
	
	AdRequest adRequest;
	
	InterstitialAd admobInterstitial;
	
	com.facebook.ads.InterstitialAd fbFinishInterstitial;
	
	/**
	 * Set to true by every exit path before showExitInterstitial runs. The AdMob close listener
	 * finishes the activity only when it is set.
	 */
	boolean finish = false;
	
	boolean fbLoading = false;
	
	boolean fbFinishLoading = false;
	
	boolean cmsShouldExit = false;
	 
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main_settings);
		testEditText = (EditText) findViewById(R.id.test_edit_text);
		// One editor is kept for the whole activity and reused for every apply call, both here and
		// in onCheckedChanged.
		sp = PreferenceManager.getDefaultSharedPreferences(this);
		editor = sp.edit();
		vibrationOn = sp.getBoolean("vibrate_on", true);
		soundOn = sp.getBoolean("sound_on", true);
		previewOn = sp.getBoolean("popup_on", true);
		// Must run after the three reads above, because it sets each toggle from those fields. It
		// must also run before the writes below, which read the toggles back.
		initializeViews();
		// Writes the current toggle states back under the same keys, so the keys are stored even
		// on a first run where only the defaults of true applied.
		editor.putBoolean("vibrate_on", vibrationToggle.isChecked());
		editor.putBoolean("sound_on", soundToggle.isChecked());
		editor.putBoolean("popup_on", previewToggle.isChecked());
		SharedPreferencesCompat.apply(editor);
		Log.v("SETTINGS_KB", vibrationOn.toString()+soundOn.toString()+previewOn.toString());
		// Banner height depends on the screen diagonal. For example, a 7-inch tablet gets the 90
		// height and a 5-inch phone gets the 50 height.
		fbBanner = new com.facebook.ads.AdView(this, getString(R.string.fb_placement_banner_id), getScreenSizeInInch() >= 6 ? AdSize.BANNER_HEIGHT_90 : AdSize.BANNER_HEIGHT_50);
		// Both banners are added hidden. The load callbacks below make exactly one of them
		// visible, or hide the whole container.
		BannerLayout.addView(fbBanner);
		fbBanner.setVisibility(View.GONE);
		admobBanner = new AdView(this);
		admobBanner.setAdUnitId(getString(R.string.admob_banner_id));
		admobBanner.setAdSize(com.google.android.gms.ads.AdSize.SMART_BANNER);
		BannerLayout.addView(admobBanner);
		admobBanner.setVisibility(View.GONE);
		fbBanner.loadAd();
		fbBanner.setAdListener(new AdListener()
		{
			
			@Override
			public void onError(Ad ad, AdError adError) 
			{
				// Fallback when the Facebook banner fails: the AdMob banner loads, and its
				// listener either shows it in place of the Facebook view or hides the container if
				// it also fails.
				admobBanner.loadAd(new AdRequest.Builder().build());
				admobBanner.setAdListener(new com.google.android.gms.ads.AdListener()
				{

					public void onAdLoaded() 
					{
						super.onAdLoaded();
						BannerLayout.setVisibility(View.VISIBLE);
						fbBanner.setVisibility(View.GONE);
						admobBanner.setVisibility(View.VISIBLE);
					}
					
					public void onAdFailedToLoad(int errorCode) 
					{
						super.onAdFailedToLoad(errorCode);
						BannerLayout.setVisibility(View.GONE);
					}
					
				});
			}
			
			@Override
			public void onAdLoaded(Ad ad) 
			{
				BannerLayout.setVisibility(View.VISIBLE);
				admobBanner.setVisibility(View.GONE);
				fbBanner.setVisibility(View.VISIBLE);
			}
			
			@Override
			public void onAdClicked(Ad ad) 
			{
				
			}
		});
		// Both interstitials are requested at creation so that one may already be loaded by the
		// time the user leaves.
		fbFinishInterstitial = new com.facebook.ads.InterstitialAd(this, getString(R.string.fb_placement__interstitial_id));
		fbFinishInterstitial.loadAd();
		fbLoading = true;
		fbFinishLoading = true;
		adRequest = new AdRequest.Builder().build();
		admobInterstitial = new InterstitialAd(this);
		admobInterstitial.setAdUnitId(getString(R.string.admob_interstitital_id));
		admobInterstitial.loadAd(adRequest);
		fbFinishInterstitial.setAdListener(new InterstitialAdListener()
		{
			
			@Override
			public void onInterstitialDisplayed(Ad ad) 
			{
				
			}
			
			@Override
			public void onInterstitialDismissed(Ad ad) 
			{
				// Finishes on every dismissal, because this ad is only ever shown from
				// showExitInterstitial.
				finish();
			}
			
			@Override
			public void onError(Ad ad, AdError adError) 
			{
				fbFinishLoading = false;
			}
			
			@Override
			public void onAdLoaded(Ad ad) 
			{
				fbFinishLoading = false;
			}
			
			@Override
			public void onAdClicked(Ad ad) 
			{
				
			}
		});
		admobInterstitial.setAdListener(new com.google.android.gms.ads.AdListener()
		{

			public void onAdClosed() 
			{
				super.onAdClosed();
				// The flag keeps a close of this ad from finishing the activity unless an exit
				// path started it.
				if(finish)
				{
					finish();
				}
			}
			
		});
	}
	
	private void showExitInterstitial()
	{
		// Tries the Facebook ad first, then AdMob, and only shows an ad that has already loaded.
		// With neither ready it finishes at once, so leaving never waits on a network.
		if(fbFinishInterstitial != null && fbFinishInterstitial.isAdLoaded())
		{
			fbFinishInterstitial.show();
		}
		else if(admobInterstitial != null && admobInterstitial.isLoaded())
		{
			admobInterstitial.show();
		}
		else
		{
			finish();
		}
	}
	
	/**
	 * Diagonal in inches from pixel size and density. For example, 1080x1920 at 480 dpi gives 2.25
	 * and 4.0 inches, and sqrt(5.0625 + 16) is about 4.59.
	 */
	double getScreenSizeInInch()
	{
		  WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);

          DisplayMetrics dm = new DisplayMetrics();
          windowManager.getDefaultDisplay().getMetrics(dm);

          int width = dm.widthPixels;
          int height = dm.heightPixels;
          int dens=dm.densityDpi;
          double wi=(double)width/(double)dens;
          double hi=(double)height/(double)dens;
          double x = Math.pow(wi,2);
          double y = Math.pow(hi,2);
          return Math.sqrt(x+y);
	}
	
	private void initializeViews()
	{
		BannerLayout = (RelativeLayout) findViewById(R.id.adsdkContent);
		
		//Views at the top
		backButton = (ImageView) findViewById(R.id.main_settings_back);
		backButton.setOnClickListener(this);
		//Vibration, Sound and Preview Buttons
		vibrationToggle = (ToggleButton) findViewById(R.id.vibration_onoff);
		soundToggle = (ToggleButton) findViewById(R.id.sound_onoff);
		previewToggle = (ToggleButton) findViewById(R.id.previewn_onoff);
		Log.v("CHECK_TEST", "vibrationOn = "+vibrationOn);
		// The toggles are set before their listeners are attached further down, so this initial
		// state does not fire onCheckedChanged and write preferences again.
		if(vibrationOn)
		{
			vibrationToggle.setChecked(true);
		}
		else
		{
			vibrationToggle.setChecked(false);
		}
		if(soundOn)
		{
			soundToggle.setChecked(true);
		}
		else
		{
			soundToggle.setChecked(false);
		}
		if(previewOn)
		{
			previewToggle.setChecked(true);
		}
		else
		{
			previewToggle.setChecked(false);
		}

		vibrationToggle.setOnCheckedChangeListener(this);
		soundToggle.setOnCheckedChangeListener(this);
		previewToggle.setOnCheckedChangeListener(this);

		//Button Views
		themeSelection = (RelativeLayout) findViewById(R.id.theme_selection_layout);
		themeSelection.setOnClickListener(this);
		languageSelection = (RelativeLayout) findViewById(R.id.language_selection_layout);
		languageSelection.setOnClickListener(this);
		numberStrings = (RelativeLayout) findViewById(R.id.string_selection_layout);
		numberStrings.setOnClickListener(this);

		//Set the Keyboard Button
		setTheKeyboard = (Button) findViewById(R.id.set_the_keyboard_button);
		setTheKeyboard.setOnClickListener(this);
	}
	
	public void onPause()
	{
		// Hides the soft keyboard opened on the test field so that it does not stay up after this
		// screen leaves the foreground.
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(testEditText.getWindowToken(), 0);
		super.onPause();
	}
	
	@Override
	public void onDestroy()
	{
		fbBanner.destroy();
		admobBanner.destroy();
		fbFinishInterstitial.destroy();
		super.onDestroy();
	}
	
	@Override
	public void onClick(View view) 
	{
		switch(view.getId())
		{
		// The back icon and the set-keyboard button both take the same exit path as the system
		// back key: hide the keyboard, set the flag, then show an exit ad or finish.
		case R.id.main_settings_back:
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(testEditText.getWindowToken(), 0);
			finish = true;
			showExitInterstitial();
			break;
		case R.id.theme_selection_layout:
			Intent i = new Intent(this, ThemeSelectionActivity.class);
			// Started for a result so that onActivityResult can open the keyboard on the test
			// field after a theme is chosen.
			startActivityForResult(i, THEME_REQUEST_CODE);
			break;
		case R.id.language_selection_layout:
			Intent i2 = new Intent(this, LanguageSelectionActivity.class);
			startActivity(i2);
			break;
		case R.id.string_selection_layout:
			Intent i3 = new Intent(this, StringsForNumbersActivity.class);
			startActivity(i3);
			break;
		case R.id.set_the_keyboard_button:
			InputMethodManager imm1 = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			imm1.hideSoftInputFromWindow(testEditText.getWindowToken(), 0);
			finish = true;
			showExitInterstitial();
			break;
		}
	}
	
	public void onBackPressed()
	{
		finish = true;
		showExitInterstitial();
	}
	
	@Override
	public void onResume()
	{
		super.onResume();
		// Runs after onCreate and on every return to this screen. If the default input method is
		// not from this package, the screen closes.
		if(!isDefaultKeyboard())
		{
			finish();
		}
	}
	
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) 
	{
		switch(buttonView.getId())
		{
		case R.id.vibration_onoff:
			editor.putBoolean("vibrate_on", vibrationToggle.isChecked());
			Log.v("CHECK_TEST", "check = "+vibrationToggle.isChecked());
			SharedPreferencesCompat.apply(editor);
			break;
		case R.id.sound_onoff:
			editor.putBoolean("sound_on", soundToggle.isChecked());
			Log.v("CHECK_TEST", "check = "+soundToggle.isChecked());
			SharedPreferencesCompat.apply(editor);
			break;
		case R.id.previewn_onoff:
			editor.putBoolean("popup_on", previewToggle.isChecked());
			Log.v("CHECK_TEST", "check = "+previewToggle.isChecked());
			SharedPreferencesCompat.apply(editor);
			break;
		}

		// Runs for any toggle change, so the soft keyboard is dismissed after every switch.
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(testEditText.getWindowToken(), 0);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) 
	{  
	    super.onActivityResult(requestCode, resultCode, data); 
	    // Only a successful result from the theme screen focuses the test field and forces the
	    // soft keyboard open, so the new theme is shown right away.
	    if (requestCode == THEME_REQUEST_CODE && resultCode == Activity.RESULT_OK) 
	    {
	       testEditText.requestFocus();
	       InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
	       imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
	    }
	}

	/**
	 * Returns true only when an enabled input method has the id stored in the secure
	 * DEFAULT_INPUT_METHOD setting and also belongs to this package. If the default is not among
	 * the enabled methods, or the setting is null, the result stays false.
	 */
	public boolean isDefaultKeyboard() 
	{
		boolean isDefault = false;
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		List<InputMethodInfo> mInputMethodProperties = imm.getEnabledInputMethodList();
		final int N = mInputMethodProperties.size();
		for (int i = 0; i < N; i++) {
			InputMethodInfo imi = mInputMethodProperties.get(i);
			// The secure setting is read again on every pass through the loop. Using equals on the
			// method id means a null setting never matches.
			if (imi.getId().equals(android.provider.Settings.Secure.getString(
					getContentResolver(), Settings.Secure.DEFAULT_INPUT_METHOD))) {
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
