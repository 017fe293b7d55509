/*
 * Tracks a bitmap and an angle in degrees and derives the size of the box that holds the bitmap
 * once rotated. setBitmap and setRotation both rerun computeBounds, so the rotated width and
 * height follow the latest bitmap size and angle, and getRotationMatrix builds on those cached
 * sizes.
 */
package com.mivorio.dev164625.app160239;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;

public final class BitmapRotation {
    private Bitmap bitmap;
    private int height;
    private int rotatedHeight;
    private int rotatedWidth;
    private int rotation;
    private int width;

    public BitmapRotation(Bitmap bitmap, int rotation) {
        // Only the constructor reduces the angle; Java's % keeps the sign, so -450 becomes -90,
        // while setRotation stores its argument as given.
        this.rotation = (rotation % 360);
        setBitmap(bitmap);
    }

    /**
     * mapRect yields the axis-aligned bounds of the rotated rectangle, and translations move it
     * without changing its size. A 200x100 bitmap at 90 degrees gives 100x200; a 100x100 one at 45
     * degrees gives about 141.4, truncated to 141.
     */
    private void computeBounds() {
        Matrix matrix = new Matrix();
        int halfWidth = this.width / 2;
        int halfHeight = this.height / 2;
        matrix.preTranslate(-halfWidth, -halfHeight);
        matrix.postRotate(this.rotation);
        matrix.postTranslate(halfWidth, halfWidth);
        RectF bounds = new RectF(0.0F, 0.0F, this.width, this.height);
        matrix.mapRect(bounds);
        this.rotatedWidth = ((int) bounds.width());
        this.rotatedHeight = ((int) bounds.height());
    }

    public final Bitmap getBitmap() {
        return this.bitmap;
    }

    public final int getRotation() {
        return this.rotation % 360;
    }

    public final int getRotatedHeight() {
        return this.rotatedHeight;
    }

    public final int getRotatedWidth() {
        return this.rotatedWidth;
    }

    /**
     * Turns the bitmap around its own center, then moves that center to the middle of the rotated
     * bounds, so the result fits in rotatedWidth by rotatedHeight; an angle of 0 returns the
     * identity matrix.
     */
    public final Matrix getRotationMatrix() {
        Matrix matrix = new Matrix();
        if (this.rotation != 0) {
            int halfWidth = this.width / 2;
            int halfHeight = this.height / 2;
            matrix.preTranslate(-halfWidth, -halfHeight);
            matrix.postRotate(this.rotation);
            matrix.postTranslate(this.rotatedWidth / 2, this.rotatedHeight / 2);
        }
        return matrix;
    }

    public final void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        // A null bitmap leaves the previous size and bounds in place.
        if (this.bitmap != null) {
            this.width = bitmap.getWidth();
            this.height = bitmap.getHeight();
            computeBounds();
        }
    }

    public final void setRotation(int rotation) {
        this.rotation = rotation;
        computeBounds();
    }
}
