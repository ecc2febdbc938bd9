/*
 * Supplies a fixed grid of 35 cells for StudyContentActivity, each showing one item. In favourites
 * mode, cell N shows favoriteArray[N] directly. Otherwise a page of one of three arrays, chosen by
 * AppConstant.studyValue, is offset by AppConstant.studyPosition. A cell whose index equals the
 * activity's number field gets the app colour, and tapping a cell writes its position into that
 * field and calls the activity's setData.
 */
package com.talvirio.pinyin.pinyinBasics;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.talvirio.pinyin.R;
import com.talvirio.pinyin.app.AppConstant;

public class StudyContentAdapter extends RecyclerView.Adapter<StudyContentAdapter.MyViewHolder> {

    /**
     * Must be a StudyContentActivity, because onBindViewHolder casts it to read and write number
     * and to call setData.
     */
    public Activity context;

    public StudyContentAdapter(Activity context) {
        this.context = context;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
        return new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.item_study_content, parent, false));
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        // Favourites are not paged, so the position is used as the index directly.
        if (AppConstant.isScj) {//收藏集
            if (position < PracticeState.favoriteArray.length) {
                holder.text.setText(PracticeState.favoriteArray[position]);
            }
        } else {
            if (AppConstant.studyValue == 0) {
                // The page offset is studyPosition * 35 + position, so studyPosition 2 with
                // position 5 reads index 75; a null array or an index past the end leaves the cell
                // with its layout's default text.
                if ((PracticeState.studyChineseChar != null) && ((AppConstant.studyPosition * 35 + position) < PracticeState.studyChineseChar.length)) {
                    // The "" + concatenation turns the element into a String whatever its element
                    // type.
                    holder.text.setText("" + PracticeState.studyChineseChar[AppConstant.studyPosition * 35 + position]);
                }
            } else if (AppConstant.studyValue == 1) {
                if ((PracticeState.studyPhrase != null) && ((AppConstant.studyPosition * 35 + position) < PracticeState.studyPhrase.length)) {
                    holder.text.setText("" + PracticeState.studyPhrase[AppConstant.studyPosition * 35 + position]);
                }
            } else if (AppConstant.studyValue == 2) {
                if ((PracticeState.studyIdiom != null) && ((AppConstant.studyPosition * 35 + position) < PracticeState.studyIdiom.length)) {
                    holder.text.setText("" + PracticeState.studyIdiom[AppConstant.studyPosition * 35 + position]);
                }
            }
        }
        // The colour is only applied on a match and is never set back here.
        if (((StudyContentActivity) context).number == position) {
            holder.text.setTextColor(ContextCompat.getColor(context, R.color.app));
        }

        holder.root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((StudyContentActivity) context).number = position;
                ((StudyContentActivity) context).setData();
            }
        });
    }

    @Override
    public int getItemCount() {
        // Always 35 cells, whether or not the chosen array has that many entries.
        return 35;
    }

    @Override
    public int getItemViewType(int position) {
        // Every position gets its own view type, so RecyclerView reuses a holder only for the same
        // position.
        return position;
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        LinearLayout root;
        TextView text;
        public MyViewHolder(View itemView) {
            super(itemView);
            root = itemView.findViewById(R.id.root);
            text = itemView.findViewById(R.id.text);
        }
    }
}
