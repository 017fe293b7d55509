/*
 * Receives a timeline task's results: loaded tweets with their cache state, rate-limit messages,
 * the stored refresh time, and the case where that time is still ahead.
 */
package com.mivorio.dev164625.app160239;

import java.util.Date;
import java.util.HashMap;
import java.util.List;

import twitter4j.Paging;

public interface TimelineCallback 
{
	void onTweetsLoaded(List<TweetItem> tweets, HashMap<String, Date> loadedItems, boolean fromCache, Paging paging);
	void showRateLimitMessage(String message);
	String getLastUpdated();
	void onDataExpired(Date expiryTime);
}
