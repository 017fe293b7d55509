/*
 * Loads tweets off the main thread and reports back through a TimelineCallback held by a weak
 * reference, so the task does not keep the callback reachable. onPreExecute checks the callback's
 * stored time: if it is still in the future the task is cancelled and onDataExpired fires.
 * doInBackground builds a Twitter client and leaves the request to the subclass's fetchTweets.
 * Errors passed to reportError reach onProgressUpdate, which turns rate-limit failures into a time
 * string. onPostExecute hands the result, a snapshot of the cache, the cache flag and the paging
 * back to the callback.
 */
package com.mivorio.dev164625.app160239;

import android.os.AsyncTask;

import java.lang.ref.WeakReference;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ConcurrentHashMap;

import twitter4j.Paging;
import twitter4j.RateLimitStatus;
import twitter4j.Twitter;
import twitter4j.TwitterException;
import twitter4j.TwitterFactory;
import twitter4j.conf.ConfigurationBuilder;

abstract class TimelineTask extends AsyncTask<String, TwitterException, List<TweetItem>>
{
	private WeakReference<TimelineCallback> callbackRef = null;
	/**
	 * Read by subclasses when they fetch, then passed back unchanged in onPostExecute.
	 */
	protected Paging paging = null;
	private boolean fromCache = false;
	/**
	 * Copy of the cache taken at construction, so later changes to the shared map do not appear in
	 * what the callback receives.
	 */
	private HashMap<String, Date> loadedItems = null;
	private ConcurrentHashMap<String, Date> sourceMap = null;
	
	public TimelineTask(ConcurrentHashMap<String, Date> cache, TimelineCallback callback, Paging page, boolean cached)
	{
		loadedItems = new HashMap<String, Date>(cache);
		paging = page;
		fromCache = cached;
		sourceMap = cache;
		callbackRef = new WeakReference<TimelineCallback>(callback);	
	}
	
	@Override
	protected List<TweetItem> doInBackground(String... parameters)
	{
		// A new client is built for each run, with entities enabled so each status carries the
		// mention, hashtag and URL ranges the list adapter colors.
		ConfigurationBuilder cb = new ConfigurationBuilder();
		cb.setIncludeEntitiesEnabled(true);
		Twitter twitter = new TwitterFactory(cb.build()).getInstance();
		return fetchTweets(twitter, parameters);
	}
	
	public abstract List<TweetItem> fetchTweets(Twitter connection, String... parameters);
	
	/**
	 * Shared by parseDate and formatDelayedTime, so a formatted time parses back with the same
	 * seconds-precision pattern and numeric zone offset.
	 */
	private static SimpleDateFormat createDateFormat()
	{
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss Z", Locale.getDefault());			
	}
	
	/**
	 * Returns null for null, empty or unparseable input instead of throwing.
	 */
	private static Date parseDate(String date)
	{
		Date parsedDate = null;
		if (date != null && !date.equals(""))
		{
			SimpleDateFormat sdf = createDateFormat();
			if (sdf != null)
			{
				try
				{
					parsedDate = sdf.parse(date);
				}
				catch(ParseException ex)
				{
					parsedDate = null;
				}
			}
		}
		return parsedDate;
	}
	
	/**
	 * Formats the current time plus the given seconds in the shared pattern. For example, 0 yields
	 * now and 900 yields fifteen minutes ahead.
	 */
	private static String formatDelayedTime(int seconds)
	{
		String formatted = null;
		Calendar cal = Calendar.getInstance();
		if (cal != null)
		{
			Date now = new Date();
			if (now != null)
			{
				cal.setTime(now);
				cal.add(Calendar.SECOND, seconds);
				now = cal.getTime();
				if (now != null)
				{
					SimpleDateFormat sdf = createDateFormat();
					if (sdf != null)
					{
						formatted = sdf.format(now);
					}
				}
			}
		}
		return formatted;		
	}
	
	/**
	 * Only the first exception is examined. For a rate-limit error, status 420 takes its wait from
	 * the retry-after value and 400 takes it from the rate-limit reset seconds; other codes leave
	 * it at 0 and nothing is shown. A reset in 600 seconds gives the callback the current time
	 * plus ten minutes.
	 */
	@Override
	protected void onProgressUpdate(TwitterException... values)
	{
		if (values != null)
		{
			TwitterException ex = values[0];
			if (ex != null)
			{
				if (ex.exceededRateLimitation())
				{
					int delayProvidedInResponse = 0;	
					if (ex.getStatusCode() == 420)
					{
						delayProvidedInResponse = ex.getRetryAfter();
					}
					else
					{
						if (ex.getStatusCode() == 400)
						{
							RateLimitStatus rls = ex.getRateLimitStatus();
							if (rls != null)
							{
								delayProvidedInResponse = rls.getSecondsUntilReset();
							}
						}
					}
					if (delayProvidedInResponse != 0)
					{
						String msg = formatDelayedTime(delayProvidedInResponse);
						if (msg != null)
						{
							if (callbackRef != null)
							{
								TimelineCallback callback = callbackRef.get();
								if (callback != null)
								{
									callback.showRateLimitMessage(msg);
								}
							}
						}
					}
				}
			}
		}
	}

	@Override
	protected void onPostExecute(List<TweetItem> result)
	{
		if (callbackRef != null)
		{
			TimelineCallback callback = callbackRef.get();
			if (callback != null)
			{
				callback.onTweetsLoaded(result, loadedItems, fromCache, paging);
			}
		}
	}
	
	/**
	 * Drops the callback reference once the task is cancelled.
	 */
	@Override
	protected void onCancelled(List<TweetItem> list)
	{
		callbackRef = null;
	}
	
	/**
	 * Called by fetchTweets on the worker thread; publishProgress delivers the exception to
	 * onProgressUpdate on the main thread. Null is ignored.
	 */
	protected final void reportError(TwitterException ex)
	{
		if (ex != null)
		{
			publishProgress(ex);
		}
	}
	
	@Override
	protected void onPreExecute()
	{
		String lastManualRefresh = "";
		if (callbackRef != null)
		{
			TimelineCallback callback = callbackRef.get();
			if (callback != null)
			{
				lastManualRefresh = callback.getLastUpdated();
			}
		}
		// An empty stored time skips the check, and the task runs normally.
		if (lastManualRefresh.equals("") == false)
		{
			Date refresh = parseDate(lastManualRefresh);
			// Now is formatted and parsed back, so both dates have the same seconds precision
			// before they are compared.
			Date now = parseDate(formatDelayedTime(0));
			if (refresh != null && now != null)
			{
				// A stored time after now means the wait has not ended. The callback is told, and
				// the task is cancelled, so onCancelled runs instead of onPostExecute.
				if (now.compareTo(refresh) < 0)
				{
					if (callbackRef != null)
					{
						TimelineCallback callback = callbackRef.get();
						if (callback != null)
						{
							callback.onDataExpired(refresh);
						}
					}
					cancel(true);
				}
				else
				{
					// Once the stored time is not in the future, the callback gets an empty
					// rate-limit message.
					if (callbackRef != null)
					{
						TimelineCallback callback = callbackRef.get();
						if (callback != null)
						{
							callback.showRateLimitMessage("");
						}
					}
				}
			}
		}
	}
}
