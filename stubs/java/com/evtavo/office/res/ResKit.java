// Stand-in for the office engine (com.evtavo.office), a renderer that is not rebuilt here: it shows
// a document's text page after page, read with Apache POI.
package com.evtavo.office.res;

import java.util.HashMap;
import java.util.Map;

/** The engine's own messages by key; an unknown key is returned as it is. */
public class ResKit {
    private static final ResKit INSTANCE = new ResKit();
    private final Map<String, String> strings = new HashMap<>();

    private ResKit() {
        strings.put("DIALOG_FORMAT_ERROR", "This document can't be read.");
    }

    public static ResKit instance() {
        return INSTANCE;
    }

    public String getLocalString(String key) {
        String value = strings.get(key);
        return value == null ? key : value;
    }
}
