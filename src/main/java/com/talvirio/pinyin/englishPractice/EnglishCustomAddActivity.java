/*
 * Views, edits or creates one custom entry of the category in EnglishCustomConstants.mainTitle,
 * with the mode taken from EnglishCustomConstants.dialogButtonValue. Mode 0 shows the stored
 * translation and content read-only, 1 edits the entry named by customTitle, and 2 starts blank.
 * onCreate only lays out the screen for the mode, and save does the work. Both saving paths
 * normalise the text the same way, reject empty content, set EnglishConstants.isChanged and store
 * a word count. Editing updates the existing row, while creating first asks for a name no other
 * entry uses and then inserts a new row. The static fields must be filled before this activity
 * starts.
 */
package com.talvirio.pinyin.englishPractice;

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

import com.talvirio.pinyin.R;
import com.talvirio.pinyin.app.Utils;
import com.talvirio.pinyin.app.db.Db;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class EnglishCustomAddActivity extends AppCompatActivity {
    public Activity context;

    public LinearLayout titleLayout;
    public TextView tutorialView;
    public TextView titleView;
    public TextView customTitleView;
    public TextView textView1;
    public EditText editText1;
    public TextView textView2;
    public EditText editText2;
    public TextView saveView;

    /**
     * These are fields, not locals, because the name dialog's anonymous listener assigns them.
     * They hold the normalised text of the last save attempt.
     */
    public String translation = "";
    public String content = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_english_custom_add);
        context = this;
        tutorialView = findViewById(R.id.tutorialView);
        titleView = findViewById(R.id.titleView);
        customTitleView = findViewById(R.id.customTitleView);
        titleLayout = findViewById(R.id.titleLayout);
        textView1 = findViewById(R.id.textView1);
        textView2 = findViewById(R.id.textView2);
        saveView = findViewById(R.id.saveView);
        editText1 = findViewById(R.id.et1);
        editText2 = findViewById(R.id.et2);

        // Read-only view: removing the key listeners stops typing but keeps the text visible.
        // Hiding saveView means save cannot be reached in this mode.
        if (EnglishCustomConstants.dialogButtonValue == 0){
            titleLayout.setVisibility(View.VISIBLE);
            customTitleView.setText(EnglishCustomConstants.customTitle);
            titleView.setText("查看" + EnglishCustomConstants.mainTitle);
            textView1.setText(EnglishCustomConstants.mainTitle + "翻译");
            textView2.setText(EnglishCustomConstants.mainTitle + "内容");
            editText1.setHint("");
            editText1.setKeyListener(null);
            editText2.setKeyListener(null);
            saveView.setVisibility(View.GONE);
            editText1.setText(EnglishCustomConstants.customTranslation);
            editText2.setText(EnglishCustomConstants.customContent);
        }else if (EnglishCustomConstants.dialogButtonValue == 1){
            titleLayout.setVisibility(View.VISIBLE);
            customTitleView.setText(EnglishCustomConstants.customTitle);
            titleView.setText("修改" + EnglishCustomConstants.mainTitle);
            textView1.setText("修改" + EnglishCustomConstants.mainTitle + "翻译（可不填写）");
            textView2.setText("修改" + EnglishCustomConstants.mainTitle + "内容");
            editText1.setText(EnglishCustomConstants.customTranslation);
            editText2.setText(EnglishCustomConstants.customContent);
            saveView.setText("确认修改");
        }else if (EnglishCustomConstants.dialogButtonValue == 2){
            titleView.setText("新建" + EnglishCustomConstants.mainTitle);
            textView1.setText("填写" + EnglishCustomConstants.mainTitle + "翻译（可不填写）");
            textView2.setText("填写" + EnglishCustomConstants.mainTitle + "内容");
            editText1.setText("");
            editText2.setText("");
        }

        // The tutorial link stays visible only for new entries or any mode value other than 0 and
        // 1.
        if (EnglishCustomConstants.dialogButtonValue == 0 || EnglishCustomConstants.dialogButtonValue == 1){
            tutorialView.setVisibility(View.GONE);
        }
    }

    public void helpClick(View v){
        startActivity(new Intent(context, CustomHelpActivity.class));
    }

    public void goBack(View v){
        finish();
    }

    /**
     * Only mode 1 updates an existing row. Any other value takes the create path.
     */
    public void save(View v){
        // The edit is keyed on customTitle, so the title cannot change here. Renaming is done from
        // the list's settings dialog.
        if (EnglishCustomConstants.dialogButtonValue == 1){
            if (EnglishCustomConstants.mainTitle.equals("单词")){
                translation = editText1.getText().toString();
                // Word content has every space removed. Other categories have each newline turned
                // into a space, runs collapsed to one space and the ends trimmed.
                content = editText2.getText().toString().replaceAll(" ", "");
            }else {
                translation = editText1.getText().toString().replaceAll(" ", "").replace("\n", "");
                content = editText2.getText().toString().replace("\n", " ").replaceAll("[' ']+", " ").trim();
            }
            // Full-width punctuation becomes ASCII. For example "Hi！“OK”…" becomes Hi!"OK"....,
            // with the ellipsis turned into four dots, and both dash forms become a hyphen.
            content = content.replace("，", ",").replace("—", "-").replace("’", "'").replace("。", ".").replace("！", "!").replace("？", "?").replace("“", "\"").replace("”", "\"").replace("…", "....").replace("–", "-");
            // Checked after normalising, so word content made only of spaces is rejected. The
            // toast shows and the screen stays open.
            if (content.equals("")){
                Utils.setToast("内容不能为空", context);
            }else {
                EnglishConstants.isChanged = true;
                // Editing clears every EnglishHistoryRecord saved under this title before the new
                // content is written. EnglishDataRecord rows are left as they are.
                Db.deleteAll(EnglishHistoryRecord.class,"title = ?", EnglishCustomConstants.customTitle);
                EnglishCustomData data = new EnglishCustomData();
                data.setTranslation(translation);
                data.setContent(content);
                // number counts the pieces between spaces or line breaks. "Hello, world." gives 2.
                // The empty case never reaches here because of the check above.
                data.setNumber(content.trim().split("\\s+").length + "");
                // Applies translation, content and number to the rows titled customTitle. No
                // title, date or mainTitle is set on this object.
                data.updateAll("title = ?", EnglishCustomConstants.customTitle);
                Utils.setToast("修改成功", context);
                finish();
            }
        }else {
            // The create path asks for the entry's name in EnglishCustomTitleDialog. Button 0
            // cancels and button 1 validates and saves.
            EnglishCustomTitleDialog dialog = new EnglishCustomTitleDialog(context, R.style.dialog,
                    new EnglishCustomTitleDialog.OnCloseListener() {
                @Override
                public void onClick(Dialog dialog, int button, EditText name) {
                    if (button == 0){
                        dialog.dismiss();
                    }else if (button == 1){
                        // Same blank rule as the rename: a name of only spaces and newlines is
                        // refused, and any other name is kept as typed.
                        if (name.getText().toString().replaceAll(" ", "").replaceAll("\n", "").equals("")){
                            Utils.setToast("名称不能为空", context);
                        }else {
                            // The clash check uses the exact typed title across all categories,
                            // with no mainTitle condition.
                            List<EnglishCustomData> data = Db.where("title = ?" , name.getText().toString()).find(EnglishCustomData.class);
                            if (data.size() == 0){
                                if (EnglishCustomConstants.mainTitle.equals("单词")){
                                    translation = editText1.getText().toString();
                                    content = editText2.getText().toString().replaceAll(" ", "");
                                }else {
                                    translation = editText1.getText().toString().replaceAll(" ", "").replace("\n", "");
                                    content = editText2.getText().toString().replace("\n", " ").replaceAll("[' ']+", " ").trim();
                                }
                                content = content.replace("，", ",").replace("—", "-").replace("’", "'").replace("。", ".").replace("！", "!").replace("？", "?").replace("“", "\"").replace("”", "\"").replace("…", "....").replace("–", "-");
                                // Empty content leaves the name dialog open with a toast, and
                                // nothing is saved.
                                if (content.equals("")){
                                    Utils.setToast("内容不能为空", context);
                                }else {
                                    if (EnglishCustomConstants.mainTitle.equals("单词")){
                                        // Raises the counter for the current category by one. The
                                        // adapter's delete lowers it again.
                                        EnglishConstants.englishValue1++;
                                    }else if (EnglishCustomConstants.mainTitle.equals("作文")){
                                        EnglishConstants.englishValue2++;
                                    }else if (EnglishCustomConstants.mainTitle.equals("文章")){
                                        EnglishConstants.englishValue3++;
                                    }
                                    EnglishConstants.isChanged = true;
                                    EnglishCustomData updateData = new EnglishCustomData();
                                    updateData.setTitle(name.getText().toString());
                                    updateData.setTranslation(translation);
                                    updateData.setContent(content);
                                    // The creation time is stored once here. Edits do not change
                                    // it.
                                    updateData.setDate(getDate());
                                    updateData.setNumber(content.trim().split("\\s+").length + "");
                                    // mainTitle ties the row to its category. The home screen
                                    // counts entries by this field.
                                    updateData.setMainTitle(EnglishCustomConstants.mainTitle);
                                    updateData.save();
                                    Utils.setToast("新建成功", context);
                                    dialog.dismiss();
                                    finish();
                                }
                            }else {
                                Utils.setToast("名称已存在，请重填", context);
                            }
                        }
                    }
                }
            });
            dialog.show();
        }
    }

    //获取当前时间，格式如 yyyy-MM-dd HH:mm:ss
    public String getDate(){
        // Fields run from year to second at fixed widths, so these strings sort in time order as
        // plain text.
        SimpleDateFormat format =   new SimpleDateFormat( "yyyy-MM-dd HH:mm:ss",Locale.CHINA);
        Date date = new Date(System.currentTimeMillis());
        return format.format(date);
    }

    /**
     * The first back press finishes the activity. Repeats from a held key fall through to the
     * default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            finish();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }
}
