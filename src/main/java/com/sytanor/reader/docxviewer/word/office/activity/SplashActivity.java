/*
 * Runs the launch screen. It starts loading an interstitial ad, asks for storage permission and,
 * once permission is granted, scans the MediaStore for .doc and .docx files into the shared
 * AppConstants.fileArrayList on a background AsyncTask. When the scan ends, isFileLoaded is set.
 * With a network connection, an app-block request then decides whether to show the ad, open
 * MainActivity, close the app or throw; without one, MainActivity opens directly. Ad callbacks and
 * the request both read isAdLoaded and isFileLoaded, so the interstitial is shown from whichever
 * path finds both ready, and its dismissal leads to MainActivity.
 */
package com.sytanor.reader.docxviewer.word.office.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.media.MediaScannerConnection;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.sytanor.reader.docxviewer.word.office.R;
import com.sytanor.reader.docxviewer.word.office.ads.AdCustomListenerData;
import com.sytanor.reader.docxviewer.word.office.ads.AdsConstant;
import com.sytanor.reader.docxviewer.word.office.ads.AdsManager;
import com.sytanor.reader.docxviewer.word.office.api.RetrofitClient;
import com.sytanor.reader.docxviewer.word.office.model.AppBlockModel;
import com.sytanor.reader.docxviewer.word.office.model.ModelFile;
import com.sytanor.reader.docxviewer.word.office.utils.AppConstants;

import java.io.File;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements AdCustomListenerData; its AdEventListener method turns interstitial events into
 * navigation, alongside the scan and the app-block request.
 */
public class SplashActivity extends AppCompatActivity implements AdCustomListenerData {
    /**
     * Request code checked in onRequestPermissionsResult, so only the result of this activity's
     * storage request is acted on.
     */
    private static final int PERMISSION_REQ = 100;
    private static final String TAG = "TAG==";
    AdsManager manager;
    ProgressBar progressBar;
    TextView textView;
    private final static String STORAGE_PATH = Environment.getExternalStorageDirectory().toString();

