/*
 * Lists the gallery photos as a grid of thumbnails sized to a third of the screen width.
 * IndexAdapter fills the grid and IndexItemClickListener handles taps. A long press streams the
 * photo's asset straight to the wallpaper. settingWallpaper is raised before the set and cleared
 * on failure or by onWallpaperSet, and a receiver for wallpaper changes lives from onCreate to
 * onDestroy.
 */
package com.mivorio.dev164625.app160239;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.Toast;

import java.io.IOException;

/**
 * The gallery section: a grid of the photos' thumbnails. A tap opens the photo viewer there, a
 * long press sets that photo as the wallpaper.
 */
public final class Gallery7617_Index extends Activity implements AdapterView.OnItemLongClickListener {
    /** Thumbnail side in pixels, three to a row. */
    int thumbnailSize;
    boolean settingWallpaper;
    private IndexWallpaperReceiver wallpaperReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gallery_index);
        ActivityHelper.setupActionBar(this, ActivityHelper.getActivityIndex(this), new Intent(this, RssActivity.class));
        // Integer division: on a screen 1080 pixels wide, each thumbnail is 360.
        thumbnailSize = getResources().getDisplayMetrics().widthPixels / 3;
        final GridView grid = (GridView) findViewById(R.id.grid);
        grid.setAdapter(new IndexAdapter(this, this));
        grid.setOnItemClickListener(new IndexItemClickListener(this));
        grid.setOnItemLongClickListener(this);
        wallpaperReceiver = new IndexWallpaperReceiver(this);
        registerReceiver(wallpaperReceiver, new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED));
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(wallpaperReceiver);
        super.onDestroy();
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        settingWallpaper = true;
        try {
            // The pressed position is used as an index into Gallery7617_photo_index_files, joined
            // to the viewer's asset folder.
            WallpaperManager.getInstance(this).setStream(getAssets().open(Gallery7617.PHOTO_FOLDER
                    + getResources().getStringArray(R.array.Gallery7617_photo_index_files)[position]));
        } catch (IOException e) {
            settingWallpaper = false;
            showStatus(this, e.toString());
        }
        // Returning true marks the long press as handled, so the grid does not also report a click
        // for it.
        return true;
    }

    static void showStatus(Gallery7617_Index index, String text) {
        Toast.makeText(index, text, Toast.LENGTH_SHORT).show();
    }

    static void onWallpaperSet(Gallery7617_Index index) {
        index.settingWallpaper = false;
    }
}
