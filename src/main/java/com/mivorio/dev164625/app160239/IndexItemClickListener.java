/*
 * Opens the gallery activity, looked up by class name, when an index cell is clicked, passing the
 * clicked position as the index_position extra.
 */
package com.mivorio.dev164625.app160239;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

final class IndexItemClickListener implements AdapterView.OnItemClickListener {
		final Gallery7617_Index index;

		IndexItemClickListener(Gallery7617_Index index) {
			this.index = index;
		}

		@Override
		public final void onItemClick(AdapterView<?> adapterview, View view,
				int position, long id) {
			try {
				// If the class cannot be found, the exception is swallowed and no activity starts.
				Class galleryClass = Class.forName("com.mivorio.dev164625.app160239.Gallery7617");
				Intent intent = new Intent(index, galleryClass);
				// Activities above an existing gallery in the task are closed rather than stacking
				// another copy.
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent.putExtra("index_position", position);
				index.startActivity(intent);
			} catch (ClassNotFoundException e) {
			}
		}
	}
