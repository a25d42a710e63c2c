/*
 * Shows one image from an intent path, loaded by Glide into a zoomable PhotoView with rotation
 * controls, and lets a role A02 user in a classroom send it to the whole class (btn_push) or to
 * group leaders (btn_xiaozu). Paths containing an http or https scheme go through
 * IPhotoBaiBanPresenter.push with type "class" or "leader", and onPushSuccess and onShowTip finish
 * that flow. Other paths are posted on EventBus at once. In every successful case an EventBusMsg
 * carrying a path is posted and the screen closes. Button visibility depends on role,
 * Constants.isListeningInfo and Constants.isLayerTaskStart, and EventBus messages 2301 and 2303
 * can close the screen or hide controls.
 */
package com.vellenor.teacher.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.vellenor.teacher.R;
import com.vellenor.teacher.base.BaseActivity;
import com.vellenor.teacher.entity.eventbus.EventBusMsg;
import com.vellenor.teacher.photoview.PhotoView;
import com.vellenor.teacher.photoview.PhotoViewAttacher;
import com.vellenor.teacher.presenter.IPhotoBaiBanPresenter;
import com.vellenor.teacher.presenter.contract.IPhotoBaiBanContract;
import com.vellenor.teacher.ui.fragment.TeaWhiteBoardFragment;
import com.vellenor.teacher.ui.widget.roundview.RoundTextView;
import com.vellenor.teacher.utils.CommonDatas;
import com.vellenor.teacher.utils.Constants;
import com.vellenor.teacher.utils.LocalControlUtils;
import com.vellenor.teacher.utils.StringUtil;
import com.vellenor.teacher.utils.ToastUtils;
import com.vellenor.teacher.utils.Utils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PhotoBaiBanActivity extends BaseActivity<IPhotoBaiBanPresenter> implements IPhotoBaiBanContract.View {

    @BindView(R.id.photo_view)
    PhotoView mPhotoView;
    @BindView(R.id.btn_push)
    TextView mBtnPush;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.turn_left)
    ImageView turnLeft;
    @BindView(R.id.turn_right)
    ImageView turnRight;
    @BindView(R.id.activity_photo_view)
    FrameLayout activityPhotoView;
    @BindView(R.id.rl_top)
    RelativeLayout rlTop;
    private String path;
    private String title;
    @BindView(R.id.btn_xiaozu)
    TextView btn_xiaozu;

    /**
     * This is a running total that is never wrapped: two left taps give -180 and four right taps
     * give 360.
     */
    private int CurrentAngle = 0;

    @BindView(R.id.hide_button)
    RoundTextView hideButton;
    @BindView(R.id.relativeLayout)
    LinearLayout relativeLayout;

    public static final int REQUEST_PHOTO = 41211;

    public static final String KEY_PATH = "PATH";

    /**
     * The title travels under the key "title"; the overload without it leaves tvName empty through
     * the isNotEmpty check.
     */
    public static void newIntent(Activity activity, String path, String title) {
        Intent intent = new Intent(activity, PhotoBaiBanActivity.class);
        intent.putExtra(KEY_PATH, path);
        intent.putExtra("title", title);
        activity.startActivity(intent);
    }

    public static void newIntent(Activity activity, String path) {
        Intent intent = new Intent(activity, PhotoBaiBanActivity.class);
        intent.putExtra(KEY_PATH, path);
        activity.startActivity(intent);
    }

    @Override
    protected IPhotoBaiBanPresenter createPresenter() {
        return new IPhotoBaiBanPresenter(this);
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_photo_view_baiban;
    }

    @Override
    public void initView() {
        CurrentAngle = 0;
        path = getIntent().getStringExtra(KEY_PATH);
        title = getIntent().getStringExtra("title");
        tvName.setText(StringUtil.isNotEmpty(title) ? title : "");
        // This registration is paired with unregisterEventBus in onDestroy.
        registerEventBus(this);
        if (CommonDatas.getRoleType().equals("A02")) {
            mBtnPush.setVisibility(View.VISIBLE);
        }
        Glide.with(this).load(path)
                .into(mPhotoView);

        // This repeats the role test above and can undo it: listening mode and any role other than
        // A02 both hide the buttons. INVISIBLE keeps btn_push's layout space, while GONE removes
        // btn_xiaozu's.
        if (CommonDatas.getRoleType().equals("A02")) {
            if (!Constants.isListeningInfo){
                mBtnPush.setVisibility(View.VISIBLE);
            }else {
                mBtnPush.setVisibility(View.INVISIBLE);
                btn_xiaozu.setVisibility(View.GONE);
            }
        }else {
            mBtnPush.setVisibility(View.INVISIBLE);
            btn_xiaozu.setVisibility(View.GONE);
        }
        // Any tap on the image closes the viewer.
        mPhotoView.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
            @Override
            public void onPhotoTap(View view, float v, float v1) {
                finish();
            }
        });
        // This runs after the role checks, so its result wins. While a layer task runs, both push
        // buttons are hidden whatever the role; otherwise btn_push is made visible for an A02 user
        // outside listening mode.
        if (Constants.isLayerTaskStart) {
            mBtnPush.setVisibility(View.INVISIBLE);
            btn_xiaozu.setVisibility(View.GONE);
        }else if (CommonDatas.getRoleType().equals("A02") && !Constants.isListeningInfo) {
            mBtnPush.setVisibility(View.VISIBLE);
        }
    }

    /**
     * lastClickTime is static, so the 500 ms window is shared by every instance of this activity.
     */
    private static long lastClickTime;

    public static boolean isClickAllowed() {
        long time = System.currentTimeMillis();
        boolean isClick = (time - lastClickTime) >= MIN_CLICK_DELAY_TIME;
        // The time is saved even when a tap is refused: taps at 1000 and 1300 ms reject the
        // second, and a third at 1700 ms is refused too, being 400 ms after 1300. The first tap
        // ever is allowed because lastClickTime starts at 0.
        lastClickTime = time;
        return isClick;
    }

    private static final int MIN_CLICK_DELAY_TIME = 500;

    @OnClick({R.id.btn_push, R.id.iv_back, R.id.turn_left, R.id.turn_right,R.id.btn_xiaozu,R.id.hide_button})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_xiaozu:
                if (!Utils.isClickAllowed()){
                    return;
                }
                // Pushing needs classroom mode and a nonzero room id; otherwise the remind dialog
                // is shown instead.
                if (Constants.isClassroom && CommonDatas.getAppClassRoomId() != 0) {
                    //判断分层任务是否开始
                    if (Constants.isLayerTaskStart) {
                        ToastUtils.showShortToast("分层任务已开始，任务结束后才能推给全班白板！");
                        return;
                    }
                    //判断是否已有进行中的白板任务
                    if (TeaWhiteBoardFragment.isWhiteBoardDoing()) {
                        Toast.makeText(PhotoBaiBanActivity.this, "请先结束已存在的白板任务！", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if (TeaWhiteBoardFragment.isStartVote){
                        Toast.makeText(PhotoBaiBanActivity.this, "请先结束已存在的投票任务！", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if (!CommonDatas.getRoleType().equals("A02")) {
                        return;
                    }

                    // Remote paths are handed to the presenter and the event is posted later from
                    // onPushSuccess; local paths are posted here, and the screen closes right
                    // away.
                    if (path.contains("http://") || path.contains("https://")) {
                        mPresenter.push("leader");
                    } else {
                        EventBus.getDefault().post(new EventBusMsg(Constants.STUDENT_ANSWER_WHITE_XIAOZU, path));
                        finish();
                    }
                } else {
                    LocalControlUtils.showRemindDialog(this);
                }
                break;
            // This mirrors btn_xiaozu, with type "class" and STUDENT_ANSWER_WHITE in place of
            // "leader" and the group event.
            case R.id.btn_push:
                if (!Utils.isClickAllowed()){
                    return;
                }
                if (Constants.isClassroom && CommonDatas.getAppClassRoomId() != 0) {
                    //判断分层任务是否开始
                    if (Constants.isLayerTaskStart) {
                        ToastUtils.showShortToast("分层任务已开始，任务结束后才能推给全班白板！");
                        return;
                    }
                    //判断是否已有进行中的白板任务
                    if (TeaWhiteBoardFragment.isWhiteBoardDoing()) {
                        Toast.makeText(PhotoBaiBanActivity.this, "请先结束已存在的白板任务！", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if (TeaWhiteBoardFragment.isStartVote){
                        Toast.makeText(PhotoBaiBanActivity.this, "请先结束已存在的投票任务！", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if (!CommonDatas.getRoleType().equals("A02")) {
                        return;
                    }
                    if (path.contains("http://") || path.contains("https://")) {
                        mPresenter.push("class");
                    } else {

                        EventBus.getDefault().post(new EventBusMsg(Constants.STUDENT_ANSWER_WHITE, path));
                        finish();
                    }
                }else {
                    LocalControlUtils.showRemindDialog(this);
                }

                break;
            case R.id.iv_back:
                finish();
                break;
            case R.id.turn_left:
                // Rotation taps are timed by this class's own lastClickTime, not by
                // Utils.isClickAllowed.
                if(!isClickAllowed()){
                    return;
                }
                CurrentAngle -= 90;
                // setRotationTo takes an absolute angle, which is why the running total is passed
                // rather than a 90-degree step.
                mPhotoView.setRotationTo(CurrentAngle);
                break;
            case R.id.turn_right:
                if(!isClickAllowed()){
                    return;
                }
                CurrentAngle += 90;
                mPhotoView.setRotationTo(CurrentAngle);
                break;
            case R.id.hide_button:
                // Only rlTop is hidden, and nothing in this class shows it again.
                rlTop.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterEventBus(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventBusMsg message) {
        // 2301 closes the viewer; 2303 hides the hide button, the relativeLayout container and
        // both push buttons.
        switch (message.what) {
            case 2301:
                finish();
                break;
            case 2303:
                hideButton.setVisibility(View.GONE);
                relativeLayout.setVisibility(View.GONE);
                mBtnPush.setVisibility(View.INVISIBLE);
                btn_xiaozu.setVisibility(View.GONE);

                break;
        }
    }

    @Override
    public String getPath() {
        return path;
    }

    @Override
    public void onShowTip(String message) {
        ToastUtils.showShortToast(message);
    }

    @Override
    public void onPushSuccess(String localPath, String type) {
        // Only "leader" selects the group event; any other type, "class" included, posts the
        // whole-class event.
        if (type.equals("leader")) {
            EventBus.getDefault().post(new EventBusMsg(Constants.STUDENT_ANSWER_WHITE_XIAOZU, localPath));
            finish();
        } else {
            EventBus.getDefault().post(new EventBusMsg(Constants.STUDENT_ANSWER_WHITE, localPath));
            finish();
        }
    }
}
