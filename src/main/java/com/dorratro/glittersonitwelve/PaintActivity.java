/*
 * Runs a coloring screen: an outline image loaded from assets sits over a DrawView where finger
 * strokes are painted with tiled texture shaders, and stickers picked from a dialog are stacked
 * above as StickerView layers. Color buttons in three packs choose a texture, and a stroke width
 * of 15, 25 or 35 set by whichever pack is visible; the star toggle swaps plain textures for star
 * ones. Undo and redo step the DrawView bitmap history and the static placedViews/removedViews
 * sticker stacks together, one step each per click. Saving flattens the painting, outline and
 * sticker layers into a PNG, opens Saved_items with its path, then shows or reloads a full-screen
 * ad. onCreate must run before any handler, because it resets the static sticker stacks and
 * creates drawView.
 */
package com.dorratro.glittersonitwelve;

import app.core.AdConfig;
import app.core.AdLoadError;
import app.core.AdRequestData;
import app.core.BannerAdListener;
import app.core.BannerAdView;
import app.core.BannerAdSize;
import app.core.CancelDeleteListener;
import app.core.CloseStickersListener;
import app.core.FullScreenAd;
import app.core.FullScreenAdLoadCallback;
import app.core.ImageLoader;
import app.core.ImageRequestBuilder;
import app.core.ImageRequestManager;
import app.core.ImageTarget;
import app.core.ImageTransition;
import app.core.SaveLocation;
import app.core.ScanCompletedListener;
import app.core.SoundSettings;
import app.core.SpacingItemDecoration;
import app.core.StickerOperationListener;
import app.core.StickerView;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.media.MediaScannerConnection;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorratro.glittersonitwelve.Ui.ButtonAnim;
import com.twelveglitter.soni.coloring.R;
import com.unity3d.ads.UnityAds;
import com.unity3d.services.banners.BannerView;
import com.unity3d.services.banners.UnityBannerSize;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Acts as the click listener for all 54 color buttons, each of which onClick forwards to
 * selectPencil. As a touch listener it consumes every event.
 */
public class PaintActivity extends AppCompatActivity implements View.OnClickListener, View.OnTouchListener {


    /**
     * Name of the PNG that SaveToLocal writes. It is set once in onCreate, so every save from one
     * instance of this screen uses the same name.
     */
    public String imageFileName;
    /**
     * First pack's color buttons, numbered 1 to 17 plus 20, 18 in all. Each one is bound to this
     * activity's onClick, and selectPencil maps its view id to a texture.
     */
    public Button colorButton1, colorButton2, colorButton3, colorButton4, colorButton5,
            colorButton6, colorButton7, colorButton8, colorButton9, colorButton10,
            colorButton11, colorButton12, colorButton13, colorButton14, colorButton15, colorButton16,
            colorButton17,  colorButton20;

    /**
     * Second pack, with the same 18 numbers. selectPencil gives each one the same texture as the
     * first-pack button with the same number.
     */
    public Button colorB1Button, colorB2Button, colorB3Button, colorB4Button, colorB5Button,
            colorB6Button, colorB7Button, colorB8Button, colorB9Button, colorB10Button,
            colorB11Button, colorB12Button, colorB13Button, colorB14Button, colorB15Button, colorB16Button,
            colorB17Button,  colorB20Button;

    /**
     * Third pack, with the same 18 numbers and the same texture mapping as the other two packs.
     */
    public Button colorC1Button, colorC2Button, colorC3Button, colorC4Button, colorC5Button,
            colorC6Button, colorC7Button, colorC8Button, colorC9Button, colorC10Button,
            colorC11Button, colorC12Button, colorC13Button, colorC14Button, colorC15Button, colorC16Button,
            colorC17Button,  colorC20Button;

    /**
     * Returns true for every event, so any view that uses this activity as its touch listener
     * consumes all of its touches and does nothing with them.
     */
    @Override
    @SuppressLint("ClickableViewAccessibility")
    public boolean onTouch(View v, MotionEvent event) {
        return true;
    }

    /**
     * cadreLayout is rendered into each new sticker's bitmap, paintingLayout hosts drawView, and
     * cartoonLayout holds the outline. SaveToLocal draws paintingLayout and then cartoonLayout
     * into the saved image.
     */
    public RelativeLayout cadreLayout, paintingLayout, cartoonLayout;

    /**
     * The visible pack decides the pencil size (15, 25 or 35), the eraser size, and which pencil
     * group selectPencil scans. The tools button cycles which one is visible.
     */
    public HorizontalScrollView pack1Scroll, pack2Scroll, pack3Scroll;

    /**
     * Each direct child of these groups is cast to ViewGroup by selectPencil, so every child must
     * be a container of pencil buttons, not a single button.
     */
    public ViewGroup pencilsGroup1, pencilsGroup2, pencilsGroup3;

    /**
     * Uses the application context and the short duration. Click handlers use it to confirm mode
     * changes.
     */
    public static void showToast(PaintActivity paintActivity, String message) {
        Toast.makeText(paintActivity.getApplicationContext(), message, Toast.LENGTH_SHORT).show();
    }

    /**
     * The sticker currently in edit mode. It is static so that DrawView, a static nested class,
     * can reach it through clearEditMode. Each newly placed sticker takes over this slot, so at
     * most one sticker is in edit mode at a time.
     */
    public static StickerView activeSticker;

    /**
     * Takes the active sticker out of edit mode but keeps the reference. DrawView calls it on
     * every touch phase, and most buttons call it too, so drawing or choosing a tool ends sticker
     * editing. It does nothing while no sticker has been placed.
     */
    public static void clearEditMode() {
        if (activeSticker != null) {
            activeSticker.setInEdit(false);
        }
    }

    /**
     * Shows the outline bitmap that onCreate decodes from the asset named in the intent.
     */
    public ImageView cartoonImage;
    public ImageView stickersImage;

    // Buttons
    public ButtonAnim toolsButton, redoButton, undoButton, trashButton,
        saveButton, closeButton, stickersButton, activeStartButton, activeStartActiveButton;

    // Zoom View Function
    public ButtonAnim zoomInButton, zoomOutButton, eraseActiveButton, eraseDisableButton;
    /**
     * Shown while zoom mode is on. Its visibility, together with zoomOutButton's, marks the zoom
     * state, and in that state drawView ignores touches.
     */
    public LinearLayout zoomLayout;

    // Stickers
    public ImageView stickerApplyImage;
    /**
     * Created anew by each showStickersDialog call. A sticker's onReady cancels it once the
     * sticker is placed.
     */
    public AlertDialog stickersDialog;

    //vector of items added to layout to enable undo operation
    public static List<View> placedViews;
    /**
     * Stickers taken off by undo, newest last, which redo moves back. Placing a new sticker does
     * not empty this list, so a later redo can still bring back a sticker removed before that
     * placement.
     */
    public static List<View> removedViews;

    /**
     * Holds whichever banner view onCreate creates for the configured network.
     */
    public RelativeLayout adContainer;
    /**
     * Assigned only when the network is "ADMOB", and null otherwise.
     */
    public BannerAdView adView;
    /**
     * Static so the load callbacks can replace it. It is null until a load succeeds and after a
     * load fails, and the save handler shows it only when it is non-null.
     */
    public static FullScreenAd interstitialAd;
    /**
     * Layer that receives every StickerView. Undo and redo remove and re-add views here, and
     * SaveToLocal draws it last, so stickers cover the outline and the painting.
     */
    @SuppressLint("ClickableViewAccessibility")
    public RelativeLayout stickersLayout;
    /**
     * Replaced by a new dialog each time the trash button opens one.
     */
    public AlertDialog deleteDialog;
    /**
     * The drawing surface. onCreate creates it and adds it to paintingLayout, and the undo, redo,
     * eraser and pencil handlers all act on it.
     */
    public DrawView drawView;

    /**
     * Fills the sticker grid from asset file names under assets/stickers. Each grid position maps
     * directly onto the same index in stickerNames.
     */
    public class StickerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        /**
         * Holds the passed list by reference, so the caller's list and the adapter share the same
         * entries.
         */
        public ArrayList<String> stickerNames;

        public StickerAdapter(ArrayList<String> stickerNames) {

            this.stickerNames = stickerNames;
        }

