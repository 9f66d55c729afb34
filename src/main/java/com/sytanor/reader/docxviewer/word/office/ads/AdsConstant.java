/*
 * Integer codes shared by AdsManager and its listeners: 100 to 103 name ad lifecycle events, and
 * 104 to 106 name the ad format.
 */
package com.sytanor.reader.docxviewer.word.office.ads;

public class AdsConstant {
    public static final int ADS_LOADED = 100;
    public static final int ADS_SHOW = 101;
    public static final int ADS_DISMISSED = 102;
    public static final int ADS_FAILED_SHOW = 103;
    public static final int ADS_FAILED_LOAD = 103;

    public static final int GOOGLE_INTERSTITIAL = 104;
    public static final int GOOGLE_BANNER = 105;
    public static final int GOOGLE_NATIVE = 106;


}
