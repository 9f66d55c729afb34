// Stand-in for the office engine (com.evtavo.office), a renderer that is not rebuilt here: it shows
// a document's text page after page, read with Apache POI.
package com.evtavo.office.system;

/** What the frame and the tool bars hold on to: the main control and the per-type controls. */
public interface IControl {
}
