/*
 * Main screen shown after login. It fills in the user name, avatar and Wi-Fi SSID, sets up an
 * empty task list, asks the presenter for school classes and may show a password tip. The listen
 * entry opens a progress dialog and starts the presenter's ping. The presenter reads and writes
 * the isRuning flag and reports through onShowTip, onDismiss and onAddListeneringSuccess. The back
 * key and the popup menu's exit item both ask for confirmation before exitApp. A LoginMsg on the
 * EventBus replaces this screen with LoginActivity.
 */
package com.vellenor.teacher.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.vellenor.teacher.R;
import com.vellenor.teacher.base.BaseActivity;
import com.vellenor.teacher.entity.eventbus.LoginMsg;
import com.vellenor.teacher.imageloader.ImageLoader;
import com.vellenor.teacher.presenter.IFunctionPresenter;
import com.vellenor.teacher.presenter.contract.IFunctionContract;
import com.vellenor.teacher.ui.adapter.TaskInfoAdapter;
import com.vellenor.teacher.ui.widget.MyMenuPopupWindow;
import com.vellenor.teacher.ui.widget.dialog.CollectDialog;
import com.vellenor.teacher.ui.widget.dialog.CommonTipDialog;
import com.vellenor.teacher.ui.widget.dialog.IntegralClearDialog;
import com.vellenor.teacher.ui.widget.dialog.SafetyTipsDialog;
import com.vellenor.teacher.utils.CommonDatas;
import com.vellenor.teacher.utils.LogUtils;
import com.vellenor.teacher.utils.StringUtil;
import com.vellenor.teacher.utils.ToastUtils;
import com.vellenor.teacher.utils.Utils;
import com.github.anzewei.parallaxbacklayout.ParallaxHelper;

import java.util.HashMap;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.NotNull;

public class FunctionActivity extends BaseActivity<IFunctionPresenter> implements IFunctionContract.View, MyMenuPopupWindow.onPopupMenuItemClickListener {

    @BindView(R.id.iv_head)
    ImageView iv_head;
    @BindView(R.id.tv_name)
    TextView tvName;

    @BindView(R.id.go_to_listen)
    LinearLayout goToListen;
    @BindView(R.id.go_to_class)
    LinearLayout goToClass;
    @BindView(R.id.rv_task_list)
    RecyclerView rvTaskList;
    @BindView(R.id.ll_name)
    LinearLayout ll_name;
    @BindView(R.id.tv_wifi_name)
    TextView tvWifiName;
    @BindView(R.id.ll_listen_w)
    LinearLayout ll_listen_w;
    @BindView(R.id.ll_integral_shop)
    LinearLayout llIntegralShop;
    private MaterialDialog progress;
    private TaskInfoAdapter taskInfoAdapter;
    /**
     * Shared with the presenter through isRuning() and setRuning(). The cancel button and opening
     * class selection set it to false; onResume and each new listen tap set it back to true.
     */
    private boolean isRuning = true;

    @Override
    protected IFunctionPresenter createPresenter() {
        return new IFunctionPresenter(this);
    }

