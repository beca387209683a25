/*
 * Lets the user edit ten strings stored in the default shared preferences under the keys
 * num_string_0 to num_string_9, one per EditText. onCreate reads the saved values into the fields,
 * onPause writes them back, and the save button returns to MainSettingsActivity. A Facebook banner
 * is requested first and an AdMob banner only after it errors. Leaving through back or the back
 * icon tries a Facebook interstitial, then an AdMob one, then closes directly. onResume closes the
 * screen whenever this app's keyboard is not the system default input method.
 */
package com.custom.keyboard;

import android.app.Activity;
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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.util.List;

public class StringsForNumbersActivity extends Activity {

    /**
     * Set by both exit paths before an interstitial may show; the AdMob close callback only
     * finishes the activity when it is true.
     */
    boolean finish = false;
    boolean fbLoading = false;
    boolean fbFinishLoading = false;
    boolean cmsShouldExit = false;

    RelativeLayout BannerLayout;

    ImageView backButton;

    /**
     * The field values are read from and written to these default preferences, with the editor
     * reused for every write.
     */
    SharedPreferences sp;
    SharedPreferences.Editor editor;

    EditText text0, text1, text2, text3, text4, text5, text6, text7, text8, text9;
    Button saveButton;

    com.facebook.ads.AdView fbBanner;
    com.facebook.ads.InterstitialAd fbFinishInterstitial;
    AdView admobBanner;
    InterstitialAd admobInterstitial;
    AdRequest adRequest;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_strings_for_numbers);

        // The editor must exist before initializeViews, which reads sp, and before any write in
        // onPause or on click.
        sp = PreferenceManager.getDefaultSharedPreferences(StringsForNumbersActivity.this);
        editor = sp.edit();

        initializeViews();

        // The Facebook banner is 90 dp tall on screens whose diagonal is at least 6 inches and 50
        // dp otherwise. Both banners start hidden, and a load callback reveals whichever one
        // succeeds.
        fbBanner = new com.facebook.ads.AdView(this, getString(R.string.fb_placement_banner_id), getScreenSizeInInch() >= 6 ? AdSize.BANNER_HEIGHT_90 : AdSize.BANNER_HEIGHT_50);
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
            public void onError(Ad ad, AdError adError) {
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
                    public void onAdFailedToLoad(int i) {
                        super.onAdFailedToLoad(i);
                        BannerLayout.setVisibility(View.GONE);
                    }
                });
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Shows the container and the Facebook banner, and hides the AdMob view in case it
                // was shown earlier.
                BannerLayout.setVisibility(View.VISIBLE);
                admobBanner.setVisibility(View.GONE);
                fbBanner.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdClicked(Ad ad) {

            }

        });

        // Both interstitials are requested up front, so one may already be loaded when the user
        // leaves.
        fbFinishInterstitial = new com.facebook.ads.InterstitialAd(this, getString(R.string.fb_placement__interstitial_id));
        fbFinishInterstitial.loadAd();
        fbLoading = true;
        fbFinishLoading = true;
        adRequest = new AdRequest.Builder().build();
        admobInterstitial = new InterstitialAd(StringsForNumbersActivity.this);
        admobInterstitial.setAdUnitId(getString(R.string.admob_interstitital_id));
        admobInterstitial.loadAd(adRequest);

        fbFinishInterstitial.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {

            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // Closing the Facebook interstitial always finishes the activity, because it is
                // only shown from the exit path.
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
                // The AdMob interstitial finishes the activity only when an exit was requested.
                if (finish) {
                    finish();
                }
            }
        });

        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editor.putString("num_string_0", text0.getText().toString());
                editor.putString("num_string_1", text1.getText().toString());
                editor.putString("num_string_2", text2.getText().toString());
                editor.putString("num_string_3", text3.getText().toString());
                editor.putString("num_string_4", text4.getText().toString());
                editor.putString("num_string_5", text5.getText().toString());
                editor.putString("num_string_6", text6.getText().toString());
                editor.putString("num_string_7", text7.getText().toString());
                editor.putString("num_string_8", text8.getText().toString());
                editor.putString("num_string_9", text9.getText().toString());
                SharedPreferencesCompat.apply(editor);
            }
        });
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish = true;
                showExitInterstitial();
            }
        });
        // This listener replaces any listener set earlier on the same button, because a View holds
        // one click listener. It returns to MainSettingsActivity with CLEAR_TOP. The typed text is
        // still saved by onPause as this screen leaves the foreground.
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.v("BACK_INTENT", "SAVE BUTTON");
                Intent backIntent = new Intent(StringsForNumbersActivity.this, MainSettingsActivity.class);
                backIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(backIntent);

            }
        });

    }

    /**
     * Prefers a loaded Facebook ad over a loaded AdMob ad. If neither is ready, it finishes at
     * once, so the user is never left waiting on a load.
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
     * Estimates the physical diagonal from pixel size and density. For example, 1080x1920 at 480
     * dpi gives 2.25 by 4 inches, so sqrt(5.0625 + 16) is about 4.59 inches, which selects the 50
     * dp banner.
     */
    double getScreenSizeInInch() {
        WindowManager windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(dm);

        int width = dm.widthPixels;
        int height = dm.heightPixels;
        int dens = dm.densityDpi;
        // Dividing pixels by densityDpi converts each side to inches. The cast to double keeps the
        // fractional part.
        double wi = (double) width / (double) dens;
        double hi = (double) height / (double) dens;
        double x = Math.pow(wi, 2);
        double y = Math.pow(hi, 2);
        double screenInches = Math.sqrt(x + y);

        return screenInches;
    }

    /**
     * Binds the views and fills each field with its stored string, or with an empty string when
     * the key has never been written.
     */
    private void initializeViews() {
        BannerLayout = (RelativeLayout) findViewById(R.id.adsdkContent);
        backButton = (ImageView) findViewById(R.id.main_settings_back);

        text0 = (EditText) findViewById(R.id.number_0_text);
        // Field N uses key num_string_N. The same pairing is used in onPause and must stay
        // consistent across both methods.
        text0.setText(sp.getString("num_string_0", ""));
        text1 = (EditText) findViewById(R.id.number_1_text);
        text1.setText(sp.getString("num_string_1", ""));
        text2 = (EditText) findViewById(R.id.number_2_text);
        text2.setText(sp.getString("num_string_2", ""));
        text3 = (EditText) findViewById(R.id.number_3_text);
        text3.setText(sp.getString("num_string_3", ""));
        text4 = (EditText) findViewById(R.id.number_4_text);
        text4.setText(sp.getString("num_string_4", ""));
        text5 = (EditText) findViewById(R.id.number_5_text);
        text5.setText(sp.getString("num_string_5", ""));
        text6 = (EditText) findViewById(R.id.number_6_text);
        text6.setText(sp.getString("num_string_6", ""));
        text7 = (EditText) findViewById(R.id.number_7_text);
        text7.setText(sp.getString("num_string_7", ""));
        text8 = (EditText) findViewById(R.id.number_8_text);
        text8.setText(sp.getString("num_string_8", ""));
        text9 = (EditText) findViewById(R.id.number_9_text);
        text9.setText(sp.getString("num_string_9", ""));
        saveButton = (Button) findViewById(R.id.save_strings);
    }

    /**
     * Persisting here keeps edits when the user leaves by any route, including the save button,
     * back, or the app going to the background. apply() is asynchronous.
     */
    @Override
    public void onPause() {
        super.onPause();
        editor.putString("num_string_0", text0.getText().toString());
        editor.putString("num_string_1", text1.getText().toString());
        editor.putString("num_string_2", text2.getText().toString());
        editor.putString("num_string_3", text3.getText().toString());
        editor.putString("num_string_4", text4.getText().toString());
        editor.putString("num_string_5", text5.getText().toString());
        editor.putString("num_string_6", text6.getText().toString());
        editor.putString("num_string_7", text7.getText().toString());
        editor.putString("num_string_8", text8.getText().toString());
        editor.putString("num_string_9", text9.getText().toString());
        SharedPreferencesCompat.apply(editor);
    }

    /**
     * The ad objects are destroyed before super.onDestroy. The AdMob interstitial has no destroy
     * call here.
     */
    @Override
    public void onDestroy() {
        fbBanner.destroy();
        admobBanner.destroy();
        fbFinishInterstitial.destroy();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // The system back key goes through the same interstitial exit path as the on-screen back
        // icon, instead of closing immediately.
        finish = true;
        showExitInterstitial();
    }


    @Override
    public void onResume() {
        super.onResume();
        // This check runs on every return to the foreground. If the user switched the default
        // keyboard meanwhile, the screen closes.
        if (!isDefaultKeyboard()) {
            finish();
        }
    }



    /**
     * Scans the enabled input methods for the one whose id equals the secure DEFAULT_INPUT_METHOD
     * setting. The result is true only if that one belongs to this app's package. If the default
     * is not among the enabled methods, the result stays false.
     */
    public boolean isDefaultKeyboard() {
        boolean isDefault = false;
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);

        List<InputMethodInfo> inputMethods = imm.getEnabledInputMethodList();

        int inputMethodCount = inputMethods.size();

        for (int i = 0; i < inputMethodCount; i++) {
            InputMethodInfo inputMethod = inputMethods.get(i);

            // The secure setting is read again on every iteration, and only the entry whose id
            // matches it can change the result.
            if (inputMethod.getId().equals(Settings.Secure.getString(
                    getContentResolver(), Settings.Secure.DEFAULT_INPUT_METHOD))) {
                if (inputMethod.getPackageName().equals(getPackageName())) {
                    isDefault = true;
                } else {
                    isDefault = false;
                }
            }

        }
        return isDefault;
    }

}
