/*
 * Shows the results of a finished English practice in a dialog that cannot be cancelled. onCreate
 * wires six views to onClick, then posts a task to the main looper that runs 100 ms later. That
 * task reads the timer, speed and accuracy texts from the host activity and the word count from
 * EnglishConstants.enNumber, shows them, and stores them in the record tables.
 * EnglishConstants.englishPracticeValue decides whether the host is cast to
 * EnglishCustomContentActivity (values 3, 4 and 5) or to EnglishContentActivity (any other value),
 * and which title the data record gets. The copied texts stay in the public fields timeStr and
 * str1 to str3.
 */
package com.talvirio.pinyin.englishPractice;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.talvirio.pinyin.R;
import com.talvirio.pinyin.app.RecordData;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Result dialog for a finished English practice. It fills its stats from the launching activity,
 * saves one RecordData and one EnglishDataRecord, and passes each button press to the listener as
 * a code; 关闭 also closes it.
 */
public class EnglishResultDialog extends Dialog implements View.OnClickListener {
    public ImageView closeView;
    public TextView reStartTextView;
    public TextView dataRecordTextView;
    public TextView goBackTextView;
    public Activity context;
    public TextView nextTextView;
    public TextView rating;
    public TextView textView1,textView2,textView3;

    public TextView timeView;
    public EnglishResultDialog.OnCloseListener listener;
    /**
     * These stay empty until the delayed task has run, so anything that reads them within the
     * first 100 ms after onCreate gets "".
     */
    public String timeStr="";
    public String str1="";
    public String str2="";
    public String str3="";

