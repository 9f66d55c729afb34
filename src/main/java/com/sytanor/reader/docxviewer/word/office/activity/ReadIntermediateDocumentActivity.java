/*
 * Receives a file handed over by another app as an Intent data Uri. When its path ends in .doc or
 * .docx, or its MIME type is one of the listed Word types, it resolves the Uri to a File through
 * P7zipUtils and opens it in DocumentReadActivity. Any other file leaves this screen open.
 */
package com.sytanor.reader.docxviewer.word.office.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.sytanor.reader.docxviewer.word.office.R;
import com.sytanor.reader.docxviewer.word.office.storage.P7zipUtils;

import java.io.File;

public class ReadIntermediateDocumentActivity extends AppCompatActivity {

    Uri fileUri;
    String path, fileType, fileAuthority;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_read_intermediate_file);
        Intent intent = getIntent();
        fileUri = intent.getData();
        path = fileUri.getPath();
        fileType = intent.getType();
        fileAuthority = fileUri.getAuthority();

        // The suffix test is case-sensitive. The MIME checks cover content Uris whose path has no
        // file extension.
        if (path.endsWith(".doc") || path.endsWith(".docx") ||
                "application/vnd.ms-word".equals(fileType) || "application/msword".equals(fileType)
                || "application/doc".equals(fileType) || "application/vnd.msword".equals(fileType)
                || "application/word".equals(fileType) || "application/x-msw6".equals(fileType)
                || "application/x-msword".equals(fileType) || "application/vnd.openxmlformats-officedocument.wordprocessingml.document".equals(fileType)
        ) {
            Intent intentnew = new Intent(ReadIntermediateDocumentActivity.this, DocumentReadActivity.class);
            File fileOut = P7zipUtils.getFilePath(ReadIntermediateDocumentActivity.this, fileUri);
            intentnew.putExtra("path", fileOut.getPath());
            intentnew.putExtra("filename", P7zipUtils.getFileName(fileOut.getPath()));
            intentnew.putExtra("authority", fileAuthority);
            intentnew.putExtra("filetype", fileType);
            // This marker makes DocumentReadActivity hide its share item.
            intentnew.putExtra("_from", "read_intermidiate");
            intentnew.setAction("");
            startActivity(intentnew);
            // Finishing removes this screen from the back stack, so going back from the reader
            // skips it.
            finish();
        }
    }
}
