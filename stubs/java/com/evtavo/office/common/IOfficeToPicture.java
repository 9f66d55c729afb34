// Stand-in for the office engine (com.evtavo.office), a renderer that is not rebuilt here: it shows
// a document's text page after page, read with Apache POI.
package com.evtavo.office.common;

import android.graphics.Bitmap;

/** A sink for pictures of the pages shown. */
public interface IOfficeToPicture {
    void setModeType(byte modeType);

    byte getModeType();

    Bitmap getBitmap(int width, int height);

    boolean isZoom();

    void callBack(Bitmap bitmap);

    void dispose();
}
