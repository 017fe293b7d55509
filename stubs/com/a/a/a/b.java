/*
 * Stand-in for the outside XML rule parser (com.a.a.a), which no registry serves; written for this
 * project from its callers. Runs rules over a document with a memo object; rules on the same
 * element fire in the order they were given.
 */
package com.a.a.a;

import java.io.InputStream;
import java.util.ArrayDeque;
import java.util.List;

import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

public final class b extends DefaultHandler {
    private final List<? extends a> rules;
    private final StringBuilder path = new StringBuilder();
    private final ArrayDeque<StringBuilder> texts = new ArrayDeque<StringBuilder>();
    private final ArrayDeque<Integer> pathLengths = new ArrayDeque<Integer>();
    private Object memo;

    public b(List<? extends a> rules) {
        this.rules = rules;
    }

    public void a(InputStream in, Object memo) throws Exception {
        this.memo = memo;
        SAXParserFactory factory = SAXParserFactory.newInstance();
        factory.setNamespaceAware(true);
        factory.newSAXParser().parse(in, this);
    }

    @Override
    public void startElement(String uri, String localName, String qName, Attributes attributes) {
        pathLengths.push(path.length());
        path.append('/').append(uri.length() == 0 ? localName : "[" + uri + "]" + localName);
        texts.push(new StringBuilder());
        String current = path.toString();
        for (a rule : rules) {
            if (!rule.path.equals(current)) {
                continue;
            }
            if (rule.type == c.TAG) {
                rule.a(true, memo);
            } else if (rule.type == c.ATTRIBUTE) {
                for (int i = 0; i < rule.attributeNames.length; i++) {
                    String name = rule.attributeNames[i];
                    int end = name.startsWith("[") ? name.indexOf(']') : -1;
                    rule.a(i, end < 0 ? attributes.getValue("", name)
                            : attributes.getValue(name.substring(1, end), name.substring(end + 1)), memo);
                }
            }
        }
    }

    @Override
    public void characters(char[] ch, int start, int length) {
        texts.peek().append(ch, start, length);
    }

    @Override
    public void endElement(String uri, String localName, String qName) {
        String current = path.toString();
        String text = texts.pop().toString();
        for (a rule : rules) {
            if (rule.path.equals(current)) {
                if (rule.type == c.CHARACTER) {
                    rule.a(text, memo);
                } else if (rule.type == c.TAG) {
                    rule.a(false, memo);
                }
            }
        }
        path.setLength(pathLengths.pop());
    }
}
