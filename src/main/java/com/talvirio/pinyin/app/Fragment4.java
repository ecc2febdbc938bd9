/*
 * Account page fragment that shows login state, avatar, name, ID, membership expiry and a notice,
 * plus rows for settings, content settings, update checks, sharing, a reward dialog and logout.
 * onCreateView finds the views and wires click handlers that mostly set AppConstant flags and then
 * open other activities. Each onResume first recomputes AppConstant.isExpired through getVipData,
 * then redraws the views from account values read through Utils, and finally asks getPlay whether
 * the renewal view may show. Logout goes through a confirmation dialog, after which doLogout
 * clears the stored account values and resets the views to the logged-out look.
 */
package com.talvirio.pinyin.app;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.DownloadManager;
import android.app.ProgressDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.squareup.picasso.Picasso;
import com.talvirio.pinyin.R;
import com.talvirio.pinyin.wxapi.LoginActivity;
import com.talvirio.pinyin.wxapi.VipActivity;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Objects;

public class Fragment4 extends Fragment {
    /**
     * View references are assigned in onCreateView and then changed by onResume, getPlay and
     * doLogout, so those only work once the view has been created.
     */
    public TextView nameView;
    public TextView logoutView, idView, playView, loginView, hintView;
    public ImageView imageView;
    public ImageView vipImageView;
    public LinearLayout xuView, lb;
    public TextView notice;
    public long serverVersion = 0L;
    public String apkUrl = null;
    public String updateDescription = null;
    public boolean isForceUpdate = false;
    public boolean isUpdate = false;
    public ProgressDialog pd;
    private DownloadManager mDownloadManager;
    private long downloadId;

