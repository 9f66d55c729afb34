/*
 * Shows an office document in a viewer and answers the frame callbacks of MainControl, which
 * receives this activity through its constructor. In onCreate the activity reads the "path" extra,
 * picks a tool bar from the file extension and asks MainControl to open the file. Once opening
 * ends, openFileFinish hides the loading overlay and places the document view under the tool bar.
 * Later changePage(int, int) callbacks update the page counter and remember the current page,
 * which onRestart returns to. Each page jump turns the 1-based page the user sees into the 0-based
 * index that the word and slide controls take.
 */
package com.sytanor.reader.docxviewer.word.office.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.sytanor.reader.docxviewer.word.office.R;
import com.sytanor.reader.docxviewer.word.office.ads.AdsManager;
import com.google.android.gms.ads.AdView;
import com.google.android.material.snackbar.Snackbar;
import com.evtavo.office.ObjectUtil;
import com.evtavo.office.common.IOfficeToPicture;
import com.evtavo.office.officereader.beans.AToolsbar;
import com.evtavo.office.officereader.beans.PGToolsbar;
import com.evtavo.office.officereader.beans.SSToolsbar;
import com.evtavo.office.officereader.beans.WPToolsbar;
import com.evtavo.office.pg.control.PGControl;
import com.evtavo.office.res.ResKit;
import com.evtavo.office.system.IControl;
import com.evtavo.office.system.IMainFrame;
import com.evtavo.office.system.MainControl;
import com.evtavo.office.wp.control.WPControl;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

/**
 * Takes part in the office engine's frame contract (IMainFrame) and its picture-export contract
 * (IOfficeToPicture). The IOfficeToPicture that actually saves pictures is the anonymous one built
 * in onCreate.
 */
public class DocumentReadActivity extends AppCompatActivity implements IMainFrame, IOfficeToPicture {
    public String note = "";
    public String filePath;
    private static final String TAG = "DocumentReadActivity";
    /**
     * Created in onCreate to fill the banner container, and torn down in onDestroy.
     */
    AdsManager manager;
    private TextView txtMessageAds;
    private FrameLayout adsContainer;
    public LinearLayout llMainFrame;
    public MainControl mainControl;
    public Intent intent;
    public View addView;
    public String filePath1;
    /**
     * Stays -1 until setToolBar runs. After that it is 0 for the word tool bar, 1 for spreadsheets
     * and 2 for slides.
     */
    public int toolbarType = -1;
    public boolean isThumbnail;
    public boolean WriteLog = true;
    /**
     * Holds a colour int boxed as an Integer, and getViewBackground hands it out as is.
     */
    public Object background = Color.parseColor("#e6e6e6");
    /**
     * GoToLastView and changePage read this field; the local variable named index in
     * goToPage shadows it.
     */
    public int index = 0;
    /**
     * GoToLastView sets this once it shows its snackbar, and changePage(int, int) checks it so the
     * snackbar is offered at most once per activity.
     */
    public boolean lastViewShown = false;
    /**
     * Holds the 1-based page last reported to changePage(int, int). onRestart jumps back to it,
     * and 0 means no page has been reported yet.
     */
    private int currentPageNumber = 0;
    boolean doubleBack = true;

    public RelativeLayout layout;
    public MenuItem other_app_file_opener;

    public Bitmap bitmap;
    public MenuItem share_file;
    public TextView textView;
    public MenuItem rotate_file;
    public String tempFilePath;
    public ActionBar actionBar;
    public AToolsbar aToolsbar;
    public LinearLayout layoutads;

    public AdView adView;

