/*
 * Lets the user tick which of five keyboard languages are enabled. It reads the saved
 * comma-separated list from default shared preferences in onCreate and writes the ticked boxes
 * back in onPause. The screen also shows a banner, trying Facebook first and switching to AdMob
 * only when Facebook reports an error, and preloads one interstitial from each network. The back
 * button or a back press sets the finish flag and shows whichever interstitial is ready, Facebook
 * first, and leaves at once if neither has loaded. onResume closes the screen whenever this app's
 * input method is not the system default.
 */
package com.custom.keyboard;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSize;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.util.List;

public class LanguageSelectionActivity extends Activity implements CompoundButton.OnCheckedChangeListener {

	CheckBox langDe;
	CheckBox langEn;
	CheckBox langEs;
	CheckBox langFr;
	CheckBox langIt;
	
	AdView admobBanner;
	com.facebook.ads.AdView fbBanner;
	RelativeLayout BannerLayout;
	
	com.facebook.ads.InterstitialAd fbFinishInterstitial;
	InterstitialAd admobInterstitial;
	AdRequest adRequest;

	String[] languageList;
	String checkedLanguages;
	String selectedLanguagePref;
	ImageView backButton;
	
	boolean finish=false;
	boolean fbLoading=false;
	boolean fbFinishLoading=false;
	boolean backClicked = false;
	
