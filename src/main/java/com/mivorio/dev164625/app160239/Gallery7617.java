/*
 * Shows one asset photo at a time in a zooming view. A PhotoViewPager picks the photo from the
 * index file list, starting at the extra's index, and the previous and next buttons step it
 * through the PhotoPagerController. The controller is paused and resumed with the activity. A
 * receiver for wallpaper changes is registered for the activity's life, and settingWallpaper marks
 * a wallpaper set under way.
 */
package com.mivorio.dev164625.app160239;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import java.io.IOException;

/**
 * The photo viewer: opens at extra index_position, steps to the next and previous photo and sets
 * the shown one as the wallpaper on a long press. A tap on the photo shows or hides the panel of
 * controls.
 */
public final class Gallery7617 extends Activity implements View.OnClickListener, View.OnLongClickListener {
    /**
     * Asset folder prefix joined to each name in Gallery7617_photo_index_files; the index grid
     * builds its paths the same way.
     */
    static final String PHOTO_FOLDER = "Gallery7617/gallery_160239_164625_7617/";

    boolean settingWallpaper;
    private PhotoPagerController controller;
    private PhotoPagerImageView photo;
    private SlidingPanel panel;
    private GalleryWallpaperReceiver wallpaperReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gallery);
        photo = (PhotoPagerImageView) findViewById(R.id.photo);
        panel = (SlidingPanel) findViewById(R.id.panel);
        // Without the extra, the viewer starts at the first photo.
        final PhotoViewPager pager = new PhotoViewPager(BitmapCache.getInstance(this),
                getResources().getStringArray(R.array.Gallery7617_photo_index_files),
                getIntent().getIntExtra("index_position", 0));
        controller = new PhotoPagerController(pager);
        controller.setView(photo);
        pager.show(photo);
        photo.setOnClickListener(this);
        photo.setOnLongClickListener(this);
        findViewById(R.id.previous).setOnClickListener(this);
        findViewById(R.id.next).setOnClickListener(this);
        wallpaperReceiver = new GalleryWallpaperReceiver(this);
        registerReceiver(wallpaperReceiver, new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED));
    }

    @Override
    public void onClick(View view) {
        final int id = view.getId();
        if (id == R.id.photo) {
            panel.toggle();
        } else if (id == R.id.previous) {
            controller.loadBackward();
        } else if (id == R.id.next) {
            controller.loadForward();
        }
    }

    @Override
    public boolean onLongClick(View view) {
        // The press sets a wallpaper only when the controller reports ready and the view holds a
        // BitmapDrawable; otherwise it does nothing.
        if (controller.isReady() && photo.getDrawable() instanceof BitmapDrawable) {
            settingWallpaper = true;
            try {
                WallpaperManager.getInstance(this).setBitmap(((BitmapDrawable) photo.getDrawable()).getBitmap());
            } catch (IOException e) {
                // A failed set clears the flag at once and shows the error text as a toast; on
                // success the flag stays set until onWallpaperSet clears it.
                settingWallpaper = false;
                showStatus(this, e.toString());
            }
        }
        // The long press is always reported as handled, even when nothing was set.
        return true;
    }

    @Override
    protected void onPause() {
        controller.pause();
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        controller.resume();
    }

    @Override
    protected void onDestroy() {
        // Pairs with the registration in onCreate.
        unregisterReceiver(wallpaperReceiver);
        super.onDestroy();
    }

    static void showStatus(Gallery7617 gallery, String text) {
        Toast.makeText(gallery, text, Toast.LENGTH_SHORT).show();
    }

    static void onWallpaperSet(Gallery7617 gallery) {
        gallery.settingWallpaper = false;
    }
}
