/*
 * Writes the text it receives into the ItemBuilder memo under its fixed key after stripping
 * leading whitespace, e.g. '  News ' becomes 'News '.
 */
package com.mivorio.dev164625.app160239;

final class TextElementListener extends com.a.a.a.a {

    final String key;

    TextElementListener(final com.a.a.a.c type, final String xPath, final String[] attrs, final String key) {
        super(type, xPath, attrs);
        this.key = key;
    }

    @Override
    public final void a(final String body, final Object memo) {
        final ItemBuilder fb = (ItemBuilder) memo;
        fb.setField(this.key, body.replaceAll("^\\s+", ""));
    }

}
