/*
 * Builds a search toolbar with a backward button, a forward button and a text field with its own
 * find button, sized to fill the screen width. Editing the text disables both arrow buttons and
 * enables the find button only while the text is non-empty. Showing the bar toggles the soft
 * keyboard and returns the arrows and the field to their starting state. The field width is
 * recomputed on every configuration change, and calls that use searchButton must come before
 * dispose, which clears it.
 */
package com.evtavo.office.officereader;

import android.content.Context;
import android.content.res.Configuration;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.evtavo.office.officereader.beans.AImageButton;
import com.evtavo.office.officereader.beans.AImageFindButton;
import com.evtavo.office.officereader.beans.AToolsbar;
import com.evtavo.office.system.IControl;
import com.zjtone.office.R;

public class FindToolBar extends AToolsbar {

    public AImageFindButton searchButton;

    public FindToolBar(Context context, IControl control) {
        super(context, control);
        init();
    }

    private void init() {
        AImageButton backWards = addButton(R.drawable.icon_folder, R.drawable.icon_folder,
                R.string.app_searchbar_backward, 788529153, false);
        // Each arrow takes half the standard button width, so the two together use one button's
        // width.
        backWards.getLayoutParams().width = this.buttonWidth / 2;
        backWards.setEnabled(false);
        AImageButton forWards = addButton(R.drawable.icon_folder, R.drawable.icon_folder,
                R.string.app_searchbar_forward, 788529154, false);
        forWards.getLayoutParams().width = this.buttonWidth / 2;
        forWards.setEnabled(false);
        String txtTip = getResources().getString(R.string.app_searchbar_find);
        // the search field takes the screen width minus the two half-width arrow buttons and the find button
        searchButton = new AImageFindButton(getContext(), control, txtTip,
                R.drawable.icon_folder, R.drawable.icon_folder, 788529152,
                getResources().getDisplayMetrics().widthPixels - this.buttonWidth * 3 / 2,
                this.buttonWidth / 2,
                this.buttonHeight,
                new TextWatcher() {

                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        // Any edit disables both arrows; the find button is enabled for one or
                        // more characters and disabled when the field is emptied.
                        FindToolBar.this.setEnabled(788529153, false);
                        FindToolBar.this.setEnabled(788529154, false);
                        searchButton.setFindBtnState(s.length() > 0);
                    }
                });
        // The child count is read before addView, so the stored index is the position the search
        // button will take; reversing these two lines would record an index one past it.
        actionButtonIndex.put(788529152, toolsbarFrame.getChildCount());
        toolsbarFrame.addView(searchButton);
    }

    @Override
    public void dispose() {
        super.dispose();
        // After this, onConfigurationChanged and setVisibility would dereference null, so neither
        // may run once the bar is disposed.
        searchButton = null;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Uses the same formula as init; with widthPixels 1080 and buttonWidth 96, it is 1080 -
        // 288 / 2 = 936.
        searchButton.resetEditTextWidth(getResources().getDisplayMetrics().widthPixels - this.buttonWidth * 3 / 2);
    }

    /*
     * (non-Javadoc)
     * @see android.view.View#setVisibility(int)
     */
    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        if (visibility == View.VISIBLE) {
            InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            // With HIDE_NOT_ALWAYS this toggles the keyboard rather than always showing it, so
            // each call flips its current state.
            imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);

            this.setEnabled(788529153, false);
            this.setEnabled(788529154, false);
            searchButton.reset();
        }
    }
}
