// Stand-in for the office engine (com.evtavo.office), a renderer that is not rebuilt here: it shows
// a document's text page after page, read with Apache POI.
package com.evtavo.office.officereader.beans;

import android.content.Context;
import android.widget.ImageButton;

/** An icon button that shows its disabled icon while disabled. */
public class AImageButton extends ImageButton {
    private final int iconRes;
    private final int disabledIconRes;

    public AImageButton(Context context, String tip, int iconRes, int disabledIconRes) {
        super(context);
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
