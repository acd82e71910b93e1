/*
 * Shows a saved drawing and lets the user share it. onCreate takes the image location from the
 * path_location extra, shows it if present, wires the share and back controls, and adds a bottom
 * banner for the network set in AdConfig. Sharing sends that same location as an image stream
 * through the system chooser, after checking that at least one app can receive it.
 */
package com.dorratro.glittersonitwelve;

import app.core.AdConfig;
import app.core.AdRequestData;
import app.core.BannerAdSize;
import app.core.BannerAdView;
import app.core.BannerAdListener;
import app.core.SoundSettings;
import app.core.StartupInitializer;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.StrictMode;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.twelveglitter.soni.coloring.R;
import com.unity3d.services.banners.BannerView;
import com.unity3d.services.banners.UnityBannerSize;

import java.util.List;

public class Saved_items extends AppCompatActivity {

    public String imagePath;
    public ImageView boxImage, backButton;
    public RelativeLayout shareLayout;
    /**
     * This is compared with the number of matching share targets; a count above zero means at
     * least one app can take the image.
     */
    public static final int DEFAULT_POSITION = 0;


    public RelativeLayout adLayout;
    public BannerAdView adView;



    @Override
    public void onBackPressed() {
        // Both the system back key and the on-screen back image end up here, so leaving goes
        // through BackNavigator rather than a plain finish.
        BackNavigator.navigateBack();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.review_work);

        // Replaces the process-wide VM policy with one built from an empty builder, which enables
        // no checks. This also drops any file-URI exposure check that would otherwise stop the
        // path URI shared below.
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());

        boxImage = findViewById(R.id.box_image);
        shareLayout = findViewById(R.id.share_drawing);
        backButton = findViewById(R.id.imageBack);
        imagePath = getIntent().getStringExtra("path_location");



        // TextUtils.isEmpty covers both a missing extra (null) and an empty string; in either case
        // no image is set.
        if (!TextUtils.isEmpty(imagePath))
            boxImage.setImageURI(Uri.parse(imagePath));

        StartupInitializer.initialize(getApplicationContext());


        shareLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (SoundSettings.isSoundOn(getApplicationContext())) {
                    BackgroundMusic.playSound(R.raw.tap);
                }

                Uri bitmapUri = Uri.parse(imagePath);

                Intent shareintent = new Intent(Intent.ACTION_SEND);
                shareintent.putExtra(Intent.EXTRA_STREAM,bitmapUri);
                shareintent.setType("image/*");
                // Grants the receiving app read access to the URI in the stream extra.
                shareintent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                // MATCH_DEFAULT_ONLY counts only activities that accept the default category, the
                // ones the chooser can start.
                List<ResolveInfo> resInfoList = Saved_items.this.getPackageManager().queryIntentActivities(shareintent, PackageManager.MATCH_DEFAULT_ONLY);
                boolean share_app = resInfoList.size() > DEFAULT_POSITION;

                if (share_app) {
                    Saved_items.this.startActivity(Intent.createChooser(shareintent, "Share Image Using : "));
                } else {
                    Toast.makeText(Saved_items.this, "There is no app available for sharing !", Toast.LENGTH_SHORT).show();
                }
            }
        });


        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (SoundSettings.isSoundOn(getApplicationContext())) {
                    BackgroundMusic.playSound(R.raw.tap);
                }
                onBackPressed();
            }
        });


        adLayout = findViewById(R.id.layAds);
        // Same banner setup as the pack grid: AdMob gets a width in dp, such as 1080 px at density
        // 3.0 giving 360. Unity gets the fixed 320 by 50 size, and any other value adds nothing.
        switch (AdConfig.adNetwork) {
            case "ADMOB":
                adView = new BannerAdView(this);
                adView.setAdUnitId(AdConfig.admobBannerId);
                adLayout.addView(adView);
                AdRequestData.Builder builder1 = new AdRequestData.Builder();
                AdRequestData adRequest = new AdRequestData(builder1);
                final Display display = getWindowManager().getDefaultDisplay();
                DisplayMetrics outMetrics = new DisplayMetrics();
                display.getMetrics(outMetrics);
                float widthPixels = outMetrics.widthPixels;
                float density = outMetrics.density;
                int adWidth = (int) (widthPixels / density);
                BannerAdSize adSize = BannerAdSize.forWidth(this, adWidth);
                adView.setAdSize(adSize);
                adView.loadAd(adRequest);
                adView.setAdListener(new BannerAdListener(this));
                break;

            case "UNITY":
                BannerView bottomBanner = new BannerView(this, AdConfig.unityBannerId, new UnityBannerSize(320, 50));
                adLayout.addView(bottomBanner);
                bottomBanner.load();
                break;
        }
    }
}
