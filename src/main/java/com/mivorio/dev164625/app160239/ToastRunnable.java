/*
 * Shows the stored message as a short toast with the RssService as context; run must execute on a
 * thread with a Looper, such as the main thread.
 */
package com.mivorio.dev164625.app160239;

import android.widget.Toast;

final class ToastRunnable implements Runnable {

	@Override
	public final void run() {
		// The service serves as the context.
		Toast.makeText(this.service, this.message, Toast.LENGTH_SHORT).show();
	}

	public ToastRunnable(RssService rssservice, String s) {
		this.service = rssservice;
		this.message = s;
	}

	final RssService service;
	String message;
}
