/*
 * Enumerates folder states, archive and unknown files, and document formats.
 */
package com.sytanor.reader.docxviewer.word.office.model;

public enum FileType {
    folderEmpty,
    folderFull,
    filearchive,
    fileunknown,
    pdf,
    xml,
    doc,
    docx,
    xls,
    ppt,
    pptx,
    xlsx,
    txt
}
