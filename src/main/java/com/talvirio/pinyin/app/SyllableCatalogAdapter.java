/*
 * Lists 100 numbered syllable practice entries in a RecyclerView. The row whose position equals
 * the stored Utils.getYinindex value is tinted. Tapping a row records the orientation and the
 * chosen position, then starts SyllableActivity. The list passed in is kept, but neither the row
 * count nor the labels come from it.
 */
package com.talvirio.pinyin.app;

import static android.content.res.Configuration.ORIENTATION_PORTRAIT;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.talvirio.pinyin.R;

import java.util.List;

public class SyllableCatalogAdapter extends RecyclerView.Adapter<SyllableCatalogAdapter.MyViewHolder> {
    public Activity context;
    public List<String> list;

    public SyllableCatalogAdapter(Activity context,List<String> list){
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.item_syllable_catalog, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder myViewHolder, @SuppressLint("RecyclerView") int position) {
        // Labels are 1-based: position 0 shows 拼音练习1 and position 99 shows 拼音练习100.
        myViewHolder.nameTextView.setText("拼音练习" + (position + 1));

        if (Utils.getYinindex(context) == position){
            myViewHolder.nameTextView.setTextColor(ContextCompat.getColor(context, R.color.app));
        }else {
            myViewHolder.nameTextView.setTextColor(ContextCompat.getColor(context, R.color.hei));
        }

        myViewHolder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Orientation is saved as 0 for portrait and 1 otherwise in the shared
                // AppConstant.directionValue before the next screen starts.
                if (context.getResources().getConfiguration().orientation == ORIENTATION_PORTRAIT){
                    AppConstant.directionValue = 0;
                }else{
                    AppConstant.directionValue = 1;
                }
                AppConstant.isScj = false;
                // The position is stored both as the highlighted index and as the practice to
                // open, so later binds tint the last chosen row.
                Utils.setYinindex(position,context);
                Utils.setSyllablePractice(position,context);
                context.startActivity(new Intent(context,SyllableActivity.class));

            }
        });




    }

    @Override
    public int getItemCount() {
        // The count is fixed; the list field has no effect on how many rows appear.
        return 100;
    }


    @Override
    public int getItemViewType(int position) {
        // Each position gets its own view type, so RecyclerView never recycles a holder from one
        // row into another.
        return position;
    }



    class MyViewHolder extends RecyclerView.ViewHolder{
        public LinearLayout rootView,suoView;
        public TextView nameTextView;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            rootView = itemView.findViewById(R.id.rootView);
            nameTextView = itemView.findViewById(R.id.nameTextView);
            suoView = itemView.findViewById(R.id.suoView);
        }
    }
}
