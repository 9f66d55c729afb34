// Stand-in for the office engine (com.evtavo.office), a renderer that is not rebuilt here: it shows
// a document's text page after page, read with Apache POI.
package com.evtavo.office;

public class ObjectUtil {
    public static boolean isNull(Object object) {
        return object == null;
    }

    public static boolean isEmpty(String value) {
        return value == null || value.length() == 0;
    }
}
