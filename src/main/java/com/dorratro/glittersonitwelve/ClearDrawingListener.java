/*
 * Wipes the paint screen when clicked. It empties both the undo and redo histories, clears the
 * canvas to transparent and redraws it, and removes every placed sticker view from the stickers
 * layout. It then cancels the delete dialog and plays the trash sound if sound is on.
 */
package com.dorratro.glittersonitwelve;

import app.core.SoundSettings;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.view.View;

import com.twelveglitter.soni.coloring.R;

public class ClearDrawingListener implements View.OnClickListener {
    public final PaintActivity activity;

    public ClearDrawingListener(PaintActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        PaintActivity.DrawView drawView = this.activity.drawView;
        // The histories are emptied first, so neither undo nor redo can bring back strokes after
        // the wipe.
        drawView.undoHistory.clear();
        drawView.redoHistory.clear();
        // CLEAR mode sets every pixel to transparent rather than painting a colour over it.
        drawView.canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        drawView.invalidate();

        for(int i = 0; i < PaintActivity.placedViews.size(); ++i) {
            activity.stickersLayout.removeView(PaintActivity.placedViews.get(i));
        }
        PaintActivity.placedViews.clear();
        PaintActivity.removedViews.clear();
        this.activity.deleteDialog.cancel();

        if (SoundSettings.isSoundOn(activity.getApplicationContext())) {
            BackgroundMusic.playSound(R.raw.trash);
        }

    }
}
