/*
 * Declares three constants: NONE, LEFT and RIGHT.
 */
package com.mivorio.dev164625.app160239;

enum Side {
	NONE, LEFT, RIGHT;
}
