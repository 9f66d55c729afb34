// Stand-in for the SmoothBottomBar library (not served here): a plain row of menu titles.
package me.ibrahimsn.lib;

public interface OnItemSelectedListener {
    void onItemSelect(int pos);
}
