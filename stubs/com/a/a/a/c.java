/*
 * Stand-in for the outside XML rule parser (com.a.a.a), which no registry serves; written for this
 * project from its callers. The kind of a rule.
 */
package com.a.a.a;

public enum c {
    TAG, CHARACTER, ATTRIBUTE
}
