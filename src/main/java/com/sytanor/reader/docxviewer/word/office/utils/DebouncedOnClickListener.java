/*
 * Drops rapid repeat clicks: onDebouncedClick runs only when the same view's previous click was
 * more than the interval ago. Timestamps are kept per view in a weak map, so views can still be
 * collected.
 */
package com.sytanor.reader.docxviewer.word.office.utils;

import android.os.SystemClock;
import android.view.View;

import java.util.Map;
import java.util.WeakHashMap;

public abstract class DebouncedOnClickListener implements View.OnClickListener
{
    private final long minimumIntervalMillis;
    private Map<View, Long> lastClickMap;

    public DebouncedOnClickListener(long minimumIntervalMilliseconds) {
        this.minimumIntervalMillis = minimumIntervalMilliseconds;
        this.lastClickMap = new WeakHashMap<>();
    }

    @Override public void onClick(View clickedView) {
        Long previousClickTimestamp = lastClickMap.get(clickedView);
        long currentTimestamp = SystemClock.uptimeMillis();

        // The time is stored before the check, so suppressed clicks restart the wait: with 500 ms,
        // clicks at 0, 300 and 700 fire only once.
        lastClickMap.put(clickedView, currentTimestamp);
        if(previousClickTimestamp == null || (Math.abs(currentTimestamp - previousClickTimestamp) > minimumIntervalMillis)) {
            onDebouncedClick(clickedView);
        }
    }

    public abstract void onDebouncedClick(View clickedView);
}
