/*
 * Builds a challenge tab with two best-score labels and six login-gated entries: phrase challenge,
 * phrase history and ranking, and their idiom counterparts. Each entry checks Utils.getLogin. When
 * the user is not logged in it shows a HintDialog whose confirm opens LoginActivity; otherwise it
 * starts the target activity. The challenge and ranking entries first store the screen orientation
 * in AppConstant.directionValue and set AppConstant.jumpValue, 0 on the phrase side and 1 on the
 * idiom side. onResume hides xinView, reloads the best scores from Utils and recomputes
 * AppConstant.isExpired from the stored expiry date.
 */
package com.talvirio.pinyin.app;

import android.app.Dialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.talvirio.pinyin.R;
import com.talvirio.pinyin.pinyinBasics.IdiomChallengeActivity;
import com.talvirio.pinyin.pinyinBasics.IdiomHistoryActivity;
import com.talvirio.pinyin.pinyinBasics.PhraseChallengeActivity;
import com.talvirio.pinyin.pinyinBasics.PhraseHistoryActivity;
import com.talvirio.pinyin.pinyinBasics.RankActivity;
import com.talvirio.pinyin.wxapi.HintDialog;
import com.talvirio.pinyin.wxapi.LoginActivity;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class Fragment3 extends Fragment {

    /**
     * All three are set in onCreateView and read in onResume and refreshBestScores, which is why
     * refreshBestScores checks the two score views for null.
     */
    public TextView heroPhraseView, heroIdiomView, xinView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment3, container, false);
        heroPhraseView = view.findViewById(R.id.heroPhraseView);
        heroIdiomView = view.findViewById(R.id.heroIdiomView);

        xinView = view.findViewById(R.id.xinView);
        // xinView opens InfoActivity directly, with no login check.
        xinView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().startActivity(new Intent(getActivity(), InfoActivity.class));
            }
        });
        (view.findViewById(R.id.view1)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only the phrase challenge and idiom challenge entries set navigationIndex, to 20
                // and 21. It is written before the login check, so it is set on both paths.
                AppConstant.navigationIndex = 20;
                if (!Utils.getLogin(getActivity())) {
                    final HintDialog dialog = new HintDialog(getActivity(), R.style.dialog, new HintDialog.OnCloseListener() {
                        @Override
                        public void onClick(Dialog dialog, boolean confirm) {
                            if (confirm) {
                                getActivity().startActivity(new Intent(getActivity(), LoginActivity.class));
                                dialog.dismiss();
                            } else {
                                dialog.dismiss();
                            }
                        }
                    });
                    dialog.show();
                } else {
                    // A portrait configuration gives directionValue 0. Every other orientation
                    // value, including landscape and undefined, gives 1.
                    if (getActivity().getResources().getConfiguration().orientation== Configuration.ORIENTATION_PORTRAIT)
                        AppConstant.directionValue = 0;
                    else AppConstant.directionValue = 1;
                    // jumpValue 0 marks the phrase side. The idiom entries set 1 before starting
                    // IdiomChallengeActivity or RankActivity.
                    AppConstant.jumpValue = 0;
                    startActivity(new Intent(getActivity(), PhraseChallengeActivity.class));
                }
            }

        });
        (view.findViewById(R.id.view2)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!Utils.getLogin(getActivity())) {
                    final HintDialog dialog = new HintDialog(getActivity(), R.style.dialog, new HintDialog.OnCloseListener() {
                        @Override
                        public void onClick(Dialog dialog, boolean confirm) {
                            if (confirm) {
                                getActivity().startActivity(new Intent(getActivity(), LoginActivity.class));
                                dialog.dismiss();
                            } else {
                                dialog.dismiss();
                            }
                        }
                    });
                    dialog.show();
                } else {
                    // The history entries set neither directionValue nor jumpValue, so they start
                    // with whatever values an earlier entry left in AppConstant.
                    startActivity(new Intent(getActivity(), PhraseHistoryActivity.class));
                }
            }

        });
        (view.findViewById(R.id.view3)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!Utils.getLogin(getActivity())) {
                    final HintDialog dialog = new HintDialog(getActivity(), R.style.dialog, new HintDialog.OnCloseListener() {
                        @Override
                        public void onClick(Dialog dialog, boolean confirm) {
                            if (confirm) {
                                getActivity().startActivity(new Intent(getActivity(), LoginActivity.class));
                                dialog.dismiss();
                            } else {
                                dialog.dismiss();
                            }
                        }
                    });
                    dialog.show();
                } else {
                    if (getActivity().getResources().getConfiguration().orientation== Configuration.ORIENTATION_PORTRAIT)
                        AppConstant.directionValue = 0;
                    else AppConstant.directionValue = 1;
                    AppConstant.jumpValue = 0;
                    // view3 and view6 both start RankActivity and differ only in jumpValue, 0 here
                    // and 1 for view6.
                    startActivity(new Intent(getActivity(), RankActivity.class));
                }
            }

        });
        (view.findViewById(R.id.view4)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppConstant.navigationIndex = 21;
                if (!Utils.getLogin(getActivity())) {
                    final HintDialog dialog = new HintDialog(getActivity(), R.style.dialog, new HintDialog.OnCloseListener() {
                        @Override
                        public void onClick(Dialog dialog, boolean confirm) {
                            if (confirm) {
                                getActivity().startActivity(new Intent(getActivity(), LoginActivity.class));
                                dialog.dismiss();
                            } else {
                                dialog.dismiss();
                            }
                        }
                    });
                    dialog.show();
                } else {
                    if (getActivity().getResources().getConfiguration().orientation== Configuration.ORIENTATION_PORTRAIT)
                        AppConstant.directionValue = 0;
                    else AppConstant.directionValue = 1;
                    AppConstant.jumpValue = 1;
                    startActivity(new Intent(getActivity(), IdiomChallengeActivity.class));
                }
            }

        });
        (view.findViewById(R.id.view5)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!Utils.getLogin(getActivity())) {
                    final HintDialog dialog = new HintDialog(getActivity(), R.style.dialog, new HintDialog.OnCloseListener() {
                        @Override
                        public void onClick(Dialog dialog, boolean confirm) {
                            if (confirm) {
                                getActivity().startActivity(new Intent(getActivity(), LoginActivity.class));
                                dialog.dismiss();
                            } else {
                                dialog.dismiss();
                            }
                        }
                    });
                    dialog.show();
                } else {
                    startActivity(new Intent(getActivity(), IdiomHistoryActivity.class));
                }
            }

        });
        (view.findViewById(R.id.view6)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!Utils.getLogin(getActivity())) {
                    final HintDialog dialog = new HintDialog(getActivity(), R.style.dialog, new HintDialog.OnCloseListener() {
                        @Override
                        public void onClick(Dialog dialog, boolean confirm) {
                            if (confirm) {
                                getActivity().startActivity(new Intent(getActivity(), LoginActivity.class));
                                dialog.dismiss();
                            } else {
                                dialog.dismiss();
                            }
                        }
                    });
                    dialog.show();
                } else {
                    if (getActivity().getResources().getConfiguration().orientation== Configuration.ORIENTATION_PORTRAIT)
                        AppConstant.directionValue = 0;
                    else AppConstant.directionValue = 1;
                    AppConstant.jumpValue = 1;
                    startActivity(new Intent(getActivity(), RankActivity.class));
                }
            }

        });
        return view;
    }


    @Override
    public void onResume() {
        super.onResume();
        int InnerVersion = Utils.getPl(getActivity());
        // Both branches set GONE, so xinView is hidden on every resume whatever getPl returns.
        if (InnerVersion == 1) {
            xinView.setVisibility(View.GONE);
        } else {
            xinView.setVisibility(View.GONE);
        }
        // The scores are reloaded on each resume, so the labels show the currently stored values
        // after the user returns from another screen.
        refreshBestScores();
        getVipData();
    }

    /**
     * Writes the stored best phrase and idiom scores into their labels as text. It returns early
     * when the views are not yet bound or the fragment has no activity, because the Utils reads
     * need one.
     */
    private void refreshBestScores() {
        if (heroPhraseView == null || heroIdiomView == null || getActivity() == null) {
            return;
        }
        heroPhraseView.setText(String.valueOf(Utils.getMostPhrase(getActivity())));
        heroIdiomView.setText(String.valueOf(Utils.getMostIdiom(getActivity())));
    }


    /**
     * Runs only when the expiry month is not 100 and the stored expiry date is not "0". Both dates
     * are turned into yyyyMMdd integers by removing dashes. A parse failure leaves that value at
     * 0.
     */
    public void getVipData() {
        if ((Utils.getExpireMonth(getActivity()) != 100) && (!(Utils.getExpireDate(getActivity()).equals("0")))) {
            long oldDate = 0;
            try {
                oldDate = Long.parseLong(Utils.getExpireDate(getActivity()).replace("-", ""));
            } catch (NumberFormatException e) {
            }
            long newDate = 0;
            try {
                newDate = Long.parseLong((getNewDate()).replace("-", ""));
            } catch (NumberFormatException e) {
            }
            // Today on or before the expiry date gives a difference of zero or less, so isExpired
            // is false. A stored date that fails to parse leaves oldDate at 0, so any real today
            // value gives a positive difference and isExpired is true.
            if (newDate - oldDate <= 0) {
                AppConstant.isExpired = false;
            } else {
                AppConstant.isExpired = true;
            }
        }
    }

    /**
     * Returns today's date as yyyy-MM-dd in the default time zone, with the fixed locale giving
     * ASCII digits so the dash-stripped string parses as a long.
     */
    public String getNewDate() {
        //设置时间格式
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        //获取当前时间并用指定格式格式化此时间
        return sdf.format(new Date(System.currentTimeMillis()));
    }
}
