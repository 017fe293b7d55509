/*
 * Passes each value it receives to the ItemBuilder target as "thumb", replacing any earlier
 * thumbnail; the target must be an ItemBuilder or the cast fails.
 */
package com.mivorio.dev164625.app160239;

import com.a.a.a.a;
import com.a.a.a.c;

final class GroupThumbMapping extends a {

	@Override
	public final void a(int index, String thumb, Object target) {
		ItemBuilder builder = (ItemBuilder) target;
		builder.setField("thumb", thumb);
	}

	GroupThumbMapping(RssMapper rssmapper, c type, String path,
			String[] parms) {
		super(type, path, parms);
		this.owner = rssmapper;
	}

	final RssMapper owner;
}
