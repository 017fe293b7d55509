/*
 * Declares an empty final class with no fields or methods.
 */
package com.mivorio.dev164625.app160239;

public final class RssFeedContract {
}
