/*
 * Stand-in for the outside XML rule parser (com.a.a.a), which no registry serves; written for this
 * project from its callers. One rule: an absolute path such as /rss/channel/item/title, where a
 * step [uri]name names an element in that namespace, its kind, and for ATTRIBUTE rules the
 * attribute names (same form). A subclass overrides the callback of its kind.
 */
package com.a.a.a;

public class a {
    final c type;
    final String path;
    final String[] attributeNames;

    public a(c type, String path, String... attributeNames) {
        this.type = type;
        this.path = path;
        this.attributeNames = attributeNames;
    }

    /** TAG: the element starts (true) or ends (false). */
    public void a(boolean isStartTag, Object memo) {
    }

    /** CHARACTER: the element's whole text, once, at its end. */
    public void a(String text, Object memo) {
    }

    /** ATTRIBUTE: each named attribute in the order given, null where absent. */
    public void a(int index, String value, Object memo) {
    }
}
