/*
 * Shows a two-column grid of the coloring pages in one pack and opens the paint screen for the
 * page tapped. onCreate reads the pack index from the launching intent, builds the list of file
 * names, fills the grid, and sets up a bottom banner and a first interstitial for whichever
 * network AdConfig.adNetwork names. CardAdapter loads each page from the app assets. Its holder's
 * click handler animates the tap, starts PaintActivity with the page path, and uses the shared
 * AdConfig.clickCount to decide whether an interstitial is shown. The loaded interstitial sits in
 * a static field, so every instance of this screen shares it.
 */
package com.dorratro.glittersonitwelve;

import app.core.AdConfig;
import app.core.AdLoadError;
import app.core.AdRequestData;
import app.core.BannerAdSize;
import app.core.BannerAdView;
import app.core.FullScreenAd;
import app.core.FullScreenAdLoadCallback;
import app.core.ImageLoader;
import app.core.BannerAdListener;
import app.core.SoundSettings;
import app.core.SpacingItemDecoration;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.twelveglitter.soni.coloring.R;
import com.unity3d.ads.UnityAds;
import com.unity3d.services.banners.BannerView;
import com.unity3d.services.banners.UnityBannerSize;

import java.util.ArrayList;

public class Module_items extends AppCompatActivity {

    public RecyclerView recyclerView;
    public TextView titleView;
    public int position;
    /**
     * Serves as both the asset subfolder and the file name prefix of the pack. It stays empty
     * unless position is 0, and the file names and asset URLs are both built from it.
     */
    public String folder = "";
    public ImageView backButton;
    /**
     * Static, so a loaded ad outlives this screen. It is null until a load succeeds, and a failed
     * load sets it back to null.
     */
    public static FullScreenAd interstitialAd;
    public BannerAdView adView;
    public RelativeLayout adLayout;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.modul_items);
        // This is the pack index chosen in the pack list; it defaults to 0 when the extra is
        // missing.
        position = getIntent().getIntExtra("position", 0);
        backButton = findViewById(R.id.imageBack);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        titleView = findViewById(R.id.relative_title);
        recyclerView = findViewById(R.id.choose_draw_recycle);


        // Only pack 0 is filled; any other position leaves the grid without a layout manager or
        // adapter and leaves the title text untouched.
        if (position == 0) {

            folder = "pack_a";

            ArrayList<String> path = new ArrayList<>();
            int i;
            // Builds names 1 to 47 inclusive, so with folder pack_a the list runs pack_a1.png,
            // pack_a2.png up to pack_a47.png. These are file names only; the folder is added again
            // when loading.
            for(i = 1; i <=47;i++){
                String fileName = folder + i + ".png";
                path.add(fileName);
            }

            GridLayoutManager gridLayoutManager =  new GridLayoutManager(getApplicationContext(),2);
            recyclerView.setLayoutManager(gridLayoutManager);
            // The gap between cells is the _2sdp dimension converted to pixels.
            recyclerView.addItemDecoration(new SpacingItemDecoration(getResources().getDimensionPixelSize(R.dimen._2sdp)));
            CardAdapter adapter = new CardAdapter(path);
            recyclerView.setAdapter(adapter);


            titleView.setText(getString(R.string.title_pack1));

        }


        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        adLayout = findViewById(R.id.layAds);
        // Any network value other than these two cases adds no banner.
        switch (AdConfig.adNetwork) {
            case "ADMOB":
                adView = new BannerAdView(this);
                adView.setAdUnitId(AdConfig.admobBannerId);
                adLayout.addView(adView);
                AdRequestData.Builder builder = new AdRequestData.Builder();
                AdRequestData adRequest = new AdRequestData(builder);
                final Display display = getWindowManager().getDefaultDisplay();
                DisplayMetrics outMetrics = new DisplayMetrics();
                display.getMetrics(outMetrics);
                // The adaptive banner width is given in dp: screen width in pixels divided by
                // density, truncated. For example, 1080 px at density 3.0 gives 360.
                float widthPixels = outMetrics.widthPixels;
                float density = outMetrics.density;
                int adWidth = (int) (widthPixels / density);
                BannerAdSize adSize = BannerAdSize.forWidth(this, adWidth);
                adView.setAdSize(adSize);
                adView.loadAd(adRequest);
                adView.setAdListener(new BannerAdListener(this));
                break;

            case "UNITY":
                // Unity banners use the fixed 320 by 50 size instead of the width-based one.
                BannerView bottomBanner = new BannerView(this, AdConfig.unityBannerId, new UnityBannerSize(320, 50));
                adLayout.addView(bottomBanner);
                bottomBanner.load();
                break;
        }


        // For AdMob an interstitial is only preloaded here and shown later from a tap, while for
        // Unity one is shown right away if that placement is ready.
        switch (AdConfig.adNetwork) {
            case "ADMOB":
                AdRequestData.Builder builder1 = new AdRequestData.Builder();
                AdRequestData adRequest1 = new AdRequestData(builder1);
                // The callback only replaces the static ad: a failure sets it to null, and a
                // success casts the loaded object to FullScreenAd.
                FullScreenAd.load(this, AdConfig.admobInterstitialId, adRequest1, new FullScreenAdLoadCallback() {
                    @Override
                    public void onLoadFailed(AdLoadError loadAdError) {
                        interstitialAd = null;
                    }

                    @Override
                    public void onLoaded(Object ad) {
                        interstitialAd = (FullScreenAd) ad;
                    }
                });
                break;

            case "UNITY":
                if (UnityAds.isReady(AdConfig.unityInterstitialId)) {
                    UnityAds.show(Module_items.this, AdConfig.unityInterstitialId);
                }
                break;
        }
    }

    /**
     * Binds one page image per file name in paths; the item count is the list size, so pack 0
     * gives 47 cells.
     */
    public class CardAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

        public ArrayList<String> paths;

        public CardAdapter( ArrayList<String> paths){
            this.paths = paths;
        }

        @Override
        public int getItemCount() {
            return paths.size();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ImageLoader.with(getApplicationContext())
                    .load("file:///android_asset/"+ folder + "/" + paths.get(position))
                    .into(((ItemViewHolder) holder).image);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // attachToRoot is false because the RecyclerView attaches the item view itself.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_list_card2, parent, false);
            return new ItemViewHolder(view);
        }

        /**
         * Wires the click handler once at creation, so each click reads the current adapter
         * position rather than a position fixed at bind time.
         */
        public class ItemViewHolder extends RecyclerView.ViewHolder{



            public final ImageView image;
            public ItemViewHolder(View itemView) {
                super(itemView);


                image = itemView.findViewById(R.id.item_coloring);

                image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Shrinks the image to 80% and restores full size 50 ms later as press
                        // feedback. A non-clickable image skips the animation, but the rest of the
                        // handler still runs.
                        if (image.isClickable()) {
                            image.setScaleX(0.8f);
                            image.setScaleY(0.8f);

                            // The no-argument Handler binds to the looper of the calling thread,
                            // which here is the UI thread running the click.
                            new Handler().postDelayed(new Runnable() {
                                public void run() {

                                    image.setScaleX(1f);
                                    image.setScaleY(1f);

                                }
                            }, 50);
                        }

                        if (SoundSettings.isSoundOn(getApplicationContext())) {
                            BackgroundMusic.playSound(R.raw.tap);
                        }

                        Intent intent = new Intent(getApplicationContext(), PaintActivity.class);
                        // Passes the asset-relative path, such as pack_a/pack_a3.png, under a null
                        // key, so the receiving screen has to read it with that same null key.
                        intent.putExtra(null, folder + "/" + paths.get(getAdapterPosition()));
                        startActivity(intent);



                        // an interstitial is shown once enough items have been opened
                        if (AdConfig.clickCount >= AdConfig.clickThreshold) {

                                switch (AdConfig.adNetwork) {
                                    case "ADMOB":
                                        // With an ad ready, it is shown and a replacement load
                                        // starts at once. The new ad overwrites the static field
                                        // when it arrives, ready for the next threshold hit.
                                        if (interstitialAd != null) {
                                            interstitialAd.show(Module_items.this);
                                            AdRequestData.Builder builder = new AdRequestData.Builder();
                                            AdRequestData adRequest = new AdRequestData(builder);
                                            FullScreenAd.load(Module_items.this, AdConfig.admobInterstitialId, adRequest, new FullScreenAdLoadCallback() {
                                                @Override
                                                public void onLoadFailed(AdLoadError loadAdError) {
                                                    interstitialAd = null;
                                                }

                                                @Override
                                                public void onLoaded(Object ad) {
                                                    interstitialAd = (FullScreenAd) ad;
                                                }
                                            });

                                        } else {
                                            // With nothing loaded, this tap shows no ad and only
                                            // starts a load for a later tap.
                                            AdRequestData.Builder builder = new AdRequestData.Builder();
                                            AdRequestData adRequest = new AdRequestData(builder);
                                            FullScreenAd.load(Module_items.this, AdConfig.admobInterstitialId, adRequest, new FullScreenAdLoadCallback() {
                                                @Override
                                                public void onLoadFailed(AdLoadError loadAdError) {
                                                    interstitialAd = null;
                                                }

                                                @Override
                                                public void onLoaded(Object ad) {
                                                    interstitialAd = (FullScreenAd) ad;

                                                    Log.i("ContentValues", "onAdLoaded");
                                                }
                                            });
                                        }
                                        break;

                                    case "UNITY":
                                        // Unity shows only when the placement reports ready;
                                        // otherwise nothing is shown.
                                        if (UnityAds.isReady(AdConfig.unityInterstitialId)) {
                                            UnityAds.show(Module_items.this, AdConfig.unityInterstitialId);
                                        }
                                        break;
                                }
                                // The counter resets even when no ad was shown. With a threshold
                                // of 3 and a count starting at 0, taps one to three raise it to 3,
                                // and the fourth tap takes this branch and sets it back to 0.
                                AdConfig.clickCount = 0;

                        } else {
                                // The counter is global in AdConfig, so taps in any pack or screen
                                // instance count toward the same threshold.
                                AdConfig.clickCount++;
                        }

                    }
                });
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    @Override
    public void onPause() {
        super.onPause();

    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
