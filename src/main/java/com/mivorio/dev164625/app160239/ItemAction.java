/*
 * Names three ways to handle an item: RSS content, in-app link, browser link.
 */
package com.mivorio.dev164625.app160239;

enum ItemAction {
	SHOW_RSS_CONTENT, OPEN_LINK_IN_APP, OPEN_LINK_IN_BROWSER;
}
