/*
 * Connects one StickerView's handles to PaintActivity's shared static state: placedViews lists the
 * placed stickers, and activeSticker is the single sticker in edit mode.
 */
package app.core;

import com.dorratro.glittersonitwelve.PaintActivity;

/**
 * What a sticker's handles do on the paint screen: delete takes it off, edit makes it the one
 * sticker in edit mode.
 */
public class StickerOperationListener implements StickerView.OperationListener {

    public final PaintActivity activity;
    public final StickerView stickerView;

    public StickerOperationListener(PaintActivity activity, StickerView stickerView) {
        this.activity = activity;
        this.stickerView = stickerView;
    }

    @Override
    public void onDeleteClick() {
        activity.stickersLayout.removeView(stickerView);
        PaintActivity.placedViews.remove(stickerView);
        // Clearing activeSticker keeps a later onEdit from switching off a sticker that has
        // already been removed.
        if (PaintActivity.activeSticker == stickerView) {
            PaintActivity.activeSticker = null;
        }
    }

    @Override
    public void onEdit(StickerView view) {
        // The previous sticker leaves edit mode first, so at most one sticker is ever in edit
        // mode.
        if (PaintActivity.activeSticker != null) {
            PaintActivity.activeSticker.setInEdit(false);
        }
        PaintActivity.activeSticker = view;
        view.setInEdit(true);
    }
}
