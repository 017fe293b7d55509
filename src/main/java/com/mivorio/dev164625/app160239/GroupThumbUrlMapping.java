/*
 * Hands every received value to the ItemBuilder target's "thumb" field, so the last value wins; a
 * target of any other type makes the cast throw.
 */
package com.mivorio.dev164625.app160239;

import com.a.a.a.a;
import com.a.a.a.c;

final class GroupThumbUrlMapping extends a {

	@Override
	public final void a(int index, String thumb, Object target) {
		ItemBuilder builder = (ItemBuilder) target;
		builder.setField("thumb", thumb);
	}

	GroupThumbUrlMapping(RssMapper rssmapper, c type, String path,
			String[] parms) {
		super(type, path, parms);
		this.owner = rssmapper;
	}

	final RssMapper owner;
}
