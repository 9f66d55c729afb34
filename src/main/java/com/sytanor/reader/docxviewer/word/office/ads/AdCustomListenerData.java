/*
 * Callback through which AdsManager reports an ad format and event code.
 */
package com.sytanor.reader.docxviewer.word.office.ads;

public interface AdCustomListenerData {
    void AdEventListener(int adType, int event);
}
