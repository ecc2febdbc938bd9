/*
 * Shows one cell per char of symbolArray. A tap appends that char to one of five EditTexts of the
 * hosting TypingContentActivity, chosen by its editTextValue field. The adapter's activity must be
 * a TypingContentActivity, or the cast in the click handler fails.
 */
package com.talvirio.pinyin.app;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.talvirio.pinyin.R;

public class SymbolColumnAdapter extends RecyclerView.Adapter<SymbolColumnAdapter.MyViewHolder> {
    public Activity context;
    public char[] symbolArray;

    public SymbolColumnAdapter(Activity context, char[] symbolArray) {
        this.context = context;
        this.symbolArray = symbolArray;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.item_symbol_column, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder myViewHolder, @SuppressLint("RecyclerView") int position) {
        // The char is read through getAdapterPosition rather than the bound position, both here
        // and at click time, so it follows the holder's current place in the adapter.
        myViewHolder.textView.setText("" + symbolArray[myViewHolder.getAdapterPosition()]);
        myViewHolder.root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // editTextValue 0 and 1 both target editText1, and 2 to 5 target editText2 to
                // editText5; any other value appends nothing. For example, a tap on ',' with
                // editTextValue 3 appends ',' to editText3.
                if (((TypingContentActivity) context).editTextValue == 1 || ((TypingContentActivity) context).editTextValue == 0) {
                    ((TypingContentActivity) context).editText1.append("" + symbolArray[myViewHolder.getAdapterPosition()]);
                } else if (((TypingContentActivity) context).editTextValue == 2) {
                    ((TypingContentActivity) context).editText2.append("" + symbolArray[myViewHolder.getAdapterPosition()]);
                } else if (((TypingContentActivity) context).editTextValue == 3) {
                    ((TypingContentActivity) context).editText3.append("" + symbolArray[myViewHolder.getAdapterPosition()]);
                } else if (((TypingContentActivity) context).editTextValue == 4) {
                    ((TypingContentActivity) context).editText4.append("" + symbolArray[myViewHolder.getAdapterPosition()]);
                } else if (((TypingContentActivity) context).editTextValue == 5) {
                    ((TypingContentActivity) context).editText5.append("" + symbolArray[myViewHolder.getAdapterPosition()]);
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        // An empty array shows no cells.
        return symbolArray.length;
    }

    @Override
    public int getItemViewType(int position) {
        // Returning the position gives every cell a distinct view type, so holders are not reused
        // across positions.
        return position;
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        LinearLayout root;
        TextView textView;
        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            root = itemView.findViewById(R.id.root);
            textView = itemView.findViewById(R.id.textView);
        }
    }
}