    /**
     * Both entries are requested together, and onRequestPermissionsResult reads their results by
     * index 0 and 1 in this order.
     */
    public String[] permission = new String[]{
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
    };
    /**
     * Kept in upper case because GetSdCardDoc compares them with UPPER() of the path ending; each
     * entry is also one selection argument, in array order.
     */
    public String[] docType = new String[]{
            ".DOC", ".DOCX",
    };
    /**
     * isAdLoaded turns true on ADS_LOADED and false on ADS_FAILED_LOAD; together with isFileLoaded
     * it decides whether the interstitial is shown now or when the other side finishes.
     */
    private boolean isAdLoaded = false;
    /**
     * Set after the scan finishes or after permission is refused, so a later ADS_LOADED knows it
     * may show the ad at once.
     */
    private boolean isFileLoaded = false;
    private int loadAdCount = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        progressBar = findViewById(R.id.progress_bar);
        textView = findViewById(R.id.txt_name);
        manager = new AdsManager(SplashActivity.this);
        // Ad loading starts before the permission check, so it runs alongside the permission
        // dialog and the file scan.
        manager.loadInterstialAds(SplashActivity.this, 0);
        // When permission is missing, checkPermission starts the request and the scan waits for
        // onRequestPermissionsResult instead.
        if (checkPermission()) {
            new GetSdcardFiles().execute();
        }
    }

    /**
     * Fetches the app-block list and acts on each entry whose app name equals "xlsx reader"
     * ignoring case, switching on its getAppBlock value; entries with other names are only logged.
     */
    private void callApi() {
        RetrofitClient.getInstance().getApi().getAppData().enqueue(new Callback<AppBlockModel>() {
            @Override
            public void onResponse(Call<AppBlockModel> call, Response<AppBlockModel> response) {
                if (response.isSuccessful() && response.body() != null && response.body().getServerResponse() != null) {
                    if (response.body().getServerResponse().size() > 0) {
                        for (int i = 0; i < response.body().getServerResponse().size(); i++) {
                            Log.d(TAG, "onResponse: " + response.body().getServerResponse().get(i).getAppName());
                            if (response.body().getServerResponse().get(i).getAppName().equalsIgnoreCase("xlsx reader")) {
                                Intent intent = new Intent(SplashActivity.this, MainActivity.class);
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                switch (response.body().getServerResponse().get(i).getAppBlock()) {
                                    // "0" shows the interstitial if one is ready, or else
                                    // opens MainActivity, and returns at once. No later entry
                                    // is examined.
                                    case "0": {
                                        Log.d(TAG, "onResponse: 0");
                                        if (isAdLoaded) {
                                            manager.displayInterstitial();
                                        } else {
                                            startActivity(intent);
                                            finish();
                                        }
                                        return;
                                    }
                                    case "1": {
                                        Log.d(TAG, "onResponse: 1");
                                        // Exit the app
                                        finishAffinity();
                                        // break leaves only the switch, so the loop goes on to
                                        // later entries; the isFinishing check below then skips
                                        // the fallback.
                                        break;
                                    }
                                    case "2": {
                                        Log.d(TAG, "onResponse: 2");
                                        // Exit the app with an exception
                                        throw new RuntimeException("App is under maintenance!!");
                                    }
                                    // Any other block value opens MainActivity and finishes; the
                                    // break again leaves only the switch, and the loop continues
                                    // over the remaining entries.
                                    default:
                                        startActivity(intent);
                                        finish();
                                        break;
                                }
                            }
                        }
                    }
                }
                // An error reply, or one with no entry that decides, goes on as a failed call does.
                if (!isFinishing()) {
                    // onFailure is passed a null Throwable, which it never reads.
                    onFailure(call, null);
                }
            }

            @Override
            public void onFailure(Call<AppBlockModel> call, Throwable t) {
                // A loaded interstitial is shown, and its dismissal or failed show reaches
                // AdEventListener, which opens MainActivity; otherwise MainActivity opens here
                // directly.
                if (isAdLoaded) {
                    manager.displayInterstitial();
                } else {
                    if (progressBar != null) {
                        progressBar.setVisibility(View.GONE);
                    }
                    Intent intent = new Intent(SplashActivity.this, MainActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    finish();
                }
            }
        });
    }

    /**
     * Requests both permissions and returns false only when neither one is granted; if either is
     * held, it returns true and onCreate starts the scan at once.
     */
    private boolean checkPermission() {
        if (ContextCompat.checkSelfPermission(this, permission[0]) != PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(this, permission[1]) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, permission, PERMISSION_REQ);
            return false;
        } else {
            return true;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Results for other request codes are ignored, and an empty grantResults array leads to no
        // action at all.
        if (requestCode == PERMISSION_REQ && grantResults.length > 0) {
            boolean readPermission = grantResults[0] == PackageManager.PERMISSION_GRANTED;
            boolean writePermission = grantResults[1] == PackageManager.PERMISSION_GRANTED;
            // The scan runs only when both results come back granted. Otherwise nothing is
            // listed and the start goes on to the app-block check.
            if (readPermission && writePermission) {
                new GetSdcardFiles().execute();
            } else {
                // Set even though no scan ran, so an interstitial that loads later is still shown.
                isFileLoaded = true;
                callApi();
            }
        }
    }

    @Override
    public void AdEventListener(int adType, int event) {
        // Only interstitial events are handled. ADS_LOADED sets isAdLoaded and shows the
        // interstitial at once if the file scan has already finished. ADS_DISMISSED leaves for
        // MainActivity.
        if (adType == AdsConstant.GOOGLE_INTERSTITIAL) {
            if (event == AdsConstant.ADS_FAILED_LOAD) {
                isAdLoaded = false;
            } else if (event == AdsConstant.ADS_LOADED) {
                isAdLoaded = true;
                if (isFileLoaded) {
                    manager.displayInterstitial();
                }
            } else if (event == AdsConstant.ADS_DISMISSED || event == AdsConstant.ADS_FAILED_SHOW) {
                if (progressBar != null) {
                    progressBar.setVisibility(View.GONE);
                }
                Intent intent = new Intent(SplashActivity.this, MainActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
            }
        }
    }


    /**
     * doInBackground runs GetSdCardDoc off the main thread, while onPreExecute and onPostExecute
     * run on it, so the list is cleared before filling and the flag and navigation follow the
     * fill.
     */
    public class GetSdcardFiles extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if (progressBar != null) {
                progressBar.setVisibility(View.VISIBLE);
            }
            // Cleared on the main thread before doInBackground appends, so a second scan does not
            // add each file twice.
            AppConstants.fileArrayList.clear();
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            isFileLoaded = true;

            // Without a connection, both the app-block request and the interstitial are skipped
            // and MainActivity opens straight away.
            if (AppConstants.hasInternetConnected(SplashActivity.this)) {
                callApi();
            } else {
                Toast.makeText(SplashActivity.this, "No Network Connection!!", Toast.LENGTH_SHORT).show();
                if (progressBar != null) {
                    progressBar.setVisibility(View.GONE);
                }
                Intent intent = new Intent(SplashActivity.this, MainActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
            }
        }

        @Override
        protected String doInBackground(String... strings) {
            GetSdCardDoc();
            return null;
        }

    }


    /**
     * Builds a selection that compares the end of each _data path with every docType entry,
     * queries external MediaStore files newest first, and appends rows whose file exists to
     * AppConstants.fileArrayList.
     */
    private void GetSdCardDoc() {
        String extensionFilter = "";
        for (int i = 0; i < docType.length; i++) {
            if (i == 0) {
                // substr takes the last length characters: for ".DOC", length 4 gives start
                // LENGTH(_data) - 3, so "/a/report.doc" yields ".doc", which UPPER turns into
                // ".DOC" to match the argument.
                extensionFilter += "UPPER(substr(_data,LENGTH(_data) - " + (docType[i].length() - 1) + ",LENGTH(_data))) = ?";
            } else {
                extensionFilter += " OR UPPER(substr(_data,LENGTH(_data) - " + (docType[i].length() - 1) + ",LENGTH(_data))) = ?";
            }
        }
        // docType is passed as the selection arguments, so each ? pairs with one extension in
        // order; date_added DESC puts the newest files first.
        Cursor query = getContentResolver().query(MediaStore.Files.getContentUri("external"), new String[]{"_id", "_data", "date_added", "media_type", "mime_type", "title", "_size"}, extensionFilter, docType, "date_added DESC");
        // A null cursor or zero rows leaves the list empty, since onPreExecute cleared it.
        if (query != null && query.getCount() >= 1) {
            int columnID = query.getColumnIndex("_id");
            int columnPath = query.getColumnIndex("_data");
            int columnDate = query.getColumnIndex("date_added");
            int columnMime = query.getColumnIndex("mime_type");
            int columnSize = query.getColumnIndex("_size");
            int columnTitle = query.getColumnIndex("title");
            while (query.moveToNext()) {
                int fileId = query.getInt(columnID);
                String title = query.getString(columnTitle);
                String mimeType = query.getString(columnMime);
                String path = query.getString(columnPath);
                File newFile = new File(query.getString(columnPath));
                String file = newFile.getName();
                Long size = query.getLong(columnSize);
                Long dateAdded = query.getLong(columnDate);
                // A row whose file no longer exists is not listed; scanFile asks the media scanner
                // to check that path again, so the stale MediaStore entry can be updated.
                if (newFile.exists()) {
                    AppConstants.fileArrayList.add(new ModelFile(fileId, title, file, path, mimeType, size, dateAdded, 0L, false));
                } else {
                    MediaScannerConnection.scanFile(SplashActivity.this, new String[]{newFile.toString()}, null, null);
                }
            }
        }
        // The cursor is closed whether or not it held rows.
        if (query != null) {
            query.close();
        }
    }
}
