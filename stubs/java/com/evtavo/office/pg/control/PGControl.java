// Stand-in for the office engine (com.evtavo.office), a renderer that is not rebuilt here: it shows
// a document's text page after page, read with Apache POI.
package com.evtavo.office.pg.control;

import com.evtavo.office.system.IControl;
import com.evtavo.office.system.MainControl;

/** The control of a slide show; this stand-in reads no slide files, so none is made. */
public class PGControl implements IControl {
    private final MainControl mainControl;

    public PGControl(MainControl mainControl) {
        this.mainControl = mainControl;
    }

    public int getPageCount() {
        return mainControl.getPageCount();
    }

    public void showSlidePage(int index) {
        mainControl.showPage(index);
    }
}
