/*
 * Declares two constants, TO_PREVIOUS and TO_NEXT.
 */
package com.mivorio.dev164625.app160239;

enum Direction {

    TO_PREVIOUS, TO_NEXT;
}