    /**
     * context has to be the activity type that matches EnglishConstants.englishPracticeValue,
     * because the delayed task casts it; a different type throws ClassCastException.
     */
    public EnglishResultDialog(Activity context, int theme, EnglishResultDialog.OnCloseListener listener) {
        super(context, theme);
        this.context = context;
        this.listener = listener;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_english_result);
        // Back presses and outside touches are blocked here, so only the 关闭 case in onClick
        // dismisses the dialog by itself.
        this.setCanceledOnTouchOutside(false);
        this.setCancelable(false);
        closeView=findViewById(R.id.closeView);
        nextTextView=findViewById(R.id.nextTextView);
        rating=findViewById(R.id.rating);
        textView1=findViewById(R.id.textView1);
        textView2=findViewById(R.id.textView2);
        textView3=findViewById(R.id.textView3);
        timeView=findViewById(R.id.timeView);
        reStartTextView=findViewById(R.id.restartTextView);
        reStartTextView.setOnClickListener(this);
        dataRecordTextView=findViewById(R.id.dataRecordTextView);
        dataRecordTextView.setOnClickListener(this);
        goBackTextView=findViewById(R.id.goBackTextView);
        goBackTextView.setOnClickListener(this);
        rating.setOnClickListener(this);
        nextTextView.setOnClickListener(this);
        closeView.setOnClickListener(this);
        // Next starts out visible and is hidden further down only when the practice value is 0;
        // that check runs at once, before the delayed task.
        nextTextView.setVisibility(View.VISIBLE);
        // For values 3, 4 and 5 the stats come from the custom-content activity, and the data
        // record is titled with EnglishCustomConstants.customTitle.
        if(EnglishConstants.englishPracticeValue ==3||EnglishConstants.englishPracticeValue ==4||EnglishConstants.englishPracticeValue ==5){
            // The stats are not read during onCreate but 100 ms after it, on the main thread, so
            // the host's views are read as they stand at that moment.
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    ((EnglishCustomContentActivity) context).progressTextView.setText("100%");
                    timeStr=((EnglishCustomContentActivity) context).timerTextView.getText().toString();
                    str1=((EnglishCustomContentActivity) context).speedTextView.getText().toString();


                    str2=((EnglishCustomContentActivity) context).accuracyTextView.getText().toString();


                    // The word count comes from the shared constant, not from a view, and string
                    // concatenation turns it into text.
                    str3=""+EnglishConstants.enNumber;
                    timeView.setText("时间："+timeStr);

                    textView1.setText("速度："+str1);
                    textView2.setText("正确率："+str2);

                    textView3.setText("字数："+str3+"字");




                    RecordData recordData=new RecordData();
                    recordData.setType(EnglishConstants.type);
                    recordData.setName(EnglishConstants.name);
                    recordData.setTime(timeStr);
                    recordData.setSpeed(str1);
                    recordData.setZhengqvelv(str2);
                    recordData.setQuantity(str3);
                    // getNewDate is called again inside saveDataRecord, so the two saved rows can
                    // carry times that are one second apart if the clock ticks between the calls.
                    recordData.setDate(""+getNewDate());
                    recordData.save();
                    saveDataRecord(EnglishCustomConstants.customTitle);
                }
            } , 100);
        }else {
            // Every value other than 3, 4 and 5 goes through this branch, including 0 and any
            // value that was never set.
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    ((EnglishContentActivity) context).progressTextView.setText("100%");
                    timeStr=((EnglishContentActivity) context).timerTextView.getText().toString();
                    str1=((EnglishContentActivity) context).speedTextView.getText().toString();


                    str2=((EnglishContentActivity) context).accuracyTextView.getText().toString();


                    str3=""+EnglishConstants.enNumber;
                    timeView.setText("时间："+timeStr);

                    textView1.setText("速度："+str1);
                    textView2.setText("正确率："+str2);

                    textView3.setText("字数："+str3+"字");




                    RecordData recordData=new RecordData();
                    recordData.setType(EnglishConstants.type);
                    recordData.setName(EnglishConstants.name);
                    recordData.setTime(timeStr);
                    recordData.setSpeed(str1);
                    recordData.setZhengqvelv(str2);
                    recordData.setQuantity(str3);
                    recordData.setDate(""+getNewDate());
                    recordData.save();
                    // The title is plain concatenation: an englishTitle of "Unit" with a
                    // titleValue of 3 gives "Unit3".
                    saveDataRecord(EnglishConstants.englishTitle + EnglishConstants.titleValue);
                }
            } , 100);
        }


        if(EnglishConstants.englishPracticeValue ==0){
            nextTextView.setVisibility(View.GONE);
        }



    }


    @Override
    public void onClick(View view) {
        // Each view id maps to a code from OnCloseListener. 关闭 dismisses the dialog itself; with a
        // null listener the other presses do nothing, as the dialog cannot be cancelled.
        int id=view.getId();
        switch (id){
            case R.id.closeView:
                // The dialog is dismissed before the listener runs, so the listener gets a dialog
                // that is already closed.
                dismiss();
                if (listener != null){
                    listener.onClick(EnglishResultDialog.this,5);
                }
                break;
            // This case and the ones below it leave the dialog open; the listener has to dismiss
            // it if that is wanted.
            case R.id.restartTextView:
              if (listener != null){
                    listener.onClick(EnglishResultDialog.this,0);
                }
                break;

            case R.id.dataRecordTextView:
                if (listener != null){
                    listener.onClick(EnglishResultDialog.this,2);
                }
                break;
            case R.id.goBackTextView:
                if (listener != null){
                    listener.onClick(EnglishResultDialog.this,3);
                }
                break;
            case R.id.rating:
                if (listener != null){
                    listener.onClick(EnglishResultDialog.this,4);
                }
                break;
            case R.id.nextTextView:
                if (listener != null){
                    listener.onClick(EnglishResultDialog.this,1);
                }
                break;
            default:
                break;
        }
    }
    /** Saves the shown speed and accuracy under the title EnglishDataRecordActivity queries. */
    private void saveDataRecord(String title) {
        EnglishDataRecord dataRecord = new EnglishDataRecord();
        dataRecord.setTitle(title);
        dataRecord.setSpeed(str1);
        dataRecord.setAccuracy(str2);
        dataRecord.setDate(getNewDate());
        dataRecord.save();
    }

    /**
     * Produces the same "yyyy-MM-dd HH:mm:ss" text as getNewDate: 19 characters on a 24-hour
     * clock. Only getNewDate is called in this class.
     */
    public String getDate() {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA); //设置日期格式
        String date = formatter.format(new Date(System.currentTimeMillis())); // 当前时间
        return date;
    }

    public String getNewDate() {
        // A new formatter is built on every call, and the time is the device's current clock in
        // the default time zone.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA); //设置日期格式
        String date = formatter.format(new Date(System.currentTimeMillis())); // 当前时间
        return date;
    }


    /**
     * The int passed to onClick is one of the codes 0 to 5 listed below; each of the six clickable
     * views sends a different code.
     */
    public interface OnCloseListener {
        /**
         * 0是再练一次 1是下一个 2是数据记录 3是返回练习列表 4是指法评级 5是关闭
         */
        void onClick(Dialog dialog, int confirm);
    }
}
