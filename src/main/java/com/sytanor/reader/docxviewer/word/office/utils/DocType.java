package com.sytanor.reader.docxviewer.word.office.utils;

/**
 * If ordinal values are ever stored, add new constants only at the end.
 */
public enum DocType {

    ALL,
    PDF,
    WORD,
    EXCEL,
    PPT,
    TEXT,
    ZIP,
    RAR,
}
