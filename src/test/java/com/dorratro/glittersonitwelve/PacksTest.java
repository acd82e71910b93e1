/*
 * Covers the pack list, the first pack's picture grid and the Back paths, on a fixed 360x640 dp
 * screen so RecyclerView binds predictable rows. holder idles the main looper and asserts that a
 * bound holder exists, and nextStarted reads the application's queue of started intents. AdConfig
 * fields and the static interstitial on Module_items outlive each test, so resetAds puts back the
 * values the other tests expect.
 */
package com.dorratro.glittersonitwelve;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.core.AdConfig;

import com.twelveglitter.soni.coloring.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAppTask;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;

/** The pack list, the picture grid, its click counter, and the way home or out. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class PacksTest {

    @After
    public void resetAds() {
        // These are the values every test starts from: no network, zero clicks, a threshold of 3
        // and no loaded ad.
        AdConfig.adNetwork = "NONE";
        AdConfig.clickCount = 0;
        AdConfig.clickThreshold = 3;
        Module_items.interstitialAd = null;
    }

    /** Lays the screen out and returns the bound holder at position i. */
    static RecyclerView.ViewHolder holder(RecyclerView list, int i) {
        // Idling lets RecyclerView finish layout; before that, findViewHolderForAdapterPosition
        // can return null for rows not yet bound.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(i);
        assertNotNull("no bound row " + i, holder);
        return holder;
    }

    static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static Module_items grid() {
        // Position 0 selects the first pack.
        return Robolectric.buildActivity(Module_items.class, new Intent().putExtra("position", 0))
                .setup().get();
    }

    @Test
    public void listShowsEveryPackAndOpensTheTappedOne() {
        Module_list list = Robolectric.buildActivity(Module_list.class).setup().get();
        // The pack count is a string resource parsed as a number, and the adapter must show
        // exactly that many rows.
        int packs = Integer.parseInt(list.getString(R.string.number_pack));
        String[] titles = list.getResources().getStringArray(R.array.title);
        assertEquals(packs, list.recyclerView.getAdapter().getItemCount());
        // Checks rows 0 and 1, or only row 0 when there is a single pack. With 12 packs, row is 1,
        // so row 1 is tapped and position 1 is expected in the intent.
        int row = Math.min(1, packs - 1);
        for (int i = 0; i <= row; i++) {
            Module_list.PackHolder h = (Module_list.PackHolder) holder(list.recyclerView, i);
            assertEquals(titles[i], h.title.getText().toString());
            assertNotNull(h.preview.getDrawable());
        }
        holder(list.recyclerView, row).itemView.performClick();
        Intent open = nextStarted();
        assertEquals(Module_items.class.getName(), open.getComponent().getClassName());
        assertEquals(row, open.getIntExtra("position", -1));
    }

    @Test
    public void backKeyGoesHomeAndBackImageFinishes() {
        Module_list list = Robolectric.buildActivity(Module_list.class).setup().get();
        // Back on the list starts MainActivity with CLEAR_TOP instead of finishing, while the back
        // image finishes the list.
        list.onBackPressed();
        Intent home = nextStarted();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        assertFalse(list.isFinishing());
        list.findViewById(R.id.back).performClick();
        assertTrue(list.isFinishing());
    }

    @Test
    public void logoutBackFinishesTheAppTasks() {
        // The activity manager reports one app task, and Back on a home screen opened with the
        // LOGOUT extra must finish and remove that task.
        ActivityManager am = RuntimeEnvironment.getApplication().getSystemService(ActivityManager.class);
        ActivityManager.AppTask task = ShadowAppTask.newInstance();
        shadowOf(am).setAppTasks(Collections.singletonList(task));
        MainActivity home = Robolectric.buildActivity(MainActivity.class,
                new Intent().putExtra("LOGOUT", true)).setup().get();
        home.onBackPressed();
        assertTrue(shadowOf(task).isFinishedAndRemoved());
    }

    @Test
    public void firstPackGridShowsItsPicturesAndOpensPaint() {
        Module_items items = grid();
        assertEquals(items.getString(R.string.title_pack1), items.titleView.getText().toString());
        assertEquals(47, items.recyclerView.getAdapter().getItemCount());
        Module_items.CardAdapter.ItemViewHolder cell =
                (Module_items.CardAdapter.ItemViewHolder) holder(items.recyclerView, 2);
        assertNotNull(cell.image.getDrawable());
        cell.image.performClick();
        Intent paint = nextStarted();
        assertEquals(PaintActivity.class.getName(), paint.getComponent().getClassName());
        // The picture path travels under the null extra key. Position 2 is the third picture, so
        // the path ends in pack_a3.
        assertEquals("pack_a/pack_a3.png", paint.getStringExtra(null));
        items.findViewById(R.id.imageBack).performClick();
        assertTrue(items.isFinishing());
    }

    @Test
    public void clickAfterThresholdShowsInterstitialAndResetsCount() {
        AdConfig.adNetwork = "ADMOB";
        // Trace with threshold 2: the first and second clicks raise clickCount to 2 with no
        // dialog. The third finds the count at the threshold, shows the interstitial and resets
        // the count to 0.
        AdConfig.clickThreshold = 2;
        Module_items items = grid();
        View image = ((Module_items.CardAdapter.ItemViewHolder) holder(items.recyclerView, 0)).image;
        // With the network set to ADMOB, the grid has loaded the interstitial by the end of setup.
        assertNotNull("interstitial loaded", Module_items.interstitialAd);
        image.performClick();
        image.performClick();
        assertEquals(2, AdConfig.clickCount);
        assertNull(ShadowDialog.getLatestDialog());
        image.performClick();
        assertEquals(0, AdConfig.clickCount);
        Dialog ad = ShadowDialog.getLatestDialog();
        assertTrue(ad != null && ad.isShowing());
    }
}
