/*
 * Wraps one tweet that may come from either a Status or a Tweet, giving the list adapter accessors
 * that never throw on a missing source. Each getter reads the Status when it is present, otherwise
 * the Tweet, otherwise it returns a default: -1 for the id, an empty string for text and names,
 * and null for entity arrays and the date. The constructor sets only the Status, so in the code
 * shown every item is Status-backed.
 */
package com.mivorio.dev164625.app160239;

import java.util.Date;

import twitter4j.HashtagEntity;
import twitter4j.Status;
import twitter4j.Tweet;
import twitter4j.URLEntity;
import twitter4j.User;
import twitter4j.UserMentionEntity;

public final class TweetItem
{
	private Status status = null;
	private Tweet tweet = null;
	/**
	 * Profile image address supplied by the loader; getProfileImageUrl turns null into an empty
	 * string.
	 */
	private final String imageUrl;
	
	public TweetItem(Status status, String imageUrl)
	{
		this.status = status;
		this.imageUrl = imageUrl;
		this.tweet = null;
	}
	
	
	/**
	 * Items with neither source are skipped by the adapter when it draws rows and ids, and getId
	 * returns -1 for them.
	 */
	public boolean isValid()
	{
		return (status != null || tweet != null);
	}
	
	public long getId()
	{
		long id = -1;
		if (status != null)
		{
			id = status.getId();
		}
		else
		{
			if (tweet != null)
			{
				id = tweet.getId();
			}
		}
		return id;
	}
	
	/**
	 * Only a Status supplies a display name. Otherwise the result is empty, and the adapter shows
	 * the @ screen name in its place.
	 */
	public String getUserName()
	{
		String name = "";
		if (status != null)
		{
			User user = status.getUser();
			if (user != null)
			{
				name = user.getName();
			}
		}
		return name;
	}
	
	
	public String getScreenName()
	{
		String screenName = "";
		if (status != null)
		{
			User user = status.getUser();
			if (user != null)
			{
				screenName = user.getScreenName();
			}
		}
		else
		{
			if (tweet != null)
			{
				screenName = tweet.getFromUser();
			}
		}
		return screenName;
	}	
	
	public String getText()
	{
		String text = "";
		if (status != null)
		{
			text = status.getText();
		}
		else
		{
			if (tweet != null)
			{
				text = tweet.getText();
			}
		}
		return text;
	}
	
	/**
	 * Null means there are no entities; the adapter checks for this before it applies spans, and
	 * the hashtag and URL getters follow the same rule.
	 */
	public UserMentionEntity[] getUserMentions()
	{
		UserMentionEntity[] mentions = null;
	
		if (status != null)
		{
			mentions = status.getUserMentionEntities();
		}
		else
		{
			if (tweet != null)
			{
				mentions = tweet.getUserMentionEntities();
			}
		}
		
		return mentions;
	}
	
	public HashtagEntity[] getHashtags()
	{
		HashtagEntity[] hashtags = null;
		if (status != null)
		{
			hashtags = status.getHashtagEntities();
		}
		else
		{
			if (tweet != null)
			{
				hashtags = tweet.getHashtagEntities();
			}
		}
		return hashtags;
	}
	
	public URLEntity[] getUrls()
	{
		URLEntity[] urls = null;
		if (status != null)
		{
			urls = status.getURLEntities();
		}
		else
		{
			if (tweet != null)
			{
				urls = tweet.getURLEntities();
			}
		}
		
		return urls;
	}
	
	public String getProfileImageUrl()
	{
		String url = "";
		if (imageUrl != null)
		{
			url = imageUrl;
		}
		return url;
	}

	public Date getCreatedAt()
	{
		Date date = null;
		if (status != null)
		{
			date = status.getCreatedAt();
		}
		else
		{
			if (tweet != null)
			{
				date = tweet.getCreatedAt();
			}
		}
		return date;
	}
}
