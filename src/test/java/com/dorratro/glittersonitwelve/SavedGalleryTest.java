/*
 * Robolectric tests that drive the saved-picture, gallery, privacy and restart screens on a fixed
 * 360 by 640 dp screen. Small blank PNGs written with ImageIO serve as saved pictures: one sits in
 * the cache folder for the single-picture screen, and others sit in the folder SaveLocation names.
 * emptySaveFolder clears that folder first, so each gallery test counts only its own files. Each
 * test builds its activity through setup, clicks views, and then checks the intents from
 * nextStarted, the latest toast or dialog, and the files on disk.
 */
package com.dorratro.glittersonitwelve;

import static com.dorratro.glittersonitwelve.PacksTest.holder;
import static com.dorratro.glittersonitwelve.PacksTest.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;

import app.core.SaveLocation;

import com.twelveglitter.soni.coloring.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

/** The saved picture, the gallery of saved pictures, the privacy page, the restart card. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class SavedGalleryTest {

    /**
     * Creates the parent folders if needed and writes a fully transparent 30 by 20 pixel PNG,
     * overwriting any file already there; the saved-picture test reads back its 30 px width.
     */
    static File png(File file) throws Exception {
        file.getParentFile().mkdirs();
        ImageIO.write(new BufferedImage(30, 20, BufferedImage.TYPE_INT_ARGB), "png", file);
        return file;
    }

    /** The save folder, emptied so that only the test's pictures are in it. */
    private static String emptySaveFolder() {
        String folder = SaveLocation.getDirectory(RuntimeEnvironment.getApplication());
        // listFiles gives null while the folder does not exist yet, so that case loops over an
        // empty array; a subfolder with content would stay, since File.delete removes only files
        // and empty folders.
        File[] left = new File(folder).listFiles();
        for (File f : left == null ? new File[0] : left) {
            f.delete();
        }
        return folder;
    }

    /**
     * Native graphics make Robolectric decode the PNG for real, so boxImage's drawable can report
     * the file's 30 px width.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void savedPictureShowsSharesAndGoesHome() throws Exception {
        // The picture goes to the cache folder, outside the save folder that the gallery tests
        // empty and count.
        File picture = png(new File(RuntimeEnvironment.getApplication().getCacheDir(), "saved.png"));
        Saved_items saved = Robolectric.buildActivity(Saved_items.class,
                new Intent().putExtra("path_location", "file://" + picture)).setup().get();
        assertEquals(30, saved.boxImage.getDrawable().getIntrinsicWidth());

        View share = saved.findViewById(R.id.share_drawing);
        share.performClick();
        assertEquals("There is no app available for sharing !", ShadowToast.getTextOfLatestToast());
        assertNull(nextStarted());

        ResolveInfo app = new ResolveInfo();
        app.activityInfo = new ActivityInfo();
        app.activityInfo.packageName = "some.share.app";
        app.activityInfo.name = "some.share.app.Share";
        // Registering one resolver for this exact send intent makes the next click find a share
        // app.
        shadowOf(saved.getPackageManager())
                .addResolveInfoForIntent(new Intent(Intent.ACTION_SEND).setType("image/*"), app);
        share.performClick();
        // The share goes through a chooser whose EXTRA_INTENT is the send intent, carrying the
        // picture's file URI as EXTRA_STREAM.
        Intent chooser = nextStarted();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/*", send.getType());
        assertEquals(Uri.parse("file://" + picture), send.getParcelableExtra(Intent.EXTRA_STREAM));

        // Both the on-screen back image and the system back start MainActivity.
        saved.findViewById(R.id.imageBack).performClick();
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
        saved.onBackPressed();
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void galleryListsViewsAndDeletesSavedPictures() throws Exception {
        String folder = emptySaveFolder();
        png(new File(folder, "one.png"));
        png(new File(folder, "two.png"));
        // setup runs create, start and resume, so the adapter has already listed the two files
        // when the count is checked.
        Gallery_itmes gallery = Robolectric.buildActivity(Gallery_itmes.class).setup().get();
        Gallery_itmes.GalleryAdapter adapter =
                (Gallery_itmes.GalleryAdapter) gallery.recyclerView.getAdapter();
        assertEquals(2, adapter.getItemCount());
        assertEquals(View.GONE, gallery.emptyText.getVisibility());
        Gallery_itmes.GalleryAdapter.ImageViewHolder cell =
                (Gallery_itmes.GalleryAdapter.ImageViewHolder) holder(gallery.recyclerView, 0);
        assertTrue(cell.image.getDrawable() != null);
        // names[0] is whichever file the adapter listed first, so the test does not depend on
        // listing order.
        File first = new File(folder, adapter.names[0]);

        cell.viewButton.performClick();
        Intent view = nextStarted();
        assertEquals(Saved_items.class.getName(), view.getComponent().getClassName());
        // The expected extra joins folder and name with one slash, which matches only while the
        // folder path has no trailing slash.
        assertEquals("file://" + folder + "/" + first.getName(), view.getStringExtra("path_location"));

        cell.deleteButton.performClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        // Answering no closes the dialog and leaves the file on disk.
        ask.findViewById(R.id.no_delete).performClick();
        assertFalse(ask.isShowing());
        assertTrue(first.exists());

        // The same cell is clicked again because nothing was removed; this time yes deletes the
        // file, and the list drops from 2 items to 1 with a toast.
        cell.deleteButton.performClick();
        ask = ShadowDialog.getLatestDialog();
        ask.findViewById(R.id.yes_delete).performClick();
        assertFalse(ask.isShowing());
        assertFalse(first.exists());
        assertEquals(1, gallery.recyclerView.getAdapter().getItemCount());
        assertEquals("Image deleted successfully", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void emptyFolderShowsNotAvailable() {
        emptySaveFolder();
        Gallery_itmes gallery = Robolectric.buildActivity(Gallery_itmes.class).setup().get();
        assertEquals(0, gallery.recyclerView.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, gallery.findViewById(R.id.txtnotavailable).getVisibility());
    }

    @Test
    public void privacyPageLoadsBundledPolicyAndBackFinishes() {
        Privacy_Activity privacy = Robolectric.buildActivity(Privacy_Activity.class).setup().get();
        assertEquals("file:///android_asset/privacy_policy.html",
                shadowOf(privacy.webView).getLastLoadedUrl());
        privacy.findViewById(R.id.imageBack).performClick();
        assertTrue(privacy.isFinishing());
    }

    @Test
    public void nextCardRestartsAtHomeInANewTask() {
        Next next = Robolectric.buildActivity(Next.class).setup().get();
        next.findViewById(R.id.Next).performClick();
        Intent home = nextStarted();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        // Masking with the two expected flags checks that both are set and ignores any others;
        // with only NEW_TASK set, the masked value would differ and the check would fail.
        int flags = Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK;
        assertEquals(flags, home.getFlags() & flags);
    }
}
