// Stand-in for the office engine (com.evtavo.office), a renderer that is not rebuilt here: it shows
// a document's text page after page, read with Apache POI.
package com.evtavo.office.officereader.beans;

import android.content.Context;
import android.widget.ImageButton;

import com.evtavo.office.system.IControl;

/** An icon button that shows its disabled icon while disabled. */
public class AImageButton extends ImageButton {
    protected IControl control;
    protected int actionId;
    private final int iconRes;
    private final int disabledIconRes;

    public AImageButton(Context context, IControl control, String tip, int iconRes, int disabledIconRes, int actionId) {
        super(context);
        this.control = control;
        this.actionId = actionId;
        this.iconRes = iconRes;
        this.disabledIconRes = disabledIconRes;
        setContentDescription(tip);
        setImageResource(iconRes);
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        setImageResource(enabled ? iconRes : disabledIconRes);
        setImageAlpha(enabled ? 255 : 96);
    }
}
