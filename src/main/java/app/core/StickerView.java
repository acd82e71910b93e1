/*
 * Custom view that draws one sticker bitmap through a Matrix that touch gestures change: one
 * finger post-translates it, and two fingers post-scale it about their midpoint. In edit mode,
 * onDraw adds a border along the mapped corners and a red delete handle with a cross at the mapped
 * top-left corner. Hit tests map the finger back through the inverted matrix, so a down on a
 * transparent pixel returns false and goes to the views beneath. The OperationListener is told
 * when an idle sticker is touched (edit) or the handle is tapped (delete).
 */
package app.core;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

/**
 * A placed sticker. Its bitmap is drawn through a matrix that one finger moves and two fingers
 * scale. While in edit mode a border and a delete handle (top-left corner) are drawn. Touches on
 * transparent pixels pass through to the views below.
 */
public class StickerView extends View {

    /**
     * What the handles do.
     */
    public interface OperationListener {
        /** The delete handle was tapped. */
        void onDeleteClick();

        /** A sticker not in edit mode was touched. */
        void onEdit(StickerView view);
    }

    public Bitmap bitmap;
    public final Matrix matrix = new Matrix();
    public boolean inEdit;
    public OperationListener operationListener;

    /** Radius of the delete handle in pixels. */
    public final float handleRadius;

    private final Paint bitmapPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint handlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint crossPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * Position of the dragging finger at the last event; each one-finger move translates by the
     * change since then.
     */
    private float lastX, lastY;
    /**
     * Finger distance at the last two-finger event; set when the second finger comes down and
     * after each pinch step.
     */
    private float lastDistance;
    /**
     * True while the gesture started on the delete handle; moves are then ignored, so the sticker
     * stays put.
     */
    private boolean deletePressed;

    public StickerView(Context context) {
        super(context);
        float density = getResources().getDisplayMetrics().density;
        // 12 dp in pixels, for example 24 px at density 2.
        handleRadius = 12 * density;
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(2 * density);
        borderPaint.setColor(Color.WHITE);
        handlePaint.setColor(Color.RED);
        crossPaint.setColor(Color.WHITE);
        crossPaint.setStrokeWidth(2 * density);
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        // A new bitmap starts untransformed, at the view's top-left and at its own size.
        matrix.reset();
        invalidate();
    }

    public void setInEdit(boolean inEdit) {
        this.inEdit = inEdit;
        invalidate();
    }

    public void setOperationListener(OperationListener listener) {
        this.operationListener = listener;
    }

    /**
     * The bitmap's corners on the view: left-top, right-top, right-bottom, left-bottom.
     */
    public float[] getCorners() {
        // Needs a non-null bitmap; the callers check this first.
        float w = bitmap.getWidth();
        float h = bitmap.getHeight();
        float[] corners = {0, 0, w, 0, w, h, 0, h};
        matrix.mapPoints(corners);
        return corners;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (bitmap == null) {
            return;
        }
        canvas.drawBitmap(bitmap, matrix, bitmapPaint);
        if (inEdit) {
            float[] c = getCorners();
            // Four edges are drawn; at i = 6, the % 8 wraps the last corner back to the first.
            for (int i = 0; i < 8; i += 2) {
                canvas.drawLine(c[i], c[i + 1], c[(i + 2) % 8], c[(i + 3) % 8], borderPaint);
            }
            // Each cross arm reaches half the radius from the centre, for example 12 px for a 24
            // px handle.
            float arm = handleRadius / 2;
            canvas.drawCircle(c[0], c[1], handleRadius, handlePaint);
            canvas.drawLine(c[0] - arm, c[1] - arm, c[0] + arm, c[1] + arm, crossPaint);
            canvas.drawLine(c[0] - arm, c[1] + arm, c[0] + arm, c[1] - arm, crossPaint);
        }
    }

    /**
     * True when the point lies on the delete handle of a sticker in edit mode.
     */
    public boolean isOnDeleteHandle(float x, float y) {
        if (!inEdit || bitmap == null) {
            return false;
        }
        float[] c = getCorners();
        // The hit circle has the same radius as the drawn handle.
        return Math.hypot(x - c[0], y - c[1]) <= handleRadius;
    }

    /**
     * True when the point lies on a visible pixel of the bitmap.
     */
    public boolean isOnSticker(float x, float y) {
        if (bitmap == null) {
            return false;
        }
        // Maps the view point back into bitmap pixels. For example, with a 2x scale and no
        // translation, (50, 80) lands on pixel (25, 40).
        Matrix inverse = new Matrix();
        matrix.invert(inverse);
        float[] p = {x, y};
        inverse.mapPoints(p);
        int px = (int) p[0];
        int py = (int) p[1];
        // Bounds are checked before getPixel, which throws for coordinates outside the bitmap.
        return px >= 0 && py >= 0 && px < bitmap.getWidth() && py < bitmap.getHeight()
                && Color.alpha(bitmap.getPixel(px, py)) != 0;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // The handle is tested first because it sits on a corner and can stick out beyond
                // the bitmap.
                deletePressed = isOnDeleteHandle(event.getX(), event.getY());
                if (!deletePressed && !isOnSticker(event.getX(), event.getY())) {
                    // Returning false for a down refuses the whole gesture, so it goes to the
                    // views below.
                    return false;
                }
                // Touching an idle sticker's body puts it in edit mode, and the same touch can go
                // on to drag it.
                if (!deletePressed && !inEdit && operationListener != null) {
                    operationListener.onEdit(this);
                }
                lastX = event.getX();
                lastY = event.getY();
                return true;

            case MotionEvent.ACTION_POINTER_DOWN:
                if (event.getPointerCount() == 2) {
                    // Only the second finger starts a pinch; a third finger leaves the reference
                    // distance alone.
                    lastDistance = distance(event);
                }
                return true;

            case MotionEvent.ACTION_MOVE:
                if (deletePressed) {
                    return true;
                }
                if (event.getPointerCount() >= 2) {
                    float d = distance(event);
                    // Skips a step where the fingers share a point, which would divide by zero.
                    // For example, fingers moving from 100 to 150 px apart scale by 1.5.
                    if (lastDistance > 0 && d > 0) {
                        float scale = d / lastDistance;
                        matrix.postScale(scale, scale, (event.getX(0) + event.getX(1)) / 2,
                                (event.getY(0) + event.getY(1)) / 2);
                    }
                    lastDistance = d;
                } else {
                    // A drag uses the change since the last event; after a pinch, it continues
                    // from the point stored on pointer up.
                    matrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
                    lastX = event.getX();
                    lastY = event.getY();
                }
                invalidate();
                return true;

            case MotionEvent.ACTION_POINTER_UP:
                // The finger left keeps dragging from where it is.
                int left = event.getActionIndex() == 0 ? 1 : 0;
                // Index 1 when the first pointer lifts, otherwise index 0, so the position always
                // comes from a finger that stays down.
                lastX = event.getX(left);
                lastY = event.getY(left);
                return true;

            case MotionEvent.ACTION_UP:
                // Delete works like a button: it fires only if the finger is still on the handle
                // when it lifts.
                if (deletePressed && isOnDeleteHandle(event.getX(), event.getY())
                        && operationListener != null) {
                    operationListener.onDeleteClick();
                }
                deletePressed = false;
                return true;

            default:
                // Any other action, such as a cancel, also ends a pending delete press.
                deletePressed = false;
                return true;
        }
    }

    private static float distance(MotionEvent event) {
        // Uses pointers 0 and 1 only.
        return (float) Math.hypot(event.getX(0) - event.getX(1), event.getY(0) - event.getY(1));
    }
}
