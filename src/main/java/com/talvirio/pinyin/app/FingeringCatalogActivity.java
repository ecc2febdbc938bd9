/*
 * Shows the fingering exercises as a grid and starts FingeringActivity for the one that is tapped.
 * Each row's title is the first '#'-separated field of an element of
 * FingeringResource.fingeringContentArray, and the row count equals that array's length. A tap
 * stores the position twice: in the persisted Utils zfindex, which drives the highlight, and in
 * the static ConstantsResource.fingeringCatalogIndex. After that the exercise screen starts.
 * Because onResume rebinds every row, the highlight follows whatever zfindex holds when the user
 * comes back.
 */
package com.talvirio.pinyin.app;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.talvirio.pinyin.R;
import com.talvirio.pinyin.resources.ConstantsResource;
import com.talvirio.pinyin.resources.FingeringResource;

/**
 * Catalog of the fingering exercises; FingeringActivity opens whichever one is chosen. The last
 * chosen one (Utils zfindex) is highlighted.
 */
public class FingeringCatalogActivity extends AppCompatActivity {
    public RecyclerView mRecyclerView;
    public Activity context;
    public CatalogAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fingering_catalog);
        context = this;
        mAdapter = new CatalogAdapter();
        mRecyclerView = findViewById(R.id.re);
        mRecyclerView.setLayoutManager(UiGrid.manager(context, 280.0F));
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    public void onResume() {
        super.onResume();
        // FingeringActivity moves zfindex on "next", so the highlight is rebound on every return.
        mAdapter.notifyDataSetChanged();
    }

    public void goBack(View view) {
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first press of the back key (repeat count 0) closes the screen, and it returns
        // false rather than reporting the event as consumed. Repeats while the key is held fall
        // through to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            finish();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    class CatalogAdapter extends RecyclerView.Adapter<CatalogAdapter.MyViewHolder> {

        @NonNull
        @Override
        public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.item_fingering_catalog, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
            // An entry without '#' is shown whole, because split then returns the entire string as
            // element 0.
            holder.nameTextView.setText(FingeringResource.fingeringContentArray[position].split("#")[0]);
            // The stored index is compared on every bind, and both branches set a colour. Without
            // the else branch, a recycled holder would keep a stale highlight.
            if (Utils.getZfindex(context) == position) {
                holder.nameTextView.setTextColor(ContextCompat.getColor(context, R.color.app));
            } else {
                holder.nameTextView.setTextColor(ContextCompat.getColor(context, R.color.hei));
            }
            holder.rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The position is read from the holder when the tap happens, not from the
                    // position captured at bind time.
                    Utils.setZfindex(holder.getAdapterPosition(), context);
                    // The same position is also copied into the shared static field, next to the
                    // persisted Utils value.
                    ConstantsResource.fingeringCatalogIndex = holder.getAdapterPosition();
                    context.startActivity(new Intent(context, FingeringActivity.class));
                }
            });
        }

        @Override
        public int getItemCount() {
            return FingeringResource.fingeringContentArray.length;
        }

        class MyViewHolder extends RecyclerView.ViewHolder {
            public LinearLayout rootView;
            public TextView nameTextView;

            public MyViewHolder(@NonNull View itemView) {
                super(itemView);
                rootView = itemView.findViewById(R.id.rootView);
                nameTextView = itemView.findViewById(R.id.nameTextView);
            }
        }
    }
}
