/*
 * Shows the settings screen: it displays the app version, opens agreement pages and an external
 * filing site, and asks for confirmation before account removal. Its public methods are click
 * handlers wired from the layout. Each agreement handler writes an index into the shared
 * AppConstant.agreementNumber before starting AgreementActivity, so the index is always set before
 * that screen starts.
 */
package com.talvirio.pinyin.app;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.talvirio.pinyin.R;

public class SettingsActivity extends AppCompatActivity {

    public TextView textView, deleteAccountView;
    public Activity context;
    public LinearLayout reportLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set);

        textView = findViewById(R.id.textView);
        deleteAccountView = findViewById(R.id.deleteAccountView);
        context = this;
        // The account-removal entry is made visible on every creation, whatever the layout
        // declares.
        deleteAccountView.setVisibility(View.VISIBLE);

        // The label is "v" followed by the name returned by Utils.getVersionName.
        textView.setText("v" + Utils.getVersionName(this));

        reportLayout = findViewById(R.id.reportLayout);
        // The report row is shown only when the channel constant equals "huawei" and the stored pl
        // flag is 1; every other combination hides it.
        if (AppConstant.qudao.equals("huawei") && Utils.getPl(context) == 1) {
            reportLayout.setVisibility(View.VISIBLE);
        } else {
            reportLayout.setVisibility(View.GONE);
        }
    }

    public void beianClick(View view) {
        Intent actionHome = new Intent(Intent.ACTION_VIEW);
        actionHome.setData(Uri.parse("https://beian.miit.gov.cn"));
        startActivity(actionHome);
    }

    /**
     * The openAgreement handlers differ only in the index they store: 0, 1, 3 or 4.
     */
    public void openAgreement0(View view) {
        AppConstant.agreementNumber = 0;
        startActivity(new Intent(this, AgreementActivity.class));
    }

    public void openAgreement1(View view) {
        AppConstant.agreementNumber = 1;
        startActivity(new Intent(this, AgreementActivity.class));
    }

    public void openAgreement3(View view) {
        AppConstant.agreementNumber = 3;
        startActivity(new Intent(this, AgreementActivity.class));
    }

    public void openAgreement4(View view) {
        AppConstant.agreementNumber = 4;
        startActivity(new Intent(this, AgreementActivity.class));
    }

    public void deleteAccount(View view) {
        // The negative button has a null listener, so choosing it only closes the dialog.
        AlertDialog.Builder builder = new AlertDialog.Builder(this)
                .setIcon(R.mipmap.jinggao)
                .setTitle("是否注销账号？")
                .setMessage("注销账号将会删除您的所有信息，请您谨慎选择！")
                .setNegativeButton("否", null)
                .setPositiveButton("是", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Confirming clears the local login flag through Utils.setLogin and shows
                        // a toast; the screen itself stays open.
                        Utils.setLogin(false, SettingsActivity.this);
                        Utils.setToast("注销成功，并退出账号！", context);
                    }
                });
        AlertDialog alert = builder.create();
        alert.show();
    }

    public void goBack(View view) {
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back event (repeat count 0) finishes the screen; repeats from a held key
        // go to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            finish();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }
}
