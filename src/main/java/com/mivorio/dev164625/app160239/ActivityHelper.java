/*
 * Finds the running activity's index in the activity_classes resource, looks up titles in
 * activity_titles by position, and sets up the action bar view. Setup inflates the actionbar menu
 * and hands the intent to the bar's g() result, or shows a toast when that result is null. It then
 * attaches a dropdown built from activity_titles with an ActivityNavigationListener. Contexts that
 * are not activities, and layouts without R.id.actionbar, are left untouched.
 */
package com.mivorio.dev164625.app160239;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.MenuInflater;
import android.widget.ArrayAdapter;
import android.widget.Toast;

import com.markupartist.android.widget.ActionBar;

import junit.framework.Assert;

final class ActivityHelper {
    /**
     * Entries in activity_classes are names relative to the app package; e.g. with package p, the
     * entry Main matches the class p.Main. Returns the first matching index, or -1 if none match.
     */
    static final int getActivityIndex(final Context context) {
        final String[] activityClasses = context.getResources().getStringArray(R.array.activity_classes);
        final String currentClass = context.getClass().getName();
        final String packagePrefix = context.getPackageName() + ".";

        final int count = activityClasses.length;
        for (int i = 0; i < count; i++) {
            if (currentClass.equals(packagePrefix + activityClasses[i])) {
                return i;
            }
        }
        return -1;
    }

    static final String getActivityTitle(final Context context, final int position) {
        final String[] titles = context.getResources().getStringArray(R.array.activity_titles);
        // Any position outside the array, including -1 from getActivityIndex, yields an empty
        // title.
        if (titles != null && position >= 0 && position < titles.length) {
            return titles[position];
        }
        return "";
    }

    static final void setupActionBar(final Context context, final int position, final Intent intent) {
        if (context instanceof Activity) {
            final Activity activity = (Activity) context;
            final ActionBar actionBar = (ActionBar) activity.findViewById(R.id.actionbar);
            if (actionBar != null) {
                final MenuInflater menuInflater = activity.getMenuInflater();
                menuInflater.inflate(R.menu.actionbar, actionBar.f());

                final com.markupartist.android.widget.e home = actionBar.g();
                if (home != null) {
                    home.a(intent);
                    actionBar.d();
                } else {
                    Toast.makeText(context, "No home icon for this activity.", Toast.LENGTH_SHORT).show();
                }

                actionBar.c();
                actionBar.b();
                final String selfClass = context.getPackageName();
                // junit's assertTrue throws AssertionFailedError when this is false, so passing -1
                // for an unmatched activity stops setup before the dropdown is attached.
                Assert.assertTrue(position >= 0);
                actionBar.a(1);
                actionBar.b(position);
                final ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(context, R.array.activity_titles, R.layout.actionbar_list_mode_title);
                adapter.setDropDownViewResource(R.layout.actionbar_list_dropdown_item);
                actionBar.a(adapter, new ActivityNavigationListener(context, position, selfClass, actionBar));
            }
        }
    }
}
