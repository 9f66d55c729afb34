/*
 * Static helpers read and write counters and flags in one private SharedPreferences file,
 * "document_viewer". The ad-click count and the session count live in static fields. Each save
 * increments the in-memory field and writes it, and each clear zeroes the field and the stored
 * value. Because the fields are never loaded from storage, the stored value after a save is the
 * number of saves in the current process since it started or since the last clear. Counter writes
 * use apply, which writes asynchronously, while flag writes use commit, which blocks until
 * written; the boolean commit returns is ignored.
 */
package com.sytanor.reader.docxviewer.word.office.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class Preferance {

    /**
     * Starts at 0 in each process. For example, with 5 stored and a fresh process, one
     * saveAdsClickCount writes 1.
     */
    static int count;
    public static int theme;
    public static SharedPreferences sharedPreferences;
    static String TAG = Preferance.class.getSimpleName();
    static int session;

    /**
     * Each call looks the file up again, so every helper works on the same store under the same
     * name.
     */
    public static SharedPreferences getPreferanse(Context context) {
        return context.getSharedPreferences("document_viewer", Context.MODE_PRIVATE);
    }

    public static int getAdsClickCount(Context context) {
        SharedPreferences preferences = getPreferanse(context);
        return preferences.getInt("adsclickecount", 0);
    }

    /**
     * Writes the incremented static counter, not the stored value plus one.
     */
    public static void saveAdsClickCount(Context context) {
        count++;
        SharedPreferences.Editor ed = getPreferanse(context).edit();
        ed.putInt("adsclickecount", count);
        ed.apply();

    }

    /**
     * Returns 0 when nothing has been saved yet.
     */
    public static int getAcitvitySession(Context context) {
        SharedPreferences preferences = getPreferanse(context);
        return preferences.getInt("activity_session", 0);
    }

    /**
     * Works like saveAdsClickCount, but for the session counter, and has the same per-process
     * counting.
     */
    public static void saveAcitvitySession(Context context) {
        session++;
        SharedPreferences.Editor ed = getPreferanse(context).edit();
        ed.putInt("activity_session", session);
        ed.apply();

    }

    /**
     * Zeroes both the static field and the stored value, so the next save writes 1.
     */
    public static void clearAcitvitySession(Context context) {
        session = 0;
        SharedPreferences.Editor ed = getPreferanse(context).edit();
        ed.putInt("activity_session", session);
        ed.apply();

    }

    /**
     * Zeroes both the static field and the stored value, so the next saveAdsClickCount writes 1.
     */
    public static void clearAdsClickCount(Context context) {
        count = 0;
        SharedPreferences.Editor ed = getPreferanse(context).edit();
        ed.putInt("adsclickecount", count);
        ed.apply();
    }

    public static boolean getAdsShowsAlready(Context context) {
        SharedPreferences preferences = getPreferanse(context);
        return preferences.getBoolean("interstial_shows", false);
    }

    public static void saveAdsShowsAlready(Context context, boolean value) {
        SharedPreferences.Editor ed = getPreferanse(context).edit();
        ed.putBoolean("interstial_shows", value);
        ed.commit();

    }

    public static boolean getRatingAlready(Context context) {
        SharedPreferences preferences = getPreferanse(context);
        // Unlike the other flags, this one reads as true until a value is saved.
        return preferences.getBoolean("rating_done", true);
    }

    public static void saveRatingAlready(Context context, boolean value) {
        SharedPreferences.Editor ed = getPreferanse(context).edit();
        ed.putBoolean("rating_done", value);
        ed.commit();

    }

    /**
     * Types 0 to 7 each select one key, and each key defaults to true when unsaved. Any other type
     * skips the read and returns false; for example, type 9 gives false.
     */
    public static boolean getAdsShowsInterstial(Context context, int type) {
        SharedPreferences preferences = getPreferanse(context);
        boolean value = false;
        switch (type) {
            case 0:
                value = preferences.getBoolean("interstial_all", true);
                break;

            case 1:
                value = preferences.getBoolean("interstial_pdf", true);
                break;
            case 2:
                value = preferences.getBoolean("interstial_word", true);
                break;
            case 3:
                value = preferences.getBoolean("interstial_excel", true);
                break;
            case 4:
                value = preferences.getBoolean("interstial_ppt", true);
                break;
            case 5:
                value = preferences.getBoolean("interstial_text", true);
                break;
            case 6:
                value = preferences.getBoolean("interstial_zip", true);
                break;
            case 7:
                value = preferences.getBoolean("interstial_rar", true);
                break;
        }
        return value;
    }

    /**
     * A type outside 0 to 7 adds nothing to the editor, so the commit writes no change.
     */
    public static void saveAdsShowsInterstial(Context context, boolean value, int type) {
        SharedPreferences.Editor ed = getPreferanse(context).edit();
        switch (type) {
            case 0:
                ed.putBoolean("interstial_all", value);
                break;
            case 1:
                ed.putBoolean("interstial_pdf", value);
                break;
            case 2:
                ed.putBoolean("interstial_word", value);
                break;
            case 3:
                ed.putBoolean("interstial_excel", value);
                break;
            case 4:
                ed.putBoolean("interstial_ppt", value);
                break;
            case 5:
                ed.putBoolean("interstial_text", value);
                break;
            case 6:
                ed.putBoolean("interstial_zip", value);
                break;
            case 7:
                ed.putBoolean("interstial_rar", value);
                break;
        }
        ed.commit();
    }

    /**
     * Stores the caller's count as given, replacing any earlier value, so there is no increment
     * here.
     */
    public static void searchVisible(Context context, int count) {
        SharedPreferences.Editor ed = getPreferanse(context).edit();
        ed.putInt("visibleCount", count);
        ed.commit();
    }

    /**
     * Returns 0 when searchVisible has never been called.
     */
    public static int checkSearch(Context context) {
        SharedPreferences preferences = getPreferanse(context);
        int count = preferences.getInt("visibleCount", 0);
        return count;
    }

    /**
     * The three first-time flags are independent keys, and each has its own save and get pair.
     */
    public static void saveFistTime(Context context, boolean value) {
        SharedPreferences.Editor ed = getPreferanse(context).edit();
        ed.putBoolean("firsttime", value);
        ed.commit();

    }

    public static void saveFistTime1(Context context, boolean value) {
        SharedPreferences.Editor ed = getPreferanse(context).edit();
        ed.putBoolean("firsttime1", value);
        ed.commit();

    }

    public static void saveFistTime2(Context context, boolean value) {
        SharedPreferences.Editor ed = getPreferanse(context).edit();
        ed.putBoolean("firsttime2", value);
        ed.commit();

    }

    /**
     * Each first-time getter returns false until its flag has been saved as true.
     */
    public static boolean getFirstTime(Context context) {
        SharedPreferences preferences = getPreferanse(context);
        return preferences.getBoolean("firsttime", false);
    }


    public static boolean getFirstTime1(Context context) {
        SharedPreferences preferences = getPreferanse(context);
        return preferences.getBoolean("firsttime1", false);
    }

    public static boolean getFirstTime2(Context context) {
        SharedPreferences preferences = getPreferanse(context);
        return preferences.getBoolean("firsttime2", false);
    }
}
