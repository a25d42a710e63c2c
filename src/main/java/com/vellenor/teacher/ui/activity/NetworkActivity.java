/*
 * Runs a network check screen that shows the device IP plus the Wi-Fi gateway and first DNS server
 * taken from DHCP info, then starts the presenter's check with startPing and displays its results.
 * The presenter reports back through pubquanlang, quanlang, gaofenyun and onSuccess. Each of these
 * posts its view changes with runOnUiThread, so they can be called from a background thread.
 * onSuccess uses types 1 to 4 for the four ping rows and type 5 for the overall state, which also
 * calls hideLoadingSuccess. The start button clears every result and repeats the steps of
 * initData.
 */
package com.vellenor.teacher.ui.activity;

import android.content.Context;
import android.graphics.Color;
import android.net.DhcpInfo;
import android.net.wifi.WifiManager;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.vellenor.teacher.R;
import com.vellenor.teacher.base.BaseActivity;
import com.vellenor.teacher.presenter.INetworkPresenter;
import com.vellenor.teacher.presenter.contract.INetworkContract;
import com.vellenor.teacher.utils.StringUtil;
import com.vellenor.teacher.utils.Utils;

/**
 * 网络诊断。
 */
public class NetworkActivity extends BaseActivity<INetworkPresenter> implements INetworkContract.View {
    @BindView(R.id.tv_ip)
    TextView tvIp;
    @BindView(R.id.tv_pubquanlang)
    TextView tvPubquanlang;
    @BindView(R.id.tv_quanlang)
    TextView tvQuanlang;
    @BindView(R.id.tv_gfy)
    TextView tvGfy;
    @BindView(R.id.tv_state)
    TextView tv_state;
    @BindView(R.id.tv_pubquanlang2)
    TextView tvPubquanlang2;
    @BindView(R.id.tv_quanlang2)
    TextView tvQuanlang2;
    @BindView(R.id.tv_ping)
    TextView tv_ping;
    @BindView(R.id.tv_ping2)
    TextView tv_ping2;
    @BindView(R.id.tv_ping3)
    TextView tv_ping3;
    @BindView(R.id.tv_ping4)
    TextView tv_ping4;
    @BindView(R.id.tv_details)
    TextView tv_details;
    @BindView(R.id.ll_back)
    LinearLayout ll_back;
    @BindView(R.id.tv_wangguan)
    TextView tv_wangguan;
    @BindView(R.id.tv_dns)
    TextView tv_dns;
    @BindView(R.id.btn_start)
    Button btn_start;

    @Override
    protected INetworkPresenter createPresenter() {
        return new INetworkPresenter(this);
    }

    @Override
    public void initView() {
        super.initView();

    }

    @Override
    public void initData() {

        // progressHUD from the base class is made non-cancelable; onSuccess with type 5 calls
        // hideLoadingSuccess when the check ends.
        progressHUD.setCancelable(false);

        // getIPAddress is called a second time for the text; an empty result leaves the field
        // blank.
        if (StringUtil.isNotEmpty(Utils.getIPAddress())) {
            tvIp.setText(Utils.getIPAddress());
        } else {
            tvIp.setText("");
        }

        // DhcpInfo holds addresses as ints, which widen to long when passed to long2ip.
        WifiManager wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        DhcpInfo d = wifiManager.getDhcpInfo();
        String router = long2ip(d.gateway);
        String dns1 = long2ip(d.dns1);

        tv_wangguan.setText(router);
        tv_dns.setText(dns1);


        mPresenter.startPing();

    }

    String long2ip(long ip) {
        StringBuffer sb = new StringBuffer();
        sb.append(String.valueOf((int) ((ip) & 0xff)));
        sb.append('.');
        sb.append(String.valueOf((int) ((ip >> 8) & 0xff)));
        sb.append('.');
        sb.append(String.valueOf((int) ((ip >> 16) & 0xff)));
        sb.append('.');
        sb.append(String.valueOf((int) ((ip >> 24) & 0xff)));
        return sb.toString();
    }

