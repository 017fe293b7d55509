/*
 * Receives the attribute values of a grouped media content element and sets the item's media link
 * from the stored url, but only when the second attribute equals "5".
 */
package com.mivorio.dev164625.app160239;

import com.a.a.a.a;
import com.a.a.a.c;

final class GroupMediaMapping extends a {

	@Override
	public final void a(int index, String field, Object target) {
        ItemBuilder builder = (ItemBuilder) target;
        String link;
        // attribute 0 is the url, attribute 1 the YouTube format of that url
        switch (index){
            case 0:
                this.tempUrl = field;
                break;
            case 1:
                this.mediaType = field;
                if ((this.mediaType != null) && (this.mediaType.equals("5"))){
                    link = this.tempUrl;
                    builder.setField("media_link", link);
                }
                break;
            default:

        }
    }

	GroupMediaMapping(RssMapper rssmapper, c type, String path,
			String[] parms) {
		super(type, path, parms);
        this.tempUrl = "";
        this.mediaType = "";
        this.owner = rssmapper;
	}

	final RssMapper owner;
    private String tempUrl;
    private String mediaType;
}
