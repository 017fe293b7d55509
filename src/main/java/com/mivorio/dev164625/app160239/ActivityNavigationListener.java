package com.mivorio.dev164625.app160239;

import android.content.Context;
import android.content.Intent;

import com.markupartist.android.widget.ActionBar;

/**
 * Opens the section picked in the action bar's drop-down; picking the current one does nothing.
 */
final class ActivityNavigationListener implements com.markupartist.android.widget.b {
    final Context context;
    final int position;
    final String packageName;
    final ActionBar actionBar;

    ActivityNavigationListener(Context context, int position, String packageName, ActionBar actionBar) {
        this.context = context;
        this.position = position;
        this.packageName = packageName;
        this.actionBar = actionBar;
    }

    @Override
    public void a(int picked) {
        // The drop-down's indexes match this section's own index when the user picks it again.
        if (picked == position) {
            return;
        }
        final String[] classes = context.getResources().getStringArray(R.array.activity_classes);
        // Entries of activity_classes are class names relative to packageName, listed in the
        // drop-down's order, since picked indexes that array directly.
        context.startActivity(new Intent().setClassName(context, packageName + "." + classes[picked]));
        // This section stays selected in its own bar when the user comes back to it.
        actionBar.b(position);
    }
}
