/*
 * Stand-in for the outside action bar widget (com.markupartist.android.widget); written for this
 * project from its callers. Told of a pick in the bar's drop-down list.
 */
package com.markupartist.android.widget;

public interface b {
    void a(int position);
}
