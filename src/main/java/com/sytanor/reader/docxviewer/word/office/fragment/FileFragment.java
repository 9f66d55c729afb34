/*
 * Shows the shared file list in a two-column grid and opens a tapped file in DocumentReadActivity,
 * sometimes with an interstitial ad first. Each onResume asks AdsManager for an interstitial
 * unless one is ready, and AdEventListener tracks readiness in isAdLoaded. A tap stores the file
 * and its position. When the click count equals Constant.ADS_CLICK or Preferance flags that
 * position, and an ad is ready, the ad is shown and the file opens only on the ad's dismissal
 * event. Otherwise the file opens at once.
 */
package com.sytanor.reader.docxviewer.word.office.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.sytanor.reader.docxviewer.word.office.R;
import com.sytanor.reader.docxviewer.word.office.activity.DocumentReadActivity;
import com.sytanor.reader.docxviewer.word.office.adapter.FileAdapter;
import com.sytanor.reader.docxviewer.word.office.ads.AdCustomListenerData;
import com.sytanor.reader.docxviewer.word.office.ads.AdsConstant;
import com.sytanor.reader.docxviewer.word.office.ads.AdsManager;
import com.sytanor.reader.docxviewer.word.office.model.ModelFile;
import com.sytanor.reader.docxviewer.word.office.utils.AppConstants;
import com.sytanor.reader.docxviewer.word.office.utils.Constant;
import com.sytanor.reader.docxviewer.word.office.utils.Preferance;

import java.util.ArrayList;

public class FileFragment extends Fragment implements FileAdapter.ItemClick, AdCustomListenerData {

    private static final String TAG = "TAG==";
    /**
     * Backing list passed to FileAdapter; it is refilled in place so the adapter's reference stays
     * valid.
     */
    public ArrayList<ModelFile> arrayList;
    private RecyclerView recyclerView;
    private FileAdapter fileAdapter;
    private SwipeRefreshLayout swipeRefreshLayout;
    private GridLayoutManager mLayoutManager;
    AdsManager manager;
    /**
     * mModelFile and finalPosition keep the tapped item while an ad is on screen, so
     * AdEventListener can open it afterwards.
     */
    private ModelFile mModelFile;
    int finalPosition;
    /**
     * True from ADS_LOADED until the ad is shown or fails; it gates both showing on tap and
     * reloading in onResume.
     */
    private boolean isAdLoaded = false;

    @Override
    public void onCreate(@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_file, container, false);
        arrayList = new ArrayList<>();

        swipeRefreshLayout = view.findViewById(R.id.swipe_refresh_layout);

        // Its events come back to this fragment through AdEventListener.
        manager = new AdsManager(getActivity());

        recyclerView = view.findViewById(R.id.recyclerview_list);
        mLayoutManager = new GridLayoutManager(getActivity(), 2);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        fileAdapter = new FileAdapter(getContext(), arrayList, this);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(fileAdapter);

        swipeRefreshLayout.setOnRefreshListener(() -> GetAllFiles());


        // Ad rows take both columns and every other item takes one, so files sit two per row with
        // ads on rows of their own.
        mLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // View type 2 spans the full row
                if (fileAdapter.getItemViewType(position) != FileAdapter.ADS_VIEW) {
                    return 1;
                }
                return 2;
            }
        });

        // Never intercepts, so all touches reach the item views.
        recyclerView.addOnItemTouchListener(new RecyclerView.OnItemTouchListener() {
            @Override
            public boolean onInterceptTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {


                return false;
            }

            @Override
            public void onTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {

            }

            @Override
            public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

            }
        });
        GetAllFiles();

        return view;
    }

    /**
     * Copies the list already held in AppConstants.fileArrayList instead of scanning storage, then
     * stops the refresh spinner if pull-to-refresh started it.
     */
    private void GetAllFiles() {
        arrayList.clear();
        arrayList.addAll(AppConstants.fileArrayList);
        if (swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setRefreshing(false);
        }

        fileAdapter.notifyDataSetChanged();
    }

    /**
     * Only view id 100 opens a file; taps reporting any other id are ignored.
     */
    @Override
    public void onItemClick(final View v, final int viewId, final int pos, ModelFile file) {
        if (viewId == 100) {
            finalPosition = pos;
            mModelFile = file;
            // The count is saved before it is read, so this tap is already included in the
            // comparison with Constant.ADS_CLICK.
            Preferance.saveAdsClickCount(getActivity());
            if (Preferance.getAdsClickCount(getActivity()) == Constant.ADS_CLICK || Preferance.getAdsShowsInterstial(getActivity(), pos)) {
                if (isAdLoaded) {
                    // Cleared before showing so a second tap cannot show the same ad; a new one is
                    // requested on the next onResume.
                    isAdLoaded = false;
                    Preferance.saveAdsShowsInterstial(getActivity(), false, pos);
                    // The file is not opened here. AdEventListener opens it when the ad is
                    // dismissed.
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
     * Events for other ad formats are ignored.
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
                // Opens the file stored by the tap that triggered the ad.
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
     * Runs again after returning from the reader, when isAdLoaded is false, so a fresh ad is
     * requested; passing 1 selects the general ad unit.
     */
    @Override
    public void onResume() {
        super.onResume();
        Log.d(TAG, "onResume: ");
        if (!isAdLoaded)
            manager.loadInterstialAds(this, 1);
    }

}
