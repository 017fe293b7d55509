/*
 * Lists the three ways a selected link can be handled.
 */
package com.mivorio.dev164625.app160239;

enum LinkAction
{
    SHOW_RSS_CONTENT,
    OPEN_LINK_IN_APP,
    OPEN_LINK_IN_BROWSER,
}
