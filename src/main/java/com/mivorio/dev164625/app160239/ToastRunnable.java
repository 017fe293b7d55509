package com.mivorio.dev164625.app160239;

import android.widget.Toast;

final class ToastRunnable implements Runnable {

	@Override
	public final void run() {
		// 0 is Toast.LENGTH_SHORT. The service serves as the context.
		Toast.makeText(this.service, this.message, 0).show();
	}

	public ToastRunnable(RssService rssservice, String s) {
		this.service = rssservice;
		this.message = s;
	}

	final RssService service;
	String message;
}
