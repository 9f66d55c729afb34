// Stand-in for the office engine (com.evtavo.office), a renderer that is not rebuilt here: it shows
// a document's text page after page, read with Apache POI.
package com.evtavo.office.wp.control;

import com.evtavo.office.system.IControl;
import com.evtavo.office.system.MainControl;

/** The control of a word document. */
public class WPControl implements IControl {
    private final MainControl mainControl;

    public WPControl(MainControl mainControl) {
        this.mainControl = mainControl;
    }

    public int getPageCount() {
        return mainControl.getPageCount();
    }

    public void showPageView(int index) {
        mainControl.showPage(index);
    }
}
