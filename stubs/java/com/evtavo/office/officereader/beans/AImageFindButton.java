// Stand-in for the office engine (com.evtavo.office), a renderer that is not rebuilt here: it shows
// a document's text page after page, read with Apache POI.
package com.evtavo.office.officereader.beans;

import android.content.Context;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.evtavo.office.system.IControl;

/** The find field and its find button. */
public class AImageFindButton extends LinearLayout {
    private final EditText editText;
    private final AImageButton findButton;

    public AImageFindButton(Context context, IControl control, String tip, int iconRes, int disabledIconRes,
                            int actionId, int editWidth, int buttonWidth, int buttonHeight, TextWatcher watcher) {
        super(context);
        setOrientation(HORIZONTAL);
        editText = new EditText(context);
        editText.setHint(tip);
        editText.setSingleLine();
        editText.addTextChangedListener(watcher);
        addView(editText, new LayoutParams(editWidth, buttonHeight));
        findButton = new AImageButton(context, tip, iconRes, disabledIconRes);
        findButton.setEnabled(false);
        addView(findButton, new LayoutParams(buttonWidth, buttonHeight));
    }

    public void setFindBtnState(boolean enabled) {
        findButton.setEnabled(enabled);
    }

    public void resetEditTextWidth(int width) {
        editText.getLayoutParams().width = width;
        editText.requestLayout();
    }

    public void reset() {
        editText.setText("");
    }
}
