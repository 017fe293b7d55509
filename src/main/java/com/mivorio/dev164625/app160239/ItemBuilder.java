/*
 * Gathers one feed item's fields through setField and stores it with save, which fills missing
 * fields, builds a plain-text summary, optionally downloads the thumbnail, inserts a row at
 * EntriesContract.ENTRIES_URI and writes the decoded image to that row's output stream. reset
 * clears the per-item fields, while the channel id, default date and feed-level xml base persist
 * for the builder's life. For each item the calls run setField as values arrive, then save, then
 * reset.
 */
package com.mivorio.dev164625.app160239;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.BufferedInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;

public final class ItemBuilder {

    /**
     * defaultDate is taken once, so every item without its own date gets this same timestamp, and
     * save recognises a missing date by equality with it.
     */
    ItemBuilder(ContentResolver contentresolver, long channelId) {
        this.resolver = contentresolver;
        this.channelId = channelId;
        this.defaultDate = DateUtils.now();
        reset();
        // Set after reset because reset leaves feedXmlBase alone, keeping the feed's base across
        // items.
        this.feedXmlBase = "";
    }

    public final void reset() {
        this.title = "";
        this.link = "";
        this.mediaLink = "";
        this.thumb = "";
        this.description = "";
        this.content = "";
        this.pubDate = this.defaultDate;
        this.updated = "";
        this.encodedContent = "";
        this.xmlBase = "";
        this.valid = true;
    }

    /**
     * Nothing is stored when valid is false; reset sets it back to true.
     */
    public final void save() {
        if (!this.valid) {
            return;
        }
        ContentValues values = new ContentValues();
        // Encoded content fills an empty description and an empty content, and updated replaces
        // pubDate only when the item never set its own date.
        if (((this.description == null) || (this.description.equals("")))
            && (this.encodedContent != null)
            && (!this.encodedContent.equals(""))) {
            this.description = this.encodedContent;
        }
        if (((this.content == null) || (this.content.equals("")))
            && (this.encodedContent != null)
            && (!this.encodedContent.equals(""))) {
            this.content = this.encodedContent;
        }
        if ((this.pubDate.equals(this.defaultDate)) && (this.updated != null)
            && (!this.updated.equals(""))) {
            this.pubDate = this.updated;
        }
        values.put("title", this.title);
        values.put("link", this.link);
        values.put("media_link", this.mediaLink);
        values.put("description", this.description);
        values.put("content", this.content);
        values.put("channel_id", this.channelId);
        values.put("pubdate", this.pubDate);
        values.put("updated", this.updated);
        values.put("thumb", this.thumb);
        // The summary comes from the description, or from content when that is empty, with HTML
        // stripped by Jsoup to body text and cut to the first 300 characters.
        String summary = this.description;
        String fallback = this.content;
        if ((summary == null) || (summary.equals(""))) {
            summary = fallback;
        }
        Document document = Jsoup.parse(summary);
        if (document == null) {
            document = Jsoup.parseBodyFragment(summary);
        }
        if (document != null) {
            summary = document.body().text();
        }
        if (summary.length() > 300) {
            summary = summary.substring(0, 300);
        }
        values.put("summary", summary);
        Bitmap bitmap = null;
        if ((this.thumb != null) && (!this.thumb.equals(""))) {
            try {
                // first pass reads only the bounds to pick a power-of-two sample size
                InputStream input = (InputStream) new URL(this.thumb).getContent();
                BufferedInputStream buffered = new BufferedInputStream(
                        input, 4096);
                BitmapFactory.Options options = new BitmapFactory.Options();
                // With inJustDecodeBounds set, decodeStream only fills outWidth and outHeight;
                // both are -1 when the data is not a readable image, and then the second pass
                // decodes with default options.
                options.inJustDecodeBounds = true;
                SafeInputStream boundsStream = new SafeInputStream(buffered);
                BitmapFactory.decodeStream(boundsStream, null, options);
                if ((options.outWidth == -1)
                    || (options.outHeight == -1)) {
                    options = null;
                }
                else {
                    int targetSize = 100;
                    int height = options.outHeight;
                    int width = options.outWidth;
                    // The side farther from 100 pixels decides the scale. For 800x600 the width
                    // differs by 700 and the height by 500, so width is used: 800/100 = 8, log2 8
                    // = 3, sample size 8, giving 100x75. Images under 40000 pixels, such as
                    // 150x150, decode at full size.
                    boolean scaleByHeight = Math.abs(height - targetSize) >= Math.abs(width - targetSize);
                    if (options.outHeight
                        * options.outWidth >= 40000) {
                        int sampleSize = (int) Math
                                .pow(2.0D, Math.floor(Math.log(scaleByHeight ? options.outHeight
                                        / targetSize
                                        : options.outWidth / targetSize)
                                        / Math.log(2.0D)));
                        options.inSampleSize = sampleSize;
                    }
                    options.inJustDecodeBounds = false;
                }
                buffered.close();
                if (input != null) {
                    input.close();
                }
                // The bounds pass consumed the stream, so the URL is opened again for the real
                // decode.
                input = (InputStream) new URL(this.thumb).getContent();
                buffered = new BufferedInputStream(input, 4096);
                bitmap = BitmapFactory.decodeStream(
                        new SafeInputStream(buffered),
                        null, options);
                // The thumb column is blanked when the image cannot be decoded or any step throws,
                // so only rows with a decoded image keep their thumbnail URL.
                if (bitmap == null) {
                    values.put("thumb", "");
                }

                buffered.close();
                if (input != null) {
                    input.close();
                }
            }
            catch (Exception e) {
                values.put("thumb", "");
            }
        }
        // The image is written through the returned row Uri after the insert, as JPEG at quality
        // 50; a failure there is ignored and the row stays.
        Uri uri = this.resolver.insert(EntriesContract.ENTRIES_URI,
                values);
        if (bitmap != null){
            try{
                OutputStream output = this.resolver.openOutputStream(uri, "w");
                bitmap.compress(Bitmap.CompressFormat.JPEG, 50, output);
                output.flush();
                output.close();
            }catch (Exception ignored){
            }
        }
    }

