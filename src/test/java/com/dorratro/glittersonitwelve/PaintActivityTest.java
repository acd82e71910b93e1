/*
 * Exercises the paint screen opened on pack_a1, with the picture path under the null extra key as
 * the grid sends it. Layers are laid out on a 360x640 dp screen and drawn natively, so pixel reads
 * on drawView.bitmap show what a stroke painted. touch sends single events in a view's own
 * coordinates, and window sends multi-pointer events through the decor view in window coordinates.
 * stroke, save and placeSticker combine these into user steps. The static activeSticker survives
 * between activities, so it is cleared before each test.
 */
package com.dorratro.glittersonitwelve;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.view.InputDevice;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.core.SaveLocation;
import app.core.StickerView;

import com.twelveglitter.soni.coloring.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

/** The paint screen's tools, opened on the picture Module_items sends. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class PaintActivityTest {

    private PaintActivity activity;

    @Before
    public void open() {
        PaintActivity.activeSticker = null;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PaintActivity.class)
                .putExtra(null, "pack_a/pack_a1.png");
        activity = Robolectric.buildActivity(PaintActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // Strokes run from x 20 to x 120, so the drawing layer must be wider than 120 px or they
        // would reach past its edge.
        assertTrue("layers not laid out", activity.drawView.getWidth() > 120);
    }

    private static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        view.dispatchTouchEvent(event);
        // obtain takes the event from a shared pool, so it is recycled once dispatch is done.
        event.recycle();
    }

    /** Sends a touch with a pointer at each (x, y), in window coordinates, to the window. */
    private void window(int action, float... xy) {
        // xy holds x, y pairs, so n is the pointer count; an odd trailing value is ignored.
        int n = xy.length / 2;
        MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[n];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[n];
        for (int i = 0; i < n; i++) {
            props[i] = new MotionEvent.PointerProperties();
            // Pointer ids equal their indices, so the second finger keeps id 1 from POINTER_DOWN
            // through POINTER_UP.
            props[i].id = i;
            props[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        long now = SystemClock.uptimeMillis();
        // Precision is 1 on both axes, there are no edge flags, and the source is
        // SOURCE_TOUCHSCREEN.
        MotionEvent event = MotionEvent.obtain(now, now, action, n, props, coords, 0, 0, 1f, 1f, 0, 0,
                InputDevice.SOURCE_TOUCHSCREEN, 0);
        activity.getWindow().getDecorView().dispatchTouchEvent(event);
        event.recycle();
    }

    /** Taps save and reads the PNG it writes. */
    private Bitmap save() throws IOException {
        activity.saveButton.performClick();
        // The PNG is looked up in SaveLocation's directory under the name the activity holds once
        // the click has run.
        File file = new File(SaveLocation.getDirectory(activity), activity.imageFileName);
        try (FileInputStream in = new FileInputStream(file)) {
            // decodeStream returns null when the file is not a readable image, which the save test
            // checks.
            return BitmapFactory.decodeStream(in);
        }
    }

    /** A horizontal stroke through (70, 50) on the drawing layer. */
    private void stroke() {
        View v = activity.drawView;
        touch(v, MotionEvent.ACTION_DOWN, 20, 50);
        touch(v, MotionEvent.ACTION_MOVE, 70, 50);
        touch(v, MotionEvent.ACTION_MOVE, 120, 50);
        touch(v, MotionEvent.ACTION_UP, 120, 50);
    }

    private int alphaAtStroke() {
        // (70, 50) is the middle of stroke, and an alpha of 0 there means nothing was painted.
        return Color.alpha(activity.drawView.bitmap.getPixel(70, 50));
    }

    /** Opens the stickers dialog and taps the first sticker. */
    private StickerView placeSticker() {
        activity.stickersButton.performClick();
        RecyclerView grid = activity.submenuList;
        // The grid is measured and laid out by hand at 360x600 so that its first cell has a bound
        // holder before it is tapped.
        int w = View.MeasureSpec.makeMeasureSpec(360, View.MeasureSpec.EXACTLY);
        int h = View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY);
        grid.measure(w, h);
        grid.layout(0, 0, 360, 600);
        RecyclerView.ViewHolder cell = grid.findViewHolderForAdapterPosition(0);
        assertNotNull(cell);
        cell.itemView.findViewById(R.id.sticker_circle).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Returns whatever the activity marked as active after the tap, or null if the tap placed
        // nothing.
        return PaintActivity.activeSticker;
    }

    @Test
    public void strokePaintsTheLayerAndUndoRedoStepThroughIt() {
        assertEquals(0, alphaAtStroke());
        stroke();
        int painted = activity.drawView.bitmap.getPixel(70, 50);
        assertNotEquals(0, Color.alpha(painted));
        // A single stroke yields two history entries. Undo then returns the pixel to transparent,
        // and redo restores the exact painted colour.
        assertEquals(2, activity.drawView.undoHistory.size());

        activity.undoButton.performClick();
        assertEquals(0, alphaAtStroke());

        activity.redoButton.performClick();
        assertEquals(painted, activity.drawView.bitmap.getPixel(70, 50));

        // However many strokes follow, only the last ten states are kept.
        for (int i = 0; i < 11; i++) {
            stroke();
        }
        // Eleven more strokes would push the history past ten entries, so a size of ten shows that
        // older states are dropped.
        assertEquals(10, activity.drawView.undoHistory.size());
    }

    @Test
    public void eraserClearsUnderTheStroke() {
        stroke();
        // Turning the eraser on brings up the disable button, and a second stroke over the same
        // line clears it back to transparent.
        activity.eraseActiveButton.performClick();
        assertEquals(View.VISIBLE, activity.eraseDisableButton.getVisibility());
        stroke();
        assertEquals(0, alphaAtStroke());
    }

    @Test
    public void pencilOfSecondPackDrawsWidth25() {
        // The tools button hides the first pack's scroll and shows the second's.
        activity.toolsButton.performClick();
        assertEquals(View.VISIBLE, activity.pack2Scroll.getVisibility());
        assertEquals(View.GONE, activity.pack1Scroll.getVisibility());

        activity.colorB3Button.performClick();
        assertEquals(25f, activity.drawView.paint.getStrokeWidth(), 0f);
        assertEquals(100, activity.colorB3Button.getTag());
        assertTrue(activity.colorB3Button.isSelected());

        // After activeStartButton, the same pencil paints with the star texture resource instead
        // of a plain colour.
        activity.activeStartButton.performClick();
        activity.colorB3Button.performClick();
        assertEquals(R.raw.color3_star, activity.drawView.textureRes);
    }

    @Test
    public void zoomStopsDrawingUntilZoomOutAndCloseFinishes() {
        // While the zoom layout is showing, strokes on the drawing layer do not paint.
        activity.zoomInButton.performClick();
        assertEquals(View.VISIBLE, activity.zoomLayout.getVisibility());
        stroke();
        assertEquals(0, alphaAtStroke());

        activity.zoomOutButton.performClick();
        assertEquals(View.GONE, activity.zoomLayout.getVisibility());
        stroke();
        assertNotEquals(0, alphaAtStroke());

        activity.closeButton.performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void pinchWhileZoomIsOnEnlargesTheLayersForLaterStrokesButNotTheSave() throws IOException {
        // The centre of the painting frame in window coordinates, where both the pinch and the
        // later stroke are sent.
        View frame = (View) activity.paintingLayout.getParent();
        int[] at = new int[2];
        frame.getLocationInWindow(at);
        float cx = at[0] + frame.getWidth() / 2f;
        float cy = at[1] + frame.getHeight() / 2f;
        // Pointer index 1 shifted into the action's index bits, so POINTER_DOWN and POINTER_UP
        // refer to the second finger.
        int second = 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT;

        activity.zoomInButton.performClick();
        // The fingers start 40 px apart and end 120 px apart, a pinch outwards while zoom mode is
        // on.
        window(MotionEvent.ACTION_DOWN, cx - 20, cy);
        window(MotionEvent.ACTION_POINTER_DOWN | second, cx - 20, cy, cx + 20, cy);
        window(MotionEvent.ACTION_MOVE, cx - 60, cy, cx + 60, cy);
        window(MotionEvent.ACTION_POINTER_UP | second, cx - 60, cy, cx + 60, cy);
        window(MotionEvent.ACTION_UP, cx - 60, cy);

        // A stroke 100 px long on the screen covers fewer columns of the enlarged layer.
        activity.zoomOutButton.performClick();
        // The stroke is sent through the window after zoom mode is off, so it is drawn in the
        // pinched view.
        window(MotionEvent.ACTION_DOWN, cx - 50, cy);
        window(MotionEvent.ACTION_MOVE, cx, cy);
        window(MotionEvent.ACTION_MOVE, cx + 50, cy);
        window(MotionEvent.ACTION_UP, cx + 50, cy);
        Bitmap layer = activity.drawView.bitmap;
        // Counts the columns that hold any painted pixel; the break makes each column count only
        // once.
        int columns = 0;
        for (int x = 0; x < layer.getWidth(); x++) {
            for (int y = 0; y < layer.getHeight(); y++) {
                if (Color.alpha(layer.getPixel(x, y)) != 0) {
                    columns++;
                    break;
                }
            }
        }
        assertTrue("stroke missing", columns > 0);
        assertTrue(columns + " columns painted", columns < 100);

        Bitmap saved = save();
        // The saved image keeps the painting layout's width and the cartoon layout's height, not
        // the pinched size.
        assertEquals(activity.paintingLayout.getWidth(), saved.getWidth());
        assertEquals(activity.cartoonLayout.getHeight(), saved.getHeight());
    }

    @Test
    public void placedStickerIsInEditAndItsDeleteHandleRemovesIt() {
        StickerView sticker = placeSticker();
        assertNotNull(sticker);
        assertSame(activity.stickersLayout, sticker.getParent());
        // A new sticker starts in edit mode, is recorded in placedViews, and its pick closes the
        // dialog.
        assertTrue(sticker.inEdit);
        assertTrue(PaintActivity.placedViews.contains(sticker));
        assertFalse(activity.stickersDialog.isShowing());

        // Undo and redo also remove and re-add stickers, not only strokes.
        activity.undoButton.performClick();
        assertNull(sticker.getParent());
        activity.redoButton.performClick();
        assertSame(activity.stickersLayout, sticker.getParent());

        // A second sticker takes over edit mode; a touch on the first one's picture takes it back.
        StickerView second = placeSticker();
        assertFalse(sticker.inEdit);
        float cx = sticker.bitmap.getWidth() / 2f;
        float cy = sticker.bitmap.getHeight() / 2f;
        touch(sticker, MotionEvent.ACTION_DOWN, cx, cy);
        touch(sticker, MotionEvent.ACTION_UP, cx, cy);
        assertTrue(sticker.inEdit);
        assertFalse(second.inEdit);
        assertSame(sticker, PaintActivity.activeSticker);

        // The delete handle sits on the bitmap's top-left corner.
        float[] corner = sticker.getCorners();
        // Touching 2 px inside the corner keeps the touch on the handle rather than on its edge.
        touch(sticker, MotionEvent.ACTION_DOWN, corner[0] + 2, corner[1] + 2);
        touch(sticker, MotionEvent.ACTION_UP, corner[0] + 2, corner[1] + 2);
        assertNull(sticker.getParent());
        // Only the second sticker is left in placedViews, and no sticker is active.
        assertEquals(1, PaintActivity.placedViews.size());
        assertNull(PaintActivity.activeSticker);
    }

    @Test
    public void clearEmptiesStrokesHistoryAndStickers() {
        stroke();
        StickerView sticker = placeSticker();

        activity.trashButton.performClick();
        // Answering no keeps the stroke.
        activity.deleteDialog.findViewById(R.id.no_delete).performClick();
        assertFalse(activity.deleteDialog.isShowing());
        assertNotEquals(0, alphaAtStroke());

        activity.trashButton.performClick();
        // Answering yes wipes the layer, both histories and every placed sticker.
        activity.deleteDialog.findViewById(R.id.yes_delete).performClick();
        assertFalse(activity.deleteDialog.isShowing());
        assertEquals(0, alphaAtStroke());
        assertTrue(activity.drawView.undoHistory.isEmpty());
        assertTrue(activity.drawView.redoHistory.isEmpty());
        assertNull(sticker.getParent());
        assertTrue(PaintActivity.placedViews.isEmpty());
    }

    @Test
    public void saveWritesPngOfLayerSizeAndOpensSavedItems() throws IOException {
        stroke();
        Bitmap saved = save();
        File file = new File(SaveLocation.getDirectory(activity), activity.imageFileName);
        assertNotNull("no readable PNG at " + file, saved);
        assertEquals(activity.paintingLayout.getWidth(), saved.getWidth());
        assertEquals(activity.cartoonLayout.getHeight(), saved.getHeight());

        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Saved_items.class.getName(), next.getComponent().getClassName());
        assertEquals("file://" + file.getAbsolutePath(), next.getStringExtra("path_location"));
    }
}
