/*
 * Copies the value at attribute index 0 into the ItemBuilder memo's feed_xmlbase field;
 * XmlBaseListener does the same into xmlbase.
 */
package com.mivorio.dev164625.app160239;

final class FeedXmlBaseListener extends com.a.a.a.a {

    FeedXmlBaseListener(final FeedParser parser, final com.a.a.a.c type, final String xPath, final String... strings) {
        super(type, xPath, strings);
    }

    @Override
    public final void a(final int attributeIdx, final String body, final Object memo) {
        final ItemBuilder fb = (ItemBuilder) memo;
        switch (attributeIdx) {
            case 0: // xml:base
                // A null value leaves any earlier feed_xmlbase untouched, and other indices are
                // ignored.
                if (body != null) {
                    fb.setField("feed_xmlbase", body);
                }
                break;
            default:
                break;

        }
    }

}