	boolean cmsShouldExit=false;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_language_selection);
		Log.v("LANGUAGE_SETTINGS", "Created activity");
		// Reads a list such as "de,fr,". onPause stores null for an empty selection, which removes
		// the key, so this then falls back to "" and the contains checks in initializeViews still
		// work.
		selectedLanguagePref = PreferenceManager.getDefaultSharedPreferences(this).getString("selected_languages", "");
		// Must run before the banners are built, because it assigns BannerLayout, which both
		// banners are added to.
		initializeViews();
		
		// Uses the taller 90dp banner on screens whose diagonal is 6 inches or more, otherwise the
		// 50dp one.
		fbBanner = new com.facebook.ads.AdView(this, getString(R.string.fb_placement_banner_id),
				getScreenSizeInInch()>=6 ? AdSize.BANNER_HEIGHT_90 : AdSize.BANNER_HEIGHT_50);
		
		BannerLayout.addView(fbBanner);
		// Both banners start hidden; the listeners below reveal whichever one loads and hide the
		// other.
		fbBanner.setVisibility(View.GONE);
		
		admobBanner = new AdView(this);
		admobBanner.setAdUnitId(getString(R.string.admob_banner_id));
		admobBanner.setAdSize(com.google.android.gms.ads.AdSize.SMART_BANNER);
		BannerLayout.addView(admobBanner);
		admobBanner.setVisibility(View.GONE);
		fbBanner.loadAd();
		fbBanner.setAdListener(new com.facebook.ads.AdListener() {


			@Override
			public void onError(Ad ad, AdError arg1) {
				// Fall back to the AdMob banner when the Facebook banner fails
				admobBanner.loadAd(new AdRequest.Builder().build());
				// If AdMob also fails, the whole banner container is hidden.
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
		
		
		fbFinishInterstitial = new com.facebook.ads.InterstitialAd(this, getString(R.string.fb_placement__interstitial_id));
        
        fbFinishInterstitial.loadAd();

        fbLoading = true;
        // fbFinishLoading stays true until the Facebook interstitial reports either loaded or
        // failed.
        fbFinishLoading=true;
        
        adRequest = new AdRequest.Builder().build();
        admobInterstitial = new InterstitialAd(this);
        admobInterstitial.setAdUnitId(getString(R.string.admob_interstitital_id));
        admobInterstitial.loadAd(adRequest);
        
        fbFinishInterstitial.setAdListener(new InterstitialAdListener() {

            @Override
            public void onInterstitialDisplayed(Ad ad) {
                
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // Dismissing the Facebook interstitial always closes the activity, whatever the
                // finish flag holds.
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
        
admobInterstitial.setAdListener(new com.google.android.gms.ads.AdListener() {
            
            @Override
            public void onAdClosed() {
            	super.onAdClosed();
            	// Closing the AdMob interstitial ends the activity only when an exit was requested
            	// through back.
            	if(finish)
            		finish();
            }
            
        });
	}
	
	/**
	 * Prefers the Facebook interstitial, then AdMob, and finishes immediately when neither has
	 * loaded, so leaving never waits on an ad.
	 */
	private void showExitInterstitial(){
		
		if(fbFinishInterstitial != null && fbFinishInterstitial.isAdLoaded()){
			fbFinishInterstitial.show();
		}
		else if(admobInterstitial != null && admobInterstitial.isLoaded()){
			admobInterstitial.show();
		}
		else
			this.finish();
	}
	
	/**
	 * Computes the diagonal in inches from pixel size over densityDpi. For example, 1080x1920 at
	 * 480 dpi gives 2.25 and 4.0 inches, and sqrt(5.0625 + 16) is about 4.59, so the 50dp banner
	 * is chosen.
	 */
	double getScreenSizeInInch(){
		WindowManager windowManager = (WindowManager) getSystemService(this.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        DisplayMetrics dm = new DisplayMetrics();
        display.getMetrics(dm);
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

	private void initializeViews(){
		BannerLayout = (RelativeLayout) findViewById(R.id.adsdkContent);
		
		backButton = (ImageView) findViewById(R.id.main_settings_back);
		backButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Makes the AdMob close handler finish the activity after the ad.
				finish = true;
				showExitInterstitial();
			}
		});
		
		langDe = (CheckBox) findViewById(R.id.lang_de);
		langEn = (CheckBox) findViewById(R.id.lang_en);
		langEs = (CheckBox) findViewById(R.id.lang_es);
		langFr = (CheckBox) findViewById(R.id.lang_fr);
		langIt = (CheckBox) findViewById(R.id.lang_it);
		
		// Restores ticks by substring match on the saved list. Each box is ticked before its
		// listener is attached, so restoring does not fire onCheckedChanged.
		if(selectedLanguagePref.contains("de"))
			langDe.setChecked(true);
		if(selectedLanguagePref.contains("en"))
			langEn.setChecked(true);
		if(selectedLanguagePref.contains("es"))
			langEs.setChecked(true);
		if(selectedLanguagePref.contains("fr"))
			langFr.setChecked(true);
		if(selectedLanguagePref.contains("it"))
			langIt.setChecked(true);
		
		langDe.setOnCheckedChangeListener(this);
		langEn.setOnCheckedChangeListener(this);
		langEs.setOnCheckedChangeListener(this);
		langFr.setOnCheckedChangeListener(this);
		langIt.setOnCheckedChangeListener(this);
		
		// Below API 17, each checkbox gets 50dp of extra left padding converted to pixels, e.g. 50
		// * 2.0 density = 100 px.
		if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.JELLY_BEAN_MR1) {
			DisplayMetrics metrics = getResources().getDisplayMetrics();
			int paddingDp = 50;
			float density = metrics.density;
			Log.v("VERSION_TEST", "is lower " + density);
			int paddingPixel = (int) (paddingDp * density);
			langDe.setPadding(langDe.getPaddingLeft()+paddingPixel, langDe.getPaddingTop(), langDe.getPaddingRight(), langDe.getPaddingBottom());
			langEn.setPadding(langEn.getPaddingLeft()+paddingPixel, langEn.getPaddingTop(), langEn.getPaddingRight(), langEn.getPaddingBottom());
			langEs.setPadding(langEs.getPaddingLeft()+paddingPixel, langEs.getPaddingTop(), langEs.getPaddingRight(), langEs.getPaddingBottom());
			langFr.setPadding(langFr.getPaddingLeft()+paddingPixel, langFr.getPaddingTop(), langFr.getPaddingRight(), langFr.getPaddingBottom());
			langIt.setPadding(langIt.getPaddingLeft()+paddingPixel, langIt.getPaddingTop(), langIt.getPaddingRight(), langIt.getPaddingBottom());
        }


	}
	
	@Override
	public void onPause(){
		super.onPause();
		// Builds the list in the fixed order de, en, es, fr, it, with a trailing comma, e.g.
		// English and French give "en,fr,".
		checkedLanguages = "";
		if(langDe.isChecked())
			checkedLanguages += "de,";
		if(langEn.isChecked())
			checkedLanguages += "en,";
		if(langEs.isChecked())
			checkedLanguages += "es,";
		if(langFr.isChecked())
			checkedLanguages += "fr,";
		if(langIt.isChecked())
			checkedLanguages += "it,";
		
		// No ticked box is stored as null rather than "", which removes the key.
		if(checkedLanguages.length()<1)
			checkedLanguages = null;

		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("selected_languages", checkedLanguages);
        SharedPreferencesCompat.apply(editor);
        
        Log.v("LANGUAGE_SETTINGS", "STRING ZA JEZIKE ================ " +checkedLanguages);
	}

	@Override
	public void onCheckedChanged(CompoundButton button, boolean value) {
		Log.v("LANGUAGE_SETTINGS", "button = "+button + " ----- value = "+value);
	}

	@Override
	public void onBackPressed() {
		finish = true;
		showExitInterstitial();
		
	}

	@Override
	public void onResume() {
		super.onResume();
		// Closes the screen when this keyboard is not the default, e.g. after the user switches
		// input method and comes back.
		if(!isDefaultKeyboard())
			finish();
	}
	
	@Override
	public void onDestroy(){
		// Releases the ad views and the Facebook interstitial created in onCreate before the
		// activity is torn down.
		fbBanner.destroy();
		admobBanner.destroy();
		fbFinishInterstitial.destroy();
		super.onDestroy();
	}
	
	/* Checks if this keyboard is the current default input method */
	public boolean isDefaultKeyboard() {
		// Compares each enabled input method's id with the secure default-input-method setting. A
		// matching entry counts only if its package is this app's. The result stays false when no
		// enabled method matches.
		boolean isDefault = false;
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        List<InputMethodInfo> mInputMethodProperties = imm.getEnabledInputMethodList();
        final int          N = mInputMethodProperties.size();
        for (int i = 0; i < N; i++) {
            InputMethodInfo imi = mInputMethodProperties.get(i);
            if (imi.getId().equals(Settings.Secure.getString(getContentResolver(),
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
