/*
 * Drives the gallery screens under Robolectric: the thumbnail grid, the photo viewer with its
 * paging, zoom and drag gestures, the sliding panel, and the two-finger scale detector used
 * without the platform one. Loads finish asynchronously, so the tests step through them with
 * Host.waitFor and use idle where only posted UI-thread work has to run. The Wallpaper shadow
 * replaces WallpaperManager for every test here and keeps the last bitmap set in a static field.
 * The tests read that field to see what the app set, and clear it to check that nothing is set.
 */
package com.mivorio.dev164625.app160239;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.WallpaperManager;
import android.content.Intent;
import android.app.IWallpaperManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcel;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import java.io.InputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;

/**
 * The Config line installs the Wallpaper shadow for the whole class, so any WallpaperManager the
 * app obtains records into Wallpaper.current.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = GalleryTest.Wallpaper.class)
public class GalleryTest {
    /**
     * Toast text the tests expect once the change broadcast confirms a wallpaper the app set.
     */
    private static final String SET = "Wallpaper set successfully.";

    /**
     * The host's wallpaper service: Robolectric's own shadow of WallpaperManager names a class that
     * SDK 35 lacks, so this one records what the app sets.
     */
    @Implements(WallpaperManager.class)
    public static class Wallpaper {
        /**
         * Last bitmap passed to setBitmap or setStream. It is static because tests read it through
         * the class and never hold the shadow instance, and it stays null until a set happens.
         */
        static Bitmap current;

        /**
         * The empty body stands in for the real constructor, so obtaining a WallpaperManager needs
         * no service or handler.
         */
        @Implementation
        protected void __constructor__(IWallpaperManager service, Context context, Handler handler) {
        }

        @Implementation
        protected void setBitmap(Bitmap bitmap) {
            current = bitmap;
        }

        /**
         * Decodes the stream at once so a stream set can be checked like a bitmap set.
         * BitmapFactory.decodeStream returns null for data it cannot decode, which leaves current
         * null.
         */
        @Implementation
        protected void setStream(InputStream in) {
            current = BitmapFactory.decodeStream(in);
        }
    }

    /**
     * Advances the main looper's clock by millis and runs what was posted within that span. Unlike
     * Host.waitFor, it starts no services and checks no condition.
     */
    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void theIndexShowsThumbnailsOpensTheViewerAndSetsTheWallpaper() throws Exception {
        final Gallery7617_Index index = Robolectric.buildActivity(Gallery7617_Index.class).setup().visible().get();
        final GridView grid = (GridView) index.findViewById(R.id.grid);
        // The grid is expected to hold four photos. The viewer test's wrap from position 3 to the
        // first photo relies on that count.
        assertEquals(4, grid.getCount());
        // Waiting for the last cell's thumbnail means every cell has its image before the clicks.
        Host.waitFor(() -> ((ImageView) grid.getChildAt(3).findViewById(R.id.thumbnail)).getDrawable() != null);

        // A tap on position 2 must start the viewer with 2 in index_position. The start is only
        // recorded, so no viewer runs here.
        grid.performItemClick(grid.getChildAt(2), 2, 2);
        final Intent viewer = shadowOf(index).getNextStartedActivity();
        assertEquals(Gallery7617.class.getName(), viewer.getComponent().getClassName());
        assertEquals(2, viewer.getIntExtra("index_position", -1));

        // A change broadcast before the app has set anything must show no toast.
        index.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
        idle(10);
        assertEquals(0, ShadowToast.shownToastCount());
        // Calling the listener directly sets item 1 as wallpaper at once, and the shadow records a
        // bitmap 240 pixels high.
        grid.getOnItemLongClickListener().onItemLongClick(grid, grid.getChildAt(1), 1, 1);
        assertEquals(240, Wallpaper.current.getHeight());
        // Two broadcasts after a single set must give exactly one toast.
        index.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
        index.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
        idle(10);
        assertEquals(1, ShadowToast.shownToastCount());
        assertEquals(SET, ShadowToast.getTextOfLatestToast());
    }

    /**
     * Returns the top-left pixel's colour, which tells the sample photos apart. It assumes the
     * drawable is a non-null BitmapDrawable, which is why callers first wait for a drawable.
     */
    private static int shownColour(PhotoPagerImageView photo) {
        return ((BitmapDrawable) photo.getDrawable()).getBitmap().getPixel(0, 0);
    }

    @Test
    public void theViewerStepsZoomsAndSetsTheShownPhoto() throws Exception {
        // Position 3 opens the viewer on the last photo, so next must wrap to the first.
        final ActivityController<Gallery7617> controller = Robolectric.buildActivity(Gallery7617.class,
                new Intent().putExtra("index_position", 3)).setup().visible();
        final Gallery7617 gallery = controller.get();
        final PhotoPagerImageView photo = (PhotoPagerImageView) gallery.findViewById(R.id.photo);
        Host.waitFor(() -> photo.getDrawable() != null);
        final int fourth = shownColour(photo);
        gallery.findViewById(R.id.next).performClick();
        Host.waitFor(() -> shownColour(photo) != fourth);
        final int first = shownColour(photo);
        gallery.findViewById(R.id.previous).performClick();
        Host.waitFor(() -> shownColour(photo) == fourth);

        // While paused, a next click must leave the photo unchanged even after 100 ms of posted
        // work. After resume, the same click pages again.
        controller.pause();
        gallery.findViewById(R.id.next).performClick();
        idle(100);
        assertEquals(fourth, shownColour(photo));
        controller.resume();
        gallery.findViewById(R.id.next).performClick();
        Host.waitFor(() -> shownColour(photo) == first);

        final long now = SystemClock.uptimeMillis();
        // Two taps 100 ms apart at one point form a double tap, and after 300 ms of animation the
        // scale must be 2.
        for (long t : new long[] {0, 100}) {
            photo.dispatchTouchEvent(MotionEvent.obtain(now + t, now + t, MotionEvent.ACTION_DOWN, 100, 100, 0));
            photo.dispatchTouchEvent(MotionEvent.obtain(now + t, now + t + 50, MotionEvent.ACTION_UP, 100, 100, 0));
        }
        idle(300);
        assertEquals(2f, photo.getScale(), 0.01f);
        final float[] before = new float[9];
        photo.getImageMatrix().getValues(before);
        // The drag starts 1000 ms after the taps so it is not taken as another tap. Moving from x
        // 200 to 100 pulls the image left and lowers its X translation.
        final long drag = now + 1000;
        photo.dispatchTouchEvent(MotionEvent.obtain(drag, drag, MotionEvent.ACTION_DOWN, 200, 200, 0));
        photo.dispatchTouchEvent(MotionEvent.obtain(drag, drag + 20, MotionEvent.ACTION_MOVE, 150, 200, 0));
        photo.dispatchTouchEvent(MotionEvent.obtain(drag, drag + 40, MotionEvent.ACTION_MOVE, 100, 200, 0));
        photo.dispatchTouchEvent(MotionEvent.obtain(drag, drag + 50, MotionEvent.ACTION_UP, 100, 200, 0));
        idle(600);
        final float[] after = new float[9];
        photo.getImageMatrix().getValues(after);
        assertTrue(after[Matrix.MTRANS_X] < before[Matrix.MTRANS_X]);
        // After 600 ms the image must settle with its left centre offset within half a pixel of
        // zero.
        assertEquals(0f, photo.getCenterOffset().left, 0.5f);
        assertFalse(new ImageViewGestureListener(photo).onFling(null,
                MotionEvent.obtain(drag, drag + 50, MotionEvent.ACTION_UP, 100, 200, 0), 3000, 0));

        // The test calls the scale listener directly: a factor of 10 is capped at scale 3, and a
        // factor of 0.01 stops at 0.9.
        photo.scaleDetector.listener.onScale(10f, 100, 100);
        assertEquals(3f, photo.getScale(), 0.01f);
        photo.scaleDetector.listener.onScale(0.01f, 100, 100);
        assertEquals(0.9f, photo.getScale(), 0.01f);
        // The UP that ends the gesture must bring the scale back from 0.9 to 1.
        photo.dispatchTouchEvent(MotionEvent.obtain(now, now + 500, MotionEvent.ACTION_UP, 100, 100, 0));
        assertEquals(1f, photo.getScale(), 0.01f);

        gallery.findViewById(R.id.next).performClick();
        // Clearing the recorded bitmap shows that performLongClick alone sets no wallpaper.
        Wallpaper.current = null;
        photo.performLongClick();
        assertNull(Wallpaper.current);
        Host.waitFor(() -> shownColour(photo) != first);
        final int second = shownColour(photo);
        // Only a press held 1000 ms on the looper clock sets the wallpaper, and the bitmap set
        // must be the second photo, which is the one now shown.
        final long press = SystemClock.uptimeMillis();
        photo.dispatchTouchEvent(MotionEvent.obtain(press, press, MotionEvent.ACTION_DOWN, 100, 100, 0));
        idle(1000);
        photo.dispatchTouchEvent(MotionEvent.obtain(press, press + 1000, MotionEvent.ACTION_UP, 100, 100, 0));
        assertEquals(second, Wallpaper.current.getPixel(0, 0));
        // The broadcast must bring the toast and clear the settingWallpaper flag.
        gallery.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
        idle(10);
        assertEquals("Wallpaper set successfully.", ShadowToast.getTextOfLatestToast());
        assertFalse(gallery.settingWallpaper);
    }

    @Test
    public void aTapTogglesThePanelWhoseStateSurvivesARotation() {
        final ActivityController<Gallery7617> controller = Robolectric.buildActivity(Gallery7617.class).setup().visible();
        final SlidingPanel panel = (SlidingPanel) controller.get().findViewById(R.id.panel);
        // A tap on the photo toggles the panel, and 1000 ms lets the hiding finish before the GONE
        // check.
        controller.get().findViewById(R.id.photo).performClick();
        idle(1000);
        assertEquals(View.GONE, panel.getVisibility());

        // recreate saves and restores the activity, so the new panel must come back hidden.
        controller.recreate();
        final SlidingPanel restored = (SlidingPanel) controller.get().findViewById(R.id.panel);
        assertEquals(View.GONE, restored.getVisibility());
        restored.toggle();
        assertEquals(View.VISIBLE, restored.getVisibility());

        // Writing to a parcel and rewinding to 0 before reading checks that the open flag survives
        // marshalling, not just the in-memory object.
        final Parcel parcel = Parcel.obtain();
        restored.onSaveInstanceState().writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        assertTrue(((SlidingPanel.SavedState) SlidingPanel.SavedState.CREATOR.createFromParcel(parcel)).open);
    }

    /**
     * Builds a two-pointer event with pointer ids 0 and 1 at the given x values and y 100, with
     * both times 0.
     */
    private static MotionEvent twoFingers(int action, float x0, float x1) {
        final MotionEvent.PointerProperties[] properties = {new MotionEvent.PointerProperties(),
                new MotionEvent.PointerProperties()};
        properties[1].id = 1;
        final MotionEvent.PointerCoords[] coords = {new MotionEvent.PointerCoords(), new MotionEvent.PointerCoords()};
        coords[0].x = x0;
        coords[1].x = x1;
        coords[0].y = coords[1].y = 100;
        return MotionEvent.obtain(0, 0, action, 2, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    /**
     * The factor comes from the span between the fingers. The span is 300 - 100 = 200 at the
     * pointer down and 400 - 0 = 400 at the move, so the factor is 400 / 200 = 2, and the focus is
     * the midpoint (0 + 400) / 2 = 200.
     */
    @Test
    public void withoutThePlatformDetectorTwoFingerSpansGiveTheScaleFactor() {
        final DefaultGestureHandler handler = new DefaultGestureHandler(RuntimeEnvironment.getApplication());
        final float[] seen = new float[2];
        handler.listener = (factor, focusX, focusY) -> {
            seen[0] = factor;
            seen[1] = focusX;
            return true;
        };
        // Shifting pointer index 1 into the action makes the event read as the second finger going
        // down.
        handler.onTouchEvent(twoFingers(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 100, 300));
        assertTrue(handler.isInProgress());
        handler.onTouchEvent(twoFingers(MotionEvent.ACTION_MOVE, 0, 400));
        assertEquals(2f, seen[0], 0.001f);
        assertEquals(200f, seen[1], 0.001f);
        handler.onTouchEvent(twoFingers(MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 0, 400));
        assertFalse(handler.isInProgress());
    }
}