    /**
     * Holds "read_intermidiate" when ReadIntermediateDocumentActivity started this screen.
     * openFileFinish then keeps the share item hidden.
     */
    String _from = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_document_read);
        Toolbar toolbar = findViewById(R.id.toolbar);

        setSupportActionBar(toolbar);
        toolbar.setTitleTextColor(Color.WHITE);
        // Tints the back arrow white so it matches the white title text.
        Drawable upArrow = getResources().getDrawable(R.drawable.ic_back);
        upArrow.setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_ATOP);
        getSupportActionBar().setHomeAsUpIndicator(upArrow);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        // Sends toolbar navigation clicks through onBackPressed, so they act like the system back
        // key.
        toolbar.setNavigationOnClickListener(new Toolbar.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        textView = findViewById(R.id.mPageCountView);
        layout = findViewById(R.id.RRloading);
        // The loading overlay stays up until openFileFinish, error or isPopUpErrorDlg hides it.
        layout.setVisibility(View.VISIBLE);
        layoutads = findViewById(R.id.layoutads);

        intent = getIntent();
        mainControl = new MainControl(this);
        // Reuses one bitmap per requested size, and callBack writes each finished picture to disk
        // through saveBitmapToFile.
        mainControl.setOffictToPicture(new IOfficeToPicture() {
            private Bitmap bitmap;

            @Override
            public void setModeType(byte modeType) {
            }

            @Override
            public byte getModeType() {
                return 1;
            }

            @Override
            public Bitmap getBitmap(int w, int h) {
                // A zero width or height returns null, because Bitmap.createBitmap rejects zero
                // sizes.
                if (w == 0 || h == 0) {
                    return null;
                }
                // A request with the same size returns the cached bitmap. For example, 800x600
                // twice gives the same object, while a later 1024x768 request recycles the old one
                // and allocates a new one.
                if (bitmap == null || bitmap.getWidth() != w || bitmap.getHeight() != h) {
                    if (bitmap != null) {
                        bitmap.recycle();
                    }
                    bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
                }
                return bitmap;
            }

            @Override
            public boolean isZoom() {
                return false;
            }

            @Override
            public void callBack(Bitmap bitmap) {
                saveBitmapToFile(bitmap);
            }

            @Override
            public void dispose() {
            }
        });
        llMainFrame = findViewById(R.id.llmainframe);
        // With no extras, or no "path" key, no file is opened and the loading overlay stays
        // visible.
        if (getIntent().getExtras() != null) {
            if (getIntent().hasExtra("_from")) {
                _from = getIntent().getStringExtra("_from");
            }
            if (getIntent().getExtras().containsKey("path")) {
                filePath = getIntent().getExtras().getString("path");
                // setToolBar reads filePath, so it must come after the assignment. It also adds
                // the tool bar before openFileFinish adds the document view, which keeps the tool
                // bar on top.
                setToolBar();
                mainControl.openFile(filePath);
            }
        }
        txtMessageAds = findViewById(R.id.txtMessageAds);
        adsContainer = findViewById(R.id.ad_view_container);
        manager = new AdsManager(DocumentReadActivity.this);
        manager.bannerAds(adsContainer, txtMessageAds);

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    private void setToolBar() {
        // Matches the lower-cased full path with endsWith and no dot. So "Report.DOCX" becomes
        // "report.docx" and picks the word tool bar, and "txt" files use it as well.
        String ext = filePath.toLowerCase();
        if (ext.endsWith("doc") || ext.endsWith("docx") || ext.endsWith("txt")
                || ext.endsWith("dot") || ext.endsWith("dotx") || ext.endsWith("dotm")) {
            toolbarType = 0;
            aToolsbar = new WPToolsbar(getApplicationContext(), mainControl);
        } else if (ext.endsWith("xls") || ext.endsWith("xlsx") || ext.endsWith("xlt") ||
                ext.endsWith("xltx") || ext.endsWith("xltm") || ext.endsWith("xlsm")) {
            toolbarType = 1;
            aToolsbar = new SSToolsbar(getApplicationContext(), mainControl);
        } else if (ext.endsWith("ppt") || ext.endsWith("pptx") || ext.endsWith("pot") ||
                ext.endsWith("pptm") || ext.endsWith("potx") || ext.endsWith("potm")) {
            toolbarType = 2;
            aToolsbar = new PGToolsbar(getApplicationContext(), mainControl);
        } else {
            // Any extension not listed falls back to the word tool bar with type 0.
            toolbarType = 0;
            aToolsbar = new WPToolsbar(getApplicationContext(), mainControl);
        }
        llMainFrame.addView(aToolsbar);
    }

    // Asks for a page number and jumps to that page
    public void goToPage() {
        if (!ObjectUtil.isNull(mainControl)) {
            final AlertDialog.Builder builder = new AlertDialog.Builder(DocumentReadActivity.this);
            builder.setTitle("Enter Page Number to Go");
            View alertLabelEditView = getLayoutInflater().inflate(R.layout.alert_label_editor, null);
            builder.setView(alertLabelEditView);
            final EditText edit = alertLabelEditView.findViewById(R.id.label_field);
            builder.setPositiveButton("GO", new AlertDialog.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // The page count stays 0 unless the control is a word or slide control. For a
                    // spreadsheet, any positive number therefore fails the range check and brings
                    // up the warning.
                    int pageCount = 0;
                    if (mainControl.getAppControl() instanceof WPControl) {
                        pageCount = ((WPControl) mainControl.getAppControl()).getPageCount();
                    }
                    if (mainControl.getAppControl() instanceof PGControl) {
                        pageCount = ((PGControl) mainControl.getAppControl()).getPageCount();
                    }
                    if (edit.getText().toString().trim().length() > 0) {
                        // A value that is no number counts as past the last page and gets the
                        // warning.
                        int typed = Integer.MAX_VALUE;
                        try {
                            typed = Integer.parseInt(edit.getText().toString().trim());
                        } catch (NumberFormatException e) {
                        }
                        // With 10 pages, typing 3 shows page index 2, and typing 12 brings up the
                        // warning. Typing 0 or a negative number passes this check but fails index
                        // > 0, so the dialog just closes.
                        if (pageCount >= typed) {
                            if (!ObjectUtil.isEmpty(edit.getText().toString().trim())) {
                                int index = typed;
                                if (index > 0 && !ObjectUtil.isNull(mainControl)) {
                                    if (mainControl.getAppControl() instanceof WPControl) {
                                        ((WPControl) mainControl.getAppControl()).showPageView(index - 1);
                                    }
                                    if (mainControl.getAppControl() instanceof PGControl) {
                                        ((PGControl) mainControl.getAppControl()).showSlidePage(index - 1);
                                    }
                                }
                            }
                            dialog.dismiss();
                        } else {
                            AlertDialog.Builder builder1 = new AlertDialog.Builder(DocumentReadActivity.this);
                            builder1.setTitle("Warning");
                            builder1.setMessage("Please enter a valid page number.");
                            builder1.setPositiveButton("Ok", new AlertDialog.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                            builder1.show();
                        }
                    } else {
                        AlertDialog.Builder builder2 = new AlertDialog.Builder(DocumentReadActivity.this);
                        builder2.setTitle("Warning");
                        builder2.setMessage("Please enter a page number");
                        builder2.setPositiveButton("Ok", new AlertDialog.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                        builder2.show();
                    }
                }
            });
            builder.create();
            builder.show();
        }
    }

    private void saveBitmapToFile(Bitmap bitmap) {
        if (bitmap == null) {
            return;
        }
        // The folder is worked out once and cached in tempFilePath. It is a "tempPic" directory
        // under the external storage root, created if it is missing.
        if (tempFilePath == null) {
            if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
                tempFilePath = Environment.getExternalStorageDirectory().getAbsolutePath();
            }
            File f = new File(tempFilePath + File.separatorChar + "tempPic");
            if (!f.exists()) {
                f.mkdir();
            }
            tempFilePath = f.getAbsolutePath();
        }
        // Every export overwrites the same export_image.jpg, deleting it first when it already
        // exists.
        File imgFile = new File(tempFilePath + File.separatorChar + "export_image.jpg");
        FileOutputStream out = null;
        try {
            if (imgFile.exists()) {
                imgFile.delete();
            }
            imgFile.createNewFile();
            out = new FileOutputStream(imgFile);
            // Writes JPEG at quality 100. An IOException is ignored, and the stream is closed in
            // finally either way.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
        } catch (IOException err) {
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException err) {
                }
            }
        }
    }

    public IControl getAppControl() {
        return mainControl;
    }

    public String getFilePath() {
        return this.filePath;
    }

    public void GoToLastView() {
        // Returns without a snackbar when index is at most 5 for word documents or at most 2 for
        // slides. Other controls always reach the snackbar.
        if ((mainControl.getAppControl() instanceof WPControl) && index <= 5) {
            return;
        }
        if ((mainControl.getAppControl() instanceof PGControl) && index <= 2) {
            return;
        }
        lastViewShown = true;
        Snackbar.make(findViewById(R.id.coordinatorLayoutMainFrame), "Go to  the last viewed location", Snackbar.LENGTH_SHORT).setAction("GO TO", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The snackbar action turns the stored 1-based index into the control's 0-based
                // page.
                if (index > 0 && !ObjectUtil.isNull(mainControl)) {
                    if (mainControl.getAppControl() instanceof WPControl) {
                        ((WPControl) mainControl.getAppControl()).showPageView(index - 1);
                    }
                    if (mainControl.getAppControl() instanceof PGControl) {
                        ((PGControl) mainControl.getAppControl()).showSlidePage(index - 1);
                    }
                }
            }
        }).show();
    }

    public void changePage() {
        Log.e("TAG==", "changePage");

    }

    public void showProgressBar(boolean flag) {
        // Ignores the flag and always hides the window's indeterminate progress indicator.
        setProgressBarIndeterminateVisibility(false);
    }

    public void error(int errorCode) {
        // A load error hides both the page counter and the loading overlay, leaving whatever has
        // already been laid out.
        textView.setVisibility(TextView.GONE);
        layout.setVisibility(View.GONE);
    }

    public String getAppName() {
        return getString(R.string.app_name);
    }

    public byte getPageListViewMovingPosition() {
        return 0;
    }

    public int getTopBarHeight() {
        return 0;
    }

    public int getBottomBarHeight() {
        return 0;
    }

    public boolean isIgnoreOriginalSize() {
        return false;
    }

    public boolean isShowZoomingMsg() {
        return true;
    }

    public void setFindBackForwardState(boolean state) {
    }

    public void changeZoom() {
    }

    public boolean isDrawPageNumber() {
        return true;
    }

    public void updateToolsbarStatus() {
    }

    public boolean isTouchZoom() {
        return true;
    }

    public String getTXTDefaultEncode() {
        // Gives the charset name used as the default for plain-text files. isShowTXTEncodeDlg
        // returns true, which allows an encoding dialog.
        return "GBK";
    }

    public boolean isShowTXTEncodeDlg() {
        return true;
    }

    public boolean isShowPasswordDlg() {
        return true;
    }

    public boolean isShowProgressBar() {
        return false;
    }

    // Reports the action ids that the frame treats as handled
    public boolean doActionEvent(int actionID, Object obj) {
        // No action is carried out here and obj is not read; ids outside this list return false.
        switch (actionID) {
            case 0:
            case 15:
            case 20:
            case 25:
            case 268435464:
            case 1073741828:
            case 536870912:
            case 536870913:
            case 536870937:
            case 536870938:
            case 536870939:
            case 536870940:
            case 536870941:
            case 788529152:
            case 788529153:
            case 788529154:
                return true;
            default:
                return false;
        }
    }

    public boolean onEventMethod(View v, MotionEvent e1, MotionEvent e2, float arg0, float arg1, byte MSG_TYPE) {
        return false;
    }

    public void fullScreen(boolean fullScreen) {
    }

    public Activity getActivity() {
        return this;
    }

    public Object getViewBackground() {
        return background;
    }

    public byte getWordDefaultView() {
        return 0;
    }

    public boolean isShowFindDlg() {
        return true;
    }

    public byte getModeType() {
        return 1;
    }

    public void setModeType(byte modeType) {
    }

    /**
     * Follows the same size-keyed reuse as the anonymous picture callback in onCreate, but caches
     * in this activity's bitmap field.
     */
    public Bitmap getBitmap(int w, int h) {
        if (w == 0 || h == 0) {
            return null;
        }
        if (bitmap == null || bitmap.getWidth() != w || bitmap.getHeight() != h) {
            if (bitmap != null) {
                bitmap.recycle();
            }
            bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        }
        return bitmap;
    }

    public void dispose() {
    }

    /**
     * Does nothing here; pictures are saved through the anonymous callback passed to
     * setOffictToPicture.
     */
    public void callBack(Bitmap bitmap) {
    }

    public boolean isZoom() {
        return false;
    }

    public boolean isWriteLog() {
        return WriteLog;
    }

    public void setWriteLog(boolean writeLog) {
        WriteLog = writeLog;
    }

    public boolean isPopUpErrorDlg() {
        // Hides the overlay and the counter as a side effect before returning true.
        textView.setVisibility(TextView.GONE);
        layout.setVisibility(View.GONE);
        return true;
    }

    public boolean isThumbnail() {
        return isThumbnail;
    }

    public void setThumbnail(boolean isThumbnail) {
        this.isThumbnail = isThumbnail;
    }

    public boolean isChangePage() {
        return true;
    }

    public void setIgnoreOriginalSize(boolean isIgoreOriginalSize) {
    }

    public void openFileFinish() {
        // The overlay goes away, then a 1-pixel grey divider and the control's view are added. The
        // result stacks the tool bar, the divider and then the document, which fills the rest.
        layout.setVisibility(View.GONE);
        addView = new View(getApplicationContext());
        addView.setBackgroundColor(Color.parseColor("#e6e6e6"));
        llMainFrame.addView(addView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1));
        LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        llMainFrame.addView(mainControl.getView(), params1);

        // This check is case-sensitive on the original path, unlike setToolBar, so a ".XLSX" path
        // takes the else branch. Spreadsheets hide the counter and the go-to and share items.
        if (filePath.endsWith(".xls") || filePath.endsWith(".xlsx")) {
            textView.setVisibility(View.GONE);
            // The menu items stay null until onCreateOptionsMenu runs. If that happens later, the
            // items keep their visibility from the menu resource.
            if (other_app_file_opener != null)
                other_app_file_opener.setVisible(false);
            if (share_file != null)
                share_file.setVisible(false);
            if (rotate_file != null)
                rotate_file.setVisible(true);
        } else {
            textView.setVisibility(View.VISIBLE);
            if (other_app_file_opener != null)
                other_app_file_opener.setVisible(true);
            if (share_file != null) {
                // The share item stays hidden for files forwarded by
                // ReadIntermediateDocumentActivity.
                if (_from.equals("read_intermidiate")) {
                    share_file.setVisible(false);
                } else {
                    share_file.setVisible(true);
                }
            }
            if (rotate_file != null)
                rotate_file.setVisible(true);
        }
    }

    public void completeLayout() {
    }

    public File getTemporaryDirectory() {
        // Uses the app's own external files directory. When external storage is unavailable and
        // that returns null, it falls back to internal storage.
        File tempFile = getExternalFilesDir(null);
        if (tempFile == null) {
            return getFilesDir();
        } else {
            return tempFile;
        }
    }

    @Override
    public void onStart() {
        super.onStart();

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu mymenu) {
        super.onCreateOptionsMenu(mymenu);
        getMenuInflater().inflate(R.menu.menu_jump_page, mymenu);
        // Keeps references to the menu items so that openFileFinish can switch their visibility.
        other_app_file_opener = mymenu.findItem(R.id.other_app_file_opener);
        share_file = mymenu.findItem(R.id.share_file);
        rotate_file = mymenu.findItem(R.id.rotate_file);
        return true;
    }

    @Override
    public void onRestart() {
        super.onRestart();
        // Works out the page count again, in the same way as goToPage.
        int pageCount = 0;
        if (mainControl.getAppControl() instanceof WPControl) {
            pageCount = ((WPControl) mainControl.getAppControl()).getPageCount();
        }
        if (mainControl.getAppControl() instanceof PGControl) {
            pageCount = ((PGControl) mainControl.getAppControl()).getPageCount();
        }
        // With currentPageNumber 4 and 10 pages, this shows page index 3. A value of 0 means no
        // page was seen, so nothing moves.
        if (pageCount >= currentPageNumber && !ObjectUtil.isEmpty(currentPageNumber + "")) {
            if (currentPageNumber > 0 && !ObjectUtil.isNull(mainControl)) {
                if (mainControl.getAppControl() instanceof WPControl) {
                    ((WPControl) mainControl.getAppControl()).showPageView(currentPageNumber - 1);
                }
                if (mainControl.getAppControl() instanceof PGControl) {
                    ((PGControl) mainControl.getAppControl()).showSlidePage(currentPageNumber - 1);
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public Dialog onCreateDialog(int id) {
        // Dialog ids are handed to MainControl, which builds the dialog.
        return mainControl.getDialog(this, id);
    }

    @Override
    public void onDestroy() {
        // dispose here is this activity's own empty method, not a call into MainControl.
        dispose();
        super.onDestroy();
        if (manager != null)
            manager.destroy();
    }

    @Override
    public void updateViewImages(List<Integer> ids) {
    }

    @Override
    public String getLocalString(String key) {
        return ResKit.instance().getLocalString(key);
    }

    @Override
    public void changePage(int current, int total) {
        if (textView != null) {
            // Shows the counter as "current / total", for example "3 / 12", and stores current so
            // onRestart can come back to it.
            String pageText = current + " / " + total;
            if (textView.getVisibility() != TextView.VISIBLE) {
                textView.setVisibility(TextView.VISIBLE);
            }
            textView.setText(pageText);
            currentPageNumber = current;
        }
        // Offers the last-view snackbar while total exceeds index, and only until it has been
        // shown once.
        if (total > index && !lastViewShown) {
            GoToLastView();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem mymenu) {
        super.onOptionsItemSelected(mymenu);
        switch (mymenu.getItemId()) {
            // This item opens the page-number dialog.
            case R.id.other_app_file_opener: {
                goToPage();
                break;
            }
            case R.id.rotate_file: {
                // Passes the same "path" extra on to RotateWordandSlideActivity.
                startActivity(new Intent(DocumentReadActivity.this, RotateWordandSlideActivity.class).putExtra("path", filePath));
                break;
            }
            case R.id.share_file: {
                if (Build.VERSION.SDK_INT >= 24) {
                    try {
                        StrictMode.class.getMethod("disableDeathOnFileUriExposure").invoke(null);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                Intent myIntent = new Intent(Intent.ACTION_SEND);
                myIntent.setType("*/*");
                myIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(filePath)));
                startActivity(Intent.createChooser(myIntent, "Share File using"));
                break;
            }
        }
        // Returns true for every item, including ids not handled here.
        return true;
    }

    public boolean isZoomAfterLayoutForWord() {
        return true;
    }
}
