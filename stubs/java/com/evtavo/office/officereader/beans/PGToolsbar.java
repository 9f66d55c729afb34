// Stand-in for the office engine (com.evtavo.office), a renderer that is not rebuilt here: it shows
// a document's text page after page, read with Apache POI.
package com.evtavo.office.officereader.beans;

import android.content.Context;

import com.evtavo.office.system.IControl;

public class PGToolsbar extends AToolsbar {
    public PGToolsbar(Context context, IControl control) {
        super(context, control);
    }
}