    /**
     * Inflates the layout without attaching it, finds the views, attaches a listener to each
     * tappable row, fills in the notice and hides the share row where needed; the account views
     * themselves are filled later by onResume.
     */
    @SuppressLint("SetTextI18n")
    @Override
    public View onCreateView(LayoutInflater lf, ViewGroup c, Bundle b) {
        View view = lf.inflate(R.layout.fragment4, c, false);
        lb = view.findViewById(R.id.lb);
        notice = view.findViewById(R.id.notice);
        final LinearLayout guan = view.findViewById(R.id.guan);
        final LinearLayout lian = view.findViewById(R.id.lian);
        final LinearLayout jian = view.findViewById(R.id.jian);
        LinearLayout share = view.findViewById(R.id.share);
        xuView = view.findViewById(R.id.xuView);
        playView = view.findViewById(R.id.playView);
        loginView = view.findViewById(R.id.loginView);

        imageView = view.findViewById(R.id.imageView);
        nameView = view.findViewById(R.id.nameView);
        logoutView = view.findViewById(R.id.logout);
        hintView = view.findViewById(R.id.hintView);

        idView = view.findViewById(R.id.idView);
        vipImageView = view.findViewById(R.id.vipImageView);
        playView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.setHideMsg(true, getActivity());
                // Routes to LoginActivity when Utils.getLogin is false, otherwise to VipActivity;
                // the hide-message flag is set before either choice.
                if (!Utils.getLogin(getActivity())) {
                    startActivity(new Intent(getContext(), LoginActivity.class));
                } else {
                    startActivity(new Intent(getContext(), VipActivity.class));
                }
            }
        });
        idView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClipboardManager clipboardManager = (ClipboardManager) Objects.requireNonNull(getActivity()).getSystemService(Context.CLIPBOARD_SERVICE);
                // Copies the view's text as shown, and onResume sets it to "ID：" plus the id, so
                // the prefix is copied too.
                clipboardManager.setText(idView.getText().toString());
                Utils.setToast("已复制ID", getActivity());
            }
        });
        loginView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears AppConstant.isplay before routing, which playView does not do; the next
                // onResume can set it back to true through getPlay.
                AppConstant.isplay = false;
                if (!Utils.getLogin(getActivity())) {
                    startActivity(new Intent(getContext(), LoginActivity.class));
                } else {
                    startActivity(new Intent(getContext(), VipActivity.class));
                }
            }
        });
        logoutView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmLogout();
            }
        });

        guan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sets AppConstant.settingValue to 0 before opening SettingsActivity; the lian row
                // below sets 1 before opening SetContentActivity.
                AppConstant.settingValue = 0;
                startActivity(new Intent(getContext(), SettingsActivity.class));
            }
        });

        lian.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppConstant.settingValue = 1;
                startActivity(new Intent(getContext(), SetContentActivity.class));
            }
        });

        jian.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppConstant.clickValue = -2;
                // The update dialog is only offered when both AppConstant.isUp and isUpForce are
                // non-null; otherwise a "no new version" toast shows. The cast requires
                // AppConstant.hContext to be a HomeActivity, or it throws ClassCastException.
                if (AppConstant.isUp == null || AppConstant.isUpForce == null) {
                    Utils.setToast("没有新版本", getActivity());
                } else {
                    ((HomeActivity) AppConstant.hContext).setUpdateDialog(AppConstant.isUp, AppConstant.isUpForce, AppConstant.upType, AppConstant.upVersion, AppConstant.upName, AppConstant.upText, AppConstant.upUrl);
                }
            }
        });

        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(getContext(), "正在拉取分享页面...", Toast.LENGTH_SHORT).show();
                // Builds a plain-text share of the app name and share link and opens a chooser;
                // any exception from building or launching it is caught and shown as a "feature
                // unavailable" toast.
                try {
                    Intent intent = new Intent(Intent.ACTION_SEND);
                    intent.setType("text/plain");
                    intent.putExtra(Intent.EXTRA_TEXT, (AppConstant.appName + "APP官方下载链接：" + AppConstant.shareUrl));
                    startActivity(Intent.createChooser(intent, "分享到"));
                } catch (Exception e) {
                    Utils.setToast("此功能不可用！", getActivity());
                }
            }
        });
        // 布局包含「退出登录」行时为其设置点击
        View logoutRow = view.findViewById(R.id.logoutRow);
        // findViewById returns null when the layout lacks this id, so the logout and reward rows
        // are optional and only get listeners when present.
        if (logoutRow != null) {
            logoutRow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    confirmLogout();
                }
            });
        }
        View rewardRow = view.findViewById(R.id.reward);
        if (rewardRow != null) {
            rewardRow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    new RewardDialog(Fragment4.this.getContext()).show();
                }
            });
        }
        notice.setText(normalizedNotice());
        // Either condition alone hides the share row: Utils.getPl returning 1 or AppConstant.isH
        // being true.
        if (Utils.getPl(getActivity()) == 1) {
            share.setVisibility(View.GONE);
        }
        if (AppConstant.isH) {
            share.setVisibility(View.GONE);
        }
        return view;
    }

    /**
     * Decides whether the renewal view shows. xuValue "2" allows it unless the expiry month is
     * 100, "3" allows it unless the month is 0, and any other value denies it. A month of 100 and
     * a logged-out state then deny it in every case. For example, "3" with month 6 while logged in
     * gives true, and "2" with month 100 gives false.
     */
    public boolean getPlay() {
        boolean play = false;
        if (AppConstant.xuValue.equals("1")) {
            play = false;
        }
        if (AppConstant.xuValue.equals("2")) {
            play = true;
            if (Utils.getExpireMonth(getActivity()) == 100) {
                play = false;
            }
        }
        if (AppConstant.xuValue.equals("3")) {
            play = true;
            if (Utils.getExpireMonth(getActivity()) == 0) {
                play = false;
            }
        }
        if (Utils.getExpireMonth(getActivity()) == 100) {
            play = false;
        }

        if (!Utils.getLogin(getActivity())) {
            play = false;
        }
        // On true, copies hintView's current text into AppConstant.vipDate, so this must run after
        // onResume has set the hint text.
        if (play) {
            AppConstant.vipDate = hintView.getText().toString();
        }
        return play;
    }

    /**
     * A null or empty url shows the default avatar directly. Otherwise Picasso loads it with a
     * placeholder while loading and falls back to the default avatar on error, tagging the request
     * with the activity.
     */
    public void setImageView(String url) {
        if (url == null) {
            imageView.setImageDrawable(getResources().getDrawable(R.mipmap.tx));
            return;
        }

        if (url.equals("")) {
            imageView.setImageDrawable(getResources().getDrawable(R.mipmap.tx));
            return;
        }
        Picasso.get()
                .load(url)
                .placeholder(R.mipmap.zw)
                .error(R.mipmap.tx)
                .fit()
                .tag(getActivity())
                .into(imageView);
    }

    /**
     * Trims the stored notice and turns null, blank or "暂无" into "暂无通知", so the notice view never
     * shows an empty string.
     */
    private String normalizedNotice() {
        String value = AppConstant.notice == null ? "" : AppConstant.notice.trim();
        if (value.isEmpty() || value.equals("暂无")) {
            return "暂无通知";
        }
        return value;
    }

    /**
     * Returns today's date as yyyy-MM-dd, the same shape as the stored expiry date, so getVipData
     * can compare the two after stripping dashes.
     */
    public String getNewDate() {
        @SuppressLint("SimpleDateFormat") SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        return formatter.format(new Date(System.currentTimeMillis()));
    }

    /**
     * Updates AppConstant.isExpired, but only when the expiry month is not 100; with 100 the flag
     * keeps its previous value. An expiry date of "0" means no dated membership and counts as not
     * expired.
     */
    public void getVipData() {
        if (Utils.getExpireMonth(getActivity()) != 100) {
            if (Utils.getExpireDate(getActivity()).equals("0")) {
                AppConstant.isExpired = false;
                return;
            }

            long expireDate = 0L;
            try {
                // Removing dashes turns yyyy-MM-dd into an eight-digit yyyyMMdd number whose
                // numeric order matches calendar order. A parse failure leaves 0.
                expireDate = Long.parseLong(Utils.getExpireDate(getActivity()).replace("-", ""));
            } catch (NumberFormatException ignored) {
            }
            long newDate = 0L;
            try {
                newDate = Long.parseLong(getNewDate().replace("-", ""));
            } catch (NumberFormatException ignored) {
            }
            if (!Utils.getExpireDate(getActivity()).equals("0")) {
                // A difference of zero or less means today is on or before the expiry day, so the
                // expiry day itself still counts as valid. An expiry that failed to parse stays 0
                // and makes any later day expired.
                if (newDate - expireDate <= 0) {
                    AppConstant.isExpired = false;
                } else {
                    AppConstant.isExpired = true;
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        getVipData();
        // An empty or missing openid forces the logged-out look even before the login flag is
        // checked; the nested else gives the same look when an openid exists but Utils.getLogin is
        // false.
        if (Utils.getOpenid(Objects.requireNonNull(getActivity())) == null || Utils.getOpenid(Objects.requireNonNull(getActivity())).equals("")) {
            logoutView.setVisibility(View.GONE);
            loginView.setVisibility(View.VISIBLE);
            setImageView(null);
            nameView.setText("未登录");
            idView.setVisibility(View.GONE);
            hintView.setVisibility(View.GONE);
            loginView.setText("立即登录");
            loginView.setTextColor(ContextCompat.getColor(getActivity(), R.color.bai));
            loginView.setBackgroundResource(R.drawable.bg_lan);
        } else {
            if (Utils.getLogin(Objects.requireNonNull(getActivity()))) {
                idView.setVisibility(View.VISIBLE);
                logoutView.setVisibility(View.VISIBLE);
                setImageView(Utils.getUrl(getActivity()));
                nameView.setText(Utils.getName(getActivity()));
                idView.setText("ID：" + Utils.getId(getActivity()));
                loginView.setTextColor(ContextCompat.getColor(getActivity(), R.color.vip));
                loginView.setBackgroundResource(R.drawable.bg_vip);
                hintView.setVisibility(View.VISIBLE);
                // An expiry month of 100 is shown as permanent membership; any other month shows
                // the stored expiry date.
                if (Utils.getExpireMonth(getActivity()) == 100) {
                    vipImageView.setVisibility(View.VISIBLE);
                    hintView.setText("会员：永久有效");
                    hintView.setTextColor(ContextCompat.getColor(getActivity(), R.color.vip));
                } else {
                    vipImageView.setVisibility(View.VISIBLE);
                    hintView.setText("会员：" + Utils.getExpireDate(getActivity()) + " 到期");
                    hintView.setTextColor(ContextCompat.getColor(getActivity(), R.color.vip));
                }
                loginView.setVisibility(View.GONE);
            } else {
                logoutView.setVisibility(View.GONE);
                loginView.setVisibility(View.VISIBLE);
                setImageView(null);
                nameView.setText("未登录");
                hintView.setVisibility(View.GONE);
                idView.setVisibility(View.GONE);
                loginView.setText("立即登录");
                loginView.setTextColor(ContextCompat.getColor(getActivity(), R.color.bai));
                loginView.setBackgroundResource(R.drawable.bg_lan);
            }
        }
        notice.setText(normalizedNotice());
        // getPlay only ever sets AppConstant.isplay to true here; nothing in this method sets it
        // back to false.
        if (getPlay()) {
            AppConstant.isplay = true;
            xuView.setVisibility(View.VISIBLE);
        } else {
            xuView.setVisibility(View.GONE);
        }

        // These four views end hidden after every resume, whatever the branches above chose, while
        // the texts set above stay in place.
        idView.setVisibility(View.GONE);
        hintView.setVisibility(View.GONE);
        vipImageView.setVisibility(View.GONE);
        xuView.setVisibility(View.GONE);
        View logoutRowView = getView() != null ? getView().findViewById(R.id.logoutRow) : null;
        if (logoutRowView != null) {
            // The optional logout row follows the login flag, shown only when Utils.getLogin is
            // true.
            logoutRowView.setVisibility(Utils.getLogin(requireActivity()) ? View.VISIBLE : View.GONE);
        }
    }

    /** 确认后清除登录并恢复未登录 UI */
    private void confirmLogout() {
        // The activity is captured before the dialog opens so the confirm handler has a non-null
        // activity even if getActivity later returns null; a detached fragment shows no dialog at
        // all.
        final Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        new AlertDialog.Builder(activity)
                .setMessage("确定要退出登录吗？")
                .setNegativeButton("取消", null)
                .setPositiveButton("退出", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dlg, int w) {
                        doLogout(activity);
                    }
                })
                .show();
    }

    /**
     * Writes the values that other code treats as logged out: an empty openid makes onResume take
     * the logged-out branch, and expiry date "0" makes getVipData report not expired. It then
     * resets the views to match without waiting for the next onResume.
     */
    private void doLogout(Activity activity) {
        Utils.setLogin(false, activity);
        Utils.setOpenid("", activity);
        Utils.setName("", activity);
        Utils.setUrl("", activity);
        Utils.setOid("0", activity);
        Utils.setExpireMonth(0, activity);
        Utils.setExpireDate("0", activity);
        xuView.setVisibility(View.GONE);
        idView.setVisibility(View.GONE);
        hintView.setVisibility(View.GONE);
        vipImageView.setVisibility(View.GONE);
        logoutView.setVisibility(View.GONE);
        loginView.setVisibility(View.VISIBLE);
        loginView.setTextColor(ContextCompat.getColor(activity, R.color.bai));
        loginView.setBackgroundResource(R.drawable.bg_lan);
        loginView.setText("立即登录");
        setImageView(null);
        nameView.setText("未登录");
        // getView can be null if the view has been destroyed, so the optional row is looked up
        // only when the view exists.
        View rowNotLogin = getView() != null ? getView().findViewById(R.id.logoutRow) : null;
        if (rowNotLogin != null) {
            rowNotLogin.setVisibility(View.GONE);
        }
        Utils.setToast("已退出登录", activity);
    }
}
