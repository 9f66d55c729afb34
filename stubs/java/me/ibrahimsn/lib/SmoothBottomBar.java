// Stand-in for the SmoothBottomBar library (not served here): a plain row of menu titles.
package me.ibrahimsn.lib;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.Menu;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.navigation.NavController;

/**
 * One title per menu item. A tap on item i goes to the listener, and the item whose id is the
 * current destination is marked.
 */
public class SmoothBottomBar extends LinearLayout {
    private OnItemSelectedListener listener;

    public SmoothBottomBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.listener = listener;
    }

    public void setupWithNavController(Menu menu, NavController navController) {
        removeAllViews();
        for (int i = 0; i < menu.size(); i++) {
            final int index = i;
            TextView item = new TextView(getContext());
            item.setId(menu.getItem(i).getItemId());
            item.setText(menu.getItem(i).getTitle());
            item.setGravity(Gravity.CENTER);
            item.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onItemSelect(index);
                }
            });
            addView(item, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        navController.addOnDestinationChangedListener((controller, destination, arguments) -> {
            for (int i = 0; i < getChildCount(); i++) {
                TextView item = (TextView) getChildAt(i);
                boolean selected = item.getId() == destination.getId();
                item.setSelected(selected);
                item.setTextColor(selected ? Color.WHITE : Color.parseColor("#9FB7D9"));
                item.setTypeface(null, selected ? Typeface.BOLD : Typeface.NORMAL);
            }
        });
    }
}
