/*
 * Runs the feed parser, ItemBuilder, DateUtils and the RSSFeed provider together under
 * Robolectric. parse feeds an in-memory document into channel 7 and returns the stored rows sorted
 * by _id, positioned on the first. The tests pin Atom xml:base and link choice, RSS
 * content:encoded fallback, duplicate links, media group fields, date normalisation to a sortable
 * UTC text and the trimming of large channels.
 */
package com.mivorio.dev164625.app160239;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FeedRulesTest {
    private final ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();

    private Cursor parse(String feed, boolean grouped) throws Exception {
        new FeedParser(false, grouped).parse(new ByteArrayInputStream(feed.getBytes(StandardCharsets.UTF_8)),
                new ItemBuilder(resolver, 7));
        final Cursor entries = resolver.query(EntriesContract.ENTRIES_URI, null, "channel_id=7", null, "_id");
        entries.moveToFirst();
        return entries;
    }

    private static String get(Cursor cursor, String column) {
        return cursor.getString(cursor.getColumnIndexOrThrow(column));
    }

    @Test
    public void atomEntriesJoinXmlBaseAndTakeTheHtmlLink() throws Exception {
        final Cursor entry = parse("<feed xmlns='http://www.w3.org/2005/Atom' xml:base='http://example.com/blog/atom.xml'>"
                + "<entry xml:base='posts/'><title>Atom title</title>"
                + "<link rel='self' type='application/atom+xml' href='/self.xml'/>"
                + "<link rel='alternate' type='text/html' href='/one.html'/>"
                + "<summary>Short &lt;b&gt;summary&lt;/b&gt;</summary><content type='html'>Full text</content>"
                + "<published>2026-12-01T10:00:00+02:00</published><updated>2026-12-02T10:00:00Z</updated></entry>"
                + "<entry><title>No date</title><link href='http://example.com/two.html'/>"
                + "<updated>2026-12-03T10:00:00.000Z</updated></entry></feed>", false);
        assertEquals("Atom title", get(entry, "title"));
        assertEquals("http://example.com/blog/posts/one.html", get(entry, "link"));
        // description keeps the unescaped HTML of the summary, and summary holds the same text
        // with tags removed.
        assertEquals("Short <b>summary</b>", get(entry, "description"));
        assertEquals("Short summary", get(entry, "summary"));
        assertEquals("Full text", get(entry, "content"));
        // published wins over updated, and 10:00 at +02:00 is stored as 08:00 UTC.
        assertEquals("2026-12-01 08:00:00", get(entry, "pubdate"));
        entry.moveToNext();
        assertEquals("http://example.com/two.html", get(entry, "link"));
        // With no published date, updated is used and its milliseconds are dropped.
        assertEquals("2026-12-03 10:00:00", get(entry, "pubdate"));
    }

    @Test
    public void secureAbsoluteLinksStayWholeUnderAnXmlBase() throws Exception {
        final Cursor entry = parse("<feed xmlns='http://www.w3.org/2005/Atom' xmlns:m='http://search.yahoo.com/mrss/'"
                + " xmlns:yt='http://gdata.youtube.com/schemas/2007'><entry xml:base='http://example.com/'><title>S</title>"
                + "<link href='https://example.com/s.html'/>"
                + "<m:group><m:content url='https://example.com/s.mp4' yt:format='5'/></m:group></entry></feed>", true);
        // https addresses are kept whole rather than joined to the entry's http base, both for the
        // link and for media content.
        assertEquals("https://example.com/s.html", get(entry, "link"));
        assertEquals("https://example.com/s.mp4", get(entry, "media_link"));
    }

    @Test
    public void rssItemsFallBackToEncodedContentAndKeepEachLinkOnce() throws Exception {
        final String item = "<item><title>T</title><link>http://example.com/a</link>"
                + "<c:encoded><![CDATA[<p>Encoded</p>]]></c:encoded><pubDate>Tue, 1 Dec 2026 10:00:00 +0100</pubDate></item>";
        final Cursor entry = parse("<rss xmlns:c='http://purl.org/rss/1.0/modules/content/'><channel>" + item + item
                + "</channel></rss>", false);
        // The item appears twice in the document, but the provider's channel-and-link check stores
        // it once.
        assertEquals(1, entry.getCount());
        // With no description, content:encoded fills both description and content, and summary is
        // its text without tags.
        assertEquals("<p>Encoded</p>", get(entry, "description"));
        assertEquals("<p>Encoded</p>", get(entry, "content"));
        assertEquals("Encoded", get(entry, "summary"));
        // The +0100 offset is subtracted, so 10:00 becomes 09:00; a one-digit day is accepted.
        assertEquals("2026-12-01 09:00:00", get(entry, "pubdate"));
    }

    @Test
    public void mediaGroupsGiveTheFormatFiveLinkThumbnailAndDescription() throws Exception {
        final String group = "<m:group><m:description>More.</m:description><m:thumbnail url='http://x/t.png'/>"
                + "<m:content url='http://x/v.3gp' yt:format='1'/><m:content url='http://x/v.swf' yt:format='5'/>";
        final Cursor entry = parse("<rss xmlns:m='http://search.yahoo.com/mrss/' xmlns:yt='http://gdata.youtube.com/schemas/2007'>"
                + "<channel><item><title>A</title><link>http://x/a</link><description>Desc.</description>" + group
                + "<yt:uploaded>2026-12-11T14:00:00.000Z</yt:uploaded></m:group></item>"
                + "<item><title>B</title><link>http://x/b</link><m:group><m:content url='http://x/b.3gp' yt:format='1'/>"
                + "</m:group></item></channel></rss>", true);
        // Of the two m:content elements, only the one with yt:format 5 becomes media_link.
        assertEquals("http://x/v.swf", get(entry, "media_link"));
        // The item description and the group's m:description are joined with a space.
        assertEquals("Desc. More.", get(entry, "description"));
        assertEquals("2026-12-11 14:00:00", get(entry, "pubdate"));
        entry.moveToNext();
        // Missing media gives an empty string, not null, and Youtube17342.play relies on that to
        // fall back to the link.
        assertEquals("", get(entry, "media_link"));
    }

    @Test
    public void datesAreStoredInOneSortableForm() {
        // Leading space is trimmed, GMT means no shift, and a two-digit year 26 below becomes
        // 2026.
        assertEquals("2026-12-12 09:30:00", DateUtils.normalizeDate(" Sat, 12 Dec 2026 09:30:00 GMT"));
        assertEquals("2026-12-11 15:05:00", DateUtils.normalizeDate("Fri, 11 Dec 2026 16:05:00 +0100"));
        assertEquals("2026-12-01 10:00:00", DateUtils.normalizeDate("Tue, 01 Dec 26 10:00:00 GMT"));
        assertEquals("2026-12-11 14:00:00", DateUtils.normalizeDate("2026-12-11T16:00:00+02:00"));
        // Text that is not a date is returned unchanged, and parseDate gives null for it.
        assertEquals("yesterday", DateUtils.normalizeDate("yesterday"));
        assertEquals(DateUtils.parseDate("2026-12-11 14:00:00").getTime() + 3600000L,
                DateUtils.parseDate("2026-12-11 15:00:00").getTime());
        assertNull(DateUtils.parseDate("yesterday"));
    }

    @Test
    public void aChannelOverTwoHundredEntriesKeepsItsNewestHundred() {
        final ContentValues channel = new ContentValues();
        channel.put("link", "http://example.com/feed");
        resolver.insert(ChannelsContract.CHANNELS_URI, channel);
        // Pubdates are one second apart, from 00:00:00 for i = 0 to 00:03:20 for i = 200, so entry
        // i is the i-th oldest.
        for (int i = 0; i < 201; i++) {
            final ContentValues entry = new ContentValues();
            entry.put("channel_id", 1);
            entry.put("link", "http://example.com/" + i);
            entry.put("pubdate", String.format("2026-01-01 00:%02d:%02d", i / 60, i % 60));
            resolver.insert(EntriesContract.ENTRIES_URI, entry);
        }
        new RssFeedDatabaseHelper(RuntimeEnvironment.getApplication()).close();
        final Cursor entries = resolver.query(EntriesContract.ENTRIES_LIST_URI, null, null,
                new String[] {"http://example.com/feed"}, null);
        // Keeping 100 of 201 means the 101 oldest, links 0 to 100, are gone.
        assertEquals(100, entries.getCount());
        entries.moveToLast();
        // Newest first, the rows run from 200 down to 101, so the last one is the oldest kept.
        assertEquals("http://example.com/101", get(entries, "link"));
    }
}