        @Override
        public int getItemCount() {
            return stickerNames.size();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int position) {

            LayoutInflater layoutInflater = LayoutInflater.from(viewGroup.getContext());
            // Inflates without attaching, because RecyclerView attaches each row view itself.
            View view = layoutInflater.inflate(R.layout.stickers_img2, viewGroup, false);
            return new StickerViewHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

                // The cast holds because onCreateViewHolder only ever creates StickerViewHolder.
                StickerViewHolder viewHolder = (StickerViewHolder) holder;
                ImageLoader.with(getApplicationContext())
                        .load("file:///android_asset/" + "stickers" + "/" + (this.stickerNames.get(position)))
                        .into(viewHolder.stickerImage);
        }

        /**
         * Each holder wires its click listener once, in the constructor. It reads
         * getAdapterPosition at click time, so a recycled holder places the sticker it is
         * currently bound to.
         */
        @SuppressLint("ClickableViewAccessibility")
        public class StickerViewHolder extends RecyclerView.ViewHolder {

            @SuppressLint("ClickableViewAccessibility")
            public final ImageView stickerImage;

            // Count number of click on each sticker
            public int pressState = 0;

            /**
             * Looks up the cell image and attaches the click handler that loads the full sticker
             * bitmap and places it.
             */
            public StickerViewHolder(View v) {
                super(v);
                // sticker_circle must exist in stickers_img2; if it does not, stickerImage is null
                // and setting the listener below throws.
                stickerImage = v.findViewById(R.id.sticker_circle);

                // Click On Sticker
                stickerImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        // Cycles pressState 0→1→2→0, so after every third click it is back at 0.
                        if (pressState < 2)
                            pressState++;
                        else
                            pressState = 0;

                        // Scaling click on item
                        if (stickerImage.isClickable()) {
                            // Shrinks the cell to 70% and restores full size 100 ms later as press
                            // feedback. Setting a click listener makes the view clickable, so this
                            // branch runs on these clicks.
                            stickerImage.setScaleX(0.7f);
                            stickerImage.setScaleY(0.7f);
                            // new Handler() binds to the looper of the thread running the click,
                            // which is the main thread, so the restore also runs on it.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    stickerImage.setScaleX(1f);
                                    stickerImage.setScaleY(1f);
                                }
                            }, 100);
                        }

                        // Get Sticker bitmap
                        ImageTarget stickerTarget = new ImageTarget() {

                            @Override
                            public void onCleared(Drawable drawable) {
                            }

                            // Runs once the sticker bitmap is ready. It builds the new sticker
                            // layer, makes it the one sticker in edit mode, closes the dialog and
                            // plays the tap sound.
                            @Override
                            public void onReady(Object resource, ImageTransition transition) {

                                // The cast relies on the request below being built for
                                // Bitmap.class.
                                final Bitmap stickerBitmap = (Bitmap) resource;

                                // Show the sticker and render the frame into a bitmap
                                stickerApplyImage.setImageBitmap(stickerBitmap);
                                // The frame is sized to cadreLayout. If that layout has not been
                                // measured yet, its width or height is 0 and Bitmap.createBitmap
                                // throws IllegalArgumentException.
                                Bitmap frameBitmap = Bitmap.createBitmap(cadreLayout.getWidth(), cadreLayout.getHeight(), Bitmap.Config.ARGB_8888);
                                final Canvas canvas = new Canvas(frameBitmap);
                                // Renders cadreLayout just after the sticker image was set. This
                                // rendering, not the loaded sticker bitmap itself, becomes the
                                // StickerView's image.
                                cadreLayout.draw(canvas);

                                final StickerView stickerView = new StickerView(PaintActivity.this);
                                stickerView.setBitmap(frameBitmap);
                                // The operation listener receives both this activity and the
                                // sticker it serves.
                                stickerView.setOperationListener(new StickerOperationListener(PaintActivity.this, stickerView));

                                // The sticker view fills stickersLayout, so its drawing and touch
                                // handling span the whole layer.
                                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                                        RelativeLayout.LayoutParams.FILL_PARENT,
                                        RelativeLayout.LayoutParams.FILL_PARENT);
                                stickersLayout.addView(stickerView, params);
                                // Records the sticker for undo; undoLastSticker only removes views
                                // listed here.
                                placedViews.add(stickerView);

                                // Ends editing on the previous sticker before the new one takes
                                // the active slot.
                                if (activeSticker != null) {
                                    activeSticker.setInEdit(false);
                                }

                                activeSticker = stickerView;
                                activeSticker.setInEdit(true);

                                // Closes the picker once the sticker is placed, so one click
                                // places one sticker and returns to the drawing.
                                stickersDialog.cancel();

                                if (SoundSettings.isSoundOn(getApplicationContext())) {
                                    BackgroundMusic.playSound(R.raw.tap);
                                }
                            }
                        };

                        // Load the sticker as a bitmap
                        ImageRequestManager requestManager = ImageLoader.with(getApplicationContext());
                        //noinspection unchecked
                        ImageRequestBuilder builder = new ImageRequestBuilder(requestManager.loader, requestManager, Bitmap.class, requestManager.context);
                        // The request is built by hand: a builder for Bitmap.class gets the shared
                        // bitmap options, and its model is set to the asset path of the sticker at
                        // this holder's current position.
                        builder.apply(ImageRequestManager.BITMAP_OPTIONS);
                        // getAdapterPosition returns RecyclerView.NO_POSITION (-1) while the
                        // holder is not bound to a position, and get(-1) would throw
                        // IndexOutOfBoundsException.
                        builder.model = "file:///android_asset/stickers/" + stickerNames.get(getAdapterPosition());
                        builder.isModelSet = true;
                        // When the builder's options are the same object as defaultOptions, a
                        // clone is passed, so this request gets its own copy instead of the shared
                        // default instance.
                        builder.intoTarget(stickerTarget, null,
                                builder.defaultOptions == builder.options ? builder.options.clone() : builder.options);
                    }
                });
            }
        }
    }

    /**
     * Keeps a full-size bitmap of finished strokes plus the current path. A stroke is drawn live
     * over the bitmap in onDraw, written into the bitmap on finger up, and snapshotted into
     * undoHistory at that point. The view listens to its own touches, and bitmap and canvas only
     * exist after onSizeChanged has run. Being static, it reaches the activity's sticker state
     * only through the static clearEditMode.
     */
    public static class DrawView extends View implements View.OnTouchListener {

        /**
         * The stroke in progress, in view coordinates. It is reset when a stroke starts and again
         * after it is committed.
         */
        public Path path;
        /**
         * The shared brush: setTexture changes its shader, setEraser its transfer mode and width,
         * and selectPencil its width.
         */
        public Paint paint;
        /**
         * Dithering paint used for every copy of a bitmap onto a canvas: in onDraw, undo and redo.
         */
        public Paint bitmapPaint;
        /**
         * Holds the finished strokes. It is replaced by a blank bitmap whenever the view size
         * changes.
         */
        public Bitmap bitmap;
        /**
         * Draws into bitmap. onTouch uses it to commit strokes, and undo and redo use it to
         * rewrite the bitmap from snapshots.
         */
        public Canvas canvas;
        public BitmapShader shader;

        /**
         * When false, onTouch returns false for every event. Zoom-in clears it; zoom-out, picking
         * a pencil and turning the eraser on while zoomed set it again.
         */
        public boolean drawingEnabled;

        /**
         * Last point added to the path. Moves of less than 4 pixels on both axes do not update it.
         */
        public float lastX, lastY;

        /**
         * Raw resource id of the current texture, reapplied at the start of every non-erasing
         * stroke.
         */
        public int textureRes;
        /**
         * Mirrors the last setEraser call. onTouch checks it so a stroke start does not reapply
         * the texture while erasing.
         */
        public boolean eraseMode;

        /**
         * Each entry is a full ARGB_8888 copy of the canvas. At 1080x1920 that is 1080*1920*4 =
         * 8,294,400 bytes per stroke. The last entry always matches what the canvas holds after a
         * stroke. Each stroke drops the oldest entry once there are more than MAX_HISTORY, and
         * redoHistory only holds entries popped from undoHistory.
         */
        public static final int MAX_HISTORY = 10;
        public ArrayList<Bitmap> undoHistory = new ArrayList<>();
        public ArrayList<Bitmap> redoHistory = new ArrayList<>();

        /**
         * Starts with the first plain texture and a 5-pixel round brush; selectPencil later sets
         * the real width.
         */
        @SuppressWarnings("deprecation")
        public DrawView(Context context) {
            super(context);

            textureRes = R.raw.color1;
            // The view registers itself as its own touch listener, so onTouch runs without the
            // activity wiring anything.
            setOnTouchListener(this);
            setFocusable(true);
            setFocusableInTouchMode(true);

            // REPEAT on both axes tiles the texture over the whole view, so a stroke anywhere
            // picks up texture pixels.
            shader = new BitmapShader(BitmapFactory.decodeResource(getResources(), textureRes),
                    Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);

            path = new Path();
            paint = new Paint();
            // Opaque white. With a shader set, the shader supplies the stroke's colors.
            paint.setColor(Color.WHITE);
            paint.setAntiAlias(true);
            paint.setStrokeWidth(5f);

            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeJoin(Paint.Join.ROUND);
            paint.setStrokeCap(Paint.Cap.ROUND);

            paint.setShader(shader);
            bitmapPaint = new Paint(Paint.DITHER_FLAG);

            // Software layer for normal drawing. setEraser switches to a hardware layer while
            // erasing and back to software afterwards.
            setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }

        /**
         * Decodes the resource again on every call, and onTouch calls it at each non-erasing
         * stroke start, so each such stroke pays one full decode. It resets the color to white
         * with the new shader and invalidates so the live path redraws with it.
         */
        public void setTexture(int texture) {
            textureRes = texture;
            shader = new BitmapShader(BitmapFactory.decodeResource(getResources(), texture),
                    Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
            paint.setColor(Color.WHITE);
            paint.setShader(shader);
            invalidate();
        }

        /**
         * Eraser width is pencilSize*2-10: 15 gives 20, 25 gives 40, 35 gives 60 pixels. Turning
         * the eraser off only removes the transfer mode and keeps the current width, so callers
         * set the width themselves, as selectPencil does first.
         */
        public void setEraser (boolean eraser, int pencilSize) {
            int strokePlus = (pencilSize * 2) - 10 ;

            eraseMode = eraser;
            if (eraseMode) {
                setLayerType(View.LAYER_TYPE_HARDWARE, null);
                // Drops any mask filter so the eraser edge is not blurred or embossed by a filter
                // left on the paint.
                paint.setMaskFilter(null);
                // CLEAR makes the pixels under the stroke fully transparent in bitmap. The
                // hardware layer set above gives the view its own offscreen layer, so the live
                // CLEAR path in onDraw also only clears pixels inside that layer.
                paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
                paint.setStrokeWidth(strokePlus);
            } else {
                setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                paint.setXfermode(null);
            }
        }

        // Restore the last undone state
        public void redo() {
            // Moves the newest redo entry back onto undoHistory and repaints the canvas from it.
            // For example, undo on [s0,s1,s2] leaves [s0,s1] with s2 in redo; redo then restores
            // [s0,s1,s2] and draws s2.
            if (redoHistory.size() > 0) {
                undoHistory.add(redoHistory.remove(redoHistory.size() - 1));
                // Clearing to transparent first matters: drawBitmap alone would blend the snapshot
                // over the current content, and pixels missing from the snapshot would stay
                // visible.
                canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
                canvas.drawBitmap(undoHistory.get(undoHistory.size() - 1), 0, 0, bitmapPaint);
                invalidate();
            }
        }

        // Step back to the previous saved state
        public void undo() {
            // Pops the current state into redoHistory and redraws from the new top. If the popped
            // entry was the only one, the canvas is left as it is; for example, undo on [s0] moves
            // s0 to redo and the drawing on screen stays the same.
            if (undoHistory.size() > 0) {
                redoHistory.add(undoHistory.remove(undoHistory.size() - 1));
                if (!undoHistory.isEmpty()) {
                    canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
                    canvas.drawBitmap(undoHistory.get(undoHistory.size() - 1), 0, 0, bitmapPaint);
                }
                invalidate();
            }
        }

        @Override
        public void onDraw(Canvas canvas) {
            // Draws the finished strokes first, then the live path over them. bitmap must exist
            // here, and onSizeChanged creates it once the view is laid out.
            canvas.drawBitmap(bitmap, 0, 0, bitmapPaint);
            canvas.drawPath(path, paint);
        }

        @Override
        public void onSizeChanged(int w, int h, int oldw, int oldh) {
            super.onSizeChanged(w, h, oldw, oldh);
            // Every size change starts from a blank bitmap and drops the drawn strokes. Snapshots
            // already in the history keep their old size, and undo and redo draw them at the
            // origin.
            bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            canvas = new Canvas(bitmap);
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {

            float touchX = event.getX();
            float touchY = event.getY();

            // With drawing off, every event returns false and passes on to the views beneath.
            if (drawingEnabled) {
                switch (event.getAction()) {

                    // Starting a stroke empties redoHistory, so redo only works until the next
                    // stroke begins.
                    case MotionEvent.ACTION_DOWN:
                        clearEditMode();
                        // On the very first stroke, the blank starting state is saved so that
                        // stroke can be undone back to it. Later strokes find the previous
                        // snapshot already on top of the list.
                        if (undoHistory.isEmpty()) {
                            undoHistory.add(Bitmap.createBitmap(bitmap));
                        }
                        redoHistory.clear();
                        path.reset();
                        // Reapplies the current texture only when not erasing, leaving the eraser
                        // paint as it is.
                        if (!eraseMode) {
                            setTexture(textureRes);
                        }
                        path.moveTo(touchX, touchY);
                        lastX = touchX;
                        lastY = touchY;
                        invalidate();
                        break;

                    // Points less than 4 pixels away on both axes are skipped. Otherwise a
                    // quadratic segment runs to the midpoint, with the previous point as control.
                    // From last point (10,10), a touch at (20,14) adds a curve to (15,12); a touch
                    // at (12,13) is skipped, because dx 2 and dy 3 are both under 4.
                    case MotionEvent.ACTION_MOVE:
                        clearEditMode();
                        float dx = Math.abs(touchX - lastX);
                        float dy = Math.abs(touchY - lastY);
                        if (dx >= 4 || dy >= 4) {
                            path.quadTo(lastX, lastY, (lastX + touchX) / 2, (lastY + touchY) / 2);
                            lastX = touchX;
                            lastY = touchY;
                        }
                        invalidate();
                        break;

                    // Finishes the path at the last accepted point, commits it into bitmap and
                    // snapshots the result; that snapshot is what undo steps back from.
                    case MotionEvent.ACTION_UP:
                        clearEditMode();
                        path.lineTo(lastX, lastY);
                        canvas.drawPath(path, paint);
                        undoHistory.add(Bitmap.createBitmap(bitmap));
                        // Trimming drops the oldest entry. For example, after 12 strokes the list
                        // holds the states after strokes 3 to 12, and the blank start is gone, so
                        // undo can no longer reach an empty canvas.
                        if (undoHistory.size() > MAX_HISTORY) {
                            undoHistory.remove(0);
                        }
                        // Resetting the path keeps onDraw from drawing the stroke again over its
                        // committed copy.
                        path.reset();
                        invalidate();
                        break;

                    // Any other action, such as ACTION_CANCEL, returns false and leaves the path
                    // as it is until the next ACTION_DOWN resets it.
                    default:
                        return false;
                }

                // A second redraw request after the one each case already made; the view redraws
                // once either way.
                invalidate();
                return true;
            }
            return false;
        }
    }

    /**
     * Sets up the screen in order: decode the outline, look up the buttons and wire the color
     * listeners, reset the sticker stacks, attach drawView, start the ads, then wire the tool
     * handlers. The handlers rely on the fields assigned earlier in this method.
     */
    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.paint);

        // Read the asset name of the cartoon
        cartoonImage = findViewById(R.id.img_cartoon);
        // The asset name comes from the intent extra stored under a null key.
        String fileName = getIntent().getStringExtra(null);
        InputStream inputStream = null;

        // A failed open is only logged, which leaves inputStream null for the decode below.
        try {
            inputStream = getResources().getAssets().open(fileName);
        } catch (IOException e) {
            Log.w("inputStream done", e);
        }

        // load image
        cartoonImage.setImageBitmap(
                BitmapFactory.decodeStream(inputStream)
        );
        // Closes the asset stream after decoding; a failure to close is only logged.
        try {
            if (inputStream != null) {
                inputStream.close();
            }
        } catch (IOException e) {
            Log.w("inputStream done", e);
        }


        // Function Buttons
        toolsButton = findViewById(R.id.btn_tools);
        redoButton = findViewById(R.id.btn_redo);
        undoButton = findViewById(R.id.btn_undo);
        trashButton = findViewById(R.id.btn_trash);
        saveButton = findViewById(R.id.btn_save);
        closeButton = findViewById(R.id.close_btn);
        stickersButton = findViewById(R.id.btn_stickers);
        activeStartButton = findViewById(R.id.active_start);
        activeStartActiveButton = findViewById(R.id.active_start_active);

        // pack1 colors buttons
        colorButton1 = findViewById(R.id.color1);
        colorButton2 = findViewById(R.id.color2);
        colorButton3 = findViewById(R.id.color3);
        colorButton4 = findViewById(R.id.color4);
        colorButton5 = findViewById(R.id.color5);
        colorButton6 = findViewById(R.id.color6);
        colorButton7 = findViewById(R.id.color7);
        colorButton8 = findViewById(R.id.color8);
        colorButton9 = findViewById(R.id.color9);
        colorButton10 = findViewById(R.id.color10);
        colorButton11 = findViewById(R.id.color11);
        colorButton12 = findViewById(R.id.color12);
        colorButton13 = findViewById(R.id.color13);
        colorButton14 = findViewById(R.id.color14);
        colorButton15 = findViewById(R.id.color15);
        colorButton16 = findViewById(R.id.color16);
        colorButton17 = findViewById(R.id.color17);
        colorButton20 = findViewById(R.id.color20);

        // pack scroll views and pencil groups
        pack1Scroll = findViewById(R.id.pack1);
        pack2Scroll = findViewById(R.id.pack2);
        pack3Scroll = findViewById(R.id.pack3);

        pencilsGroup1 = findViewById(R.id.pencilsGroup1);
        pencilsGroup2 = findViewById(R.id.pencilsGroup2);
        pencilsGroup3 = findViewById(R.id.pencilsGroup3);

        // set on click Listener to pack1 buttons
        colorButton1.setOnClickListener(this);
        colorButton2.setOnClickListener(this);
        colorButton3.setOnClickListener(this);
        colorButton4.setOnClickListener(this);
        colorButton5.setOnClickListener(this);
        colorButton6.setOnClickListener(this);
        colorButton7.setOnClickListener(this);
        colorButton8.setOnClickListener(this);
        colorButton9.setOnClickListener(this);
        colorButton10.setOnClickListener(this);
        colorButton11.setOnClickListener(this);
        colorButton12.setOnClickListener(this);
        colorButton13.setOnClickListener(this);
        colorButton14.setOnClickListener(this);
        colorButton15.setOnClickListener(this);
        colorButton16.setOnClickListener(this);
        colorButton17.setOnClickListener(this);
        colorButton20.setOnClickListener(this);

        // pack2 colors buttons
        colorB1Button = findViewById(R.id.color_b1);
        colorB2Button = findViewById(R.id.color_b2);
        colorB3Button = findViewById(R.id.color_b3);
        colorB4Button = findViewById(R.id.color_b4);
        colorB5Button = findViewById(R.id.color_b5);
        colorB6Button = findViewById(R.id.color_b6);
        colorB7Button = findViewById(R.id.color_b7);
        colorB8Button = findViewById(R.id.color_b8);
        colorB9Button = findViewById(R.id.color_b9);
        colorB10Button = findViewById(R.id.color_b10);
        colorB11Button = findViewById(R.id.color_b11);
        colorB12Button = findViewById(R.id.color_b12);
        colorB13Button = findViewById(R.id.color_b13);
        colorB14Button = findViewById(R.id.color_b14);
        colorB15Button = findViewById(R.id.color_b15);
        colorB16Button = findViewById(R.id.color_b16);
        colorB17Button = findViewById(R.id.color_b17);
        colorB20Button = findViewById(R.id.color_b20);

        // set on click Listener to pack2 buttons
        colorB1Button.setOnClickListener(this);
        colorB2Button.setOnClickListener(this);
        colorB3Button.setOnClickListener(this);
        colorB4Button.setOnClickListener(this);
        colorB5Button.setOnClickListener(this);
        colorB6Button.setOnClickListener(this);
        colorB7Button.setOnClickListener(this);
        colorB8Button.setOnClickListener(this);
        colorB9Button.setOnClickListener(this);
        colorB10Button.setOnClickListener(this);
        colorB11Button.setOnClickListener(this);
        colorB12Button.setOnClickListener(this);
        colorB13Button.setOnClickListener(this);
        colorB14Button.setOnClickListener(this);
        colorB15Button.setOnClickListener(this);
        colorB16Button.setOnClickListener(this);
        colorB17Button.setOnClickListener(this);
        colorB20Button.setOnClickListener(this);

        // pack3 colors buttons
        colorC1Button = findViewById(R.id.color_c1);
        colorC2Button = findViewById(R.id.color_c2);
        colorC3Button = findViewById(R.id.color_c3);
        colorC4Button = findViewById(R.id.color_c4);
        colorC5Button = findViewById(R.id.color_c5);
        colorC6Button = findViewById(R.id.color_c6);
        colorC7Button = findViewById(R.id.color_c7);
        colorC8Button = findViewById(R.id.color_c8);
        colorC9Button = findViewById(R.id.color_c9);
        colorC10Button = findViewById(R.id.color_c10);
        colorC11Button = findViewById(R.id.color_c11);
        colorC12Button = findViewById(R.id.color_c12);
        colorC13Button = findViewById(R.id.color_c13);
        colorC14Button = findViewById(R.id.color_c14);
        colorC15Button = findViewById(R.id.color_c15);
        colorC16Button = findViewById(R.id.color_c16);
        colorC17Button = findViewById(R.id.color_c17);
        colorC20Button = findViewById(R.id.color_c20);

        // set on click Listener to pack3 buttons
        colorC1Button.setOnClickListener(this);
        colorC2Button.setOnClickListener(this);
        colorC3Button.setOnClickListener(this);
        colorC4Button.setOnClickListener(this);
        colorC5Button.setOnClickListener(this);
        colorC6Button.setOnClickListener(this);
        colorC7Button.setOnClickListener(this);
        colorC8Button.setOnClickListener(this);
        colorC9Button.setOnClickListener(this);
        colorC10Button.setOnClickListener(this);
        colorC11Button.setOnClickListener(this);
        colorC12Button.setOnClickListener(this);
        colorC13Button.setOnClickListener(this);
        colorC14Button.setOnClickListener(this);
        colorC15Button.setOnClickListener(this);
        colorC16Button.setOnClickListener(this);
        colorC17Button.setOnClickListener(this);
        colorC20Button.setOnClickListener(this);

        paintingLayout = findViewById(R.id.relative_painting);
        cartoonLayout = findViewById(R.id.relative_cartton);

        zoomInButton = findViewById(R.id.zoom_in);
        zoomOutButton = findViewById(R.id.zoom_out);
        eraseActiveButton = findViewById(R.id.erase_active);
        eraseDisableButton = findViewById(R.id.erase_disable);
        zoomLayout = findViewById(R.id.active_zoom);

        // Sticker Features
        // Sticker stacks are static and reset each time this screen is created.
        placedViews =new ArrayList<>();
        removedViews =new ArrayList<>();

        cadreLayout = findViewById(R.id.cadre);
        stickerApplyImage = findViewById(R.id.Image_stickers_apply);
        stickersImage = findViewById(R.id.img_stickers);
        stickersLayout = findViewById(R.id.relative_stickers);

        // drawView Initiate
        drawView = new DrawView(this);

        //add to drawing panel
        paintingLayout.setDrawingCacheEnabled(true);
        // drawView becomes a child of paintingLayout, so drawing paintingLayout also draws the
        // strokes; SaveToLocal relies on this.
        paintingLayout.addView(drawView);

        // Drawing starts enabled. Of the handlers set up here, only zoom-in turns it off.
        drawView.drawingEnabled = true;

        Calendar cal = Calendar.getInstance();
        // The name ends with the current time in milliseconds, so different screen instances get
        // different names; within one instance, every save uses this same name.
        imageFileName = "image" + cal.getTimeInMillis() + ".png";

        // Cycles the visible pack 1→2→3→1, which also changes the pencil size for later color
        // clicks. If no pack is visible, nothing changes.
        toolsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (SoundSettings.isSoundOn(getApplicationContext())) {
                    BackgroundMusic.playSound(R.raw.clic_tools);
                }

                if (pack1Scroll.getVisibility() == View.VISIBLE){
                    pack1Scroll.setVisibility(View.GONE);
                    pack2Scroll.setVisibility(View.VISIBLE);
                } else if (pack2Scroll.getVisibility() == View.VISIBLE) {
                    pack2Scroll.setVisibility(View.GONE);
                    pack3Scroll.setVisibility(View.VISIBLE);
                } else if (pack3Scroll.getVisibility() == View.VISIBLE) {
                    pack3Scroll.setVisibility(View.GONE);
                    pack1Scroll.setVisibility(View.VISIBLE);
                }
                PaintActivity.clearEditMode();
            }
        });

      ///////////////////////////// ADS //////////////////////////

        adContainer = findViewById(R.id.layAds);
        // The banner depends on the configured network string. Any value other than "ADMOB" or
        // "UNITY" adds no banner.
        switch (AdConfig.adNetwork) {
            case "ADMOB":
                // Admob Banner
                adView  = new BannerAdView(this);
                adView.setAdUnitId(AdConfig.admobBannerId);
                adContainer.addView(adView);
                AdRequestData.Builder adBuilder = new AdRequestData.Builder();
                AdRequestData adRequest = new AdRequestData(adBuilder);
                Display display = getWindowManager().getDefaultDisplay();
                DisplayMetrics outMetrics = new DisplayMetrics();
                display.getMetrics(outMetrics);
                // Banner width in dp is the screen width in pixels divided by density, truncated:
                // for example, 1080 pixels at density 2.75 gives 392 dp.
                float density = outMetrics.density;
                float adWidthPixels = outMetrics.widthPixels;
                int adWidth = (int) (adWidthPixels / density);
                BannerAdSize adSize = BannerAdSize.forWidth(this, adWidth);
                adView.setAdSize(adSize);
                adView.loadAd(adRequest);
                adView.setAdListener(new BannerAdListener(this));
                break;
            case "UNITY":
                // Unity Banner
                BannerView bottomBanner;
                // A fixed 320 by 50 size, unlike the width-fitted "ADMOB" banner.
                bottomBanner = new BannerView(this, AdConfig.unityBannerId, new UnityBannerSize(320, 50));
                adContainer.addView(bottomBanner);
                bottomBanner.load();
                break;
        }

        // Loading Interstitial Ad
        switch (AdConfig.adNetwork) {
            // For "ADMOB" the interstitial is only loaded and stored for the save button. For
            // "UNITY" it is shown at once if ready, and nothing is kept.
            case "ADMOB":
                // Admob Interstitial
                AdRequestData.Builder adBuilder = new AdRequestData.Builder();
                AdRequestData adRequest = new AdRequestData(adBuilder);

                // Both callbacks write the static field: a loaded ad replaces it, and a failed
                // load sets it to null so the save handler starts a new load.
                FullScreenAd.load(PaintActivity.this, AdConfig.admobInterstitialId, adRequest, new FullScreenAdLoadCallback() {
                    @Override
                    public void onLoaded(Object ad) {
                        interstitialAd = (FullScreenAd) ad;
                    }

                    @Override
                    public void onLoadFailed(AdLoadError loadAdError) {
                        interstitialAd = null;
                    }
                });

                break;
            case "UNITY":
                // Unity Interstitial
                if (UnityAds.isReady(AdConfig.unityInterstitialId))
                    UnityAds.show(this, AdConfig.unityInterstitialId);
                break;
        }

        // Zoom in: drawing is disabled while zoom is active
        zoomInButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                zoomOutButton.setVisibility(View.VISIBLE);
                zoomLayout.setVisibility(View.VISIBLE);
                drawView.drawingEnabled = false;
                showToast(PaintActivity.this, "Zoom Active");

                // Leaving erase mode on zoom-in resets the transfer mode. setEraser(false, ...)
                // does not touch the width, so the 15 here has no effect.
                if (eraseActiveButton.getVisibility() == View.VISIBLE) {
                    drawView.setEraser(false, 15);
                    eraseDisableButton.setVisibility(View.GONE);
                }
            }
        });

        // Zoom out: drawing is enabled again
        zoomOutButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                zoomOutButton.setVisibility(View.GONE);
                zoomLayout.setVisibility(View.GONE);
                // Re-enables touches and hides the zoom controls; the eraser state is not restored
                // after zoom-in turned it off.
                drawView.drawingEnabled = true;
                showToast(PaintActivity.this, "Zoom Disable");
            }
        });

        // Turn the eraser on, sized by the visible pack
        eraseActiveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (SoundSettings.isSoundOn(getApplicationContext())) {
                    BackgroundMusic.playSound(R.raw.tap);
                }

                // The disable button is shown even when no pack is visible; in that case setEraser
                // is not called and the brush stays as it was.
                eraseDisableButton.setVisibility(View.VISIBLE);

                // Eraser size follows the visible pack: 15, 25 and 35 become 20, 40 and 60 pixels
                // in setEraser.
                if (pack1Scroll.getVisibility() == View.VISIBLE)
                    drawView.setEraser(true, 15);
                else if (pack2Scroll.getVisibility() == View.VISIBLE)
                    drawView.setEraser(true, 25);
                else if (pack3Scroll.getVisibility() == View.VISIBLE)
                    drawView.setEraser(true, 35);

                showToast(PaintActivity.this, "Erase Active");
                // Turning the eraser on also leaves zoom mode and re-enables touches, so erasing
                // can start at once.
                if (zoomOutButton.getVisibility() == View.VISIBLE) {
                    zoomOutButton.setVisibility(View.GONE);
                    zoomLayout.setVisibility(View.GONE);
                    drawView.drawingEnabled = true;
                }
            }
        });

        // Turn the eraser off
        eraseDisableButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (SoundSettings.isSoundOn(getApplicationContext())) {
                    BackgroundMusic.playSound(R.raw.tap);
                }

                // Restores normal painting without changing the width; the width set by the last
                // pencil or eraser stays in use.
                drawView.setEraser(false, 15);
                eraseDisableButton.setVisibility(View.GONE);
                showToast(PaintActivity.this, "Erase Disable");
            }
        });

        // Redo the last stroke and sticker
        redoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (SoundSettings.isSoundOn(getApplicationContext())) {
                    BackgroundMusic.playSound(R.raw.clic_tools);
                }
                // Drawing and stickers are stepped separately: one click redoes the last undone
                // stroke and the last removed sticker, each only if there is one.
                drawView.redo();

                redoLastSticker();
            }
        });

        undoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (SoundSettings.isSoundOn(getApplicationContext())) {
                    BackgroundMusic.playSound(R.raw.clic_tools);
                }
                // Likewise, one click undoes one stroke and one sticker, each only if there is
                // one.
                drawView.undo();

                undoLastSticker();
            }
        });

        trashButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (SoundSettings.isSoundOn(getApplicationContext())) {
                    BackgroundMusic.playSound(R.raw.clic_tools);
                }
                // Nothing is cleared here; clearing waits for the confirmation dialog.
                showDeleteDialog();
            }
        });

        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (SoundSettings.isSoundOn(getApplicationContext())) {
                    BackgroundMusic.playSound(R.raw.clic_tools);
                }
                // The file is written and Saved_items started before any ad code runs.
                SaveToLocal(placedViews);
                // Show Ad Function when Saving Image
                switch (AdConfig.adNetwork) {
                    case "ADMOB":
                        // A loaded ad is shown and a fresh load starts at once to replace it. With
                        // none loaded, only a load starts, so a later save can show it.
                        if (PaintActivity.interstitialAd != null) {
                            PaintActivity.interstitialAd.show(PaintActivity.this);
                            AdRequestData.Builder adBuilder = new AdRequestData.Builder();
                            AdRequestData adRequest = new AdRequestData(adBuilder);
                            FullScreenAd.load(PaintActivity.this, AdConfig.admobInterstitialId, adRequest, new FullScreenAdLoadCallback() {
                                @Override
                                public void onLoaded(Object ad) {
                                    interstitialAd = (FullScreenAd) ad;
                                }

                                @Override
                                public void onLoadFailed(AdLoadError loadAdError) {
                                    interstitialAd = null;
                                }
                            });
                        } else {
                            AdRequestData.Builder adBuilder = new AdRequestData.Builder();
                            AdRequestData adRequest = new AdRequestData(adBuilder);

                            FullScreenAd.load(PaintActivity.this, AdConfig.admobInterstitialId, adRequest, new FullScreenAdLoadCallback() {
                                @Override
                                public void onLoaded(Object ad) {
                                    interstitialAd = (FullScreenAd) ad;
                                    Log.i("ContentValues", "onAdLoaded");
                                }

                                @Override
                                public void onLoadFailed(AdLoadError loadAdError) {
                                    interstitialAd = null;
                                }
                            });
                        }
                        break;

                    // The "UNITY" interstitial is shown only if it is ready at this moment, and
                    // nothing is loaded for later.
                    case "UNITY":
                        if (UnityAds.isReady(AdConfig.unityInterstitialId))
                            UnityAds.show(PaintActivity.this, AdConfig.unityInterstitialId);
                        break;
                }
            }
        });

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (SoundSettings.isSoundOn(getApplicationContext())) {
                    BackgroundMusic.playSound(R.raw.tap);
                }
                // Closes this screen. onDestroy then releases the static active sticker.
                finish();
            }
        });


        stickersButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showStickersDialog();
            }
        });

        // Turns star textures on by showing activeStartActiveButton, whose visibility selectPencil
        // checks first. The switch only takes effect at the next color pick, not on the current
        // texture.
        activeStartButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (SoundSettings.isSoundOn(getApplicationContext())) {
                    BackgroundMusic.playSound(R.raw.tap);
                }
                activeStartActiveButton.setVisibility(View.VISIBLE);
                Toast.makeText(PaintActivity.this.getApplicationContext(),
                        "Active Stars", Toast.LENGTH_SHORT).show();
            }
        });

        // Hides the star toggle, so later color picks use plain textures as long as
        // activeStartButton is visible.
        activeStartActiveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (SoundSettings.isSoundOn(getApplicationContext())) {
                    BackgroundMusic.playSound(R.raw.tap);
                }
                activeStartActiveButton.setVisibility(View.GONE);
                Toast.makeText(PaintActivity.this.getApplicationContext(),
                        "Disable Active", Toast.LENGTH_SHORT).show();
            }
        });

        // Both pre-draw listeners remove themselves on the first pass and let that pass draw by
        // returning true.
        cartoonImage.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {

            @Override
            public boolean onPreDraw() {
                cartoonImage.getViewTreeObserver().
                removeOnPreDrawListener(this);
                return true;
            }
        });

        stickersImage.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {

            @Override
            public boolean onPreDraw() {
                stickersImage.getViewTreeObserver().
                        removeOnPreDrawListener(this);
                return true;
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The static field would otherwise keep the sticker and this screen alive.
        activeSticker = null;
    }

    /****************************************************************************
     *                          SAVE PAINT TO LOCAL
     ***************************************************************************/
    private void SaveToLocal (List < View > placedViews) {

        // Width is taken from stickersLayout and height from cartoonLayout. Each layer draws at
        // the canvas origin in its own coordinates, in the order painting, outline, stickers, so
        // each later layer covers the earlier ones.
        Bitmap drawing = Bitmap.createBitmap(stickersLayout.getWidth(), cartoonLayout.getHeight(), Bitmap.Config.ARGB_8888);

        Canvas c = new Canvas(drawing);
        paintingLayout.draw(c);
        cartoonLayout.draw(c);
        stickersLayout.draw(c);

        // SaveLocation chooses the folder. Because the name is imageFileName, saving again from
        // this screen overwrites the earlier file.
        File file = new File(SaveLocation.getDirectory(this), imageFileName);

        try {
            FileOutputStream out = new FileOutputStream(file);
            // PNG is lossless, so the quality value 100 is ignored.
            drawing.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.flush();
            out.close();
            // The media scan registers the new image so other apps can list it. The completion
            // listener receives this activity.
            MediaScannerConnection.scanFile(getApplicationContext(), new String[]{file.getAbsolutePath()},
                    null, new ScanCompletedListener(PaintActivity.this));
        } catch (Exception e) {
            // If writing fails, the error is printed and shown, and Saved_items does not open.
            e.printStackTrace();
            showToast(PaintActivity.this, getString(R.string.save_failed));
            return;
        }
        String path = file.getAbsolutePath();

        // start new intent
        Intent intent = new Intent(PaintActivity.this, Saved_items.class);
        intent.putExtra("path_location", "file://" + path);
        startActivity(intent);
    }

    /****************************************************************************
     *                          HANDLE STICKERS
    ***************************************************************************/

    // Undo the last placed sticker
    private void undoLastSticker() {
        // Moves the newest sticker from placedViews to removedViews and takes it off
        // stickersLayout; with none placed, nothing happens. The view itself is kept, so redo can
        // re-add the same sticker.
        if (placedViews.size() > 0) {
            View v = placedViews.get(placedViews.size()-1);
            placedViews.remove(placedViews.size()-1);
            stickersLayout.removeView(v);
            removedViews.add(v);
        }
    }

    // Put back the last removed sticker
    private void redoLastSticker() {
        // Puts the newest removed sticker back. addView(v) reuses the layout parameters the view
        // kept from its first placement, so it fills the layer again.
        if (removedViews.size() > 0) {
            View v = removedViews.get(removedViews.size()-1);
            removedViews.remove(removedViews.size()-1);
            stickersLayout.addView(v);
            placedViews.add(v);
        }
    }

    /****************************************************************************
     *                  CHECK PENCIL SELECTION AND DRAWING
    ***************************************************************************/

    public void selectPencil(View v, ViewGroup group, int stroke) {

        // Lowers every other raised pencil in the group. Tag 100 marks a raised pencil, which gets
        // the hide animation and tag 0.
        for (int g =0; g < group.getChildCount(); g++) {
            ViewGroup segmented = (ViewGroup) group.getChildAt(g);

            for (int s = 0; s < segmented.getChildCount(); s++) {
                View button = segmented.getChildAt(s);

                // Tags are cast to Integer, so any pencil carrying a non-Integer tag would throw
                // ClassCastException here.
                if ((button.getTag() != null) && (((Integer) button.getTag())==100) && (button != v)) {

                    button.startAnimation(AnimationUtils.loadAnimation(this, R.anim.pencil_hide));
                    button.setTag(0);
                }
            }
        }

        // A pencil already tagged 100 is not animated again, so clicking the same pencil twice
        // leaves it raised.
        boolean selected = ((v.getTag() != null) && (((Integer) v.getTag()) == 100));
        if (!selected) {
            v.startAnimation(AnimationUtils.loadAnimation(this, R.anim.pencil_show));
            v.setTag(100);
        }

        // The width is set before setEraser(false), which keeps it; for example, pack 2 gives a
        // 25-pixel brush.
        drawView.paint.setStrokeWidth(stroke);
        // Picking a color always leaves erase mode and zoom mode and turns drawing back on.
        eraseDisableButton.setVisibility(View.GONE);
        drawView.setEraser(false, stroke);
        zoomOutButton.setVisibility(View.GONE);
        zoomLayout.setVisibility(View.GONE);
        drawView.drawingEnabled = true;

        // Set brush active if select active pencil
        if (activeStartActiveButton.getVisibility() == View.VISIBLE) {
            // Each of the three switches only matches ids from its own pack, so across them at
            // most one case runs for a given button.
            switch(v.getId()) {
                case R.id.color1:
                    drawView.setTexture(R.raw.color1_star);
                    colorButton1.setSelected(true);
                    break;
                case R.id.color2:
                    drawView.setTexture(R.raw.color2_star);
                    colorButton2.setSelected(true);
                    break;
                case R.id.color3:
                    drawView.setTexture(R.raw.color3_star);
                    colorButton3.setSelected(true);
                    break;
                case R.id.color4:
                    drawView.setTexture(R.raw.color4_star);
                    colorButton4.setSelected(true);
                    break;
                case R.id.color5:
                    drawView.setTexture(R.raw.color5_star);
                    colorButton5.setSelected(true);
                    break;
                case R.id.color6:
                    drawView.setTexture(R.raw.color6_star);
                    colorButton6.setSelected(true);
                    break;
                case R.id.color7:
                    drawView.setTexture(R.raw.color7_star);
                    colorButton7.setSelected(true);
                    break;
                case R.id.color8:
                    drawView.setTexture(R.raw.color8_star);
                    colorButton8.setSelected(true);
                    break;
                case R.id.color9:
                    drawView.setTexture(R.raw.color9_star);
                    colorButton9.setSelected(true);
                    break;
                case R.id.color10:
                    drawView.setTexture(R.raw.color10_star);
                    colorButton10.setSelected(true);
                    break;

                case R.id.color11:
                    drawView.setTexture(R.raw.color11_star);
                    colorButton11.setSelected(true);
                    break;
                case R.id.color12:
                    drawView.setTexture(R.raw.color12_star);
                    colorButton12.setSelected(true);
                    break;
                case R.id.color13:
                    drawView.setTexture(R.raw.color13_star);
                    colorButton13.setSelected(true);
                    break;
                case R.id.color14:
                    drawView.setTexture(R.raw.color14_star);
                    colorButton14.setSelected(true);
                    break;
                case R.id.color15:
                    drawView.setTexture(R.raw.color15_star);
                    colorButton15.setSelected(true);
                    break;
                case R.id.color16:
                    drawView.setTexture(R.raw.color16_star);
                    colorButton16.setSelected(true);
                    break;
                case R.id.color17:
                    drawView.setTexture(R.raw.color17_star);
                    colorButton17.setSelected(true);
                    break;


                case R.id.color20:
                    drawView.setTexture(R.raw.color20_star);
                    colorButton20.setSelected(true);
                    break;
            }

            // For Brush 2
            switch(v.getId()) {
                // Second-pack ids reuse the star textures of the same number as the first pack;
                // for example, color_b7 gets color7_star.
                case R.id.color_b1:
                    drawView.setTexture(R.raw.color1_star);
                    colorB1Button.setSelected(true);
                    break;
                case R.id.color_b2:
                    drawView.setTexture(R.raw.color2_star);
                    colorB2Button.setSelected(true);
                    break;
                case R.id.color_b3:
                    drawView.setTexture(R.raw.color3_star);
                    colorB3Button.setSelected(true);
                    break;
                case R.id.color_b4:
                    drawView.setTexture(R.raw.color4_star);
                    colorB4Button.setSelected(true);
                    break;
                case R.id.color_b5:
                    drawView.setTexture(R.raw.color5_star);
                    colorB5Button.setSelected(true);
                    break;
                case R.id.color_b6:
                    drawView.setTexture(R.raw.color6_star);
                    colorB6Button.setSelected(true);
                    break;
                case R.id.color_b7:
                    drawView.setTexture(R.raw.color7_star);
                    colorB7Button.setSelected(true);
                    break;
                case R.id.color_b8:
                    drawView.setTexture(R.raw.color8_star);
                    colorB8Button.setSelected(true);
                    break;
                case R.id.color_b9:
                    drawView.setTexture(R.raw.color9_star);
                    colorB9Button.setSelected(true);
                    break;
                case R.id.color_b10:
                    drawView.setTexture(R.raw.color10_star);
                    colorB10Button.setSelected(true);
                    break;

                case R.id.color_b11:
                    drawView.setTexture(R.raw.color11_star);
                    colorB11Button.setSelected(true);
                    break;
                case R.id.color_b12:
                    drawView.setTexture(R.raw.color12_star);
                    colorB12Button.setSelected(true);
                    break;
                case R.id.color_b13:
                    drawView.setTexture(R.raw.color13_star);
                    colorB13Button.setSelected(true);
                    break;
                case R.id.color_b14:
                    drawView.setTexture(R.raw.color14_star);
                    colorB14Button.setSelected(true);
                    break;
                case R.id.color_b15:
                    drawView.setTexture(R.raw.color15_star);
                    colorB15Button.setSelected(true);
                    break;
                case R.id.color_b16:
                    drawView.setTexture(R.raw.color16_star);
                    colorB16Button.setSelected(true);
                    break;
                case R.id.color_b17:
                    drawView.setTexture(R.raw.color17_star);
                    colorB17Button.setSelected(true);
                    break;


                case R.id.color_b20:
                    drawView.setTexture(R.raw.color20_star);
                    colorB20Button.setSelected(true);
                    break;
            }

            // For Brush 3
            switch(v.getId()) {
                // Third-pack ids follow the same mapping; for example, color_c20 gets
                // color20_star.
                case R.id.color_c1:
                    drawView.setTexture(R.raw.color1_star);
                    colorC1Button.setSelected(true);
                    break;
                case R.id.color_c2:
                    drawView.setTexture(R.raw.color2_star);
                    colorC2Button.setSelected(true);
                    break;
                case R.id.color_c3:
                    drawView.setTexture(R.raw.color3_star);
                    colorC3Button.setSelected(true);
                    break;
                case R.id.color_c4:
                    drawView.setTexture(R.raw.color4_star);
                    colorC4Button.setSelected(true);
                    break;
                case R.id.color_c5:
                    drawView.setTexture(R.raw.color5_star);
                    colorC5Button.setSelected(true);
                    break;
                case R.id.color_c6:
                    drawView.setTexture(R.raw.color6_star);
                    colorC6Button.setSelected(true);
                    break;
                case R.id.color_c7:
                    drawView.setTexture(R.raw.color7_star);
                    colorC7Button.setSelected(true);
                    break;
                case R.id.color_c8:
                    drawView.setTexture(R.raw.color8_star);
                    colorC8Button.setSelected(true);
                    break;
                case R.id.color_c9:
                    drawView.setTexture(R.raw.color9_star);
                    colorC9Button.setSelected(true);
                    break;
                case R.id.color_c10:
                    drawView.setTexture(R.raw.color10_star);
                    colorC10Button.setSelected(true);
                    break;

                case R.id.color_c11:
                    drawView.setTexture(R.raw.color11_star);
                    colorC11Button.setSelected(true);
                    break;
                case R.id.color_c12:
                    drawView.setTexture(R.raw.color12_star);
                    colorC12Button.setSelected(true);
                    break;
                case R.id.color_c13:
                    drawView.setTexture(R.raw.color13_star);
                    colorC13Button.setSelected(true);
                    break;
                case R.id.color_c14:
                    drawView.setTexture(R.raw.color14_star);
                    colorC14Button.setSelected(true);
                    break;
                case R.id.color_c15:
                    drawView.setTexture(R.raw.color15_star);
                    colorC15Button.setSelected(true);
                    break;
                case R.id.color_c16:
                    drawView.setTexture(R.raw.color16_star);
                    colorC16Button.setSelected(true);
                    break;
                case R.id.color_c17:
                    drawView.setTexture(R.raw.color17_star);
                    colorC17Button.setSelected(true);
                    break;


                case R.id.color_c20:
                    drawView.setTexture(R.raw.color20_star);
                    colorC20Button.setSelected(true);
                    break;
            }
        }

        else if (activeStartButton.getVisibility() == View.VISIBLE) {
            // Brush 1
            switch(v.getId()) {
                // Plain textures, matched by number: color5 gets color5. setSelected is only ever
                // set to true in this class, so earlier picks stay marked as selected.
                case R.id.color1:
                    drawView.setTexture(R.raw.color1);
                    colorButton1.setSelected(true);
                    break;
                case R.id.color2:
                    drawView.setTexture(R.raw.color2);
                    colorButton2.setSelected(true);
                    break;
                case R.id.color3:
                    drawView.setTexture(R.raw.color3);
                    colorButton3.setSelected(true);
                    break;
                case R.id.color4:
                    drawView.setTexture(R.raw.color4);
                    colorButton4.setSelected(true);
                    break;
                case R.id.color5:
                    drawView.setTexture(R.raw.color5);
                    colorButton5.setSelected(true);
                    break;
                case R.id.color6:
                    drawView.setTexture(R.raw.color6);
                    colorButton6.setSelected(true);
                    break;
                case R.id.color7:
                    drawView.setTexture(R.raw.color7);
                    colorButton7.setSelected(true);
                    break;
                case R.id.color8:
                    drawView.setTexture(R.raw.color8);
                    colorButton8.setSelected(true);
                    break;
                case R.id.color9:
                    drawView.setTexture(R.raw.color9);
                    colorButton9.setSelected(true);
                    break;
                case R.id.color10:
                    drawView.setTexture(R.raw.color10);
                    colorButton10.setSelected(true);
                    break;

                case R.id.color11:
                    drawView.setTexture(R.raw.color11);
                    colorButton11.setSelected(true);
                    break;
                case R.id.color12:
                    drawView.setTexture(R.raw.color12);
                    colorButton12.setSelected(true);
                    break;
                case R.id.color13:
                    drawView.setTexture(R.raw.color13);
                    colorButton13.setSelected(true);
                    break;
                case R.id.color14:
                    drawView.setTexture(R.raw.color14);
                    colorButton14.setSelected(true);
                    break;
                case R.id.color15:
                    drawView.setTexture(R.raw.color15);
                    colorButton15.setSelected(true);
                    break;
                case R.id.color16:
                    drawView.setTexture(R.raw.color16);
                    colorButton16.setSelected(true);
                    break;
                case R.id.color17:
                    drawView.setTexture(R.raw.color17);
                    colorButton17.setSelected(true);
                    break;


                case R.id.color20:
                    drawView.setTexture(R.raw.color20);
                    colorButton20.setSelected(true);
                    break;
            }

            // Brush 2
            switch(v.getId()) {
                // Second-pack plain textures, the same as the first pack's: color_b3 gets color3.
                case R.id.color_b1:
                    drawView.setTexture(R.raw.color1);
                    colorB1Button.setSelected(true);
                    break;
                case R.id.color_b2:
                    drawView.setTexture(R.raw.color2);
                    colorB2Button.setSelected(true);
                    break;
                case R.id.color_b3:
                    drawView.setTexture(R.raw.color3);
                    colorB3Button.setSelected(true);
                    break;
                case R.id.color_b4:
                    drawView.setTexture(R.raw.color4);
                    colorB4Button.setSelected(true);
                    break;
                case R.id.color_b5:
                    drawView.setTexture(R.raw.color5);
                    colorB5Button.setSelected(true);
                    break;
                case R.id.color_b6:
                    drawView.setTexture(R.raw.color6);
                    colorB6Button.setSelected(true);
                    break;
                case R.id.color_b7:
                    drawView.setTexture(R.raw.color7);
                    colorB7Button.setSelected(true);
                    break;
                case R.id.color_b8:
                    drawView.setTexture(R.raw.color8);
                    colorB8Button.setSelected(true);
                    break;
                case R.id.color_b9:
                    drawView.setTexture(R.raw.color9);
                    colorB9Button.setSelected(true);
                    break;
                case R.id.color_b10:
                    drawView.setTexture(R.raw.color10);
                    colorB10Button.setSelected(true);
                    break;

                case R.id.color_b11:
                    drawView.setTexture(R.raw.color11);
                    colorB11Button.setSelected(true);
                    break;
                case R.id.color_b12:
                    drawView.setTexture(R.raw.color12);
                    colorB12Button.setSelected(true);
                    break;
                case R.id.color_b13:
                    drawView.setTexture(R.raw.color13);
                    colorB13Button.setSelected(true);
                    break;
                case R.id.color_b14:
                    drawView.setTexture(R.raw.color14);
                    colorB14Button.setSelected(true);
                    break;
                case R.id.color_b15:
                    drawView.setTexture(R.raw.color15);
                    colorB15Button.setSelected(true);
                    break;
                case R.id.color_b16:
                    drawView.setTexture(R.raw.color16);
                    colorB16Button.setSelected(true);
                    break;
                case R.id.color_b17:
                    drawView.setTexture(R.raw.color17);
                    colorB17Button.setSelected(true);
                    break;


                case R.id.color_b20:
                    drawView.setTexture(R.raw.color20);
                    colorB20Button.setSelected(true);
                    break;
            }

            // Brush 3
            switch(v.getId()) {
                // Third-pack plain textures, the same mapping again: color_c16 gets color16.
                case R.id.color_c1:
                    drawView.setTexture(R.raw.color1);
                    colorC1Button.setSelected(true);
                    break;
                case R.id.color_c2:
                    drawView.setTexture(R.raw.color2);
                    colorC2Button.setSelected(true);
                    break;
                case R.id.color_c3:
                    drawView.setTexture(R.raw.color3);
                    colorC3Button.setSelected(true);
                    break;
                case R.id.color_c4:
                    drawView.setTexture(R.raw.color4);
                    colorC4Button.setSelected(true);
                    break;
                case R.id.color_c5:
                    drawView.setTexture(R.raw.color5);
                    colorC5Button.setSelected(true);
                    break;
                case R.id.color_c6:
                    drawView.setTexture(R.raw.color6);
                    colorC6Button.setSelected(true);
                    break;
                case R.id.color_c7:
                    drawView.setTexture(R.raw.color7);
                    colorC7Button.setSelected(true);
                    break;
                case R.id.color_c8:
                    drawView.setTexture(R.raw.color8);
                    colorC8Button.setSelected(true);
                    break;
                case R.id.color_c9:
                    drawView.setTexture(R.raw.color9);
                    colorC9Button.setSelected(true);
                    break;
                case R.id.color_c10:
                    drawView.setTexture(R.raw.color10);
                    colorC10Button.setSelected(true);
                    break;

                case R.id.color_c11:
                    drawView.setTexture(R.raw.color11);
                    colorC11Button.setSelected(true);
                    break;
                case R.id.color_c12:
                    drawView.setTexture(R.raw.color12);
                    colorC12Button.setSelected(true);
                    break;
                case R.id.color_c13:
                    drawView.setTexture(R.raw.color13);
                    colorC13Button.setSelected(true);
                    break;
                case R.id.color_c14:
                    drawView.setTexture(R.raw.color14);
                    colorC14Button.setSelected(true);
                    break;
                case R.id.color_c15:
                    drawView.setTexture(R.raw.color15);
                    colorC15Button.setSelected(true);
                    break;
                case R.id.color_c16:
                    drawView.setTexture(R.raw.color16);
                    colorC16Button.setSelected(true);
                    break;
                case R.id.color_c17:
                    drawView.setTexture(R.raw.color17);
                    colorC17Button.setSelected(true);
                    break;


                case R.id.color_c20:
                    drawView.setTexture(R.raw.color20);
                    colorC20Button.setSelected(true);
                    break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Ends sticker editing, then sends the button to the group and size of the visible pack:
        // pack 1 gives pencilsGroup1 at 15, pack 2 gives 25, pack 3 gives 35. If no pack is
        // visible, only the sound plays.
        clearEditMode();

        int pack1Check = pack1Scroll.getVisibility();
        int pack2Check = pack2Scroll.getVisibility();
        int pack3Check = pack3Scroll.getVisibility();

        if (pack1Check == View.VISIBLE)
            selectPencil(v, pencilsGroup1, 15);
        else if (pack2Check == View.VISIBLE)
            selectPencil(v, pencilsGroup2, 25);
        else if (pack3Check == View.VISIBLE)
            selectPencil(v, pencilsGroup3, 35);


        if (SoundSettings.isSoundOn(getApplicationContext())) {
            BackgroundMusic.playSound(R.raw.color_select);
        }
    }

    /****************************************************************************
     *                  HANDLE STICKERS & DELETE DIALOGS
     ***************************************************************************/

    public RecyclerView submenuList;

    /**
     * Builds a new dialog and a new grid on each call and replaces stickersDialog with it. The
     * grid has four columns.
     */
    private void showStickersDialog() {
        // SubMenu Dialog
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(PaintActivity.this,
                R.style.MyAlertDialogTheme);
        View dialogView = getLayoutInflater().inflate(R.layout.pop_stickers, null);
        dialogBuilder.setView(dialogView).setCancelable(true);

        stickersDialog = dialogBuilder.create();
        stickersDialog.show();

        // Sticker grid with four columns
        submenuList = dialogView.findViewById(R.id.recyclerview_paint_sticker1);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getParent(), 4);
        submenuList.setLayoutManager(gridLayoutManager);
        // Cell spacing is the _2sdp dimension converted to pixels.
        int spacing = getResources().getDimensionPixelSize(R.dimen._2sdp);
        submenuList.addItemDecoration(new SpacingItemDecoration(spacing));

        // Sticker asset names
        ArrayList<String> stickerNames = new ArrayList<>();

        // Produces 80 names, stickers1.png through stickers80.png. Each must exist under
        // assets/stickers for its cell preview and its placement to load.
        for (int s = 1; s <= 80; s++)
            stickerNames.add("stickers" + s + ".png");

        // Adapt StickerAdapter
        StickerAdapter adapter = new StickerAdapter(stickerNames);

        //Set Adapter
        submenuList.setAdapter(adapter);

        ButtonAnim dismiss = dialogView.findViewById(R.id.dismiss);
        // The dismiss button's listener is built with this activity.
        dismiss.setOnClickListener(new CloseStickersListener(PaintActivity.this));

        // Opening the picker ends editing on the current sticker.
        clearEditMode();


        if (SoundSettings.isSoundOn(getApplicationContext())) {
            BackgroundMusic.playSound(R.raw.clic_tools);
        }
    }

    /**
     * Asks for confirmation before clearing. The yes button gets a ClearDrawingListener and the no
     * button a CancelDeleteListener, both built with this activity, and each call replaces
     * deleteDialog with a new dialog.
     */
    private void showDeleteDialog() {
        // SubMenu Dialog
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(PaintActivity.this,
                R.style.AlertDialogStyle);
        View dialogView = getLayoutInflater().inflate(R.layout.pop_erase, null);
        dialogBuilder.setView(dialogView).setCancelable(true);

        deleteDialog = dialogBuilder.create();
        deleteDialog.show();

        Button yesButton = dialogView.findViewById(R.id.yes_delete);
        Button noButton = dialogView.findViewById(R.id.no_delete);

        yesButton.setOnClickListener(new ClearDrawingListener(PaintActivity.this));
        noButton.setOnClickListener(new CancelDeleteListener(PaintActivity.this));
    }
}
