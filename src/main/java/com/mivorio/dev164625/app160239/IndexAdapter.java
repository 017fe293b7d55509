/*
 * Supplies grid cells for the photo index, one per name in a string array resource. Each thumbnail
 * is sized square from the index activity and loaded through the shared BitmapCache, either at
 * once from the cache or later through an ImageViewCallback.
 */
package com.mivorio.dev164625.app160239;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

public final class IndexAdapter extends BaseAdapter {
	final Gallery7617_Index index;
	private Context context;
	private final LayoutInflater inflater;
	Resources resources;
	int filesArrayId;
	/**
	 * Loaded once in the constructor, so its length fixes getCount.
	 */
	String[] files;
	private BitmapCache imageCache = null;

	public IndexAdapter(Gallery7617_Index index, Context context) {
		this.index = index;
		this.filesArrayId = R.array.Gallery7617_photo_index_files;
		this.resources = this.index.getResources();
		this.files = this.resources.getStringArray(this.filesArrayId);
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.imageCache = BitmapCache.getInstance(context);
	}

	@Override
	public final int getCount() {
		return this.files.length;
	}

	@Override
	public final Object getItem(int position) {
		return null;
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		if (position >= 0) {
			// New cells are inflated once and keep a ViewHolder in their tag, so reused cells skip
			// the view lookup.
			if (view == null) {
				if (this.inflater != null) {
					view = this.inflater.inflate(R.layout.index_grid_entry, parent, false);
					if (view != null) {
						ViewHolder holder = new ViewHolder();
						holder.thumbnail = (ImageView) view.findViewById(R.id.thumbnail);
						holder.thumbnail.setLayoutParams(new LinearLayout.LayoutParams(this.index.thumbnailSize, this.index.thumbnailSize));
						view.setTag(holder);
					}
				}
			}
			if (view != null) {
				ViewHolder existingHolder = (ViewHolder) view.getTag();
				if (existingHolder != null && existingHolder.thumbnail != null) {
					String url = Gallery7617.PHOTO_FOLDER + files[position];
					ImageViewCallback callback = new ImageViewCallback(existingHolder.thumbnail, url);
					// The tag is set before loading so a late callback can check that it still
					// matches; a recycled cell gets the new url, so its old callback is dropped.
					existingHolder.thumbnail.setTag(url);
					BitmapDrawable cachedImage = this.imageCache.load(url, callback);
					if (cachedImage != null) {
						existingHolder.thumbnail.setImageDrawable(cachedImage);
						// With the image already shown, clearing the tag makes any later callback
						// for this url skip the view.
						existingHolder.thumbnail.setTag(null);
					}
				}
			}
		}
		return view;
	}
}
