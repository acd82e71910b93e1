/*
 * Drives the home screen through its buttons. Cards start their screens and shrink briefly, and
 * the store links depend on what the package manager can resolve. The settings dialog toggles and
 * stores sound, storage permission is asked for at start, and Back asks through an InfoDialog. The
 * banner follows AdConfig.adNetwork. Each test builds a fresh MainActivity with home, and click
 * returns only what the tapped view started. adNetwork is static, so its value is captured per
 * test instance and put back afterwards.
 */
package com.dorratro.glittersonitwelve;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import app.core.AdConfig;
import app.core.BannerAdView;
import app.core.InfoDialog;
import app.core.SoundSettings;

import com.twelveglitter.soni.coloring.R;
import com.unity3d.services.banners.BannerView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** The home screen's jobs, each started from MainActivity as the app starts it. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Captured when JUnit creates the test instance, before the test body changes it, so
     * restoreNetwork can undo any change.
     */
    private final String network = AdConfig.adNetwork;

    @After
    public void restoreNetwork() {
        AdConfig.adNetwork = network;
    }

    /** Starts the home screen and forgets the permission request it starts with. */
    private MainActivity home() {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The queue of started intents belongs to the whole application, so without clearing it
        // later reads would return start-up entries before the click's intent.
        shadowOf(app).clearNextStartedActivities();
        return home;
    }

    /**
     * Returns null when the click started nothing, which the more-apps test relies on.
     */
    private Intent click(MainActivity home, int id) {
        home.findViewById(id).performClick();
        return shadowOf(app).getNextStartedActivity();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Registers an activity in package "store" as the default handler for exactly this intent, so
     * package manager queries for it find a handler; other intents stay unresolved.
     */
    private void resolvable(Intent intent) {
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = "store";
        info.activityInfo.name = "store.View";
        info.isDefault = true;
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(intent, info);
    }

    @Test
    public void cardsOpenTheirScreensAndShrinkBriefly() {
        MainActivity home = home();
        assertEquals(Module_items.class.getName(),
                click(home, R.id.start_coloring).getComponent().getClassName());
        // Right after the click the card is scaled to 0.9, and 50 ms of looper time brings it back
        // to 1.
        assertEquals(0.9f, home.startCard.getScaleX(), 0f);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        assertEquals(1f, home.startCard.getScaleX(), 0f);
        assertEquals(Gallery_itmes.class.getName(),
                click(home, R.id.my_collection).getComponent().getClassName());
        assertEquals(Privacy_Activity.class.getName(),
                click(home, R.id.privacy_policy).getComponent().getClassName());
    }

    @Test
    public void moreAppsOpensTheStorePageOnlyWhenSomethingCanShowIt() {
        MainActivity home = home();
        // Nothing can show the store page yet, so the click starts no activity.
        assertNull(click(home, R.id.more_apps));

        resolvable(new Intent(Intent.ACTION_VIEW,
                Uri.parse("https://play.google.com/store/apps/developer?id=Example+Studio")));
        Intent sent = click(home, R.id.more_apps);
        assertEquals(Intent.ACTION_VIEW, sent.getAction());
        assertEquals("play.google.com", sent.getData().getHost());
    }

    @Test
    public void rateUsUsesTheMarketAppOrFallsBackToTheWebPage() {
        MainActivity home = home();
        String id = app.getPackageName();
        Intent sent = click(home, R.id.rate_us);
        assertEquals(Intent.ACTION_VIEW, sent.getAction());
        // The first try uses the market scheme. With activity checks off, the start is recorded
        // even though no handler is registered.
        assertEquals("market://details?id=" + id, sent.getDataString());

        // No market app: the start fails and the http address is sent instead.
        shadowOf(app).checkActivities(true);
        // checkActivities makes starts of unresolved intents fail, and only the http address is
        // registered, so the market attempt fails here.
        resolvable(new Intent(Intent.ACTION_VIEW,
                Uri.parse("http://play.google.com/store/apps/details?id=" + id)));
        sent = click(home, R.id.rate_us);
        assertEquals("http://play.google.com/store/apps/details?id=" + id, sent.getDataString());
        // The failed market start left nothing in the queue; only the fallback was recorded.
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void applyStoresTheFlippedSettingAndDrivesTheMusic() {
        // The app starts its looping music while sound is on.
        assertTrue(BackgroundMusic.backgroundPlayer.isPlaying());
        MainActivity home = home();
        home.findViewById(R.id.setting).performClick();
        assertTrue(home.settingsDialog.isShowing());
        // Only the button for the current state is visible: the on button while sound is on.
        assertEquals(View.VISIBLE, home.soundOnButton.getVisibility());
        assertTrue(home.soundOffButton.getVisibility() != View.VISIBLE);

        // Tapping the on button only swaps which button is shown. Nothing is stored until
        // apply_change, as the dismiss test shows.
        home.soundOnButton.performClick();
        assertEquals(View.VISIBLE, home.soundOffButton.getVisibility());
        assertTrue(home.soundOnButton.getVisibility() != View.VISIBLE);
        home.settingsDialog.findViewById(R.id.apply_change).performClick();
        // Apply stores sound off, stops the looping music and closes the dialog.
        assertFalse(SoundSettings.isSoundOn(app));
        assertFalse(BackgroundMusic.backgroundPlayer.isPlaying());
        assertFalse(home.settingsDialog.isShowing());

        // The setting survives a new activity, which shows "off" and can turn it back on.
        MainActivity again = home();
        again.findViewById(R.id.setting).performClick();
        assertEquals(View.VISIBLE, again.soundOffButton.getVisibility());
        assertTrue(again.soundOnButton.getVisibility() != View.VISIBLE);
        again.soundOffButton.performClick();
        again.settingsDialog.findViewById(R.id.apply_change).performClick();
        assertTrue(SoundSettings.isSoundOn(app));
        assertTrue(BackgroundMusic.backgroundPlayer.isPlaying());
    }

    @Test
    public void settingButtonShrinksWhilePressedAndDismissLeavesTheSetting() {
        MainActivity home = home();
        View setting = home.findViewById(R.id.setting);
        // The event puts the pointer at (1, 1) inside the button. The button scales to 0.9 on
        // press and back to 1 on release.
        setting.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        assertEquals(0.9f, setting.getScaleX(), 0f);
        setting.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
        assertEquals(1f, setting.getScaleX(), 0f);
        // Idling lets any posted click handling run before the dialog is checked.
        idle();
        assertTrue(home.settingsDialog.isShowing());
        home.soundOnButton.performClick();
        // Dismiss closes the dialog without applying, so the toggle just made is dropped and sound
        // stays on.
        home.dismissButton.performClick();
        assertFalse(home.settingsDialog.isShowing());
        assertTrue(SoundSettings.isSoundOn(app));
    }

    @Test
    public void storagePermissionIsAskedAndARefusalShowsAToast() {
        MainActivity home = home();
        // The permission request made at start is still on record, because home cleared only the
        // started intents.
        ShadowActivity.PermissionsRequest request = shadowOf(home).getLastRequestedPermission();
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, request.requestedPermissions[0]);

        // The denial is fed back through the activity's own callback with the request code it
        // used, and that callback shows the toast.
        home.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals(home.getString(R.string.cannot_use_save_permission),
                ShadowToast.getTextOfLatestToast());

        // Once the permission is granted, a newly built home screen asks for nothing.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        assertNull(shadowOf(home()).getLastRequestedPermission());
    }

    /**
     * Back shows an InfoDialog fragment tagged fragment_info. Fragment transactions commit when
     * the main looper runs, so the looper is idled before the lookup.
     */
    private static AlertDialog backDialog(MainActivity home) {
        home.onBackPressed();
        idle();
        InfoDialog info = (InfoDialog) home.getSupportFragmentManager()
                .findFragmentByTag("fragment_info");
        AlertDialog dialog = (AlertDialog) info.getDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }

    @Test
    public void backAsksWhetherToLeave() {
        MainActivity home = home();
        // The positive button finishes the home screen.
        backDialog(home).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(home.isFinishing());

        MainActivity stay = home();
        AlertDialog dialog = backDialog(stay);
        // The negative button closes the dialog and removes the fragment, and the activity keeps
        // running.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertFalse(dialog.isShowing());
        assertNull(stay.getSupportFragmentManager().findFragmentByTag("fragment_info"));
        assertFalse(stay.isFinishing());
    }

    @Test
    public void bannerFollowsTheConfiguredNetwork() {
        // Each home() builds a new activity that reads adNetwork when it creates its banner: ADMOB
        // gives a BannerAdView, UNITY gives a BannerView, and any other value leaves layAds empty.
        AdConfig.adNetwork = "ADMOB";
        RelativeLayout ads = home().findViewById(R.id.layAds);
        assertEquals(1, ads.getChildCount());
        assertTrue(ads.getChildAt(0) instanceof BannerAdView);

        AdConfig.adNetwork = "UNITY";
        ads = home().findViewById(R.id.layAds);
        assertEquals(1, ads.getChildCount());
        assertTrue(ads.getChildAt(0) instanceof BannerView);

        AdConfig.adNetwork = "OTHER";
        assertEquals(0, ((RelativeLayout) home().findViewById(R.id.layAds)).getChildCount());
    }

    @Test
    public void tapSoundPlaysOnlyWhileSoundIsOn() {
        MainActivity home = home();
        // soundPlayer is cleared so that a non-null value afterwards can only come from this
        // click.
        BackgroundMusic.soundPlayer = null;
        home.findViewById(R.id.my_collection).performClick();
        assertNotNull(BackgroundMusic.soundPlayer);

        // With sound off, the same click must leave soundPlayer null.
        SoundSettings.setSoundOn(app, false);
        BackgroundMusic.soundPlayer = null;
        home.findViewById(R.id.my_collection).performClick();
        assertNull(BackgroundMusic.soundPlayer);
    }
}
