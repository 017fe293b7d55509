/*
 * Records a link's rel, type and href by attribute index, and writes href to the ItemBuilder
 * memo's link field only when rel and type allow it.
 */
package com.mivorio.dev164625.app160239;

final class AtomLinkListener extends com.a.a.a.a {

    AtomLinkListener(final FeedParser parser, final com.a.a.a.c type, final String xPath, final String... strings) {
        super(type, xPath, strings);
    }

    private String href = "";
    private String rel = "";
    private String type = "";

    @Override
    public final void a(final int attributeIdx, final String body, final Object memo) {
        final ItemBuilder fb = (ItemBuilder) memo;
        switch (attributeIdx) {
            case 0: // @rel
                this.rel = body;
                break;
            case 1: // @type
                this.type = body;
                break;
            case 2: // @href
                this.href = body;
                // Skips unless type is text/html and rel is self or alternate. Both start as empty
                // strings, so indices 0 and 1 must be set by earlier calls, and their values
                // persist across calls.
                if (this.type != null && !this.type.equals("text/html") || this.rel != null && !this.rel.equals("self") && !this.rel.equals("alternate")) {
                    break;
                }
                fb.setField("link", body);

                break;
            default:
                break;
        }
    }

}
