/*
 * Forwards each received value to the ItemBuilder target as "media_link", where setField strips a
 * leading slash and prefixes the item's xml base to non-absolute links.
 */
package com.mivorio.dev164625.app160239;

import com.a.a.a.a;
import com.a.a.a.c;

final class MediaContentMapping extends a {

	@Override
	public final void a(int index, String value, Object target) {
		ItemBuilder builder = (ItemBuilder) target;
		builder.setField("media_link", value);
	}

	MediaContentMapping(RssItemParser2 mapper, c type, String path,
			String[] parms) {
		super(type, path, parms);
		this.owner = mapper;
	}

	final RssItemParser2 owner;
}
