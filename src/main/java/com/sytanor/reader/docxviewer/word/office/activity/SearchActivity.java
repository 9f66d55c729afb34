/*
 * Filters the shared file list as the user types and opens a tapped result in
 * DocumentReadActivity. A copy of AppConstants.fileArrayList is taken once in onCreate. Each
 * keystroke rebuilds the shown list from that copy, keeping files whose trimmed title contains the
 * typed text, and toggles the "no record" view depending on whether any file matched.
 */
package com.sytanor.reader.docxviewer.word.office.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sytanor.reader.docxviewer.word.office.R;
import com.sytanor.reader.docxviewer.word.office.adapter.RecentFileAdapter;
import com.sytanor.reader.docxviewer.word.office.model.ModelFile;
import com.sytanor.reader.docxviewer.word.office.utils.AppConstants;
import com.sytanor.reader.docxviewer.word.office.utils.MyDB;

import java.util.ArrayList;

public class SearchActivity extends AppCompatActivity implements RecentFileAdapter.ItemClick {

    ImageView imgBack;
    RecyclerView recyclerViewList;
    RelativeLayout relnorecord;
    RecentFileAdapter adapter;
    /**
     * The list bound to the adapter; it is cleared and refilled on every text change.
     */
    ArrayList<ModelFile> modelFileArrayList = new ArrayList<>();
    /**
     * A snapshot taken in onCreate, so files added to the shared list later are not searchable
     * until the activity is recreated.
     */
    ArrayList<ModelFile> temp = new ArrayList<>();
    EditText etSearch;
    MyDB myDB;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        recyclerViewList = findViewById(R.id.recyclerview_list);
        relnorecord = findViewById(R.id.relnorecord);

        etSearch = findViewById(R.id.edtSearch);

        imgBack = findViewById(R.id.imgBack);
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        temp.addAll(AppConstants.fileArrayList);

        // The "no record" view starts visible because nothing is listed until at least two
        // characters are typed.
        relnorecord.setVisibility(View.VISIBLE);
        recyclerViewList.setLayoutManager(new LinearLayoutManager(this));
        adapter = new RecentFileAdapter(SearchActivity.this, modelFileArrayList, this);
        recyclerViewList.setAdapter(adapter);




        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Cleared before filtering, so shorter input ends with an empty list that
                // notifyDataSetChanged then displays.
                modelFileArrayList.clear();

                // At least two characters are needed: "re" searches, but "r" only empties the
                // list.
                if (s.length() > 1){

                    for (ModelFile fileModel : temp) {
                        // String.contains is case-sensitive, so "rep" matches "report.docx" but
                        // not "Report.docx".
                        if (fileModel.getTitle().trim().contains(s)) {
                            modelFileArrayList.add(fileModel);
                        }
                    }
                    adapter.load(modelFileArrayList);
                    if (modelFileArrayList.size() > 0) {
                        relnorecord.setVisibility(View.GONE);
                    } else {
                        relnorecord.setVisibility(View.VISIBLE);
                    }
                }
                else{
                    adapter.notifyDataSetChanged();
                    relnorecord.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });


        // Focuses the search box and asks for the soft keyboard so the user can type straight
        // away.
        etSearch.requestFocus();
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(etSearch, InputMethodManager.SHOW_IMPLICIT);
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The reversed slide animation is applied after finishing, so the screen slides out to the
        // right.
        overridePendingTransition(R.anim.left_in, R.anim.right_out);

    }

    @Override
    public void onItemClick(View v, int viewType, int position, ModelFile dataModel) {
        // Passes the chosen file's path under the "path" extra to the reader activity.
        Intent intent = new Intent(SearchActivity.this, DocumentReadActivity.class);
        intent.putExtra("path", dataModel.getPath());
        startActivity(intent);
    }
}
