/*
 * Holds one document row: id, title, file name, path, MIME type, size, date added, date viewed and
 * a menu flag, all set by the only constructor. Afterwards only title, display name and path can
 * change; the other fields are read-only.
 */
package com.sytanor.reader.docxviewer.word.office.model;

/**
 * One document row. extension holds the MIME type given by the media index, and the adapters share
 * with it as the intent type.
 */
public class ModelFile {
    private int id;
    private String title;
    private String display_name;
    private String path;
    /**
     * Holds a MIME type rather than a suffix, e.g. "application/msword".
     */
    private String extension;
    /**
     * Boxed, so size and date_added may be null, and a caller that unboxes them then gets a
     * NullPointerException; date_added is in seconds, as TestSupport.model shows by dividing
     * lastModified by 1000.
     */
    private Long size;
    private Long date_added;
    /**
     * Primitive, so it can never be null; the test rows set it to 0.
     */
    private long date_view;
    private boolean showmenu;

    public ModelFile(int id, String title, String display_name, String path, String extension, Long size, Long date_added, long date_view, boolean showmenu) {
        this.id = id;
        this.title = title;
        this.display_name = display_name;
        this.path = path;
        this.extension = extension;
        this.size = size;
        this.date_added = date_added;
        this.date_view = date_view;
        this.showmenu = showmenu;
    }

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDisplay_name() {
        return display_name;
    }

    public void setDisplay_name(String display_name) {
        this.display_name = display_name;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getExtension() {
        return extension;
    }

    public Long getSize() {
        return size;
    }

    public Long getDate_added() {
        return date_added;
    }

    public long getDate_view() {
        return date_view;
    }

    public boolean isShowmenu() {
        return showmenu;
    }
}
