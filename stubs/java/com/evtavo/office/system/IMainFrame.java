// Stand-in for the office engine (com.evtavo.office), a renderer that is not rebuilt here: it shows
// a document's text page after page, read with Apache POI.
package com.evtavo.office.system;

import android.app.Activity;

import java.util.List;

/** The screen that hosts a document. */
public interface IMainFrame {
    Activity getActivity();

    void openFileFinish();

    void changePage();

    void changePage(int current, int total);

    void error(int errorCode);

    void updateViewImages(List<Integer> viewList);

    String getLocalString(String key);
}