    @Override
    public void pubquanlang(final String pubquanlang) {

        // Both rows get the same value: an empty value shows "error" in red, and any other value
        // is shown as given in gray.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (StringUtil.isEmpty(pubquanlang)) {
                    tvPubquanlang.setText("error");
                    tvPubquanlang.setTextColor(Color.parseColor("#FF5757"));

                    tvPubquanlang2.setText("error");
                    tvPubquanlang2.setTextColor(Color.parseColor("#FF5757"));
                } else {

                    tvPubquanlang.setText(pubquanlang);
                    tvPubquanlang.setTextColor(Color.parseColor("#666666"));

                    tvPubquanlang2.setText(pubquanlang);
                    tvPubquanlang2.setTextColor(Color.parseColor("#666666"));
                }
            }
        });
    }

    @Override
    public void quanlang(final String quanlang) {
        // Same rule as pubquanlang, applied to the second pair of rows.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (StringUtil.isEmpty(quanlang)) {
                    tvQuanlang.setText("error");
                    tvQuanlang2.setText("error");
                    tvQuanlang.setTextColor(Color.parseColor("#FF5757"));
                    tvQuanlang2.setTextColor(Color.parseColor("#FF5757"));

                } else {
                    tvQuanlang.setText(quanlang);
                    tvQuanlang.setTextColor(Color.parseColor("#666666"));

                    tvQuanlang2.setText(quanlang);
                    tvQuanlang2.setTextColor(Color.parseColor("#666666"));
                }
            }
        });
    }

    @Override
    public void gaofenyun(final String gaofenyun) {
        // Single-row form of the same empty-means-error rule.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (StringUtil.isEmpty(gaofenyun)) {
                    tvGfy.setText("error");
                    tvGfy.setTextColor(Color.parseColor("#FF5757"));
                } else {

                    tvGfy.setText(gaofenyun);
                    tvGfy.setTextColor(Color.parseColor("#666666"));
                }
            }
        });
    }

    /**
     * A status of 0 means success, and type picks the row. A passing row turns green and is
     * disabled. A failing row is enabled and gets a click listener that appends the status code
     * and buffer to tv_details.
     */
    @Override
    public void onSuccess(final int status, final int type, final String buffer) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (status == 0) {
                    if (type == 1) {
                        tv_ping.setText("ok");
                        tv_ping.setTextColor(Color.parseColor("#57ff5b"));
                        // A disabled view does not deliver clicks, so a listener left from an
                        // earlier failed run stays inert after a later success.
                        tv_ping.setEnabled(false);
                    } else if (type == 2) {
                        tv_ping2.setText("ok");
                        tv_ping2.setTextColor(Color.parseColor("#57ff5b"));
                        tv_ping2.setEnabled(false);
                    } else if (type == 3) {
                        tv_ping3.setText("ok");
                        tv_ping3.setTextColor(Color.parseColor("#57ff5b"));
                        tv_ping3.setEnabled(false);
                    } else if (type == 4) {
                        tv_ping4.setText("ok");
                        tv_ping4.setTextColor(Color.parseColor("#57ff5b"));
                        tv_ping4.setEnabled(false);
                    } else if (type == 5) {
                        // Type 5 has no ping row; its status only picks which state label is
                        // shown, and both branches call hideLoadingSuccess.
                        tv_state.setText("课堂环境");
                        hideLoadingSuccess("检测完成");
                    }
                } else {
                    if (type == 1) {
                        tv_ping.setEnabled(true);
                        tv_ping.setText("error");
                        tv_ping.setTextColor(Color.parseColor("#FF5757"));
                        // The listener captures this call's status and buffer; each click appends
                        // another copy, so repeated clicks repeat the text.
                        tv_ping.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                tv_details.append("错误码：" + status + "\n" + buffer);
                            }
                        });
                    } else if (type == 2) {
                        tv_ping2.setEnabled(true);
                        tv_ping2.setText("error");
                        tv_ping2.setTextColor(Color.parseColor("#FF5757"));
                        tv_ping2.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                tv_details.append("错误码：" + status + "\n" + buffer);
                            }
                        });
                    } else if (type == 3) {
                        tv_ping3.setEnabled(true);
                        tv_ping3.setText("error");
                        tv_ping3.setTextColor(Color.parseColor("#FF5757"));
                        tv_ping3.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                tv_details.append("错误码：" + status + "\n" + buffer);
                            }
                        });
                    } else if (type == 4) {
                        tv_ping4.setEnabled(true);
                        tv_ping4.setText("error");
                        tv_ping4.setTextColor(Color.parseColor("#FF5757"));
                        tv_ping4.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                tv_details.append("错误码：" + status + "\n" + buffer);
                            }
                        });
                    } else if (type == 5) {
                        tv_state.setText("非课堂环境");
                        hideLoadingSuccess("检测完成");
                    }
                }
            }
        });
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_network;
    }

    /**
     * ll_back closes the screen; btn_start reruns the check in place rather than restarting the
     * activity.
     */
    @OnClick({R.id.ll_back, R.id.btn_start})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.btn_start:
                // Clearing first means a row that has not yet reported in this run stays empty
                // instead of showing the previous run's result; tv_details is emptied as well.
                tvIp.setText("");
                tvPubquanlang.setText("");
                tvQuanlang.setText("");
                tvGfy.setText("");

                tvPubquanlang2.setText("");
                tvQuanlang2.setText("");
                tv_ping.setText("");
                tv_ping2.setText("");
                tv_ping3.setText("");
                tv_ping4.setText("");
                tv_state.setText("");
                tv_details.setText("");

                tv_wangguan.setText("");
                tv_dns.setText("");


                // Repeats initData's lookups so the addresses reflect the current connection.
                if (StringUtil.isNotEmpty(Utils.getIPAddress())) {
                    tvIp.setText(Utils.getIPAddress());
                } else {
                    tvIp.setText("");
                }

                WifiManager wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
                DhcpInfo d = wifiManager.getDhcpInfo();
                String router = long2ip(d.gateway);
                String dns1 = long2ip(d.dns1);

                tv_wangguan.setText(router);
                tv_dns.setText(dns1);

                // Ping rows keep their enabled state and any failure listener until this run
                // reports a new result for them.
                mPresenter.startPing();
                break;
        }
    }

}
