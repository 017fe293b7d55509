/*
 * Copies the value at attribute index 0, when not null, into the ItemBuilder memo's xmlbase field;
 * other indices are ignored, and FeedXmlBaseListener does the same for feed_xmlbase.
 */
package com.mivorio.dev164625.app160239;

final class XmlBaseListener extends com.a.a.a.a {

    XmlBaseListener(final FeedParser parser, final com.a.a.a.c type, final String xPath, final String... strings) {
        super(type, xPath, strings);
    }

    @Override
    public final void a(final int attributeIdx, final String body, final Object memo) {
        final ItemBuilder fb = (ItemBuilder) memo;
        switch (attributeIdx) {
            case 0: // xml:base
                if (body != null) {
                    fb.setField("xmlbase", body);
                }
                break;
            default:
                break;
        }
    }

}
