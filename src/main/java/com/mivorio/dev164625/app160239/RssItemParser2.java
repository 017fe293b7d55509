/*
 * Supplies RSS 2.0 item paths keyed by the field names ItemBuilder.setField accepts, plus the item
 * path under "ITEM"; the media content url mapping is added only when the constructor flag is set.
 */
package com.mivorio.dev164625.app160239;

import com.a.a.a.c;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public final class RssItemParser2 extends RssMapper {
	private boolean mediaEnabled;

	@Override
	public final Map getFieldPaths() {
		// Namespaced elements carry the namespace URI in brackets before the local name; keys must
		// match setField's names exactly.
		Map fieldPaths = new HashMap();
		fieldPaths.put("title", "/rss/channel/item/title");
		fieldPaths.put("link", "/rss/channel/item/link");
		fieldPaths.put("description", "/rss/channel/item/description");
		fieldPaths.put("pubdate", "/rss/channel/item/pubDate");
		fieldPaths.put("encoded",
				"/rss/channel/item/[http://purl.org/rss/1.0/modules/content/]encoded");
		fieldPaths.put("ITEM", getItemPath());
		return fieldPaths;
	}

	public RssItemParser2(boolean media) {
		mediaEnabled = media;
	}

	@Override
	public String getItemPath() {
		return "/rss/channel/item";
	}

	@Override
	public void addMappings(ArrayList mappings) {
		if (mediaEnabled)
			mappings.add(new MediaContentMapping(this, c.ATTRIBUTE, getItemPath() + "/[http://search.yahoo.com/mrss/]content", new String[] { "url" }));
	}
}
