/*
 * Home screen where five cards and a setting button share one onClick switch. They open the
 * gallery, the coloring modules, the store pages, the privacy screen, or a sound settings dialog,
 * and each tap first plays a tap sound while sound is on. onCreate wires the listeners, requests
 * storage permission, and places a banner from either BannerAdView or Unity Ads, depending on
 * AdConfig.adNetwork. Back shows an InfoDialog, and a denied permission result only shows a toast.
 */
package com.dorratro.glittersonitwelve;

import app.core.AdConfig;
import app.core.ApplyClickListener;
import app.core.BannerAdListener;
import app.core.BannerAdView;
import app.core.AdRequestData;
import app.core.BannerAdSize;
import app.core.DismissClickListener;
import app.core.InfoDialog;
import app.core.PermissionUtils;
import app.core.SoundOffClickListener;
import app.core.SoundOnClickListener;
import app.core.SoundSettings;

import android.Manifest;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.FragmentManager;

import com.dorratro.glittersonitwelve.Ui.ButtonAnim;
import com.twelveglitter.soni.coloring.R;
import com.unity3d.ads.UnityAds;
import com.unity3d.services.banners.BannerView;
import com.unity3d.services.banners.UnityBannerSize;

public class MainActivity extends AppCompatActivity implements View.OnClickListener {


    public CardView rateCard, privacyCard, moreAppsCard, collectionCard, startCard;
    public ButtonAnim settingButton, soundOnButton, soundOffButton, dismissButton;
    public BannerAdView adView;
    public RelativeLayout adContainer;
    public AlertDialog settingsDialog;
    /**
     * Request code that links the permission request to its result callback.
     */
    private final int STORAGE_PERMISSION_CODE = 112;

    /**
     * Shrinks a clickable card to 90% and restores full size 50 ms later, through a Handler on the
     * calling thread; a card that is not clickable is left alone.
     */
    public void animateClick(CardView view) {

        if (view.isClickable()) {
            view.setScaleX(0.9f);
            view.setScaleY(0.9f);

            new Handler().postDelayed(new Runnable() {
                public void run() {
                    view.setScaleX(1.0f);
                    view.setScaleY(1.0f);

                }
            }, 50);
        }
    }

