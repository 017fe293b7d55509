/*
 * Sets the ItemBuilder target's "thumb" field to each value received, overwriting the previous
 * one; the target has to be an ItemBuilder for the cast to succeed.
 */
package com.mivorio.dev164625.app160239;

import com.a.a.a.a;
import com.a.a.a.c;

final class ItemThumbMapping extends a {

	@Override
	public final void a(int index, String thumb, Object target) {
		ItemBuilder builder = (ItemBuilder) target;
		builder.setField("thumb", thumb);
	}

	ItemThumbMapping(RssMapper rssmapper, c type, String path,
			String[] parms) {
		super(type, path, parms);
		this.owner = rssmapper;
	}

	final RssMapper owner;
}
