/*
 * Registers the listeners that read one feed item. It adds a text listener for each of seven field
 * keys the mapper gives a path for, and an item listener that resets and saves the ItemBuilder.
 * Last come the mapper's own extra mappings.
 */
package com.mivorio.dev164625.app160239;

import java.util.ArrayList;
import java.util.Map;

public final class RssItemParser {
    public final void parseItem(final ArrayList<com.a.a.a.a> xmlSpecs, final RssMapper rssMapper, final boolean showThumbnails, final boolean groupedAdapter) {
        final Map<String, String> syndicationMap = rssMapper.getFieldPaths();

        // Each key is optional: a missing path adds no listener, and the stored field name equals
        // the map key, e.g. a title path yields a listener writing title.
        final String itemTitleXPath = syndicationMap.get("title");
        if (itemTitleXPath != null) {
            addField(xmlSpecs, "title", itemTitleXPath);
        }

        final String LINK_XPATH = syndicationMap.get("link");
        if (LINK_XPATH != null) {
            addField(xmlSpecs, "link", LINK_XPATH);
        }

        final String DESCRIPTION_XPATH = syndicationMap.get("description");
        if (DESCRIPTION_XPATH != null) {
            addField(xmlSpecs, "description", DESCRIPTION_XPATH);
        }

        final String CONTENT_XPATH = syndicationMap.get("content");
        if (CONTENT_XPATH != null) {
            addField(xmlSpecs, "content", CONTENT_XPATH);
        }

        final String PUBDATE_XPATH = syndicationMap.get("pubdate");
        if (PUBDATE_XPATH != null) {
            addField(xmlSpecs, "pubdate", PUBDATE_XPATH);
        }
        final String UPDATED_XPATH = syndicationMap.get("updated");
        if (UPDATED_XPATH != null) {
            addField(xmlSpecs, "updated", UPDATED_XPATH);
        }

        final String ENCODED_XPATH = syndicationMap.get("encoded");
        if (ENCODED_XPATH != null) {
            addField(xmlSpecs, "encoded", ENCODED_XPATH);
        }

        // The upper-case ITEM key holds the path of the item element itself rather than a text
        // field.
        final String ITEM_XPATH = syndicationMap.get("ITEM");
        if (ITEM_XPATH != null) {
            xmlSpecs.add(new ItemElementListener(this, com.a.a.a.c.TAG, ITEM_XPATH));
        }

        rssMapper.addMappings(xmlSpecs);

        // Group mappings take precedence: when groupedAdapter is true, thumbnail mappings are
        // skipped even if showThumbnails is true.
        if (groupedAdapter) {
            rssMapper.addGroupMappings(xmlSpecs);
        } else if (showThumbnails) {
            rssMapper.addThumbMappings(xmlSpecs, true);
        }
    }

    /**
     * Each listener gets an empty attribute list and stores its text under elementName.
     */
    public static void addField(final ArrayList<com.a.a.a.a> xmlSpecs, final String elementName, final String xPath) {
        xmlSpecs.add(new TextElementListener(com.a.a.a.c.CHARACTER, xPath, new String[0], elementName));
    }
}
