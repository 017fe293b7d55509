/*
 * Base for feed mappers: subclasses give the item path and field paths, while the helpers here add
 * thumbnail and grouped media mappings under that item path.
 */
package com.mivorio.dev164625.app160239;

import com.a.a.a.c;

import java.util.ArrayList;
import java.util.Map;

abstract class RssMapper {

	public abstract String getItemPath();

	public abstract Map getFieldPaths();

	public RssMapper() {
	}

	public void addMappings(ArrayList arraylist) {
	}

	public String getGroupPath() {
		return getItemPath() + "/[http://search.yahoo.com/mrss/]group";
	}

	/**
	 * The item-level thumbnail is always added; the grouped one only when hasGroup is true.
	 */
	public void addThumbMappings(ArrayList mappings, boolean hasGroup) {
		ItemThumbMapping thumb = new ItemThumbMapping(this, c.ATTRIBUTE,
				getItemPath() + "/[http://search.yahoo.com/mrss/]thumbnail", new String[] { "url" });
		mappings.add(thumb);
		if (hasGroup) {
			GroupThumbMapping groupThumbMapping = new GroupThumbMapping(this,
					c.ATTRIBUTE, getGroupPath() + "/[http://search.yahoo.com/mrss/]thumbnail", new String[] { "url" });
			mappings.add(groupThumbMapping);
		}
	}

	public void addGroupMappings(ArrayList mappings) {
		GroupThumbUrlMapping thumbUrlMapping = new GroupThumbUrlMapping(this, c.ATTRIBUTE, 
				getGroupPath() + "/[http://search.yahoo.com/mrss/]thumbnail", 
				new String[] { "url" });
		mappings.add(thumbUrlMapping);
		// Attribute order sets the index GroupMediaMapping receives: url is 0 and format is 1, and
		// that mapping needs the url first.
		GroupMediaMapping mediaMapping = new GroupMediaMapping(this, c.ATTRIBUTE, 
				getGroupPath() + "/[http://search.yahoo.com/mrss/]content", 
				new String[] { "url", "[http://gdata.youtube.com/schemas/2007]format" });
		mappings.add(mediaMapping);
		RssItemParser.addField(mappings, "updated",
				getGroupPath() + "/[http://gdata.youtube.com/schemas/2007]uploaded");
		// ItemBuilder appends repeated descriptions with a space, so this group description adds
		// to any item description.
		RssItemParser.addField(mappings, "description",
				getGroupPath() + "/[http://search.yahoo.com/mrss/]description");
	}
}