    @Override
    public void initData() {
        ParallaxHelper.getInstance();
        // Turns off parallax swipe-back for this activity only.
        ParallaxHelper.disableParallaxBack(this);
        // Paired with unregisterEventBus in onDestroy; without it, LoginEven never receives
        // LoginMsg.
        registerEventBus(this);
        tvName.setText(CommonDatas.getUserName());
        if (StringUtil.isNotEmpty(CommonDatas.getIconUrl())){
            ImageLoader.getInstace().loadCircleImg(getApplicationContext(), iv_head, CommonDatas.getIconUrl());
        } else {
            // With no icon URL, the loader is given an empty string instead of whatever getIconUrl
            // returned.
            ImageLoader.getInstace().loadCircleImg(getApplicationContext(), iv_head, "");
        }
        mPresenter.getSchoolClass();
        setDialog();
        rvTaskList.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL,false));
        // The adapter starts with null data, so the empty view set after binding shows until items
        // arrive.
        taskInfoAdapter = new TaskInfoAdapter(null);
        taskInfoAdapter.bindToRecyclerView(rvTaskList);
        taskInfoAdapter.setEmptyView(getTaskListEmptyView());
        String wifiSSID = Utils.getWifiSSID(this);
        // When the SSID is empty, the label keeps the text from the layout.
        if (StringUtil.isNotEmpty(wifiSSID)) {
            tvWifiName.setText(wifiSSID);
        }
    }

    @NotNull
    private View getTaskListEmptyView() {
        // Inflated with rvTaskList as the parent for layout params but not attached (false), so
        // the adapter can add it as its empty view.
        return getLayoutInflater().inflate(R.layout.layout_login_empty,rvTaskList,false);
    }

    private void checkIntegralClear() {
        if (IntegralClearDialog.shouldShowDialog()) {
            new IntegralClearDialog(this).show();
        }
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_function;
    }

    @OnClick({R.id.go_to_listen, R.id.go_to_class,R.id.ll_name,R.id.ll_listen_w,R.id.ll_integral_shop})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.go_to_listen:
                // Resets the flag so an earlier cancel does not stop this new attempt.
                isRuning = true;
                // A new dialog is built on each tap; the progress field then points to the latest
                // one, which the cancel button and onDismiss close.
                progress = new MaterialDialog.Builder(this).customView(R.layout.dialog_search_loading, false).build();
                progress.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                ((TextView) progress.getCustomView().findViewById(R.id.tv)).setText("等待上课老师登录...");
                progress.getCustomView().findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Clearing the flag before dismissing lets the presenter see through
                        // isRuning() that the user stopped waiting.
                        isRuning = false;
                        progress.dismiss();
                    }
                });
                progress.getCustomView().findViewById(R.id.btn_retry).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // startPing runs only when Utils.isClickAllowed() returns true.
                        if (Utils.isClickAllowed()) {
                            mPresenter.startPing();
                        }
                    }
                });
                // Not cancelable, so the dialog closes only through its cancel button or the
                // presenter's onDismiss call.
                progress.setCancelable(false);
                progress.show();
                // The first ping starts as soon as the dialog shows; the retry button starts it
                // again.
                mPresenter.startPing();
                break;
            case R.id.go_to_class:
                // Leaving for class selection clears the flag, and onResume sets it to true again
                // on return.
                isRuning = false;
                Intent intent = new Intent();
                intent.setClass(FunctionActivity.this, SelectClassAcitivity.class);
                startActivity(intent);
                break;
            case R.id.ll_name:
                MyMenuPopupWindow popupWindow = new MyMenuPopupWindow(this,
                        WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
                popupWindow.setOnPopupMenuItemClickListener(this);
                // Drops the menu below the name row, shifted 20 pixels down, with Gravity.TOP.
                popupWindow.showAsDropDown(ll_name, 0, 20, Gravity.TOP);
                break;
            case R.id.ll_integral_shop:
                startActivity(IntegralShopActivity.class);
                break;
            case R.id.ll_listen_w:
                startActivity(MicroLessonDirectoryActivity.class);
                break;
        }
    }

    private void setDialog() {
        HashMap<String, String> loginInfo = CommonDatas.getLoginInfo();
        // A null login map or an empty stored password skips the tip entirely.
        if (loginInfo != null) {
            if(StringUtil.isNotEmpty(loginInfo.get("password"))){
                // The tip shows only when the stored password equals this fixed literal; the
                // positive button just closes it, and the negative one opens
                // PasswordChangeActivity first.
                if(loginInfo.get("password").equals("123456")){
                    final SafetyTipsDialog dialog = new SafetyTipsDialog(this);
                    dialog.setTitle(getString(R.string.function_safety_tips))
                            .setMessage(getString(R.string.function_safety_msg))
                            .setPositive(getString(R.string.function_skip))
                            .setNegtive(getString(R.string.function_change_pw))
                            .setOnClickBottomListener(new SafetyTipsDialog.OnClickBottomListener() {
                                @Override
                                public void onPositiveClick() {
                                    dialog.dismiss();
                                }

                                @Override
                                public void onNegtiveClick() {
                                    Intent intent = new Intent(FunctionActivity.this, PasswordChangeActivity.class);
                                    startActivity(intent);
                                    dialog.dismiss();
                                }
                            })
                            .show();
                }
            }
        }
    }

    @Override
    public void schoolclassError(String message) {
        showToast(message);
        LogUtils.fileE(message);
    }


    @Override
    public boolean isRuning() {
        return isRuning;
    }

    @Override
    public void setRuning(boolean runing) {
        isRuning = runing;
    }

    @Override
    public void onShowTip(String message) {
        ToastUtils.showShortToast(message);
    }

    @Override
    public void onDismiss() {
        // Closes the dialog built by the most recent listen tap.
        progress.dismiss();
    }

    @Override
    public void onAddListeneringSuccess(int listeningId) {
        LogUtils.info("跳转旁听界面,  listteningId=" + listeningId);
        Intent intent = new Intent(this, ListeningInfoActivity.class);
        // The listening id reaches ListeningInfoActivity as the "listeningId" int extra.
        intent.putExtra("listeningId", listeningId);
        startActivity(intent);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the back key, so the activity stays open unless the user
        // confirms exit in the dialog.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            CommonTipDialog tipDialog = new CommonTipDialog(this, "是否退出示例云？", "取消", "确认", true);
            tipDialog.setOnConfirmClickListener(new CommonTipDialog.ConfirmClickListener() {
                @Override
                public void onConfirmClick() {
                    exitApp();//退出程序
                }
            });
            tipDialog.show();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each return to the foreground sets the flag back to true, undoing the false set by
        // opening class selection.
        isRuning = true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters after super.onDestroy, balancing the registration in initData.
        unregisterEventBus(this);
    }


    /**
     * Runs on the main thread. LoginMsg is posted by ForgotPasswordActivity's login button, or by
     * its back button after a password change; this screen then opens LoginActivity and finishes
     * itself.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void LoginEven(LoginMsg msg) {
            startActivity(new Intent(FunctionActivity.this, LoginActivity.class));
            finish();
    }

    @Override
    public void onAccountSecurityButtunClick() {
        startActivity(new Intent(this, PasswordChangeActivity.class));
    }

    @Override
    public void onNetWorkButtunClick() {
        startActivity(NetworkActivity.class);
    }

    @Override
    public void onIntegralShopButtunClick() {
        startActivity(IntegralShopActivity.class);
    }

    @Override
    public void onExitAppButtunClick() {
        // The positive button calls exitApp and then dismisses; the negative button only
        // dismisses.
        final CollectDialog collectDialog = new CollectDialog(this);
        collectDialog.setTitle("示例云提示").setMessage("是否退出示例云?").setPositive("确定")
                .setNegtive("取消").setSingle(false).setError(false)
                .setOnClickBottomListener(new CollectDialog.OnClickBottomListener() {
                    @Override
                    public void onPositiveClick() {
                        exitApp();
                        collectDialog.dismiss();
                    }

                    @Override
                    public void onNegtiveClick() {
                        collectDialog.dismiss();
                    }
                }).show();
    }

    @Override
    public void onFeedbackButtunClick() {
        startActivity(FeedBackActivity.class);
    }
}
