/*
 * Resets the ItemBuilder memo when startTag is true and saves it otherwise, so each item's fields
 * are collected between a reset and a save.
 */
package com.mivorio.dev164625.app160239;

final class ItemElementListener extends com.a.a.a.a {
    ItemElementListener(final RssItemParser parser, final com.a.a.a.c type, final String xPath, final String... strings) {
        super(type, xPath, strings);
    }

    @Override
    public final void a(final boolean startTag, final Object memo) {
        final ItemBuilder fb = (ItemBuilder) memo;
        if (startTag) {
            fb.reset();
        } else {
            fb.save();
        }
    }

}
