/*
 * Holds six constant int arrays of one, two, four, thirteen, two and eleven values.
 */
package com.mivorio.dev164625.app160239;

public final class AttrIds {
    public static final int[] singleAttr = {2130771992};

    public static final int[] pairAttr =  {2130771993, 2130771994};

    public static final int[] quadAttr =  {2130771997, 2130771998, 2130771999, 2130772000};

    /**
     * Together the arrays cover one unbroken run of values: this one starts it, then come
     * elevenAttrs, singleAttr, pairAttr, pairAttrB and quadAttr.
     */
    public static final int[] thirteenAttrs = new int[] {
    	2130771968, 2130771969, 2130771970, 2130771971, 2130771972, 2130771973, 2130771974,
    	2130771975, 2130771976, 2130771977, 2130771978, 2130771979, 2130771980
    };    
    
    public static final int[] pairAttrB = {2130771995, 2130771996};
    
    public static final int[] elevenAttrs =  {
    		2130771981, 2130771982, 2130771983, 2130771984, 2130771985, 2130771986, 2130771987,
    		2130771988, 2130771989, 2130771990, 2130771991
    	};
}
