/*
 * Shows a list of ModelFile documents in a RecyclerView and handles the actions on each row.
 * Tapping a row reports it through ItemClick, stores it with MyDB and refreshes
 * RecentFileFragment. The row's more button opens a dialog to open, delete, rename, share or
 * inspect the file. Delete and rename change the file on disk first and only then edit the data
 * list, which is the list object passed to the constructor, followed by notifyDataSetChanged so
 * every row is rebound with current positions.
 */
package com.sytanor.reader.docxviewer.word.office.adapter;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.sytanor.reader.docxviewer.word.office.R;
import com.sytanor.reader.docxviewer.word.office.fragment.RecentFileFragment;
import com.sytanor.reader.docxviewer.word.office.model.ModelFile;
import com.sytanor.reader.docxviewer.word.office.utils.AppConstants;
import com.sytanor.reader.docxviewer.word.office.utils.DebouncedOnClickListener;
import com.sytanor.reader.docxviewer.word.office.utils.MyDB;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;
import java.util.Objects;

public class FileAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View type codes switched on in onCreateViewHolder and onBindViewHolder; ADS_VIEW rows get an
     * empty bind.
     */
    public static final int NORMAL_VIEW = 1;
    public static final int ADS_VIEW = 2;
    /**
     * Stored by reference, so the removals and replacements made by delete and rename change the
     * caller's list as well.
     */
    ArrayList<ModelFile> data;
    Context mContext;
    ItemClick mItemClick;
    private String TAG = FileAdapter.class.getSimpleName();

    public FileAdapter(Context context, ArrayList<ModelFile> data, ItemClick itemClick) {
        this.mContext = context;
        this.data = data;
        this.mItemClick = itemClick;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // A viewType other than the two constants leaves holder null.
        RecyclerView.ViewHolder holder = null;
        View view;
        switch (viewType) {
            case NORMAL_VIEW:
                view = LayoutInflater.from(mContext).inflate(R.layout.item_files, viewGroup, false);
                holder = new ViewHolder(view);
                break;
            case ADS_VIEW:
                view = LayoutInflater.from(mContext).inflate(R.layout.item_fan_native, viewGroup, false);
                holder = new ViewHolderForNative(view);
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        switch (getItemViewType(position)){
            case NORMAL_VIEW:
                String extension;


                // Takes the text after the last dot: "/docs/a.report.docx" gives "docx". With no
                // dot, lastIndexOf returns -1, the start becomes 0 and the whole path is used. The
                // row name is then the title plus "." plus this value.
                extension = data.get(position).getPath().substring(data.get(position).getPath().lastIndexOf(".") + 1, data.get(position).getPath().length());
                ((ViewHolder) holder).txtFileName.setText(data.get(position).getTitle() + "." + extension);
                ((ViewHolder) holder).tvPath.setText(data.get(position).getPath());
                ((ViewHolder) holder).txtFileSize.setText(AppConstants.bytesToHuman(data.get(position).getSize()));
                ((ViewHolder) holder).imgFile.setImageDrawable(mContext.getDrawable(AppConstants.getDrawableFromExt(extension)));

                ((ViewHolder) holder).itemView.setOnClickListener(new DebouncedOnClickListener(1000) {

                    @Override
                    public void onDebouncedClick(View v) {
                        // position is the index captured when this row was bound; every listener
                        // here uses it, and notifyDataSetChanged after any list edit rebinds rows
                        // so the captured indexes match the list again.
                        mItemClick.onItemClick(v, 100, position, data.get(position));
                        new MyDB(mContext).createRecords(data.get(position));
                        RecentFileFragment.onRefresh();

                    }
                });

                ((ViewHolder) holder).ivMore.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // A new menu dialog is built on each tap, and every action dismisses it
                        // before doing its work.
                        final Dialog dialog = new Dialog(mContext, android.R.style.Theme_Dialog);
                        dialog.setContentView(R.layout.dialogview);
                        Objects.requireNonNull(dialog.getWindow()).setBackgroundDrawableResource(android.R.color.transparent);
                        dialog.show();
                        ImageView icon = dialog.findViewById(R.id.icon);
                        icon.setImageDrawable(mContext.getDrawable(AppConstants.getDrawableFromExt(extension)));
                        // OPEN
                        dialog.findViewById(R.id.readdata).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                                // Reports the item the same way as a row tap, but without the MyDB
                                // record or the RecentFileFragment refresh.
                                mItemClick.onItemClick(v, 100, position, data.get(position));
                            }
                        });

                        // DELETE
                        dialog.findViewById(R.id.deletedata).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                                // Nothing is deleted until the user presses the positive button of
                                // this confirmation.
                                final AlertDialog alertDialog = new AlertDialog.Builder(mContext).create();
                                alertDialog.setTitle(mContext.getString(R.string.comfirm_delete));
                                alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, mContext.getString(R.string.delete), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        File file = new File(data.get(position).getPath());
                                        // If the file is already gone, nothing changes and the
                                        // list keeps its entry.
                                        if (new File(file.getParentFile(), file.getName()).exists()) {
                                            // The entry is removed from the list only when
                                            // deleteDir returns true; on failure the list is left
                                            // as it was and a toast is shown.
                                            if (deleteDir(file)) {
                                                data.remove(position);
                                                notifyDataSetChanged();
                                                alertDialog.dismiss();
                                            } else {
                                                Toast.makeText(mContext, "unable to delete!!", Toast.LENGTH_LONG).show();
                                                alertDialog.dismiss();
                                            }
                                        }
                                    }
                                });
                                alertDialog.show();
                            }
                        });

                        //RENAME
                        dialog.findViewById(R.id.renamedata).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                dialog.dismiss();

                                final Dialog dialog1 = new Dialog(mContext, android.R.style.Theme_Dialog);

                                dialog1.setContentView(R.layout.renamefilelayout);
                                Objects.requireNonNull(dialog1.getWindow()).setBackgroundDrawableResource(android.R.color.transparent);
                                dialog1.show();

                                TextView cancel_btn = dialog1.findViewById(R.id.cancel_btn);
                                TextView ok_btn = dialog1.findViewById(R.id.ok_btn);
                                final EditText rename_txt = dialog1.findViewById(R.id.rename_txt);
                                String d_file = data.get(position).getDisplay_name();
                                // Strips the last extension unless the first dot sits at index 0:
                                // "notes.v2.docx" becomes "notes.v2", while ".hidden" stays
                                // unchanged because indexOf returns 0.
                                int index = d_file.indexOf(".");
                                if (index > 0) {
                                    d_file = d_file.substring(0, d_file.lastIndexOf("."));
                                }

                                rename_txt.setText(d_file);

                                cancel_btn.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        dialog1.dismiss();
                                    }
                                });

                                ok_btn.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {

                                        File file = new File(data.get(position).getPath());
                                        // The extension comes from the current path, so the user
                                        // edits only the base name: typing "report" for
                                        // "/docs/old.docx" targets "/docs/report.docx".
                                        String ext_file = data.get(position).getPath().substring(data.get(position).getPath().lastIndexOf(".") + 1, data.get(position).getPath().length());
                                        File folder = file.getParentFile();

                                        String path = folder.getPath();

                                        if (folder.exists()) {

                                            File from = new File(folder, file.getName());
                                            File to = new File(folder, rename_txt.getText().toString() + "." + ext_file);

                                            if (from.exists()) {

                                                // renameTo reports failure by returning false, and
                                                // another file under the new name is never replaced.
                                                // The model is updated only on success, so the list
                                                // never points at a name that was not created.
                                                if ((to.equals(from) || !to.exists()) && from.renameTo(to)) {

                                                    Toast.makeText(mContext, "file rename", Toast.LENGTH_SHORT).show();
                                                    Log.d("LOG", "File renamed...");

                                                    dialog1.dismiss();

                                                    ModelFile renameModel = data.get(position);
                                                    renameModel.setTitle(rename_txt.getText().toString());
                                                    renameModel.setDisplay_name(rename_txt.getText().toString() + "." + ext_file);
                                                    // The new path is rebuilt from the parent folder
                                                    // path and the typed name, matching the target of
                                                    // renameTo, so later actions on this row find the
                                                    // renamed file.
                                                    renameModel.setPath(path + "/" + rename_txt.getText().toString() + "." + ext_file);

                                                    // The same model object is removed and re-inserted
                                                    // at its own index, so the list order does not
                                                    // change.
                                                    data.remove(position);
                                                    data.add(position, renameModel);
                                                    notifyDataSetChanged();

                                                } else {

                                                    dialog1.dismiss();
                                                    Toast.makeText(mContext, "file unable to rename!!", Toast.LENGTH_SHORT).show();

                                                }
                                            }
                                        }
                                    }
                                });
                            }
                        });

                        //SHARE
                        dialog.findViewById(R.id.sharedata).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                                // Shares the file currently stored at this position, using the
                                // path as it stands after any rename.
                                shareFile(data.get(position));
                            }
                        });

                        //INFORMATION
                        dialog.findViewById(R.id.infodata).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();

                                final Dialog inflomation_dialog = new Dialog(mContext);
                                inflomation_dialog.setContentView(R.layout.file_information_dialog);
                                Objects.requireNonNull(inflomation_dialog.getWindow()).setBackgroundDrawableResource(android.R.color.transparent);
                                inflomation_dialog.show();

                                // Size and modification time are read from the file on disk when
                                // the dialog opens, not from the values stored in the model.
                                File file = new File(data.get(position).getPath());

                                TextView info_header_txt = inflomation_dialog.findViewById(R.id.info_header_txt);
                                TextView info_header_fullname_txt = inflomation_dialog.findViewById(R.id.info_header_fullname_txt);
                                TextView info_header_path_txt = inflomation_dialog.findViewById(R.id.info_header_path_txt);
                                TextView info_header_modification_date_txt = inflomation_dialog.findViewById(R.id.info_header_modification_date_txt);
                                TextView info_header_modification_file_size_txt = inflomation_dialog.findViewById(R.id.info_header_modification_file_size_txt);

                                String mFileSize = AppConstants.bytesToHuman(file.length());
                                SimpleDateFormat sdf;
                                // The two patterns differ only in the comma between month and
                                // year.
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                    sdf = new SimpleDateFormat("dd,MMMM yyyy hh:mm a", Locale.ENGLISH);
                                } else {
                                    sdf = new SimpleDateFormat("dd,MMMM,yyyy hh:mm a", Locale.ENGLISH);
                                }
                                String mFileDate = sdf.format(file.lastModified());

                                String filename = file.getName();

                                info_header_txt.setText(filename);
                                info_header_fullname_txt.setText(filename);
                                info_header_path_txt.setText(file.getAbsolutePath());
                                info_header_modification_date_txt.setText(mFileDate);
                                info_header_modification_file_size_txt.setText(mFileSize);
                            }
                        });
                    }
                });
                break;
            case ADS_VIEW:
                break;
        }
    }

    /**
     * Deletes a file, or a directory depth-first: every child is deleted recursively before the
     * directory itself. The first child that fails stops the walk and returns false, and children
     * deleted before it stay deleted. For a plain file the loop is skipped and delete()'s result
     * is returned.
     */
    public static boolean deleteDir(File dir) {
        if (dir != null && dir.isDirectory()) {
            String[] children = dir.list();
            for (int i = 0; i < children.length; i++) {
                boolean success = deleteDir(new File(dir, children[i]));
                if (!success) {
                    return false;
                }
            }
        }
        return dir.delete();
    }

    private void shareFile(ModelFile obj) {
        Uri uri;
        File file = new File(obj.getPath());
        if (Build.VERSION.SDK_INT >= 24) {
            uri = FileProvider.getUriForFile(mContext, "com.officesuite.doc.reader.provider", file);
        } else {
            uri = Uri.fromFile(file);
        }
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        // The intent type is the model's getExtension value, and the chooser lets the user pick
        // the receiving app.
        intent.setType(obj.getExtension());
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        mContext.startActivity(Intent.createChooser(intent, "Share"));
    }
    @Override
    public int getItemViewType(int position) {
        // Returns NORMAL_VIEW for every position, so onCreateViewHolder never creates a
        // ViewHolderForNative through this adapter.
        return NORMAL_VIEW;
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * Looks up the row views once per holder; onBindViewHolder then fills txtFileName, tvPath,
     * txtFileSize and imgFile, and wires ivMore.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        public TextView txtFileName;
        public TextView txtFileSize;
        public TextView tvPath;
        public LinearLayout llClickable;
        public ImageView imgFile;
        public ImageView imgcheck;
        public LinearLayout ll1;

        public ImageView ivMore;

        public ImageView imgcircle;

        public CardView lin_doc;

        public ViewHolder(View view) {
            super(view);
            txtFileName = view.findViewById(R.id.txtFileName);
            tvPath = view.findViewById(R.id.tvPath);
            txtFileSize = view.findViewById(R.id.txtFileSize);
            llClickable = view.findViewById(R.id.llClickable);
            imgFile = view.findViewById(R.id.imgFile);
            ll1 = view.findViewById(R.id.ll1);
            ivMore = view.findViewById(R.id.ivMore);
            lin_doc = view.findViewById(R.id.lin_doc);
            imgcheck = view.findViewById(R.id.imgcheck);
            imgcircle = view.findViewById(R.id.imgcircle);
        }
    }

    /**
     * Holder for ADS_VIEW rows, which onBindViewHolder leaves untouched.
     */
    public class ViewHolderForNative extends RecyclerView.ViewHolder {
        public ViewHolderForNative(@NonNull View itemView) {
            super(itemView);
        }
    }

    /**
     * Open callback; both open paths in this adapter pass 100 as viewType, together with the bound
     * index and its ModelFile.
     */
    public interface ItemClick {
        public void onItemClick(View view, int viewType, int position, ModelFile modelObject);
    }
}
