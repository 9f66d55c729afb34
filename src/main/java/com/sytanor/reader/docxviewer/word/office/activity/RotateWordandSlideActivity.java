/*
 * Shows an office document, named by the "path" intent extra, in a landscape screen, and acts as
 * the frame that a MainControl calls back into while it loads and renders the file. onCreate
 * registers a picture callback that writes rendered bitmaps to a JPEG, picks a toolbar by file
 * extension, and then asks the control to open the file. When the control calls openFileFinish,
 * the loading overlay is hidden and the document view is placed below the toolbar. Page-change
 * callbacks update a "current / total" label and record the page, which onRestart uses to return
 * to that page. Most other frame options are fixed constants.
 */
package com.sytanor.reader.docxviewer.word.office.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.sytanor.reader.docxviewer.word.office.R;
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
 * Serves as both the frame and a picture sink for the document control; the control queries its
 * getters for settings and calls its callbacks during loading.
 */
public class RotateWordandSlideActivity extends AppCompatActivity implements IMainFrame, IOfficeToPicture {
    public Intent intent;
    public MainControl mainControl;
    public String filePath, filePath1;
    public String defaultFilePath = "";
    public LinearLayout llMainFrame;
    public int toolbarType = -1;
    public boolean isThumbnail;
    public boolean WriteLog = true;
    public ActionBar actionBar;
    /**
     * A colour int boxed as an Object, because getViewBackground hands it to the control untyped.
     */
    public Object background = Color.parseColor("#e6e6e6");
    /**
     * Starts at 0 and is read by changePage and GoToLastView to decide whether the "go to last
     * viewed" prompt is worth offering; it holds a 1-based page number.
     */
    public int lastViewedIndex = 0;
    /**
     * Once true, changePage stops calling GoToLastView, so the prompt appears at most once per
     * activity instance.
     */
    public boolean goToShown = false;
    /**
     * The 1-based page last reported to changePage; onRestart scrolls back to it.
     */
    private int currentPageNumber = 0;
    /**
     * Lazily resolved folder for the exported image; after the first save it holds the absolute
     * path of the "tempPic" folder and is reused.
     */
    public String tempFilePath;
    public AToolsbar aToolsbar;
    public TextView textView;
    public RelativeLayout layout;
    private ImageView imgBack;
    public Bitmap bitmap;
    public MenuItem other_app_file_opener,share_file,rotate_file;
    public View addView;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rotate_wordslide);
        // Locks the screen to landscape, so the activity is not recreated on rotation and the
        // control keeps its loaded document.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setTitleTextColor(Color.WHITE);
        textView = findViewById(R.id.mPageCountView);
        layout = findViewById(R.id.RRloading);
        imgBack = findViewById(R.id.ic_back);
        layout.setVisibility(View.VISIBLE);
        intent = getIntent();
        mainControl = new MainControl(this);
        // This anonymous callback, not the activity's own getBitmap/callBack pair, is the one the
        // control uses for picture output; its bitmap field is separate from the activity's.
        mainControl.setOffictToPicture(new IOfficeToPicture() {
            private Bitmap bitmap;

            public Bitmap getBitmap(int w, int h) {

                // A zero width or height yields null, because Bitmap.createBitmap rejects zero
                // dimensions.
                if (w == 0 || h == 0) {
                    return null;
                }
                // Reuses one bitmap while the requested size stays the same; for example, after
                // 800x600, a request for 1024x768 recycles the old bitmap and allocates a new one.
                if (bitmap == null || bitmap.getWidth() != w || bitmap.getHeight() != h) {
                    if (bitmap != null) {
                        bitmap.recycle();
                    }
                    bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
                }
                return bitmap;
            }

            public byte getModeType() {
                return 1;
            }

            public boolean isZoom() {
                return false;
            }

            @Override
            public void callBack(final Bitmap bitmap) {
                // Each rendered picture overwrites the single export_image.jpg file.
                saveBitmapToFile(bitmap);
            }

            public void setModeType(byte type) {
            }

            public void dispose() {
            }
        });

        llMainFrame = findViewById(R.id.llmainframe);
        // Without a "path" extra, no toolbar is added and no file is opened, so the loading
        // overlay stays visible.
        if (getIntent().getExtras() != null && getIntent().getExtras().containsKey("path")) {
            filePath = getIntent().getExtras().getString("path");
            // The toolbar is added before openFile so that it is the first child of llMainFrame;
            // openFileFinish later appends the divider and document view after it.
            setToolBar();
            mainControl.openFile(filePath);
        }

        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();

            }
        });


    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onDestroy() {
        // Releases frame resources before the platform tears down the activity.
        dispose();
        super.onDestroy();
    }

    /**
     * Chooses the toolbar by the suffix of the lowercased path, without checking for a dot. For
     * example, "Report.DOCX" becomes "report.docx", matches "docx" and gives type 0 with the Word
     * toolbar. Any unmatched suffix, such as ".pdf", also falls back to type 0.
     */
    private void setToolBar() {
        String ext = filePath.toLowerCase();
        if (ext.endsWith("doc")
                || ext.endsWith("docx") || ext.endsWith("txt")|| ext.endsWith("dot")
                || ext.endsWith("dotx")|| ext.endsWith("dotm")) {
            toolbarType = 0;
            aToolsbar = new WPToolsbar(getApplicationContext(), mainControl);
        } else if (ext.endsWith("xls") ||ext.endsWith("xlsx") || ext.endsWith("xlt")
                || ext.endsWith("xltx")|| ext.endsWith("xltm") || ext.endsWith("xlsm")) {
            toolbarType = 1;
            aToolsbar = new SSToolsbar(getApplicationContext(), mainControl);
        } else if (ext.endsWith("ppt") || ext.endsWith("pptx") || ext.endsWith("pot")
                || ext.endsWith("pptm") || ext.endsWith("potx") || ext.endsWith("potm")) {
            toolbarType = 2;
            aToolsbar = new PGToolsbar(getApplicationContext(), mainControl);
        } else {
            toolbarType = 0;
            aToolsbar = new WPToolsbar(getApplicationContext(), mainControl);
        }
        llMainFrame.addView(aToolsbar);
    }


    /**
     * Writes the bitmap as a JPEG into a fixed file under the external "tempPic" folder; any
     * IOException is dropped, leaving the file missing or partial without any report.
     */
    private void saveBitmapToFile(Bitmap bitmap) {
        if (bitmap == null) {
            return;
        }

        if (tempFilePath == null) {
            String status = Environment.getExternalStorageState();
            if (Environment.MEDIA_MOUNTED.equals(status)) {
                tempFilePath = Environment.getExternalStorageDirectory().getAbsolutePath();
            }
            File outFolder = new File(tempFilePath + File.separatorChar +
                    "tempPic");
            // mkdir creates only the last folder level, so this relies on the storage root already
            // existing.
            if (!outFolder.exists()) outFolder.mkdir();
            tempFilePath = outFolder.getAbsolutePath();
        }

        File f = new File(tempFilePath + File.separatorChar +
                    "export_image.jpg");


        FileOutputStream imgOut = null;
        try {
            // The old file is deleted and recreated so that each export replaces the previous one
            // instead of appending to it.
            if (f.exists()) {
                f.delete();
            }
            f.createNewFile();
            imgOut = new FileOutputStream(f);
            // Quality 100 gives the least JPEG compression loss; the stream is flushed before
            // finally closes it.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, imgOut);
            imgOut.flush();
        } catch (IOException e) {
        } finally {
            if (imgOut != null) {
                try {
                    imgOut.close();
                } catch (IOException e) {
                }
            }
        }
    }

    public IControl getAppControl() {
        return mainControl;
    }

    public String getFilePath() {
        return filePath;
    }

    /**
     * Offers a snackbar for jumping back to lastViewedIndex, but only when it is far enough in:
     * above 5 for Word documents and above 2 for slides. For example, lastViewedIndex 7 in a Word
     * document shows the prompt, and its action calls showPageView(6) because the control counts
     * pages from 0.
     */
    public void GoToLastView() {


        if ((mainControl.getAppControl() instanceof WPControl && lastViewedIndex <= 5))
            return;
        else if ((mainControl.getAppControl() instanceof PGControl && lastViewedIndex <= 2))
            return;
        // Set before showing so that further changePage calls during layout do not queue more
        // snackbars.
        goToShown = true;

        Snackbar.make(findViewById(R.id.coordinatorLayoutMainFrame), "Go to  the last viewed location", Snackbar.LENGTH_SHORT).setAction("GO TO", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (lastViewedIndex > 0) {
                    if (!ObjectUtil.isNull(mainControl)) {
                        if (mainControl.getAppControl() instanceof WPControl) {
                            ((WPControl) mainControl.getAppControl()).showPageView(lastViewedIndex - 1);
                        }
                        if (mainControl.getAppControl() instanceof PGControl) {
                            ((PGControl) mainControl.getAppControl()).showSlidePage(lastViewedIndex - 1);
                        }

                    }
                }
            }
        }).show();
    }

    /**
     * Called by the control once loading ends: it hides the overlay, adds a 1-pixel grey divider
     * under the toolbar, and lets the document view fill the remaining height.
     */
    public void openFileFinish() {
        layout.setVisibility(View.GONE);
        addView = new View(getApplicationContext());
        addView.setBackgroundColor(Color.parseColor("#e6e6e6"));
        llMainFrame.addView(addView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1));
        LinearLayout.LayoutParams paramsFor = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        llMainFrame.addView(mainControl.getView(), paramsFor);



    }
    @Override
    public void changePage() {
        Log.e("TAG==","changePage");
    }

    /**
     * Updates the label with the 1-based current page, for example "3 / 10", and remembers 3 for
     * onRestart; the label is made visible on the first call.
     */
    public void changePage(final int current, final int total) {
        // save last viewed item
        if (textView != null) {
            String pageText = current + " / " + total;
            if (textView.getVisibility() != View.VISIBLE) {
                textView.setVisibility(View.VISIBLE);
            }
            textView.setText(pageText);
            currentPageNumber = current;
        }

        // The prompt is considered only while the document has more pages than lastViewedIndex and
        // has not been offered yet.
        if (total > lastViewedIndex && !goToShown) {
            GoToLastView();
        }
    }

    public void completeLayout() {

    }

    public void changeZoom() {

    }

    /**
     * On a load error, hides the page label and the loading overlay so the screen does not stay in
     * the loading state.
     */
    public void error(int errorCode) {
        textView.setVisibility(View.GONE);
        layout.setVisibility(View.GONE);
    }

    public String getAppName() {
        return getString(R.string.app_name);
    }

    public String getLocalString(String key) {
        return ResKit.instance().getLocalString(key);
    }

    /**
     * Prefers the app-specific external files folder and falls back to internal storage when
     * external storage is unavailable.
     */
    public File getTemporaryDirectory() {
        File dir = this.getExternalFilesDir(null);
        if (dir == null)
            dir = this.getFilesDir();
        return dir;
    }

    public Object getViewBackground() {
        return background;
    }

    /**
     * Clears the loading UI and returns true, so the control is allowed to show its own error
     * dialog.
     */
    public boolean isPopUpErrorDlg() {
        textView.setVisibility(View.GONE);
        layout.setVisibility(View.GONE);
        return true;
    }

    public boolean isThumbnail() {
        return isThumbnail;
    }

    public boolean isWriteLog() {
        return WriteLog;
    }

    public void setThumbnail(boolean isThumbnail) {
        this.isThumbnail = isThumbnail;
    }

    public void setWriteLog(boolean writeLog) {
        WriteLog = writeLog;
    }

    public void showProgressBar(boolean visible) {
        // Always hides the indeterminate progress indicator, whatever value is passed in.
        setProgressBarIndeterminateVisibility(false);
    }

    public boolean isShowProgressBar() {
        return false;
    }

    public boolean isShowFindDlg() {
        return true;
    }

    public boolean isShowPasswordDlg() {
        return true;
    }

    public boolean isShowTXTEncodeDlg() {
        return true;
    }

    public int getTopBarHeight() {
        return 0;
    }

    public int getBottomBarHeight() {
        return 0;
    }

    public boolean isChangePage() {
        return true;
    }

    // Reports the action types this frame treats as handled
    public boolean doActionEvent(int fromActionType, Object data) {
        // The data argument is never inspected; the result depends only on whether fromActionType
        // is one of the listed codes.
        switch (fromActionType) {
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

    public boolean onEventMethod(View view, MotionEvent e1, MotionEvent e2, float xVelocity, float yVelocity, byte eventMethodType) {
        return false;
    }

    public boolean isDrawPageNumber() {
        return true;
    }

    public byte getModeType() {
        return 1;
    }

    public byte getPageListViewMovingPosition() {
        return 0;
    }

    public byte getWordDefaultView() {
        return 0;
    }

    public Activity getActivity() {
        return this;
    }

    public void setIgnoreOriginalSize(boolean fullScreen) {

    }

    public boolean isIgnoreOriginalSize() {
        return false;
    }

    public boolean isShowZoomingMsg() {
        return true;
    }

    public boolean isZoomAfterLayoutForWord() {
        return true;
    }

    public boolean isZoom() {
        return false;
    }

    public boolean isTouchZoom() {
        return true;
    }

    public void setFindBackForwardState(boolean state) {

    }

    public void updateToolsbarStatus() {
    }

    /**
     * Plain-text files with no detectable encoding are decoded as GBK.
     */
    public String getTXTDefaultEncode() {
        return "GBK";
    }

    public void setModeType(byte type) {
    }

    public void updateViewImages(List<Integer> viewList) {
    }

    public void fullScreen(boolean fullScreen) {
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public Dialog onCreateDialog(int id) {
        // Dialog ids are resolved by the control, which builds the dialog for this activity.
        return mainControl.getDialog(this, id);
    }

    /**
     * Keeps references to the three menu items so that other code can change them after the menu
     * is inflated.
     */
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        getMenuInflater().inflate(R.menu.menu_jump_page, menu);
        other_app_file_opener = menu.findItem(R.id.other_app_file_opener);
        share_file = menu.findItem(R.id.share_file);
        rotate_file = menu.findItem(R.id.rotate_file);
        return true;
    }

    @Override
    public void onPause() {
        super.onPause();

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * When the user returns to the activity, it reads the page count from the Word or slide
     * control and, if currentPageNumber is within that count, scrolls back to it. For example, 12
     * pages with currentPageNumber 4 calls showPageView(3). A value of 0 leaves the view
     * unchanged.
     */
    @Override
    public void onRestart() {
        super.onRestart();
        int lastViewIndexToShow = 0;
        if (mainControl.getAppControl() instanceof WPControl) {
            lastViewIndexToShow = ((WPControl) mainControl.getAppControl()).getPageCount();
        }
        if (mainControl.getAppControl() instanceof PGControl) {
            lastViewIndexToShow = ((PGControl) mainControl.getAppControl()).getPageCount();
        }
        if (lastViewIndexToShow >= currentPageNumber && !ObjectUtil.isEmpty("" + currentPageNumber)) {

            lastViewIndexToShow = currentPageNumber;



            if (lastViewIndexToShow > 0) {

                if (!ObjectUtil.isNull(mainControl)) {

                    if (mainControl.getAppControl() instanceof WPControl) {

                        ((WPControl) mainControl.getAppControl()).showPageView(lastViewIndexToShow - 1);

                    }
                    if (mainControl.getAppControl() instanceof PGControl) {

                        ((PGControl) mainControl.getAppControl()).showSlidePage(lastViewIndexToShow - 1);

                    }
                }
            }


        }


    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * Uses the same size-keyed reuse as the registered callback, but with the activity's own
     * bitmap field.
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

    /**
     * Intentionally empty; exported pictures are handled by the callback registered in onCreate.
     */
    @Override
    public void callBack(final Bitmap bitmap) {

    }

    public void dispose() {
    }
}
