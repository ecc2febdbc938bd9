/*
 * Binds one numbered cell per level for LevelActivity and starts StudyContentActivity when a cell
 * is tapped. The cell whose position matches the saved index for the current
 * AppConstant.studyValue is drawn in the app colour. A tap saves the position to that same index
 * through Utils and stores it in AppConstant.studyPosition together with the screen orientation.
 * It also clears AppConstant.isScj, so the study screen reads its settings from those shared
 * fields.
 */
package com.talvirio.pinyin.pinyinBasics;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.talvirio.pinyin.R;
import com.talvirio.pinyin.app.AppConstant;
import com.talvirio.pinyin.app.Utils;

public class LevelAdapter extends RecyclerView.Adapter<LevelAdapter.MyViewHolder> {
    public Activity context;
    public int number;

    public LevelAdapter(Activity context, int number) {
        this.context = context;
        this.number = number;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.item_level, parent, false));
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int i) {
        // Colour is only ever set, never reset, here; getItemViewType keeps a recycled holder from
        // carrying it to another cell.
        if(AppConstant.studyValue==0){
            if (i == Utils.getCIndex1(context)) {
                holder.text.setTextColor(ContextCompat.getColor(context, R.color.app));
            }
        }else if(AppConstant.studyValue==1){
            if (i == Utils.getCIndex2(context)) {
                holder.text.setTextColor(ContextCompat.getColor(context, R.color.app));
            }
        }else if(AppConstant.studyValue==2){
            if (i == Utils.getCIndex3(context)) {
                holder.text.setTextColor(ContextCompat.getColor(context, R.color.app));
            }
        }

        // Labels are 1-based: position 0 shows 1.
        holder.text.setText((i + 1) + "");
        holder.root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppConstant.isScj = false;
                if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                    // 0 for portrait, 1 for any other orientation.
                    AppConstant.directionValue = 0;
                } else {
                    AppConstant.directionValue = 1;
                }
                // Writes the same index read in onBindViewHolder, so the next rebind highlights
                // this level.
                if(AppConstant.studyValue==0){
                    Utils.setCIndex1(i, context);
                }else if(AppConstant.studyValue==1){
                    Utils.setCIndex2(i, context);
                }else if(AppConstant.studyValue==2){
                    Utils.setCIndex3(i, context);
                }
                AppConstant.studyPosition=i;
                context.startActivity(new Intent(context, StudyContentActivity.class));
            }
        });
    }

    @Override
    public int getItemCount() {
        return number;
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        LinearLayout root;
        TextView text;ImageView image;

        public MyViewHolder(View itemView) {
            super(itemView);
            root = itemView.findViewById(R.id.root);
            text = itemView.findViewById(R.id.text);
            image = itemView.findViewById(R.id.imageView);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Each position is its own view type, so RecyclerView reuses a holder only for the same
        // position and a highlight never appears on another cell.
        return position;
    }
    public int guan = 0;
    public ProgressDialog pd;
}
