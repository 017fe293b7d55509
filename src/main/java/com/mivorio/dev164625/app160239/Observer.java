/*
 * Declares an interface with no methods.
 */
package com.mivorio.dev164625.app160239;

public interface Observer {
}
