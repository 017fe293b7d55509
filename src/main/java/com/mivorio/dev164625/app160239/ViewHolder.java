/*
 * Caches a grid cell's thumbnail view in the cell's tag for reuse.
 */
package com.mivorio.dev164625.app160239;

import android.widget.ImageView;

final class ViewHolder {
		ImageView thumbnail = null;

	}
