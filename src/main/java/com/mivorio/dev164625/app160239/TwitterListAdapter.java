/*
 * Binds TweetItem objects to list rows. Each row shows a profile image, the display and @ names,
 * the tweet text with its mentions, hashtags and URLs tinted in a link color, and the tweet's age.
 * Rows are inflated once and keep their child views in a TweetViewHolder tag, so recycled views
 * reuse them. Stable ids come from the tweet id. Thumbnails go through ImageCache; while a load is
 * pending, the image view's tag holds the URL.
 */
package com.mivorio.dev164625.app160239;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;

import twitter4j.HashtagEntity;
import twitter4j.URLEntity;
import twitter4j.UserMentionEntity;

public final class TwitterListAdapter extends ArrayAdapter<TweetItem>
{
	private Context context = null;
	private ImageCache imageCache = null;
	
	private final LayoutInflater inflater;
	/**
	 * Layout and view ids captured once here and used in getView to inflate rows and find their
	 * children.
	 */
	private int rowLayout = 0;
	private int descriptionId = 0;
	private int dateId = 0;
	private int thumbnailId = 0;
	private int nameId = 0;
	private int screenNameId = 0;
	/**
	 * ARGB color given to every entity span.
	 */
	private int linkColor = 0;
	
	private ListView listView = null;
	private boolean showMedia = false;

	public TwitterListAdapter(Context context, ArrayList<TweetItem> list, ListView lv, boolean useMedia) 
	{
		super(context, R.layout.twitter_list_row, R.id.twitter_description, list);
		
		// This adapter's image cache; a hit is shown at once, a miss is handed the load task below.
		imageCache = ImageCache.create();
		
		this.context = context;
		inflater = LayoutInflater.from(context);
		rowLayout = R.layout.twitter_list_row;
		descriptionId = R.id.twitter_description;
		dateId = R.id.twitter_date;
		thumbnailId = R.id.thumbnail;
		nameId = R.id.twitter_name;
		screenNameId = R.id.twitter_screenname;
		listView = lv;
		showMedia = useMedia;
		
		Resources res = context.getResources();
		if (res != null)
		{
			try
			{
				linkColor = res.getColor(R.color.secondary_color);
				// The early return keeps the fallback assignment below from overwriting a color
				// that was found. A missing resource falls through to it.
				return;
			}
			catch(Resources.NotFoundException ex)
			{
			}
		}
		// Fallback link color when the theme color is unavailable
		linkColor = 0xFF0084C1;
	}
	
    @Override
    public boolean hasStableIds() 
    {
    	// Backed by getItemId, which returns each valid tweet's id; invalid items all share -1.
    	return true;
    }
    
    @Override
    public long getItemId(int position)
    {
    	long id = -1;
    	TweetItem item = getItem(position);
    	if (item != null && item.isValid())
    	{
    		id = item.getId();
    	}
    	return id;
    }
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		View view = convertView;
		// A recycled row already carries its holder as a tag; a freshly inflated row gets one
		// here.
		if (view == null)
		{
			view = inflater.inflate(rowLayout, parent, false);
			if (view != null)
			{
				TweetViewHolder holder = new TweetViewHolder();
				holder.nameView = (TextView)view.findViewById(nameId);
				holder.screenNameView = (TextView)view.findViewById(screenNameId);
				holder.textView = (TextView)view.findViewById(descriptionId);
				holder.dateView = (TextView)view.findViewById(dateId);
				holder.thumbnailView = (ImageView)view.findViewById(thumbnailId);
				view.setTag(holder);
			}
		}

