/*
 * Lists recently opened files read from MyDB and opens a tapped one in DocumentReadActivity, using
 * the same interstitial gating as the file grid. A "no record" layout is shown whenever the loaded
 * list is empty. Each onResume requests an ad unless one is ready, and the ad's dismissal event
 * opens the stored file. The database, adapter, list and empty-state view are static, so the
 * static onRefresh can reload the list that onCreateView last set up.
 */
package com.sytanor.reader.docxviewer.word.office.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.sytanor.reader.docxviewer.word.office.R;
import com.sytanor.reader.docxviewer.word.office.activity.DocumentReadActivity;
import com.sytanor.reader.docxviewer.word.office.adapter.RecentFileAdapter;
import com.sytanor.reader.docxviewer.word.office.ads.AdCustomListenerData;
import com.sytanor.reader.docxviewer.word.office.ads.AdsConstant;
import com.sytanor.reader.docxviewer.word.office.ads.AdsManager;
import com.sytanor.reader.docxviewer.word.office.model.ModelFile;
import com.sytanor.reader.docxviewer.word.office.utils.MyDB;
import com.sytanor.reader.docxviewer.word.office.utils.Constant;
import com.sytanor.reader.docxviewer.word.office.utils.Preferance;

import java.util.ArrayList;

public class RecentFileFragment extends Fragment implements RecentFileAdapter.ItemClick, AdCustomListenerData {

    private final static String TAG = "TAG==";
    /**
     * These static fields hold the objects from the most recently created view; onRefresh acts on
     * those.
     */
    static MyDB myDB;
    static RecentFileAdapter adapter;
    /**
     * Created once and refilled in place, so the adapter built in onCreateView keeps seeing the
     * current records.
     */
    static ArrayList<ModelFile> modelFileArrayList = new ArrayList<>();
    static RelativeLayout relnorecord;
    RecyclerView recyclerViewList;
    SwipeRefreshLayout swipeRefreshLayout;
    ProgressBar progressBar;
    AdsManager manager;
    private boolean isAdLoaded = false;
    private ModelFile mModelFile;
    int finalPosition;

    @Override
    public void onCreate(@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_recent_file, container, false);

        recyclerViewList = view.findViewById(R.id.recyclerview_list);
        swipeRefreshLayout = view.findViewById(R.id.swipe_refresh_layout);

        relnorecord = view.findViewById(R.id.relnorecord);

        myDB = new MyDB(getActivity());

        modelFileArrayList.clear();
        modelFileArrayList.addAll(myDB.getRecords());
        // Shows the empty-state layout when there are zero records and hides it otherwise.
        if (modelFileArrayList.size() == 0) {
            relnorecord.setVisibility(View.VISIBLE);
        } else {
            relnorecord.setVisibility(View.GONE);
        }
        manager = new AdsManager(getActivity());
        recyclerViewList.setLayoutManager(new LinearLayoutManager(getActivity()));


        adapter = new RecentFileAdapter(getActivity(), modelFileArrayList, this);
        recyclerViewList.setAdapter(adapter);


        // Pull-to-refresh reloads all records from the database and redraws the empty-state check.
        swipeRefreshLayout.setOnRefreshListener(() -> {
            modelFileArrayList.clear();
            modelFileArrayList.addAll(myDB.getRecords());
            adapter.notifyDataSetChanged();
            swipeRefreshLayout.setRefreshing(false);
            if (modelFileArrayList.size() == 0) {
                relnorecord.setVisibility(View.VISIBLE);
            } else {
                relnorecord.setVisibility(View.GONE);
            }

        });

        return view;
    }


    @Override
    public void onItemClick(final View v, final int viewId, final int pos, ModelFile file) {
        if (viewId == 100) {
            finalPosition = pos;
            mModelFile = file;
            Preferance.saveAdsClickCount(getActivity());
            // The count is saved before it is read, so this tap already counts toward
            // Constant.ADS_CLICK. A flag for this position in Preferance also triggers the ad.
            if (Preferance.getAdsClickCount(getActivity()) == Constant.ADS_CLICK || Preferance.getAdsShowsInterstial(getActivity(), pos)) {
                if (isAdLoaded) {
                    // Cleared before showing so the same ad is not shown twice; onResume requests
                    // the next one.
                    isAdLoaded = false;
                    Preferance.saveAdsShowsInterstial(getActivity(), false, pos);
                    // The file opens later, from AdEventListener, when the ad is dismissed.
                    manager.displayInterstitial();
                    Preferance.clearAdsClickCount(getActivity());
                } else {
                    openFile(pos, file);
                }
            } else {
                openFile(pos, file);
            }
        }
    }


    /**
     * Does nothing before onCreateView has set myDB. It only reloads when the database returns at
     * least one record, so with zero records the current list and empty-state view stay as they
     * were.
     */
    public static void onRefresh() {
        if (myDB != null) {
            if (myDB.getRecords().size() > 0) {
                modelFileArrayList.clear();
                modelFileArrayList.addAll(myDB.getRecords());
                adapter.notifyDataSetChanged();
                if (modelFileArrayList.size() == 0) {
                    relnorecord.setVisibility(View.VISIBLE);
                } else {
                    relnorecord.setVisibility(View.GONE);
                }

            }
        }

    }

    /**
     * Records a session in Preferance and starts the reader with the file path under the "path"
     * extra.
     */
    private void openFile(int pos, ModelFile file) {


        Preferance.saveAcitvitySession(getActivity());
        Intent intent = new Intent(getActivity(), DocumentReadActivity.class);
        intent.putExtra("path", file.getPath());

        getActivity().startActivity(intent);
    }


    /**
     * Only interstitial events change state here.
     */
    @Override
    public void AdEventListener(int AdType, int event_type) {
        if (AdType == AdsConstant.GOOGLE_INTERSTITIAL) {
            if (event_type == AdsConstant.ADS_FAILED_LOAD) {
                isAdLoaded = false;

            } else if (event_type == AdsConstant.ADS_LOADED) {
                isAdLoaded = true;

            } else if (event_type == AdsConstant.ADS_DISMISSED || event_type == AdsConstant.ADS_FAILED_SHOW) {
                isAdLoaded = false;
                // Opens the item stored by the tap that showed the ad.
                openFile(finalPosition, mModelFile);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        isAdLoaded = false;
        if (manager != null)
            manager.destroy();
    }

    /**
     * Requests an ad only when none is ready; passing 2 selects the general ad unit and the
     * Interstitial_Recent log line.
     */
    @Override
    public void onResume() {
        super.onResume();
        Log.d(TAG, "onResume: ");
        if (!isAdLoaded)
            manager.loadInterstialAds(this, 2);
    }
}
