/*
 * Shows the name-entry dialog and passes each tap on its three controls to the caller's
 * OnCloseListener with an action code. It also passes the EditText so the caller reads the typed
 * text itself. The dialog never dismisses itself on a tap; closing is left to the listener or to
 * back and outside touches, both of which are allowed.
 */
package com.talvirio.pinyin.app;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.talvirio.pinyin.R;

/**
 * 名称对话框
 */

public class NameDialog extends Dialog implements View.OnClickListener{

    public Context context;
    /**
     * action is 1 for pay1, 2 for pay2 and 3 for imageView.
     */
    public interface OnCloseListener {
        void onClick(Dialog dialog, int action, EditText editName);
    }

    public OnCloseListener listener;

    public EditText editName;

    public TextView pay1,pay2;
    public ImageView imageView;

    public NameDialog(Context context, int theme,OnCloseListener listener) {
        super(context, theme);
        this.context = context;
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_name);
        editName = findViewById(R.id.editName);
        pay1 = findViewById(R.id.pay1);
        pay2 = findViewById(R.id.pay2);
        imageView = findViewById(R.id.imageView);
        this.setCanceledOnTouchOutside(true);
        this.setCancelable(true);
        pay1.setOnClickListener(this);
        pay2.setOnClickListener(this);
        imageView.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        // With a null listener every tap is ignored and the dialog stays open.
        switch (v.getId()) {
            case R.id.pay1: {
                if (listener != null) {
                    listener.onClick(this, 1,editName);
                }
                break;
            }
            case R.id.pay2: {
                if (listener != null) {
                    listener.onClick(this, 2,editName);
                }
                break;
            }
            case R.id.imageView: {
                if (listener != null) {
                    listener.onClick(this, 3,editName);
                }
                break;
            }
        }
    }


}
