/*
 * Lists the typing texts of the current ConstantsResource.type through TypingCatalogAdapter.
 * onCreate only wires the views and sets the title. Rows are loaded by setData, which onResume
 * calls, so the list is rebuilt whenever the screen returns to the front, for example after
 * AddContentActivity or a typing session. For the custom-article type, an add button first
 * collects a unique name.
 */
package com.talvirio.pinyin.app;

import static android.content.res.Configuration.ORIENTATION_PORTRAIT;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.talvirio.pinyin.R;
import com.talvirio.pinyin.app.db.Db;
import com.talvirio.pinyin.resources.ClassicBookResource;
import com.talvirio.pinyin.resources.ConstantsResource;
import com.talvirio.pinyin.resources.ListUtils;

import java.util.ArrayList;
import java.util.List;

public class TypingCatalogActivity extends AppCompatActivity {

    public Activity context;
    public RecyclerView mRecyclerView;
    public TypingCatalogAdapter mAdapter;
    public static List<TypingData> list;
    public ArrayList<String> textList, themeTextList;
    /**
     * isClick blocks repeated row taps until onResume clears it.
     */
    public boolean isClick = false, isSx = false;
    public LinearLayout kongView;
    public TextView addView;
    /**
     * Static; the adapter's click handlers fill it with the chosen content, with commas turned
     * into spaces.
     */
    public static EditText fillEditText;
    public TextView titleTextView;
    public int kai = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_typing_catalog);
        kai = 1;
        context = this;
        isSx = true;
        textList = new ArrayList<>();
        themeTextList = new ArrayList<>();
        addView = findViewById(R.id.addView);
        kongView = findViewById(R.id.kongView);
        fillEditText = findViewById(R.id.fillEditText);
        titleTextView = findViewById(R.id.titleTextView);
        mRecyclerView = findViewById(R.id.re);
        if (ConstantsResource.type.equals("国内")) {
            titleTextView.setText(ClassicBookResource.name);
        }else{
            titleTextView.setText(ConstantsResource.type+"练习");
        }
        // The custom type shows the add button and replaces the title set just above with the
        // plain type name.
        if (ConstantsResource.type.equals("文章自定义")){
            addView.setVisibility(View.VISIBLE);
            titleTextView.setText(ConstantsResource.type);
        }


    }

    public void add(View view){
        new NameDialog(context, R.style.dialog, new NameDialog.OnCloseListener() {
            @Override
            public void onClick(Dialog dialog, int confirm, EditText editText) {
                // Results 1 and 3 close the dialog without going on; any other result is treated
                // as a submitted name.
                if (confirm == 1 || confirm == 3) {
                    dialog.dismiss();
                } else {
                    String name = editText.getText().toString();
                    // A name made only of spaces and newlines counts as empty, though tabs are not
                    // stripped. Returning after the toast keeps the dialog open.
                    if (name.replaceAll(" ","").replaceAll("\n","").equals("")){
                        Utils.setToast("名称不能为空，请重填",context);
                        return;
                    }
                    if (name.length()>20){
                        Utils.setToast("名称不能超过20个字，请重填",context);
                        return;
                    }
                    // The name must be unique within this type; it then reaches AddContentActivity
                    // through ConstantsResource.name. A null query result also ends in the
                    // duplicate message.
                    List<TypingData> list1 = Db.where("name = ? and type = ?",name,ConstantsResource.type).find(TypingData.class);
                    if (list1!=null && list1.isEmpty()){
                        ConstantsResource.name = name;
                        context.startActivity(new Intent(context,AddContentActivity.class));
                        dialog.dismiss();
                    }else{
                        Utils.setToast("存在相同名称，请重填",context);
                    }
                }
            }
        }).show();
    }

    /**
     * Builds a new adapter on every call. For "国内" only the range selectedBook..selectedChapter of
     * the query result is kept, and maxIndex is the count actually shown.
     */
    public void setData() {
        list = Db.where("type = ?", ConstantsResource.type).find(TypingData.class);

        if (ConstantsResource.type.equals("国内")){
            list = ListUtils.safeSubList(list, ClassicBookResource.selectedBook, ClassicBookResource.selectedChapter);
        }

        AppConstant.maxIndex = list.size();
        mAdapter = new TypingCatalogAdapter(context, list);
        mRecyclerView.setLayoutManager(UiGrid.manager(context,280.0F));
        mRecyclerView.setAdapter(mAdapter);

        // Scrolls so the last opened row is not left off screen. In portrait, index 15 scrolls to
        // 8 and indexes up to 10 do not scroll; in landscape, index 9 scrolls to 6 and indexes up
        // to 6 do not scroll.
        if (context.getResources().getConfiguration().orientation == ORIENTATION_PORTRAIT) {
            if (AppConstant.index > 10) mRecyclerView.scrollToPosition(AppConstant.index - 7);

        } else {
            if (AppConstant.index > 6) mRecyclerView.scrollToPosition(AppConstant.index - 3);
        }
        if (list.isEmpty()) {
            kongView.setVisibility(View.VISIBLE);
        } else {
            kongView.setVisibility(View.GONE);
        }

    }

    public void goBack(View view) {
        AppConstant.isDian = false;
        finish();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Clearing isClick re-enables row taps after returning from a typing screen, and setData
        // reloads rows that may have been added or deleted in the meantime.
        isClick = false;
        setData();

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            AppConstant.isDian = false;
            finish();
            // Only the first back press is handled here; returning false after finish keeps the
            // event from reaching the superclass.
            return false;

        }
        return super.onKeyDown(keyCode, event);
    }

}