    /**
     * Names are compared with ==, by reference, so a name matches only when it is the same
     * interned string as these literals; unknown names are ignored.
     */
    public final void setField(String fieldName, String val) {
        if (fieldName == "title") {
            this.title = val;
        } else if (fieldName == "link") {
            if (val.startsWith("/")){
                val = val.substring(1);
            }
            if (val != null){
                if (!this.xmlBase.equals("") && (val.indexOf("http://") == -1) && (val.indexOf("https://") == -1)){
                    this.link = (this.xmlBase + "/" + val);
                } else {
                    this.link = val;
                }
            }
            this.link = this.link.replaceAll("\0", "");
        } else if (fieldName == "media_link") {
            if (val.startsWith("/")){
                val = val.substring(1);
            }
            if (val != null){
                if (!this.xmlBase.equals("") && (val.indexOf("http://") == -1) && (val.indexOf("https://") == -1)){
                    this.mediaLink = (this.xmlBase + "/" + val);
                } else {
                    this.mediaLink = val;
                }
            }
            this.mediaLink = this.mediaLink.replaceAll("\0", "");
        } else {
            // Repeated values are joined with one space, so "a" then "b" gives "a b"; encoded, by
            // contrast, overwrites.
            if (fieldName == "description") {
                if (!this.description.equals("")){
                    this.description = (this.description + " ");
                }
                this.description = (this.description + val);
            } else if (fieldName == "content") {
                if (!this.content.equals("")){
                    this.content = (this.content + " ");
                }
                this.content = (this.content + val);
            } else if (fieldName == "pubdate") {
                this.pubDate = DateUtils.normalizeDate(val);
            } else if (fieldName == "updated") {
                this.updated = DateUtils.normalizeDate(val);
            } else if (fieldName == "thumb") {
                this.thumb = val;
            } else if (fieldName == "encoded") {
                this.encodedContent = val;
            } else if (fieldName == "xmlbase") {
                // One leading and one trailing slash are trimmed; the first xmlbase of an item is
                // joined onto the feed base, later ones onto the item base: feed base "site/feed"
                // and "/posts/" give "site/feed/posts".
                if (val.startsWith("/")){
                    val = val.substring(1);
                }
                if (val.endsWith("/")){
                    val = val.substring(0, val.length() - 1);
                }
                if (this.xmlBase.equals("")){
                    if (!this.feedXmlBase.equals("")){
                        this.xmlBase = (this.feedXmlBase + "/" + val);
                    } else {
                        this.xmlBase = val;
                    }
                } else {
                    this.xmlBase = (this.xmlBase + "/" + val);
                }
            } else {
                if (fieldName == "feed_xmlbase") {
                    // A last path segment holding a dot is dropped as a file name, then one
                    // trailing slash: "host/dir/feed.xml" and "host/dir/" both give "host/dir".
                    int lastSlash = val.lastIndexOf("/");
                    if ((lastSlash != -1) && (val.indexOf(".", lastSlash) != -1)){
                        val = val.substring(0, lastSlash);
                    }
                    if (val.endsWith("/")){
                        val = val.substring(0, val.length() - 1);
                    }
                    this.feedXmlBase = val;
                }
            }
        }
    }

    private ContentResolver resolver;
    private long channelId;
    private String defaultDate;
    private String title;
    private String link;
    private String mediaLink;
    private String thumb;
    private String description;
    private String content;
    private String pubDate;
    private String updated;
    private String encodedContent;
    private String xmlBase;
    private String feedXmlBase;
    private boolean valid;
}
