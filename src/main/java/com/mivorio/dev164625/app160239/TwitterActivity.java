/*
 * Each refresh starts a UserTimelineTask for the configured screen name, sharing the loaded map
 * with it. Results come back through the TimelineCallback methods. onTweetsLoaded puts unseen
 * tweets at the top and ends the pull-to-refresh state. onDataExpired toasts the rate-limit time
 * and also ends it. showRateLimitMessage and getLastUpdated hold the rate-limit text.
 */
package com.mivorio.dev164625.app160239;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.markupartist.android.widget.ActionBar;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import twitter4j.Paging;

/**
 * The tweets section: the configured user's timeline, newest first, each tweet once. While a rate
 * limit holds, the time until which loading waits is shown and a refresh does not load.
 */
public final class TwitterActivity extends Activity implements TimelineCallback {
    PullToRefreshListView refreshListView;
    private final ArrayList<TweetItem> tweets = new ArrayList<TweetItem>();
    /** Tweet ids shown so far, with their dates. */
    private final ConcurrentHashMap<String, Date> loaded = new ConcurrentHashMap<String, Date>();
    private TwitterListAdapter adapter;
    private TextView rateLimitView;
    private String lastUpdated = "";
    /**
     * Largest tweet id loaded so far; 0 means none yet, and the refresh then asks without Paging.
     */
    private long newestId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.twitter);
        ActivityHelper.setupActionBar(this, ActivityHelper.getActivityIndex(this), new Intent(this, RssActivity.class));
        ((ActionBar) findViewById(R.id.actionbar)).f().findItem(R.id.refresh)
                .setOnMenuItemClickListener(new TwitterMenuListener(this));
        rateLimitView = (TextView) findViewById(R.id.rate_limit);
        refreshListView = (PullToRefreshListView) findViewById(R.id.list);
        refreshListView.callback = new TwitterRefreshAction(this);
        adapter = new TwitterListAdapter(this, tweets, refreshListView.listView, false);
        refreshListView.listView.setAdapter(adapter);
        refreshTweets();
    }

    /**
     * Loads the tweets newer than those shown.
     */
    final void refreshTweets() {
        // new Paging(newestId) sets since_id in twitter4j, so only tweets newer than that id are
        // requested.
        new UserTimelineTask(loaded, this, newestId > 0 ? new Paging(newestId) : null, false)
                .execute(getString(R.string.twitter_screen_name));
    }

    final void finishRefresh() {
        refreshListView.onRefreshComplete();
    }

    @Override
    public void onTweetsLoaded(List<TweetItem> items, HashMap<String, Date> loadedItems, boolean fromCache, Paging paging) {
        if (items != null) {
            // Items are inserted at increasing positions from 0, so a batch keeps its own order
            // above the older tweets: a batch [5, 4] put in front of [3] gives [5, 4, 3].
            int position = 0;
            for (TweetItem item : items) {
                final String key = String.valueOf(item.getId());
                // Keyed by the id as a string; a tweet already in loaded is skipped, so repeated
                // or overlapping pages show each tweet once.
                if (!loaded.containsKey(key)) {
                    loaded.put(key, item.getCreatedAt());
                    tweets.add(position++, item);
                    newestId = Math.max(newestId, item.getId());
                }
            }
            adapter.notifyDataSetChanged();
        }
        // Runs even when items is null, so a load that returned nothing still ends the refreshing
        // state.
        finishRefresh();
    }

    /**
     * The time until which loading waits; an empty message clears it.
     */
    @Override
    public void showRateLimitMessage(String message) {
        lastUpdated = message;
        rateLimitView.setText(getString(R.string.rate_limited, message));
        rateLimitView.setVisibility(message.length() > 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public String getLastUpdated() {
        return lastUpdated;
    }

    @Override
    public void onDataExpired(Date expiryTime) {
        // The expiry is formatted as a time of day in the default locale.
        Toast.makeText(this, getString(R.string.rate_limited, DateFormat.getTimeInstance().format(expiryTime)),
                Toast.LENGTH_SHORT).show();
        finishRefresh();
    }
}
