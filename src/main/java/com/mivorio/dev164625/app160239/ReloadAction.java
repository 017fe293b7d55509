/*
 * ActionCallback whose execute calls the RssActivity's reload(true).
 */
package com.mivorio.dev164625.app160239;

final class ReloadAction implements ActionCallback {

	@Override
	public final void execute() {
		activity.reload(true);
	}

	ReloadAction(RssActivity rssactivity) {
		this.activity = rssactivity;
	}

	final RssActivity activity;
}
