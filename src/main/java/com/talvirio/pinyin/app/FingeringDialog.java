/*
 * Modal result dialog for a finished fingering exercise. On creation it reads the name and three
 * data strings from ConstantsResource, shows them, and writes one RecordData. It strips the 时间：,
 * 速度： and 数量： labels so only the values are stored. Each of the three buttons maps to a code that
 * is passed to the caller's OnCloseListener, and the caller decides whether to dismiss. Because
 * the dialog cannot be cancelled, the listener is the only way it closes.
 */
package com.talvirio.pinyin.app;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.talvirio.pinyin.R;
import com.talvirio.pinyin.resources.ConstantsResource;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Result of a fingering exercise. It shows ConstantsResource.settingName and settingData1 to 3,
 * which must be filled before show() is called, and saves them as one RecordData of type 指法练习.
 */
public class FingeringDialog extends Dialog implements View.OnClickListener {
    /**
     * Button callback. i is 1, 2 or 3 as mapped in onClick, and dialog is passed so the caller can
     * dismiss it.
     */
    public interface OnCloseListener {
        void onClick(Dialog dialog, int i);
    }

    public TextView titleTime, dataView1, dataView2, dataView3, butView1, butView2, butView3;
    public Activity context;
    public OnCloseListener listener;

    public FingeringDialog(Activity context, int themeResId, OnCloseListener listener) {
        super(context, themeResId);
        this.context = context;
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_fingering);
        // Not cancelable, so the dialog closes only when the listener acts on a button code.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        titleTime = findViewById(R.id.titleTime);
        dataView1 = findViewById(R.id.dataView1);
        dataView2 = findViewById(R.id.dataView2);
        dataView3 = findViewById(R.id.dataView3);
        butView1 = findViewById(R.id.butView1);
        butView2 = findViewById(R.id.butView2);
        butView3 = findViewById(R.id.butView3);
        butView1.setOnClickListener(this);
        butView2.setOnClickListener(this);
        butView3.setOnClickListener(this);
        titleTime.setText(ConstantsResource.settingName);
        dataView1.setText(ConstantsResource.settingData1);
        dataView2.setText(ConstantsResource.settingData2);
        dataView3.setText(ConstantsResource.settingData3);
        RecordData recordData = new RecordData();
        recordData.setType("指法练习");
        recordData.setName(ConstantsResource.settingName);
        // replace removes the label only where it appears exactly. For example, "时间：00:01:30" is
        // stored as "00:01:30", and a string without the label is stored unchanged.
        recordData.setTime(ConstantsResource.settingData1.replace("时间：", ""));
        recordData.setSpeed(ConstantsResource.settingData2.replace("速度：", ""));
        // The accuracy field is stored as an empty string for this record type.
        recordData.setZhengqvelv("");
        recordData.setQuantity(ConstantsResource.settingData3.replace("数量：", ""));
        recordData.setDate(new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date()));
        // Saving happens in onCreate, which a Dialog runs on its first show. So one record is
        // written per dialog instance, not per button press.
        recordData.save();
    }

    /**
     * Listener codes: 1 again, 2 next, 3 leave.
     */
    @Override
    public void onClick(View v) {
        // Without a listener every button press is ignored.
        if (listener == null) return;
        if (v.getId() == R.id.butView1) {
            listener.onClick(this, 1);
        } else if (v.getId() == R.id.butView2) {
            listener.onClick(this, 2);
        } else {
            listener.onClick(this, 3);
        }
    }
}
