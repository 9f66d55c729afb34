/*
 * Shows a list of ModelFile entries in a RecyclerView, one card per file with its name, path, size
 * and date, and sends taps to the ItemClick callback given by the owner. A tap on a row hands the
 * entry to that callback, then records it through MyDB and asks RecentFileFragment to refresh. The
 * more button opens an options dialog whose actions open, delete, rename, share or describe the
 * file on disk. Delete and rename also edit the data list in place before calling
 * notifyDataSetChanged. That list is the caller's own object, not a copy, so the edits show
 * through to the caller, and load swaps in a new list.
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

import androidx.cardview.widget.CardView;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.sytanor.reader.docxviewer.word.office.R;
import com.sytanor.reader.docxviewer.word.office.fragment.RecentFileFragment;
import com.sytanor.reader.docxviewer.word.office.model.ModelFile;
import com.sytanor.reader.docxviewer.word.office.utils.AppConstants;
import com.sytanor.reader.docxviewer.word.office.utils.MyDB;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

public class RecentFileAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    Context mContext;
    /**
     * Backs every position and is held by reference, so removals and replacements made here change
     * the list the caller passed in or later gave to load.
     */
    ArrayList<ModelFile> data;
    /**
     * Receives open requests from both the row tap and the Open action of the options dialog.
     */
    ItemClick mItemClick;
    private String TAG = RecentFileAdapter.class.getSimpleName();

    public RecentFileAdapter(Context mContext, ArrayList<ModelFile> data, ItemClick onItemClick) {
        this.mContext = mContext;
        this.data = data;
        mItemClick = onItemClick;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {


        // View type 1 inflates the file row, and 2 inflates item_fan_native into a holder with no
        // child views looked up; any other value returns null.
        switch (viewType) {
            case 1:
                View view = LayoutInflater.from(mContext).inflate(R.layout.item_recent_files, parent, false);
                return new ViewHolder(view);
            case 2:
                View view2 = LayoutInflater.from(mContext).inflate(R.layout.item_fan_native, parent, false);
                return new ViewHolderForNative(view2);
            default:
                return null;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Every position reports type 1, so onCreateViewHolder builds a ViewHolder from
        // item_recent_files for each row.
        return 1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // Only file rows are filled in; a ViewHolderForNative passes through untouched.
        if (holder instanceof ViewHolder) {
            ViewHolder holder1 = (ViewHolder) holder;
            // The extension is everything after the last dot of the path, e.g.
            // "/docs/report.final.docx" gives "docx". A path with no dot makes lastIndexOf return
            // -1, so the start index becomes 0 and the whole path is used.
            final String extension = data.get(position).getPath().substring(data.get(position).getPath().lastIndexOf(".") + 1, data.get(position).getPath().length());
            // The label joins the stored title with that extension, so the title is expected to
            // carry no extension of its own.
            holder1.txtFileName.setText(data.get(position).getTitle() + "." + extension);

            holder1.tvPath.setText(data.get(position).getPath());
            holder1.txtFileSize.setText(AppConstants.bytesToHuman(data.get(position).getSize()) + " " + AppConstants.dateFormatter(data.get(position).getDate_added() * 1000));

            holder1.imgFile.setImageDrawable(mContext.getDrawable(AppConstants.getDrawableFromExt(extension)));
            // These listeners capture the position from this bind. After a delete or rename,
            // notifyDataSetChanged rebinds every row, which replaces them with listeners holding
            // the current indices.
            holder1.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The view type is always 100 on this path, and the row index goes in
                    // position. The record is written to MyDB and the fragment is refreshed only
                    // after the callback returns.
                    mItemClick.onItemClick(v, 100, position, data.get(position));
                    MyDB myDB = new MyDB(mContext);
                    myDB.createRecords(data.get(position));
                    RecentFileFragment.onRefresh();
                }
            });
            holder1.ivMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Each action in this options dialog dismisses it first and then acts on the
                    // entry at the captured position.
                    final Dialog dialog = new Dialog(mContext, android.R.style.Theme_Dialog);
                    dialog.setContentView(R.layout.dialogview);

                    // A transparent window background leaves only the layout's own drawing visible
                    // around the content.
                    dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                    dialog.show();

                    ImageView iconView = dialog.findViewById(R.id.icon);
                    iconView.setImageDrawable(mContext.getDrawable(AppConstants.getDrawableFromExt(extension)));

                    dialog.findViewById(R.id.readdata).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {


                            dialog.dismiss();

                            // Open goes through the same callback as a row tap, with type 100, but
                            // does not write to MyDB or refresh the fragment.
                            mItemClick.onItemClick(v, 100, position, data.get(position));

                        }
                    });

                    dialog.findViewById(R.id.deletedata).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();

                            // The confirmation has only a positive button; closing it any other
                            // way deletes nothing.
                            final AlertDialog alertDialog = new AlertDialog.Builder(mContext).create();
                            alertDialog.setTitle(mContext.getString(R.string.comfirm_delete));

                            alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, mContext.getString(R.string.delete), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    File file = new File(data.get(position).getPath());
                                    // Rebuilding the path from parent and name gives the same
                                    // file, so the check only asks whether it is still on disk. If
                                    // it is gone, the dialog closes with no list change and no
                                    // message.
                                    File fileInFolder = new File(file.getParentFile(), file.getName());
                                    if (fileInFolder.exists()) {
                                        // Removes a plain file directly, or a directory together
                                        // with everything inside it.
                                        boolean isDelete = deleteDir(file);
                                        if (isDelete) {
                                            // The row is dropped only after the disk delete
                                            // succeeds, so the list keeps any entry whose file
                                            // could not be removed.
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

                    dialog.findViewById(R.id.renamedata).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {


                            dialog.dismiss();
                            final Dialog dialog1 = new Dialog(mContext, android.R.style.Theme_Dialog);
                            dialog1.setContentView(R.layout.renamefilelayout);

                            dialog1.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                            dialog1.show();
                            final TextView cancel = dialog1.findViewById(R.id.cancel_btn);
                            final TextView ok = dialog1.findViewById(R.id.ok_btn);
                            final EditText renametxt = dialog1.findViewById(R.id.rename_txt);
                            // The field is prefilled with the display name minus its last
                            // extension. The indexOf check leaves a name like ".profile", whose
                            // only dot is first, whole, while "notes.v2.docx" becomes "notes.v2".
                            String renameData = data.get(position).getDisplay_name();
                            if (renameData.indexOf(".") > 0) {
                                renameData = renameData.substring(0, renameData.lastIndexOf("."));

                            }
                            renametxt.setText(renameData);
                            cancel.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                    dialog1.dismiss();
                                }
                            });
                            ok.setOnClickListener(new View.OnClickListener() {

                                @Override
                                public void onClick(View v) {
                                    File file = new File(data.get(position).getPath());
                                    // The extension is read again from the stored path, the same
                                    // way as in the bind, so the rename keeps it.
                                    final String extension = data.get(position).getPath().substring(data.get(position).getPath().lastIndexOf(".") + 1, data.get(position).getPath().length());
                                    File folder = file.getParentFile();
                                    String path = folder.getPath();
                                    // If the folder or the source file is missing, nothing happens
                                    // and the rename dialog stays open.
                                    if (folder.exists()) {

                                        File from = new File(folder, file.getName());

                                        // The target is the edited base name plus the original
                                        // extension, so the user can never change the extension.
                                        // For example, "summary" + "." + "docx" becomes
                                        // "summary.docx" in the same folder. Another file under
                                        // that name is never replaced.
                                        File to = new File(folder, renametxt.getText().toString() + "." + extension);
                                        if (from.exists()) {
                                            // Keeping the unchanged name passes through
                                            // to.equals(from). A false return from renameTo leads
                                            // to the failure toast, and the list is left as it
                                            // was.
                                            if ((to.equals(from) || !to.exists()) && from.renameTo(to)) {
                                                Toast.makeText(mContext, "file rename", Toast.LENGTH_SHORT).show();
                                                Log.d("LOG", "File renamed...");
                                                dialog1.dismiss();

                                                // The same ModelFile object gets the new title,
                                                // display name and path, so later taps, shares and
                                                // info lookups use the renamed file.
                                                ModelFile modelFile = data.get(position);
                                                modelFile.setTitle(renametxt.getText().toString());
                                                modelFile.setDisplay_name(renametxt.getText().toString()+ "." + extension);
                                                // The folder path and the new name are joined with
                                                // "/", e.g. "/docs" and "summary.docx" give
                                                // "/docs/summary.docx".
                                                modelFile.setPath(path + "/" + renametxt.getText().toString()+ "." + extension);

                                                // Removing and re-adding the same object at the same
                                                // index keeps the list order before every row is
                                                // rebound.
                                                data.remove(position);
                                                data.add(position,modelFile);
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
                    dialog.findViewById(R.id.sharedata).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            dialog.dismiss();
                            shareFile(data.get(position));
                        }
                    });
                    dialog.findViewById(R.id.infodata).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            dialog.dismiss();

                            final Dialog dialog1 = new Dialog(mContext);

                            dialog1.setContentView(R.layout.file_information_dialog);

                            dialog1.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                            dialog1.show();

                            // Name, size and modification time come from the file on disk at the
                            // stored path, not from the fields of the ModelFile.
                            final File curFile = new File(data.get(position).getPath());

                            TextView fileInfoHeadTxt = dialog1.findViewById(R.id.info_header_txt);
                            TextView fullNameHeadTxt = dialog1.findViewById(R.id.info_header_fullname_txt);
                            TextView pathHeadTxt = dialog1.findViewById(R.id.info_header_path_txt);
                            TextView modificationDateHeadTxt = dialog1.findViewById(R.id.info_header_modification_date_txt);
                            TextView modificationFSizeHeadTxt = dialog1.findViewById(R.id.info_header_modification_file_size_txt);
                            String infoFileSizeTxt = AppConstants.bytesToHuman(curFile.length());
                            String infoModDateTxt;

                            SimpleDateFormat sdf;
                            if (Build.VERSION.SDK_INT >= 24) {
                                // The pattern gives day, full month name and year, then a 12-hour
                                // hour, minutes and the AM/PM marker, all separated by commas.
                                sdf = new SimpleDateFormat("dd,MMMM,yyyy hh,mm,a");
                            } else {
                                sdf = new SimpleDateFormat("dd,MMMM,yyyy hh,mm,a");
                            }
                            // lastModified returns milliseconds since the epoch, which
                            // DateFormat.format accepts as a Number and formats as that instant.
                            infoModDateTxt = sdf.format(curFile.lastModified());

                            fileInfoHeadTxt.setText(curFile.getName());
                            fullNameHeadTxt.setText(curFile.getName());
                            pathHeadTxt.setText(curFile.getAbsolutePath());
                            modificationDateHeadTxt.setText(infoModDateTxt);
                            modificationFSizeHeadTxt.setText(infoFileSizeTxt);

                        }
                    });

                }
            });
        }

    }

    /**
     * Deletes depth first: each child of a directory is removed by recursion before the directory
     * itself, because File.delete fails on a non-empty directory. The first failure returns false
     * at once, and children already deleted stay gone. For a plain file the loop is skipped and
     * the result is that of delete().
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

    /**
     * Sends one file to the system chooser with an ACTION_SEND intent that carries the file URI as
     * EXTRA_STREAM.
     */
    private void shareFile(ModelFile file) {
        File share_file = new File(file.getPath());
        Uri fileURI;
        // From API 24 a content URI comes from FileProvider. Its authority must match a provider
        // declared in the manifest whose paths cover the file, or getUriForFile throws
        // IllegalArgumentException. Older versions pass a plain file URI.
        if (Build.VERSION.SDK_INT >= 24) {
            fileURI = FileProvider.getUriForFile(
                    mContext,
                    "com.officesuite.doc.reader.provider",
                    share_file);
        } else {
            fileURI = Uri.fromFile(share_file);
        }
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        // The type that receiving apps match against is whatever getExtension returns for the
        // entry.
        intent.setType(file.getExtension());
        intent.putExtra(Intent.EXTRA_STREAM, fileURI);
        mContext.startActivity(Intent.createChooser(intent, "Share"));
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * Replaces the backing list by reference and rebinds every row; the adapter no longer touches
     * the previous list.
     */
    public void load(ArrayList<ModelFile> mDatas) {
        this.data = mDatas;
        notifyDataSetChanged();
    }

    /**
     * Receives row taps. position is the adapter index and modelDocument is the entry at that
     * index.
     */
    public interface ItemClick {
        void onItemClick(View view, int viewType, int position, ModelFile modelDocument);
    }

    /**
     * Looks up the row's views once per inflation so each bind only sets text, icons and
     * listeners. Some of the looked-up views are not touched by onBindViewHolder.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView txtFileName;
        public TextView tvPath;
        public TextView txtFileSize;
        public ImageView ivMore;
        public LinearLayout ll1;
        public LinearLayout llClickable;
        public ImageView imgFile;
        public ImageView imgcheck;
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
     * Wraps the item_fan_native row without looking up any child views; onBindViewHolder fills
     * only ViewHolder instances, so this holder is never filled.
     */
    public class ViewHolderForNative extends RecyclerView.ViewHolder {
        public ViewHolderForNative(View view) {
            super(view);
        }
    }
}