		if (view != null)
		{
			TweetViewHolder holder = (TweetViewHolder)view.getTag();
			TweetItem item = getItem(position);

			if (holder != null && item != null && item.isValid())
			{
				if (holder.thumbnailView != null)
				{
					String url = item.getProfileImageUrl();
					ImageLoadTask task = new ImageLoadTask(holder.thumbnailView, url);
					// The URL is stored as the tag before the lookup, and a miss leaves it and the
					// task in place. On a hit the image is set at once and the tag is cleared.
					holder.thumbnailView.setTag(url);
					Drawable drawable = imageCache.get(url, task);
					if (drawable != null)
					{
						holder.thumbnailView.setImageDrawable(drawable);
						holder.thumbnailView.setTag(null);
					}
				}

				String name = item.getUserName();
				String screenName = item.getScreenName();
				// Example: an empty name with screen name bob puts @bob in the name view and
				// leaves the screen name line blank. If both are empty, both lines stay blank.
				if (!screenName.equals(""))
				{
					screenName = "@" + screenName;
				}
				if (name.equals(""))
				{
					name = screenName;
					screenName = "";
				}
				if (holder.nameView != null)
				{
					holder.nameView.setText(name);
				}
				if (holder.screenNameView != null)
				{
					holder.screenNameView.setText(screenName);
				}
				if (holder.textView != null)
				{
					String text = item.getText();
					// The length is taken up front so applyEntitySpan can pull entities that run
					// past the end of the text back inside it.
					int textLength = text.length();
					// The SPANNABLE buffer makes getText return a Spannable, which the casts below
					// rely on.
					holder.textView.setText(text, TextView.BufferType.SPANNABLE);
					UserMentionEntity[] mentionEntities = item.getUserMentions();
					if (mentionEntities != null)
					{
						Spannable spannable = (Spannable)holder.textView.getText();
						for (UserMentionEntity entity : mentionEntities)
						{
							applyEntitySpan(spannable, entity.getStart(), entity.getEnd(), textLength);
						}
					}
					HashtagEntity[] hashtagEntities = item.getHashtags();
					if (hashtagEntities != null)
					{
						Spannable spannable = (Spannable)holder.textView.getText();
						for (HashtagEntity entity : hashtagEntities)
						{
							applyEntitySpan(spannable, entity.getStart(), entity.getEnd(), textLength);
						}
					}				
					URLEntity[] urlEntities = item.getUrls();
					if (urlEntities != null)
					{
						Spannable spannable = (Spannable)holder.textView.getText();
						for (URLEntity entity : urlEntities)
						{
							applyEntitySpan(spannable, entity.getStart(), entity.getEnd(), textLength);
						}
					}
				}
				// The age label has tiers: under 60 s in seconds, under 60 min in minutes, under
				// 24 h in hours, under 3 days in days plus a short time, and otherwise a medium
				// date plus a short time. For example, 90,000 ms is 90 s, which gives 1 minute,
				// and 50 hours gives 2 days plus the time.
				if (holder.dateView != null)
				{
					Date date = item.getCreatedAt();
					Date now = new Date();
					if (date != null)
					{
						String dateText = "";
						if (context != null)
						{
							long diff = now.getTime() - date.getTime();
							if (diff >= 0)
							{
								long seconds = diff / 1000;
								if (seconds < 60)
								{
									// getQuantityString picks the plural form from the int count
									// and formats the long value into it.
									dateText = context.getResources().getQuantityString(R.plurals.seconds_ago, (int)seconds, seconds);
								}
								else
								{
									long minutes = diff / 60000;
									if (minutes < 60 && minutes >= 0)
									{
										dateText = context.getResources().getQuantityString(R.plurals.minutes_ago, (int)minutes, minutes);
									}
									else
									{
										long hours = diff / 3600000;
										if (hours < 24)
										{
											dateText = context.getResources().getQuantityString(R.plurals.hours_ago, (int)hours, hours);
										}
										else
										{
											long days = diff / 86400000;
											if (days < 3.0f && days >= 0)
											{
												dateText = context.getResources().getQuantityString(R.plurals.days_ago, (int)days, days);
												dateText += " - " + DateFormat.getTimeInstance(DateFormat.SHORT).format(date);
											}
											else
											{
												dateText = DateFormat.getDateInstance(DateFormat.MEDIUM).format(date) + " - "
															+ DateFormat.getTimeInstance(DateFormat.SHORT).format(date);
											}
										}
									}
								}
							}
							else
							{
								// A creation time in the future (negative diff) gets the full date
								// and time instead of an age.
								dateText = DateFormat.getDateInstance(DateFormat.MEDIUM).format(date) + " - "
										+ DateFormat.getTimeInstance(DateFormat.SHORT).format(date);
							}
						}
						else
						{
							// Without a context there are no plural resources, so the full date
							// and time is shown.
							dateText = DateFormat.getDateInstance(DateFormat.MEDIUM).format(date) + " - "
									+ DateFormat.getTimeInstance(DateFormat.SHORT).format(date);
						}
						holder.dateView.setText(dateText);
					}
					else
					{
						// Clears a date left over from a recycled row.
						holder.dateView.setText("");
					}
				}
			}
		}
		return view;
	}
	
	/**
	 * Colors start to end, exclusive, with linkColor. If end is past the text length, both ends
	 * move back by the excess: start 10 and end 25 on 20 characters become 5 and 20. Negative
	 * indexes are skipped, and a range that is still out of bounds is dropped by the catch.
	 */
	private void applyEntitySpan(Spannable spannable, int start, int end, int textSize)
	{
		if (spannable != null && start >= 0 && end >= 0)
		{
			// Shift the span back when the entity ends past the text
			int offset = 0;
			if (end > textSize)
			{
				offset = end - textSize;
			}
			try
			{
				spannable.setSpan(new ForegroundColorSpan(TwitterListAdapter.this.linkColor), start - offset, end - offset, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);				
			}
			catch(IndexOutOfBoundsException ex)
			{
			}
		}
	}
}
