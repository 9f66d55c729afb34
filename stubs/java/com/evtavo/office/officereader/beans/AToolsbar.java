// Stand-in for the office engine (com.evtavo.office), a renderer that is not rebuilt here: it shows
// a document's text page after page, read with Apache POI.
package com.evtavo.office.officereader.beans;

import android.content.Context;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.evtavo.office.system.IControl;

import java.util.HashMap;
import java.util.Map;

/** A scrollable row of buttons, each found again by the action id it was added with. */
public class AToolsbar extends HorizontalScrollView {
    protected IControl control;
    protected LinearLayout toolsbarFrame;
    protected int buttonWidth;
    protected int buttonHeight;
    protected Map<Integer, Integer> actionButtonIndex = new HashMap<>();

    public AToolsbar(Context context, IControl control) {
        super(context);
        this.control = control;
        float density = getResources().getDisplayMetrics().density;
        buttonWidth = (int) (48 * density);
        buttonHeight = (int) (48 * density);
        toolsbarFrame = new LinearLayout(context);
        toolsbarFrame.setOrientation(LinearLayout.HORIZONTAL);
        addView(toolsbarFrame);
    }

    public AImageButton addButton(int iconRes, int disabledIconRes, int textRes, int actionId, boolean addDivider) {
        AImageButton button = new AImageButton(getContext(), getResources().getString(textRes), iconRes, disabledIconRes);
        actionButtonIndex.put(actionId, toolsbarFrame.getChildCount());
        toolsbarFrame.addView(button, new LinearLayout.LayoutParams(buttonWidth, buttonHeight));
        return button;
    }

    public void setEnabled(int actionId, boolean enabled) {
        Integer index = actionButtonIndex.get(actionId);
        if (index != null) {
            toolsbarFrame.getChildAt(index).setEnabled(enabled);
        }
    }

    public void dispose() {
        control = null;
        actionButtonIndex.clear();
        toolsbarFrame.removeAllViews();
    }
}
