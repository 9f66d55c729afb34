/*
 * Static helpers for showing files: byte counts become text with a binary unit, epoch milliseconds
 * become a UTC date string, extensions map to icon resources, and a connectivity check reads the
 * active network. floatForm formats the numbers for both byte methods. fileArrayList is a single
 * list held in a static field, so every caller reads and changes the same instance.
 */
package com.sytanor.reader.docxviewer.word.office.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.sytanor.reader.docxviewer.word.office.R;
import com.sytanor.reader.docxviewer.word.office.model.ModelFile;

import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.TimeZone;

public class AppConstants {



    /**
     * Keeps at most two decimals and drops trailing zeros, using the default locale's symbols and
     * half-even rounding: 1.5 gives "1.5", 2.0 gives "2", 1.234 gives "1.23".
     */
    public static String floatForm(double d)
    {
        return new DecimalFormat("#.##").format(d);
    }

    /**
     * Units step by 1024, and the first range that holds size picks the divisor: 1536 / 1024 = 1.5
     * gives "1.5 KB", and 1048576 gives "1 MB". Values under 1024, negatives included, print
     * unscaled with " byte".
     */
    public static String bytesToHuman (long size)
    {
        long Kb = 1  * 1024;
        long Mb = Kb * 1024;
        long Gb = Mb * 1024;
        long Tb = Gb * 1024;
        long Pb = Tb * 1024;
        long Eb = Pb * 1024;

        if (size <  Kb)                 return floatForm(        size     ) + " byte";
        if (size >= Kb && size < Mb)    return floatForm((double)size / Kb) + " KB";
        if (size >= Mb && size < Gb)    return floatForm((double)size / Mb) + " MB";
        if (size >= Gb && size < Tb)    return floatForm((double)size / Gb) + " GB";
        if (size >= Tb && size < Pb)    return floatForm((double)size / Tb) + " TB";
        if (size >= Pb && size < Eb)    return floatForm((double)size / Pb) + " PB";
        if (size >= Eb)                 return floatForm((double)size / Eb) + " EB";

        return "???";
    }

    /**
     * Returns only the unit label for the range size falls in, such as "MB" for 5000000. Below
     * 1024 it returns the number with " byte", as bytesToHuman does.
     */
    public static String bytesToString (long size)
    {
        long Kb = 1  * 1024;
        long Mb = Kb * 1024;
        long Gb = Mb * 1024;
        long Tb = Gb * 1024;
        long Pb = Tb * 1024;
        long Eb = Pb * 1024;

        if (size <  Kb)                 return floatForm(        size     ) + " byte";
        if (size >= Kb && size < Mb)    return  "KB";
        if (size >= Mb && size < Gb)    return  "MB";
        if (size >= Gb && size < Tb)    return  "GB";
        if (size >= Tb && size < Pb)    return  "TB";
        if (size >= Pb && size < Eb)    return  "PB";
        if (size >= Eb)                 return  "EB";

        return "???";
    }

    /**
     * Uses UTC rather than the device zone and a 12-hour clock with an AM/PM marker; the month
     * abbreviation follows the default locale.
     */
    public static String dateFormatter(long time){

        Date date = new Date(time);
        DateFormat formatter = new SimpleDateFormat("MMM dd,yyyy, hh:mm a");
        formatter.setTimeZone(TimeZone.getTimeZone("UTC"));
        String dateFormatted = formatter.format(date);
        return dateFormatted;
    }

    public static ArrayList<ModelFile> fileArrayList = new ArrayList<>();

    /**
     * Compares ignoring case but expects no leading dot, so ".pdf" falls through to the raw icon;
     * a null argument throws NullPointerException.
     */
    public static int getDrawableFromExt(String Extension){
        if (Extension.equalsIgnoreCase("pdf"))
            return R.mipmap.pdf;
        else if (Extension.equalsIgnoreCase("doc") || Extension.equalsIgnoreCase("docx"))
            return R.mipmap.doc;
        else if (Extension.equalsIgnoreCase("xls")||Extension.equalsIgnoreCase("xlsx"))
            return R.mipmap.xls;
        else if (Extension.equalsIgnoreCase("ppt")||Extension.equalsIgnoreCase("pptx"))
            return R.mipmap.ppt;
        else if (Extension.equalsIgnoreCase("txt"))
            return R.mipmap.txt;
        else if (Extension.equalsIgnoreCase("zip"))
            return R.mipmap.zip;
        else if (Extension.equalsIgnoreCase("rar"))
            return R.mipmap.rar;
        else if (Extension.equalsIgnoreCase("rtf"))
            return R.mipmap.rtf;
        else
            return R.mipmap.raw;
    }

    /**
     * True only when an active network exists and reports itself both available and connected.
     */
    public static boolean hasInternetConnected(Context context)
    {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isAvailable() && activeNetworkInfo.isConnected();
    }
}
