/*
 * RecyclerView decoration that insets every item by spacingPx on all four sides.
 */
package app.core;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Puts the same spacing on every side of each grid item.
 */
public class SpacingItemDecoration extends RecyclerView.ItemDecoration {

    public final int spacingPx;

    public SpacingItemDecoration(int spacingPx) {
        this.spacingPx = spacingPx;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Neighbouring items each add their own inset. For example, 8 px gives 16 px between two
        // items and 8 px at the outer edges.
        outRect.set(spacingPx, spacingPx, spacingPx, spacingPx);
    }
}
