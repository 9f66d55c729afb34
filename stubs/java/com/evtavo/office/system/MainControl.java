// Stand-in for the office engine (com.evtavo.office), a renderer that is not rebuilt here: it shows
// a document's text page after page, read with Apache POI.
package com.evtavo.office.system;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.evtavo.office.common.IOfficeToPicture;
import com.evtavo.office.wp.control.WPControl;

import org.apache.xmlbeans.XmlCursor;
import org.apache.poi.hwpf.HWPFDocument;
import org.apache.poi.hwpf.usermodel.Paragraph;
import org.apache.poi.hwpf.usermodel.Range;
import org.apache.poi.xwpf.usermodel.IBodyElement;
import org.apache.poi.xwpf.usermodel.XWPFDocument;
import org.apache.poi.xwpf.usermodel.XWPFParagraph;
import org.apache.poi.xwpf.usermodel.XWPFRun;
import org.apache.poi.xwpf.usermodel.XWPFTable;

import java.io.FileInputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import javax.xml.namespace.QName;

/**
 * Opens a document off the main thread and hands it back to the frame on the main thread. Each
 * page ends at a page break of the document.
 */
public class MainControl implements IControl {
    public static final int FILE_ERROR = 0;
    private final IMainFrame frame;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private IOfficeToPicture officeToPicture;
    private IControl appControl;
    private String[] pages = new String[0];
    private ScrollView view;
    private LinearLayout pageList;
    private int shownPage = -1;
    private boolean jumping;

    public MainControl(IMainFrame frame) {
        this.frame = frame;
    }

    public void setOffictToPicture(IOfficeToPicture officeToPicture) {
        this.officeToPicture = officeToPicture;
    }

    public void openFile(String path) {
        String ext = path.substring(path.lastIndexOf('.') + 1).toLowerCase();
        if (ext.matches("docx?|dot[xm]?|txt")) {
            appControl = new WPControl(this);
        }
        // Reading starts once the frame's window is attached, so the document comes back after
        // the tool bar's menu exists.
        frame.getActivity().getWindow().getDecorView().post(() -> new Thread(() -> {
            try {
                String[] read = readText(path, ext).split("\f", -1);
                mainHandler.post(() -> show(read));
            } catch (Exception e) {
                Log.e("MainControl", "Can't read " + path, e);
                mainHandler.post(() -> {
                    frame.error(FILE_ERROR);
                    Toast.makeText(frame.getActivity(), frame.getLocalString("DIALOG_FORMAT_ERROR"), Toast.LENGTH_SHORT).show();
                });
            }
        }).start());
    }

    /** The document's text, with a form feed at each page break. */
    private static String readText(String path, String ext) throws Exception {
        if (ext.equals("txt")) {
            return new String(Files.readAllBytes(Paths.get(path)), StandardCharsets.UTF_8);
        }
        try (InputStream in = new FileInputStream(path)) {
            if (ext.equals("doc") || ext.equals("dot")) {
                StringBuilder text = new StringBuilder();
                try (HWPFDocument doc = new HWPFDocument(in)) {
                    Range range = doc.getRange();
                    for (int i = 0; i < range.numParagraphs(); i++) {
                        Paragraph paragraph = range.getParagraph(i);
                        text.append(paragraph.pageBreakBefore() ? "\f" : "").append(paragraph.text());
                    }
                }
                return Range.stripFields(text.toString())
                        .replace('\r', '\n').replace('\u000b', '\n').replace('\u0007', '\t');
            }
            if (!ext.startsWith("doc") && !ext.startsWith("dot")) {
                throw new IllegalArgumentException("Not a word document: " + path);
            }
            StringBuilder text = new StringBuilder();
            try (XWPFDocument doc = new XWPFDocument(in)) {
                for (IBodyElement element : doc.getBodyElements()) {
                    if (element instanceof XWPFTable) {
                        text.append(((XWPFTable) element).getText()).append('\n');
                    } else if (element instanceof XWPFParagraph) {
                        XWPFParagraph paragraph = (XWPFParagraph) element;
                        if (paragraph.isPageBreak()) {
                            text.append('\f');
                        }
                        for (XWPFRun run : paragraph.getRuns()) {
                            appendRun(text, run);
                        }
                        text.append('\n');
                    }
                }
            }
            return text.toString();
        }
    }

    private static void appendRun(StringBuilder text, XWPFRun run) {
        XmlCursor cursor = run.getCTR().newCursor();
        for (boolean more = cursor.toFirstChild(); more; more = cursor.toNextSibling()) {
            String name = cursor.getName().getLocalPart();
            if (name.equals("t")) {
                text.append(cursor.getTextValue());
            } else if (name.equals("tab")) {
                text.append('\t');
            } else if (name.equals("br")) {
                String type = cursor.getAttributeText(new QName(cursor.getName().getNamespaceURI(), "type"));
                text.append("page".equals(type) ? '\f' : '\n');
            }
        }
        cursor.dispose();
    }

    private void show(String[] read) {
        pages = read;
        Activity activity = frame.getActivity();
        float dp = activity.getResources().getDisplayMetrics().density;
        view = new ScrollView(activity);
        view.setBackgroundColor(Color.parseColor("#e6e6e6"));
        pageList = new LinearLayout(activity);
        pageList.setOrientation(LinearLayout.VERTICAL);
        view.addView(pageList);
        // Scrolling reports the page at the top of the view, once each time it changes.
        view.setOnScrollChangeListener((v, x, y, oldX, oldY) -> {
            int top = 0;
            while (top + 1 < pages.length && pageList.getChildAt(top + 1).getTop() <= y) {
                top++;
            }
            if (!jumping && top != shownPage) {
                pageShown(top);
            }
        });
        for (String page : pages) {
            TextView pageView = new TextView(activity);
            pageView.setText(page.trim());
            pageView.setTextColor(Color.parseColor("#212121"));
            pageView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            pageView.setBackgroundColor(Color.WHITE);
            pageView.setPadding((int) (16 * dp), (int) (16 * dp), (int) (16 * dp), (int) (16 * dp));
            pageView.setMinHeight((int) (200 * dp));
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            params.setMargins((int) (8 * dp), (int) (8 * dp), (int) (8 * dp), 0);
            pageList.addView(pageView, params);
        }
        frame.openFileFinish();
        showPage(0);
    }

    /** Brings page index into view and reports it; the scroll it makes reports nothing more. */
    public void showPage(int index) {
        if (pageList == null || index < 0 || index >= pages.length) {
            return;
        }
        View page = pageList.getChildAt(index);
        view.post(() -> {
            jumping = true;
            view.scrollTo(0, page.getTop());
            jumping = false;
        });
        pageShown(index);
    }

    /** Reports page index and hands its picture to the sink. */
    private void pageShown(int index) {
        shownPage = index;
        View page = pageList.getChildAt(index);
        frame.changePage();
        frame.changePage(index + 1, pages.length);
        if (officeToPicture != null) {
            int width = page.getWidth();
            if (width == 0) {
                width = page.getResources().getDisplayMetrics().widthPixels;
                page.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                page.layout(0, 0, width, page.getMeasuredHeight());
            }
            Bitmap bitmap = officeToPicture.getBitmap(width, page.getHeight());
            if (bitmap != null) {
                page.draw(new Canvas(bitmap));
                officeToPicture.callBack(bitmap);
            }
        }
    }

    public int getPageCount() {
        return pages.length;
    }

    public View getView() {
        return view;
    }

    public IControl getAppControl() {
        return appControl;
    }

    /** The engine's managed dialogs; this stand-in has none. */
    public Dialog getDialog(Activity activity, int id) {
        return null;
    }
}
