/*
 * Shows the saved custom entries of one category as a list and handles taps on a row or on its
 * settings button. The category comes from the static EnglishCustomConstants.mainTitle, read on
 * every bind and click, so it must be set before this adapter is used. Row taps and settings taps
 * both copy the entry's title, translation and content into EnglishCustomConstants and store the
 * row position in EnglishConstants. The activities they start get no Intent extras, only these
 * static fields. Renames and deletes change the database directly, then ask the owning
 * EnglishCustomActivity to refresh.
 */
package com.talvirio.pinyin.englishPractice;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.talvirio.pinyin.R;
import com.talvirio.pinyin.app.Utils;
import com.talvirio.pinyin.app.db.Db;

import java.util.List;

/**
 * context must be an EnglishCustomActivity, because rename and delete cast it to call
 * notifyDataSetChanged. list is kept by reference, not copied.
 */
public class EnglishCustomAdapter extends RecyclerView.Adapter<EnglishCustomAdapter.MyViewHolder>{
    public Activity context;
    public List<EnglishCustomData> list;

    public EnglishCustomAdapter(Activity context, List<EnglishCustomData> list){
        this.context = context;
        this.list = list;
    }

    /**
     * Inflates item_english_custom without attaching it to parent, since RecyclerView adds the
     * view itself.
     */
    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater mInflater = LayoutInflater.from(context);
        return new MyViewHolder(mInflater.inflate(R.layout.item_english_custom, parent, false));
    }

    /**
     * Fills one row and attaches both listeners. The listeners capture position, so they act on
     * the index the row had when it was bound.
     */
    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        // A row is drawn in colorAccent when its title equals the title EnglishUtils returns for
        // the current category: getEnglishtitle1 for 单词, 2 for 作文, 3 for 文章. Every other row gets
        // hei, set explicitly so a rebound holder does not keep an old color.
        if (list.get(position).getTitle().equals(EnglishCustomConstants.mainTitle.equals("单词") ? EnglishUtils.getEnglishtitle1(context) : EnglishCustomConstants.mainTitle.equals("作文") ? EnglishUtils.getEnglishtitle2(context) : EnglishCustomConstants.mainTitle.equals("文章") ? EnglishUtils.getEnglishtitle3(context) : "")){
            holder.titleView.setTextColor(ContextCompat.getColor(context, R.color.colorAccent));
        }else {
            holder.titleView.setTextColor(ContextCompat.getColor(context, R.color.hei));
        }
        holder.titleView.setText(list.get(position).getTitle());
        holder.dateView.setText(list.get(position).getDate());
        // number is a String, so the empty-string append only hands it to setText as text. A null
        // number would show as "null".
        holder.numberView.setText(list.get(position).getNumber() + "");
        // Opening an entry stores the position in the category's englishValue counter. It records
        // the title with EnglishUtils.setEnglishtitle1, 2 or 3, the setters matching the getters
        // used for highlighting. It then fills the static fields the content screen is started
        // with.
        holder.root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (EnglishCustomConstants.mainTitle.equals("单词")){
                    EnglishConstants.englishValue1 = position;
                    EnglishUtils.setEnglishtitle1(list.get(position).getTitle(), context);
                }else if (EnglishCustomConstants.mainTitle.equals("作文")){
                    EnglishConstants.englishValue2 = position;
                    EnglishUtils.setEnglishtitle2(list.get(position).getTitle(), context);
                }else if (EnglishCustomConstants.mainTitle.equals("文章")){
                    EnglishConstants.englishValue3 = position;
                    EnglishUtils.setEnglishtitle3(list.get(position).getTitle(), context);
                }
                EnglishCustomConstants.customTitle = list.get(position).getTitle();
                EnglishCustomConstants.customTranslation = list.get(position).getTranslation();
                // Newlines become spaces here, so the content screen gets the text on one line.
                // The settings path below keeps the newlines.
                EnglishCustomConstants.customContent = list.get(position).getContent().replace("\n"," ");
                EnglishConstants.name = EnglishCustomConstants.customTitle;
                // directionValue is 0 in portrait and 1 in every other orientation, including an
                // undefined one.
                if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT){
                    EnglishConstants.directionValue = 0;
                }else {
                    EnglishConstants.directionValue = 1;
                }
                // The Intent has no extras. Everything this tap passes on is in the static fields
                // set above.
                context.startActivity(new Intent(context, EnglishCustomContentActivity.class));
            }
        });
        // The settings button stores the same position and entry fields as a row tap, but keeps
        // content as stored. It does not call EnglishUtils or set name or directionValue. It then
        // offers the actions of EnglishCustomSettingsDialog.
        holder.settings.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (EnglishCustomConstants.mainTitle.equals("单词")){
                    EnglishConstants.englishValue1 = position;
                }else if (EnglishCustomConstants.mainTitle.equals("作文")){
                    EnglishConstants.englishValue2 = position;
                }else if (EnglishCustomConstants.mainTitle.equals("文章")){
                    EnglishConstants.englishValue3 = position;
                }
                EnglishCustomConstants.customTitle = list.get(position).getTitle();
                EnglishCustomConstants.customTranslation = list.get(position).getTranslation();
                EnglishCustomConstants.customContent = list.get(position).getContent();
                EnglishCustomSettingsDialog dialog = new EnglishCustomSettingsDialog(context, R.style.dialog,
                        new EnglishCustomSettingsDialog.OnCloseListener() {
                            @Override
                            public void onClick(Dialog dialog, int button) {
                                // Dismiss is wrapped so an exception while closing is only printed
                                // and the chosen action still runs.
                                if (dialog != null){
                                    try {
                                        dialog.dismiss();
                                    }catch (Exception e){
                                        e.printStackTrace();
                                    }
                                }
                                // Buttons 0 and 1 both open EnglishCustomAddActivity. That screen
                                // picks view, edit or new mode from
                                // EnglishCustomConstants.dialogButtonValue, not from the Intent.
                                if (button == 0){
                                    context.startActivity(new Intent(context, EnglishCustomAddActivity.class));
                                }else if (button == 1){
                                    context.startActivity(new Intent(context, EnglishCustomAddActivity.class));
                                }else if (button == 2){
                                    // Button 2 renames the entry through a name dialog. Its own
                                    // button 0 cancels and button 1 confirms.
                                    EnglishCustomTitleDialog dialog1 = new EnglishCustomTitleDialog(context, R.style.dialog,
                                            new EnglishCustomTitleDialog.OnCloseListener() {
                                                @Override
                                                public void onClick(Dialog dialog, int button, EditText name) {
                                                    if (button == 0){
                                                        if (dialog != null){
                                                            try {
                                                                dialog.dismiss();
                                                            }catch (Exception e){
                                                                e.printStackTrace();
                                                            }
                                                        }
                                                    }else if (button == 1){
                                                        // A name made only of spaces and newlines, such as "
                                                        // \n ", counts as empty. Any other name is used
                                                        // exactly as typed, spaces included.
                                                        if (name.getText().toString().replaceAll(" ", "").replaceAll("\n", "").equals("")){
                                                            Utils.setToast("名称不能为空", context);
                                                        }else {
                                                            // The clash check matches the exact new title in
                                                            // every category, since the query has no mainTitle
                                                            // condition. Typing the entry's current name also
                                                            // finds a row and counts as a clash.
                                                            List<EnglishCustomData> data = Db.where("title = ?" , name.getText().toString()).find(EnglishCustomData.class);
                                                            if (data.size() == 0){
                                                                // Every EnglishCustomData row with the old title is
                                                                // updated, using a new object that carries only the
                                                                // new title.
                                                                EnglishCustomData updateData = new EnglishCustomData();
                                                                updateData.setTitle(name.getText().toString());
                                                                updateData.updateAll("title = ?", list.get(position).getTitle() + "");
                                                                // Progress and data records are keyed by the title too, as delete shows.
                                                                for (EnglishHistoryRecord history : Db.where("title = ?", list.get(position).getTitle() + "").find(EnglishHistoryRecord.class)) {
                                                                    history.title = name.getText().toString();
                                                                    // Each history record is written back by its own id
                                                                    // after its title field is changed.
                                                                    history.updateAll("id = ?", history.id + "");
                                                                }
                                                                // EnglishDataRecord rows under the old title are
                                                                // renamed the same way, by title condition.
                                                                EnglishDataRecord updateRecord = new EnglishDataRecord();
                                                                updateRecord.title = name.getText().toString();
                                                                updateRecord.updateAll("title = ?", list.get(position).getTitle() + "");
                                                                ((EnglishCustomActivity)context).notifyDataSetChanged();
                                                                Utils.setToast("更改成功", context);
                                                                if (dialog != null){
                                                                    try {
                                                                        dialog.dismiss();
                                                                    }catch (Exception e){
                                                                        e.printStackTrace();
                                                                    }
                                                                }
                                                            }else {
                                                                // On a clash the name dialog stays open, so another
                                                                // name can be typed.
                                                                Utils.setToast("名称已存在，请重填", context);
                                                            }
                                                        }
                                                    }
                                                }
                                            });
                                    dialog1.show();
                                }else if (button == 3){
                                    //删除
                                    if (EnglishCustomConstants.mainTitle.equals("单词")){
                                        // Deleting lowers the category's counter by one, the
                                        // reverse of the increment made when the add screen saves
                                        // a new entry.
                                        EnglishConstants.englishValue1--;
                                    }else if (EnglishCustomConstants.mainTitle.equals("作文")){
                                        EnglishConstants.englishValue2--;
                                    }else if (EnglishCustomConstants.mainTitle.equals("文章")){
                                        EnglishConstants.englishValue3--;
                                    }
                                    // All three tables are cleared by title. Titles are checked
                                    // for clashes when entries are created or renamed, so this
                                    // removes only this entry's rows.
                                    Db.deleteAll(EnglishHistoryRecord.class, "title = ?", list.get(position).getTitle() + "");
                                    Db.deleteAll(EnglishCustomData.class, "title = ?", list.get(position).getTitle() + "");
                                    Db.deleteAll(EnglishDataRecord.class, "title = ?", list.get(position).getTitle() + "");
                                    ((EnglishCustomActivity)context).notifyDataSetChanged();
                                    Utils.setToast("删除成功", context);
                                    if (dialog != null){
                                        try {
                                            dialog.dismiss();
                                        }catch (Exception e){
                                            e.printStackTrace();
                                        }
                                    }
                                }
                            }
                        });
                dialog.show();
            }
        });
    }

    @Override
    public int getItemCount() {
        // Reads the live list, so changes made to it show once the adapter is notified.
        return list.size();
    }

    /**
     * Returning the position makes every row its own view type. RecyclerView then reuses a holder
     * only for the same position, never for another row.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    /**
     * Looks up each row's views once. An id missing from item_english_custom leaves its field
     * null.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout root;
        public LinearLayout settings;
        public TextView titleView;
        public TextView dateView;
        public TextView numberView;
        public ImageView imageView;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            root = itemView.findViewById(R.id.root);
            settings = itemView.findViewById(R.id.settings);
            titleView = itemView.findViewById(R.id.titleView);
            dateView = itemView.findViewById(R.id.dateView);
            numberView = itemView.findViewById(R.id.numberView);
            imageView = itemView.findViewById(R.id.imageView);
        }
    }
}
