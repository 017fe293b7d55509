/*
 * Holds a list row's child views. It is stored as the row's tag so that recycled rows skip the
 * findViewById lookups.
 */
package com.mivorio.dev164625.app160239;

import android.widget.ImageView;
import android.widget.TextView;

final class TweetViewHolder 
{
	TextView nameView = null;
	TextView screenNameView = null;	
	TextView textView = null;
	TextView dateView = null;
	ImageView thumbnailView = null;
	int position = 0;		
}
