package com.mivorio.dev164625.app160239;

import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

/**
 * Steps through the gallery's photos, wrapping at either end; while paused it does not step.
 */
final class PhotoViewPager {
    private final BitmapCache cache;
    private final String[] files;
    private int position;
    private boolean paused;
    /** The view the current photo goes to; its tag holds the photo's path until it is shown. */
    private PhotoPagerImageView view;

    PhotoViewPager(BitmapCache cache, String[] files, int position) {
        this.cache = cache;
        this.files = files;
        this.position = position;
    }

    /**
     * Shows the current photo in the view, at once when cached, else when decoded.
     */
    void show(PhotoPagerImageView view) {
        this.view = view;
        final String path = Gallery7617.PHOTO_FOLDER + files[position];
        // The tag stays set until the photo is shown; isReady reads it.
        view.setTag(path);
        final BitmapDrawable cached = cache.load(path, new PhotoPagerCallback(view, path));
        if (cached != null) {
            view.showBitmap(cached.getBitmap());
            view.setTag(null);
        }
    }

    void showAdjacent(ImageView view, boolean forward) {
        if (!paused) {
            // Adding length - 1 steps back without a negative remainder: with 5 files, index 0
            // goes to 4.
            position = (position + (forward ? 1 : files.length - 1)) % files.length;
            show((PhotoPagerImageView) view);
        }
    }

    void pause() {
        paused = true;
    }

    void resume() {
        paused = false;
    }

    /**
     * True once the current photo is shown, unless paused.
     */
    boolean isReady() {
        // Paused or not yet shown counts as not ready.
        return !paused && view != null && view.getTag() == null;
    }
}
