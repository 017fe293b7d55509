/*
 * Fetches one user's timeline for TimelineTask. The first parameter is the screen name, and the
 * inherited paging, when set, picks the page requested. A TwitterException is printed and passed
 * to reportError, and null is returned, so the callback then gets null rather than an empty list.
 */
package com.mivorio.dev164625.app160239;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import twitter4j.Paging;
import twitter4j.Twitter;
import twitter4j.TwitterException;

final class UserTimelineTask extends TimelineTask 
{
	public UserTimelineTask(ConcurrentHashMap<String, Date> cache, TimelineCallback callback, Paging page, boolean fromCache)
	{
		super(cache, callback, page, fromCache);
	}
	
	@Override
	public final List<TweetItem> fetchTweets(Twitter twitter, String... parameters)
	{
		List<TweetItem> items = null;
		if (parameters != null)
		{
			String screenName = parameters[0];			

			List<twitter4j.Status> statuses = null;
			if (twitter != null && !isCancelled())
			{
				try 
				{
					if (paging != null)
					{
						statuses = twitter.getUserTimeline(screenName, paging);
					}
					else
					{
						statuses = twitter.getUserTimeline(screenName);
					}					
						
			    } 
			    catch (TwitterException ex) 
			    {
			        ex.printStackTrace();
			        statuses = null;
			        reportError(ex);
			    }				
			}
			if (statuses != null && twitter != null)
			{
				items = new ArrayList<TweetItem>();
				for (twitter4j.Status status : statuses)
				{
					// Cancellation stops the loop early and returns the items built so far.
					if (isCancelled())
					{
						break;
					}
					// A retweet is replaced by the original status, so the original author, text
					// and entities are shown.
					if (status.isRetweet())
					{
						twitter4j.Status retweet = status.getRetweetedStatus();
						if (retweet != null)
						{
							status = retweet;
						}
					}
					// Each kept status is paired with its author's profile image URL.
					String url = status.getUser().getProfileImageURL().toString();
					if (url != null)
					{
						TweetItem item = new TweetItem(status, url);
						items.add(item);
					}
				}
			}
		}
		return items;
	}
}
