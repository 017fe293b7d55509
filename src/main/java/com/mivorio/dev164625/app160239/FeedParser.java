/*
 * Collects parse rules that map RSS items and Atom entries to fields, then runs them over a feed
 * stream to fill an ItemBuilder. The constructor adds the RSS item rules first, then the same set
 * for Atom entries through AtomMapper. After those come listeners for each entry's link attributes
 * and for xml:base on entries and on the feed. parse hands these rules, the stream and the builder
 * to b.
 */
package com.mivorio.dev164625.app160239;

import com.a.a.a.a;
import com.a.a.a.b;
import com.a.a.a.c;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Builds the parse rules for RSS 2.0 items and Atom entries and runs them over a feed, filling the
 * given ItemBuilder.
 */
final class FeedParser {
    /**
     * Paths name each element as its namespace in brackets followed by its local name, so
     * ENTRY_PATH reads /[namespace]feed/[namespace]entry with the Atom namespace written out.
     */
    private static final String ATOM = "[http://www.w3.org/2005/Atom]";
    private static final String XML_BASE = "[http://www.w3.org/XML/1998/namespace]base";
    private static final String FEED_PATH = "/" + ATOM + "feed";
    private static final String ENTRY_PATH = FEED_PATH + "/" + ATOM + "entry";

    private final ArrayList<a> rules = new ArrayList<a>();

    FeedParser(boolean showThumbnails, boolean groupedAdapter) {
        final RssItemParser itemParser = new RssItemParser();
        itemParser.parseItem(rules, new RssItemParser2(groupedAdapter), showThumbnails, groupedAdapter);
        itemParser.parseItem(rules, new AtomMapper(), showThumbnails, groupedAdapter);
        rules.add(new AtomLinkListener(this, c.ATTRIBUTE, ENTRY_PATH + "/" + ATOM + "link", "rel", "type", "href"));
        rules.add(new XmlBaseListener(this, c.ATTRIBUTE, ENTRY_PATH, XML_BASE));
        rules.add(new FeedXmlBaseListener(this, c.ATTRIBUTE, FEED_PATH, XML_BASE));
    }

    void parse(InputStream in, ItemBuilder builder) throws Exception {
        // Each call builds a new b over the same rule list.
        new b(rules).a(in, builder);
    }

    /**
     * Atom entry paths; the summary is read as the description, published as the pubdate.
     */
    static final class AtomMapper extends RssMapper {
        @Override
        public String getItemPath() {
            return ENTRY_PATH;
        }

        @Override
        public Map getFieldPaths() {
            final Map<String, String> paths = new HashMap<String, String>();
            paths.put("title", ENTRY_PATH + "/" + ATOM + "title");
            paths.put("content", ENTRY_PATH + "/" + ATOM + "content");
            paths.put("description", ENTRY_PATH + "/" + ATOM + "summary");
            paths.put("updated", ENTRY_PATH + "/" + ATOM + "updated");
            paths.put("pubdate", ENTRY_PATH + "/" + ATOM + "published");
            // The "ITEM" key maps to the entry element itself rather than to a child of it.
            paths.put("ITEM", ENTRY_PATH);
            return paths;
        }
    }
}
