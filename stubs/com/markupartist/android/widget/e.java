/*
 * Stand-in for the outside action bar widget (com.markupartist.android.widget); written for this
 * project from its callers. The home action: the intent that the home button starts.
 */
package com.markupartist.android.widget;

import android.content.Intent;
import android.view.View;

public final class e implements View.OnClickListener {
    private Intent intent;

    e(View button) {
        button.setOnClickListener(this);
    }

    public void a(Intent intent) {
        this.intent = intent;
    }

    @Override
    public void onClick(View v) {
        if (intent != null) {
            v.getContext().startActivity(intent);
        }
    }
}
