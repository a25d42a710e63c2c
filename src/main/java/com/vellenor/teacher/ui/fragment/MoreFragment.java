/*
 * Settings screen with a video resolution choice, an auto-adjust switch, a cloud-host switch with
 * its address field, a link that opens a website, and restart and shutdown buttons that send a
 * command through the presenter after confirmation. Every value is read from and written straight
 * to CommonDatas. initData loads the stored values into the widgets before attaching the radio
 * listeners, and initListener wires the switches and the address field. The settings row and the
 * restart/shutdown row are made visible only when Constants.isListeningInfo is false.
 */
package com.vellenor.teacher.ui.fragment;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import ch.ielse.view.SwitchView;

import com.vellenor.teacher.R;
import com.vellenor.teacher.base.BaseFragment;
import com.vellenor.teacher.presenter.IMorePresenter;
import com.vellenor.teacher.presenter.contract.IMoreContract;
import com.vellenor.teacher.ui.widget.dialog.CommonTipDialog;
import com.vellenor.teacher.utils.CommonDatas;
import com.vellenor.teacher.utils.Constants;
import com.vellenor.teacher.utils.ToastUtils;

public class MoreFragment extends BaseFragment<IMorePresenter> implements IMoreContract.View {
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.close)
    TextView mBtClose;
    @BindView(R.id.reBoot)
    TextView mBtReboot;
    @BindView(R.id.reBoot_close)
    LinearLayout mRlReBootAndClose;
    @BindView(R.id.rl_setting)
    LinearLayout mRlSetting;
    @BindView(R.id.cb_ip)
    SwitchView mCbIp;
    @BindView(R.id.et_ip)
    EditText mEtIp;
    @BindView(R.id.rb_sd)
    RadioButton rbSd;
    @BindView(R.id.rb_hd)
    RadioButton rbHd;
    @BindView(R.id.rb_shd)
    RadioButton rbShd;
    @BindView(R.id.cb_adjust)
    SwitchView mCbAdjust;
    @BindView(R.id.tv_2)
    TextView tv2;

    @Override
    protected IMorePresenter createPresenter() {
        return new IMorePresenter(this);
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.more_fragment;
    }

    @Override
    protected void loadData() {

    }

    @Override
    public void initView(View rootView) {
        // Keeps this fragment instance when the activity is recreated for a configuration change.
        setRetainInstance(true);
        // When isListeningInfo is true, both rows keep the visibility set in the layout.
        if (!Constants.isListeningInfo) {
            mRlSetting.setVisibility(View.VISIBLE);
            mRlReBootAndClose.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void initData() {
        // Stored values 1, 2 and 3 map to the three radio buttons; any other value leaves all
        // three unchecked.
        int videoDisplay = CommonDatas.getResolution();
        if (videoDisplay == 1) {
            // Checked states are set before the listeners below are attached, so loading them does
            // not write back to storage.
            rbSd.setChecked(true);
        } else if (videoDisplay == 2) {
            rbHd.setChecked(true);
        } else if (videoDisplay == 3) {
            rbShd.setChecked(true);
        }
        mCbAdjust.setOpened(CommonDatas.getAutoAdjust());
        mCbIp.setOpened(CommonDatas.isCloudHost());
        // The address field is editable only while the cloud-host switch is on.
        mEtIp.setEnabled(CommonDatas.isCloudHost());
        mEtIp.setText(CommonDatas.getCloudHost());
        rbSd.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    // Only a button becoming checked writes its value; the button being unchecked
                    // writes nothing.
                    CommonDatas.setResolution(1);
                }
            }
        });
        rbHd.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    CommonDatas.setResolution(2);
                }
            }
        });
        rbShd.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    CommonDatas.setResolution(3);
                }
            }
        });
    }

    @Override
    public void initListener() {
        mCbAdjust.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Stores the state the switch reports at the moment it is clicked.
                CommonDatas.setAutoAdjust(mCbAdjust.isOpened());
            }
        });
        mCbIp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CommonDatas.setIsCloudHost(mCbIp.isOpened());
                mEtIp.setEnabled(mCbIp.isOpened());
                // Turning cloud host off clears the four stored local-host and RTMP values to null
                // and tells the user to restart the app so it searches for the local host.
                if (!mCbIp.isOpened()) {
                    CommonDatas.setLocalHostIpAndRtmpAddress(null, null, null, null);
                    ToastUtils.showShortToast("请重启APP搜索本地主控机！");
                }
            }
        });
        mEtIp.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each edit is saved at once, but only while the cloud-host switch is open.
                if (mCbIp.isOpened()) CommonDatas.saveCloudHost(s.toString());
            }
        });
    }

    @OnClick({R.id.tv_2, R.id.reBoot, R.id.close})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_2:
                // Tries the Chrome browser by explicit class first; if it is not installed,
                // ActivityNotFoundException is caught and the same address opens in the default
                // browser.
                try {
                    Intent i = new Intent();
                    i.setAction(Intent.ACTION_VIEW);
                    Uri content_url = Uri.parse("http://www.teacher-app.example");
                    i.setClassName("com.android.chrome", "com.google.android.apps.chrome.Main");// 指定使用谷歌浏览器来浏览内容
                    i.setData(content_url);
                    startActivity(i);
                } catch (ActivityNotFoundException a) {
                    ToastUtils.showShortToast("启用默认浏览器");// 如果手机上没有安装谷歌浏览器，则提示，并使用默认浏览器打开链接
                    Intent i = new Intent();
                    i.setAction(Intent.ACTION_VIEW);
                    i.setData(Uri.parse("http://www.teacher-app.example"));
                    startActivity(i);
                }
                break;
            case R.id.reBoot:
                // Nothing is sent until the user confirms, and then the presenter receives the
                // code "12".
                CommonTipDialog commonTipDialog = new CommonTipDialog(getContext(), "确认重启吗？", "取消", "确认", true);
                commonTipDialog.setOnConfirmClickListener(new CommonTipDialog.ConfirmClickListener() {
                    @Override
                    public void onConfirmClick() {
                        mPresenter.setProjectionScreen("12");
                    }
                });
                commonTipDialog.show();
                break;
            case R.id.close:
                // After confirmation the presenter receives the code "13".
                CommonTipDialog commonTipDialog2 = new CommonTipDialog(getContext(), "确认关机吗？", "取消", "确认", true);
                commonTipDialog2.setOnConfirmClickListener(new CommonTipDialog.ConfirmClickListener() {
                    @Override
                    public void onConfirmClick() {
                        mPresenter.setProjectionScreen("13");
                    }
                });
                commonTipDialog2.show();
                break;
        }
    }

    @Override
    public void onShowTip(String message) {
        // Messages from the presenter are shown as short toasts.
        ToastUtils.showShortToast(message);
    }
}
