/*
 * Shared string keys and two integer limits, gathered in one class so other code can refer to
 * them; mypreference and TAG hold the same text.
 */
package com.sytanor.reader.docxviewer.word.office.utils;

public class Constant {
    public static final String mypreference = "PdfViewer";
    public static final String TAG = "PdfViewer";
    public static final String KEY = "dataupdate";
    public static final String KEYTEXT = "update";
    public static final String PREFRANCE = "document_viewer";
    public static final String FIRSTTIME = "firsttime";
    /**
     * There is one INTERSTIAL_ key for each DocType constant, plus INTERSTIAL_SHOWS. Renaming a
     * constant keeps its text, but changing the text changes what any lookup by that key finds.
     */
    public static final String INTERSTIAL_PDF = "interstial_pdf";
    public static final String ACTIVITY_SESSION = "activity_session";
    public static final String INTERSTIAL_WORD = "interstial_word";
    public static final String INTERSTIAL_EXCEL = "interstial_excel";
    public static final String INTERSTIAL_PPT = "interstial_ppt";
    public static final String INTERSTIAL_TEXT = "interstial_text";
    public static final String INTERSTIAL_ZIP = "interstial_zip";
    public static final String INTERSTIAL_RAR = "interstial_rar";
    public static final String INTERSTIAL_SHOWS = "interstial_shows";
    public static final String INTERSTIAL_ALL = "interstial_all";
    public static final String RATING_DONE = "rating_done";
    public static final String FOLDER_PATH = "folder_path";
    public static final String FILE_NAME = "filename";
    public static final String ADCOUNT = "adsclickecount";
    public static final String FIRSTTIME1 = "firsttime1";
    public static final String FIRSTTIME2 = "firsttime2";
    public static final int ADS_CLICK = 5;
    public static final int ACTIVITY_SESSION_COUNT = 10;
}
