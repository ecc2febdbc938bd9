/*
 * Shows a dismissable dialog with three amount buttons and a close button. Taps are routed by view
 * id to select, which stores the amount, restyles all three buttons and shows a toast naming the
 * amount.
 */
package com.talvirio.pinyin.app;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.talvirio.pinyin.R;

/**
 * 打赏弹窗。
 * 按钮分别对应 1/5/10 元；选择金额后高亮该按钮并弹出支付提示。
 */
public class RewardDialog extends Dialog implements View.OnClickListener {

    private TextView amount1, amount5, amount10;

    private int selected = 0;   // 0 未选 / 1 / 5 / 10

    public RewardDialog(Context context) {
        super(context, R.style.dialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_reward);

        // Unlike the other dialogs here, back and outside touch both close this one.
        setCanceledOnTouchOutside(true);
        setCancelable(true);

        amount1 = findViewById(R.id.reward1);
        amount5 = findViewById(R.id.reward5);
        amount10 = findViewById(R.id.reward10);
        amount1.setOnClickListener(this);
        amount5.setOnClickListener(this);
        amount10.setOnClickListener(this);
        findViewById(R.id.rewardClose).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.rewardClose) {
            dismiss();
        } else if (id == R.id.reward1) {
            select(1);
        } else if (id == R.id.reward5) {
            select(5);
        } else if (id == R.id.reward10) {
            select(10);
        }
    }

    /**
     * Restyling all three buttons each time clears the old choice: select(5) after select(1) puts
     * amount1 back in the soft style and amount5 in the highlight style.
     */
    private void select(int yuan) {
        selected = yuan;
        highlight(amount1, yuan == 1);
        highlight(amount5, yuan == 5);
        highlight(amount10, yuan == 10);
        Toast.makeText(getContext(),
                "请扫码支付 ¥" + yuan + "，感谢支持",
                Toast.LENGTH_SHORT).show();
    }

    private void highlight(TextView tv, boolean on) {
        // Skips a button the layout did not provide, since findViewById returns null then.
        if (tv == null) return;
        tv.setBackgroundResource(on
                ? R.drawable.bg_lan
                : R.drawable.ui_btn_soft);
        // 0xFFFFFFFF is opaque white in ARGB; unselected buttons use ui_text_primary.
        tv.setTextColor(on
                ? 0xFFFFFFFF
                : ContextCompat.getColor(getContext(), R.color.ui_text_primary));
    }
}