    /**
     * True when at least one activity can handle the intent under default-category matching.
     */
    public boolean isIntentResolvable(Intent intent) {
        return (this.getPackageManager()
                .queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY)
                .size())
                > 0;
    }

    /**
     * Back shows the info dialog, and super.onBackPressed is not called, so this method does not
     * finish the screen.
     */
    @Override
    public void onBackPressed() {
        FragmentManager fm = getSupportFragmentManager();
        InfoDialog infoDialog = new InfoDialog();

        infoDialog.show(fm, "fragment_info");

        // Logs out only when the launching intent carries LOGOUT set to true; the dialog is shown
        // either way.
        boolean logout = getIntent().getBooleanExtra("LOGOUT", false);

        if (logout) {
            LogoutHandler.logout();
        }
    }

    /**
     * Requests write-storage access when it is missing but returns true regardless; the user's
     * answer arrives later in onRequestPermissionsResult.
     */
    public boolean checkStoragePermission() {
        String[] permission = {Manifest.permission.WRITE_EXTERNAL_STORAGE};

        if (PermissionUtils.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(permission, STORAGE_PERMISSION_CODE);
        }
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == STORAGE_PERMISSION_CODE) {
            // An empty result array, as on a cancelled request, counts as denied.
            boolean permissionGranted = grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED;
            if (!permissionGranted) {
                // If permission is not granted display a toast message.
                Toast.makeText(this, getResources().getString(R.string.cannot_use_save_permission), Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Dispatches on the view id; ids not listed match no case and do nothing.
        switch (v.getId()) {
            // If my collection card clicked open Gallery activity
            case R.id.my_collection:

                if (SoundSettings.isSoundOn(getApplicationContext())) {
                    BackgroundMusic.playSound(R.raw.tap);
                }

                animateClick(collectionCard);

                // Both branches request the permission and open the gallery without waiting for
                // the grant, so the gallery opens whether or not access is given.
                if (!SoundSettings.isSoundOn(getApplicationContext())) {
                    checkStoragePermission();

                    startActivity(new Intent(getApplicationContext(), Gallery_itmes.class));
                } else {
                    checkStoragePermission();
                    startActivity(new Intent(getApplicationContext(), Gallery_itmes.class));
                }

                break;

            // If start card of activity clicked open Module_items activity
            case R.id.start_coloring:
                if (SoundSettings.isSoundOn(getApplicationContext())) {
                    BackgroundMusic.playSound(R.raw.tap);
                }

                animateClick(startCard);
                if (!SoundSettings.isSoundOn(getApplicationContext())) {
                    checkStoragePermission();

                    startActivity(new Intent(getApplicationContext(), Module_items.class));
                } else {
                    checkStoragePermission();
                    startActivity(new Intent(getApplicationContext(), Module_items.class));
                }

                break;

            // If more apps card clicked open the developer page in the store
            case R.id.more_apps:
                if (SoundSettings.isSoundOn(getApplicationContext())) {
                    BackgroundMusic.playSound(R.raw.tap);
                }
                animateClick(moreAppsCard);

                // Opens the store developer page only if some app can show it; otherwise the tap
                // does nothing beyond the sound and animation.
                Intent moreAppsIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/developer?id=Example+Studio"));
                if (isIntentResolvable(moreAppsIntent)) {
                    startActivity(moreAppsIntent);
                }
                break;

            // If rate card if clicked open the app from the playstore.
            case R.id.rate_us:
                if (SoundSettings.isSoundOn(getApplicationContext())) {
                    BackgroundMusic.playSound(R.raw.tap);
                }
                animateClick(rateCard);

                String appPackageName = getPackageName();
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
                } catch (ActivityNotFoundException e) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + appPackageName)));
                }

                break;

            // Open privacy policy of app
            case R.id.privacy_policy:
                if (SoundSettings.isSoundOn(getApplicationContext())) {
                    BackgroundMusic.playSound(R.raw.tap);
                }
                animateClick(privacyCard);

                // An explicit intent for a screen in this app; it resolves only if
                // Privacy_Activity is declared in the manifest.
                Intent privacyIntent = new Intent(this, Privacy_Activity.class);
                if (isIntentResolvable(privacyIntent)) {
                    startActivity(privacyIntent);
                } else {
                    Toast.makeText(getApplicationContext(), "There is no app available for this task", Toast.LENGTH_SHORT).show();
                }

                break;

            // Open setting pop up to turn the sound on or off
            case R.id.setting:
                if (SoundSettings.isSoundOn(getApplicationContext())) {
                    BackgroundMusic.playSound(R.raw.tap);
                }

                AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this, R.style.AlertDialogStyle);
                View dialogView = getLayoutInflater().inflate(R.layout.pop_sound, null);
                // Cancelable, so back or a tap outside closes the dialog without any button.
                builder.setView(dialogView).setCancelable(true);

                settingsDialog = builder.create();
                settingsDialog.show();

                // Kept in fields and replaced each time the dialog is opened.
                soundOnButton = dialogView.findViewById(R.id.sound_on_setting);
                soundOffButton = dialogView.findViewById(R.id.sound_off_setting);
                Button applyButton = dialogView.findViewById(R.id.apply_change);

                // Shows whichever of the on and off buttons matches the saved setting; the other
                // keeps the visibility its layout gives it.
                if (settingsDialog.isShowing()) {
                    if (SoundSettings.isSoundOn(getApplicationContext())) {
                        try {
                            soundOnButton.setVisibility(View.VISIBLE);
                        } catch (IllegalStateException e) {
                            e.printStackTrace();
                        }

                    } else {
                        try {
                            soundOffButton.setVisibility(View.VISIBLE);
                        } catch (IllegalStateException e) {
                            e.printStackTrace();
                        }
                    }
                }

                //call Dismiss Button
                dismissButton = dialogView.findViewById(R.id.dismiss);

                //ON Button Click Listener
                soundOnButton.setOnClickListener(new SoundOnClickListener(this));

                //OFF Button Click Listener
                soundOffButton.setOnClickListener(new SoundOffClickListener(this));

                //Dismiss Button Click Listener
                dismissButton.setOnClickListener(new DismissClickListener(this));

                //Apply Button Click Listener
                applyButton.setOnClickListener(new ApplyClickListener(this));

                break;
        }
    }



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.a_home);

        startCard = findViewById(R.id.start_coloring);
        collectionCard = findViewById(R.id.my_collection);
        moreAppsCard = findViewById(R.id.more_apps);
        rateCard = findViewById(R.id.rate_us);
        privacyCard = findViewById(R.id.privacy_policy);

        settingButton = findViewById(R.id.setting);
        startCard.setOnClickListener(this);
        collectionCard.setOnClickListener(this);
        moreAppsCard.setOnClickListener(this);
        rateCard.setOnClickListener(this);
        privacyCard.setOnClickListener(this);
        settingButton.setOnClickListener(this);

        // Asks for storage access at launch, before any card is tapped.
        checkStoragePermission();

        // Banner container; the banner comes from the configured ad network
        adContainer = findViewById(R.id.layAds);
        // Any AdConfig.adNetwork value other than "ADMOB" or "UNITY" leaves the ad container empty.
        switch (AdConfig.adNetwork) {
            case "ADMOB":
                // The view is added to the container before its size and request are set.
                adView = new BannerAdView(MainActivity.this);
                adView.setAdUnitId(AdConfig.admobBannerId);
                adContainer.addView(adView);

                AdRequestData.Builder builder = new AdRequestData.Builder();
                AdRequestData adRequest = new AdRequestData(builder);

                Display display = getWindowManager().getDefaultDisplay();
                DisplayMetrics outMetrics = new DisplayMetrics();
                display.getMetrics(outMetrics);

                float widthPixels = outMetrics.widthPixels;
                float density = outMetrics.density;

                // Screen width in dp; for example, 1080 px at density 2.75 gives 392 (392.7
                // truncated by the int cast).
                int adWidth = (int) (widthPixels / density);

                // Adaptive banner size for the screen width in dp
                BannerAdSize adSize = BannerAdSize.forWidth(this, adWidth);
                adView.setAdSize(adSize); // set adSize to banner view

                adView.loadAd(adRequest);

                // The listener is attached after loadAd has been called.
                adView.setAdListener(new BannerAdListener(this));

                break;
            case "UNITY":
                // Unity Ads is initialized with the game id before the banner view is created and
                // loaded.
                UnityAds.initialize(MainActivity.this, AdConfig.unityGameId);

                // Create a new BannerView
                BannerView bannerView = new BannerView(MainActivity.this, AdConfig.unityBannerId,
                        new UnityBannerSize(320, 50));
                // The Unity banner has a fixed 320 by 50 size, unlike the ADMOB banner, which is
                // sized from the screen width.
                adContainer.addView(bannerView);
                bannerView.load();

                break;
        }
    }

    /**
     * These lifecycle overrides only call super.
     */
    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


}
