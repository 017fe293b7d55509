package com.mivorio.dev164625.app160239;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.os.Handler;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Shows a BitmapRotation fitted to the view, then zoomed and panned by the user: the image matrix
 * is the fitting base matrix followed by the user's matrix.
 */
public class ImageViewTouchBase extends ImageView {
    /**
     * Created on the constructing (UI) thread, so posted runnables run there.
     */
    final Handler handler = new Handler();
    private final Matrix baseMatrix = new Matrix();
    private final Matrix userMatrix = new Matrix();
    /**
     * Reused by getImageViewMatrix. Callers must not keep the returned matrix.
     */
    private final Matrix displayMatrix = new Matrix();
    private final float[] values = new float[9];
    private final float maxZoom = 3f;
    /**
     * No bitmap at first, so getCenterOffset gives no move until one is set.
     */
    private BitmapRotation bitmapDisplayed = new BitmapRotation(null, 0);
    /**
     * Only the latest call made before layout is kept.
     */
    private Runnable onLayoutRunnable;

    public ImageViewTouchBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        final Runnable pending = onLayoutRunnable;
        if (pending != null) {
            // Cleared before running so it runs once even if running it triggers another layout.
            onLayoutRunnable = null;
            pending.run();
        }
    }

    /**
     * Shows the bitmap turned by rotation degrees; reset drops the user's zoom and pan. Before the
     * view has a size this waits for its layout.
     */
    void setRotatedBitmap(Bitmap bitmap, int rotation, boolean reset) {
        // With no width yet the fit scale would be 0.
        if (getWidth() <= 0) {
            onLayoutRunnable = new BitmapSetter(this, new BitmapRotation(bitmap, rotation), reset);
            return;
        }
        bitmapDisplayed = new BitmapRotation(bitmap, rotation);
        setImageBitmap(bitmap);
        // A rotated 1000x500 bitmap in a 500x500 view gets scale 0.5. It becomes 500x250 and is
        // moved down 125 to centre.
        final float scale = Math.min(getWidth() / (float) bitmapDisplayed.getRotatedWidth(),
                getHeight() / (float) bitmapDisplayed.getRotatedHeight());
        // Order matters: rotate first, then scale, then centre.
        baseMatrix.set(bitmapDisplayed.getRotationMatrix());
        baseMatrix.postScale(scale, scale);
        baseMatrix.postTranslate((getWidth() - bitmapDisplayed.getRotatedWidth() * scale) / 2f,
                (getHeight() - bitmapDisplayed.getRotatedHeight() * scale) / 2f);
        if (reset) {
            userMatrix.reset();
        }
        // Without reset the previous zoom and pan stay on top of the new fitted base.
        setImageMatrix(getImageViewMatrix());
    }

    private Matrix getImageViewMatrix() {
        displayMatrix.set(baseMatrix);
        displayMatrix.postConcat(userMatrix);
        return displayMatrix;
    }

    float getScale() {
        userMatrix.getValues(values);
        // Read from the user matrix alone, so 1 means the fitted size. The user matrix holds only
        // scale and translation.
        return values[Matrix.MSCALE_X];
    }

    float getMaxZoom() {
        return maxZoom;
    }

    /**
     * Zooms to scale (at most maxZoom) about the point, keeping the image on the view.
     */
    void zoomTo(float scale, float centerX, float centerY) {
        // The scale is relative: from 2 to a target of 3 posts a factor of 1.5. Only the upper
        // bound is capped here.
        final float delta = Math.min(scale, maxZoom) / getScale();
        userMatrix.postScale(delta, delta, centerX, centerY);
        final RectF offset = getCenterOffset();
        // The correction is applied after scaling, so edges pulled in by the zoom are fixed too.
        userMatrix.postTranslate(offset.left, offset.top);
        setImageMatrix(getImageViewMatrix());
    }

    void panBy(float dx, float dy) {
        userMatrix.postTranslate(dx, dy);
        setImageMatrix(getImageViewMatrix());
    }

    /**
     * Pans, then pulls the image back where it would leave an edge of the view uncovered.
     */
    void moveBy(float dx, float dy) {
        panBy(dx, dy);
        final RectF offset = getCenterOffset();
        panBy(offset.left, offset.top);
    }

    /**
     * The move (left, top) that centres an image smaller than the view, or brings the edges of a
     * larger one back to the view's edges.
     */
    RectF getCenterOffset() {
        final Bitmap bitmap = bitmapDisplayed.getBitmap();
        if (bitmap == null) {
            return new RectF();
        }
        final RectF rect = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
        getImageViewMatrix().mapRect(rect);
        // Only left and top carry the move; right and bottom stay 0.
        return new RectF(offset(rect.left, rect.right, getWidth()), offset(rect.top, rect.bottom, getHeight()), 0, 0);
    }

    private static float offset(float start, float end, int size) {
        // In a 500 px view, a 300 px image spanning 50 to 350 moves by 50 to centre. A larger one
        // starting at 20 moves by -20; one ending at 480 moves by 20.
        if (end - start < size) {
            return (size - (end - start)) / 2f - start;
        }
        return start > 0 ? -start : end < size ? size - end : 0f;
    }
}
