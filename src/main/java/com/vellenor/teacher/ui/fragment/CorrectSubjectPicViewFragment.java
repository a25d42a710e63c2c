/*
 * Shows one student's answer to a subjective question so a teacher can grade it, and lets the
 * teacher draw on an answer image and upload the marked copy. Depending on the answer type and
 * data, it shows one of four things: an answer image in a PhotoView, a text answer, a "not
 * answered" label, or an audio recording for type "A07". Pressing the brush first downloads the
 * image on an IO thread into an IMGView and sets isBursh, and from then on the rotate and zoom
 * commands from the host activity go to that view instead of the PhotoView. postil writes the
 * marked bitmap to a PNG file and passes it to the presenter with the score;
 * onSubjectPostilSuccess then loads the returned picture path into the PhotoView. Audio is
 * prepared each time the page becomes visible, a Handler runnable refreshes its progress every 100
 * ms, and it is released on pause or when the page is hidden.
 */
package com.vellenor.teacher.ui.fragment;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.vellenor.teacher.R;
import com.vellenor.teacher.base.BaseFragment;
import com.vellenor.teacher.entity.CorrectResult;
import com.vellenor.teacher.entity.eventbus.EventBusMsg;
import com.vellenor.teacher.presenter.ICorrectSubjectPicViewPresenter;
import com.vellenor.teacher.presenter.contract.ICorrectSubjectPicViewContract;
import com.vellenor.teacher.ui.activity.CorrectingSubjectiveActivity;
import com.vellenor.teacher.ui.widget.DragsView;
import com.vellenor.teacher.ui.widget.MyExpandableTextView;
import com.vellenor.teacher.ui.widget.dialog.AnswerDialog;
import com.vellenor.teacher.utils.CommonDatas;
import com.vellenor.teacher.utils.Constants;
import com.vellenor.teacher.utils.HtmlStyle;
import com.vellenor.teacher.utils.LogUtils;
import com.vellenor.teacher.utils.StoredDatas;
import com.vellenor.teacher.utils.StringUtil;
import com.vellenor.teacher.utils.ToastUtils;
import com.vellenor.teacher.utils.Utils;
import com.yinghe.whiteboardlib.Utils.BitmapUtils;
import com.yinghe.whiteboardlib.Utils.ScreenUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.text.SimpleDateFormat;

import me.jcoder.imaging.core.IMGMode;
import me.jcoder.imaging.view.IMGView;

import org.greenrobot.eventbus.EventBus;
import org.jsoup.Jsoup;
import org.jsoup.select.Elements;

import uk.co.senab.photoview.PhotoView;

/**
 * @desc 批改作业 批阅页面
 */
public class CorrectSubjectPicViewFragment extends BaseFragment<ICorrectSubjectPicViewPresenter> implements ICorrectSubjectPicViewContract.View {
    /**
     * Argument keys written by newInstance and read back in initData; the two sides must use the
     * same constants.
     */
    private static final String KEY_DATA = "KEY_DATA";
    private static final String KEY_EXAMID = "examid";
    private static final String KEY_TASKID = "mTaskId";

    @BindView(R.id.photo_view)
    PhotoView mPhotoView;
    @BindView(R.id.image_canvas)
    IMGView mImgView;
    @BindView(R.id.tv_answer)
    TextView tvAnswer;
    @BindView(R.id.tv_not)
    TextView tvNot;//暂未作答
    @BindView(R.id.tv_expandable)
    MyExpandableTextView tv_expandable;
    @BindView(R.id.iv_correct_laud)
    ImageButton iv_correct_laud;
    @BindView(R.id.iv_correct_light)
    ImageButton iv_correct_light;
    @BindView(R.id.iv_scrawl_undo)
    ImageButton iv_scrawl_undo;
    @BindView(R.id.iv_scrawl_del)
    ImageButton iv_scrawl_del;
    @BindView(R.id.iv_scrawl_cancel)
    ImageButton iv_scrawl_cancel;
    @BindView(R.id.iv_scrawl_brush)
    ImageButton iv_scrawl_brush;
    @BindView(R.id.ll_paint_bar)
    LinearLayout ll_paint_bar;
    @BindView(R.id.ll_answer)
    LinearLayout ll_answer;
    @BindView(R.id.rl_answer)
    RelativeLayout rl_answer;
    @BindView(R.id.dragview)
    DragsView dragView;
    /**
     * Static, so every instance of this fragment shares it; initAudio replaces it with a rotation
     * animator for the current cover image, and playOrPause, quit and the seek listener drive it.
     */
    public static ObjectAnimator animator;
    @BindView(R.id.totalTime)
    TextView totalTime;
    @BindView(R.id.playingTime)
    TextView playingTime;
    @BindView(R.id.isPlayButton)
    ImageView isPlay;
    @BindView(R.id.seekBar)
    SeekBar seekBar;
    @BindView(R.id.rl_audio)
    LinearLayout rl_audio;
    @BindView(R.id.rl)
    RelativeLayout rl;
    @BindView(R.id.coverImage)
    ImageView coverImage;

    /**
     * Pen colours offered by the stroke popup's radio group; the listener stores the chosen one in
     * StoredDatas and applies it to mImgView.
     */
    final static int COLOR_BLACK = Color.parseColor("#ff000000");
    final static int COLOR_RED = Color.parseColor("#ffff4444");
    final static int COLOR_GREEN = Color.parseColor("#ff99cc00");
    final static int COLOR_ORANGE = Color.parseColor("#ffffbb33");
    final static int COLOR_BLUE = Color.parseColor("#ff33b5e5");
    private SeekBar strokeSeekBar;
    PopupWindow strokePopupWindow;
    CorrectingSubjectiveActivity correctingSubjectiveActivity;
    RadioGroup strokeColorRG;
    /**
     * Popup mode code; 2 is the only value set here and the only one showParamsPopupWindow reacts
     * to.
     */
    int strokeMode;
    /**
     * Popup size in dp, converted to pixels with dip2px when the popup is built; the width is also
     * used as the left shift of the popup in landscape.
     */
    int strokePupWindowsDPHeight = 165;
    int pupWindowsDPWidth = 300;
    /**
     * Intrinsic pixel width of the circle drawable, set in initStrokePop; pen sizes from the
     * stroke seek bar are a percentage of it.
     */
    private int size;
    public static String which = "";
    /**
     * True only while doodle mode is active, that is after a downloaded bitmap has been placed in
     * mImgView; it decides which view receives rotate and zoom and what the brush button does.
     */
    private boolean isBursh = false;
    /**
     * Debounce state for turnLeft and turnRight, read and updated only by isClickAllowed.
     */
    private long lastClickTime;//上次点击的时间
    private int MIN_CLICK_DELAY_TIME = 500;//两次点击间隔不能少于500ms
    private Disposable disposable;
    /**
     * Cumulative PhotoView rotation in degrees, changed by 90 per accepted turn and never wrapped,
     * so two left turns give -180.
     */
    private int CurrentAngle = 0;// 当前旋转的角度
    /**
     * Absolute PhotoView scale, changed in steps of 0.2 and passed to setScale in full each time;
     * no bounds are applied here.
     */
    private float CurrentScale = 1.75F;// 当前图片缩放比例

    private String mExamId;//考试记录
    private String mTaskId;
    private CorrectResult mData;
    /**
     * Reference to the downloaded image while doodling; cancel and onDestroy drop it.
     */
    private Bitmap bitmap;//保存画笔的bitmap对象
    private MediaPlayer mediaPlayer;
    /**
     * True when no answer image is shown (unanswered or audio); onUpdateExamQualtiy then hides the
     * brush buttons again.
     */
    private boolean isAnswerText = false;

    /**
     * The fragment must be built through this factory, because initData reads all three values
     * from the arguments and dereferences mData without a null check.
     */
    public static CorrectSubjectPicViewFragment newInstance(CorrectResult correctResult, String examId, String taskId) {
        CorrectSubjectPicViewFragment fragment = new CorrectSubjectPicViewFragment();
        Bundle args = new Bundle(2);
        args.putSerializable(KEY_DATA, correctResult);
        args.putString(KEY_EXAMID, examId);
        args.putString(KEY_TASKID, taskId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected ICorrectSubjectPicViewPresenter createPresenter() {
        return new ICorrectSubjectPicViewPresenter(this);
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.fragment_correct_subject_picview;
    }

    /**
     * The night/light icon follows the shared CommonDatas hidden flag, so a page created after the
     * toggle in onViewClicked starts with the icon that matches the current title-bar state.
     */
    @Override
    public void initView(View rootView) {
        if (CommonDatas.getHidden()){
            iv_correct_light.setImageResource(R.mipmap.iv_correct_night);
        }else {
            iv_correct_light.setImageResource(R.mipmap.iv_correct_light);
        }
    }

    /**
     * Reads the arguments and sets up every non-audio answer; "A07" answers are set up later in
     * onFragmentVisibleChange. The stroke popup and the praise icon are set up for every type.
     */
    @Override
    public void initData() {
        mData = (CorrectResult) getArguments().getSerializable(KEY_DATA);
        mExamId = getArguments().getString(KEY_EXAMID);
        mTaskId = getArguments().getString(KEY_TASKID);
        // Three cases: no image and no text gives the "not answered" label with the brushes
        // hidden; an image (with optional text beside it) gives the PhotoView; text only gives
        // tvAnswer with the brushes hidden. For example, an empty image URL with answer
        // "<p>abc</p>" takes the last branch.
        if (!mData.getAnswerType().equals("A07")){
            rl_audio.setVisibility(View.GONE);
            rl_answer.setVisibility(View.VISIBLE);
            if (StringUtil.isEmpty(mData.getImageUrl()) && StringUtil.isEmpty(mData.getAnswer())) {//没图片 没作答
                tvNot.setVisibility(View.VISIBLE);
                ll_answer.setVisibility(View.GONE);
                initHiddenBursh();
                isAnswerText = true;
            } else if (StringUtil.isNotEmpty(mData.getImageUrl())) {//有图片
                mPhotoView.setVisibility(View.VISIBLE);
                isAnswerText = false;
                Glide.with(getContext()).load(mData.getImageUrl())
                        .error(R.mipmap.ic_default_image)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .placeholder(R.mipmap.ic_default_image)
                        .fallback(R.mipmap.ic_default_image)
                        .into(mPhotoView);

                LogUtils.info("图片答案：" + mData.getImageUrl());
                // The text beside an image appears only if the answer still has content after
                // replaceImg; non-breaking space entities are shown as two spaces.
                String imgReplaced = HtmlStyle.replaceImg(mData.getAnswer());
                if (StringUtil.isNotEmpty(imgReplaced)) {
                    tvAnswer.setVisibility(View.GONE);
                    tv_expandable.setVisibility(View.VISIBLE);
                    ll_answer.setVisibility(View.VISIBLE);
                    tv_expandable.setText(HtmlStyle.getHTMLStr(imgReplaced).replace("&nbsp;", "  "));
                    // Any change of expand state, open or closed, opens a dialog with the full
                    // answer text instead of expanding in place.
                    tv_expandable.setListener(new MyExpandableTextView.OnExpandStateChangeListener() {
                        @Override
                        public void onExpandStateChanged(boolean isOpen) {
                            new AnswerDialog(getActivity()).setTitle("查看答案")
                                    .setMessage(HtmlStyle.getHTMLStr(imgReplaced).replace("&nbsp;", "  ")).show();
                        }
                    });
                }
            } else {//只有作答 没有图片
                tvAnswer.setVisibility(View.VISIBLE);
                tv_expandable.setVisibility(View.GONE);
                initHiddenBursh();
                // tvAnswer stays empty when the answer has nothing left after replaceImg.
                if (StringUtil.isNotEmpty(HtmlStyle.replaceImg(mData.getAnswer()))) {
                    tvAnswer.setText(HtmlStyle.getHTMLStr(mData.getAnswer()).replace("&nbsp;", "  "));
                }
            }
        }
        initStrokePop();
        // "Q01" shows the highlighted praise icon; a null, empty or other quality type shows the
        // plain one.
        if (StringUtil.isNotEmpty(mData.getQualityType())){
            if (mData.getQualityType().equals("Q01")) iv_correct_laud.setImageResource(R.mipmap.iv_correct_laud_light);
            else iv_correct_laud.setImageResource(R.mipmap.iv_correct_laud);
        }else {
            iv_correct_laud.setImageResource(R.mipmap.iv_correct_laud);
        }
    }

    /**
     * Needs a prepared mediaPlayer, since the seek bar range is the duration in milliseconds,
     * which lets a seek bar position be passed straight to seekTo. The rotation animator made here
     * is configured and started in playOrPause.
     */
    private void initAudio() {
        animator = ObjectAnimator.ofFloat(coverImage, "rotation", 0f, 359.0f);
        seekBar.setProgress(mediaPlayer.getCurrentPosition());
        seekBar.setMax(mediaPlayer.getDuration());
    }

    /**
     * Builds the focusable pen popup once per initData call and attaches listeners that push the
     * colour and size choices into mImgView.
     */
    private void initStrokePop() {
        strokeMode = 2;
        Drawable drawable = getResources().getDrawable(R.drawable.circle);
        size = drawable.getIntrinsicWidth();
        LayoutInflater layoutInflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View strokeView = layoutInflater.inflate(R.layout.popup_sketch_stroke2, null);
        RadioButton redRadioButton = strokeView.findViewById(R.id.stroke_color_red);
        strokeSeekBar = strokeView.findViewById(R.id.stroke_seekbar);
        strokeColorRG = strokeView.findViewById(R.id.stroke_color_radio_group);

        strokePopupWindow = new PopupWindow(getActivity());
        strokePopupWindow.setContentView(strokeView);
        strokePopupWindow.setWidth(ScreenUtils.dip2px(getActivity(), pupWindowsDPWidth));
        strokePopupWindow.setHeight(ScreenUtils.dip2px(getActivity(), strokePupWindowsDPHeight));
        strokePopupWindow.setFocusable(true);
        strokePopupWindow.setBackgroundDrawable(new BitmapDrawable());
        strokePopupWindow.setAnimationStyle(R.style.mypopwindow_anim_style);

        redRadioButton.setChecked(false);
        strokeColorRG.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Black is the fallback for any checked id not listed below.
                int penColor = COLOR_BLACK;
                if (checkedId == R.id.stroke_color_black) {
                    penColor = COLOR_BLACK;
                } else if (checkedId == R.id.stroke_color_red) {
                    penColor = COLOR_RED;
                } else if (checkedId == R.id.stroke_color_green) {
                    penColor = COLOR_GREEN;
                } else if (checkedId == R.id.stroke_color_orange) {
                    penColor = COLOR_ORANGE;
                } else if (checkedId == R.id.stroke_color_blue) {
                    penColor = COLOR_BLUE;
                }
                // Stored so that the clear button can restore the same colour after a reset.
                StoredDatas.setPenColor(penColor);
                mImgView.setPenColor(penColor);
            }
        });

        // Set before the listener is attached, so this does not change the pen size; the size
        // changes only on later progress changes.
        strokeSeekBar.setProgress(10);
        strokeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onStopTrackingTouch(SeekBar arg0) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar arg0) {
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                setSeekBarProgress(progress, 2);
            }
        });
    }

    /**
     * Pen size is progress percent of size, with progress held to at least 1. For size 60 and
     * progress 10: sizeP = round(6.0) = 6 and v = (60 - 6) / 2 = 27; progress 0 becomes 1, giving
     * round(0.6) = 1.
     */
    protected void setSeekBarProgress(int progress, int strokeMode) {
        if (progress <= 1) {
            progress = 1;
        }
        int sizeP = Math.round(size / 100.00f * progress);
        int v = Math.round((size - sizeP) / 2);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(sizeP, sizeP);
        layoutParams.setMargins(v, v, v, v);
        mImgView.setPenSize(sizeP);
    }

    /**
     * Routes the scrawl, theme, praise and audio buttons; the cover image and the play button act
     * the same way.
     */
    @OnClick({R.id.iv_scrawl_undo, R.id.iv_scrawl_del, R.id.iv_scrawl_cancel, R.id.iv_scrawl_brush, R.id.iv_correct_light, R.id.iv_correct_laud, R.id.isPlayButton,R.id.coverImage})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.coverImage:
                // changePlay sets the icon from the state before the toggle, then playOrPause
                // toggles playback and sets the icon again from the new state.
                changePlay();
                playOrPause();
                break;
            case R.id.isPlayButton:
                changePlay();
                playOrPause();
                break;
            case R.id.iv_correct_laud:
                // The presenter's result comes back through onUpdateExamQualtiy, which updates the
                // icon and notifies others.
                mPresenter.updateExamQuality();
                break;
            case R.id.iv_correct_light:
                // Flips the shared hidden flag and the activity's title bar together, so later
                // pages read the new state in initView.
                if (CommonDatas.getHidden()) {
                    CommonDatas.setHidden(false);
                    iv_correct_light.setImageResource(R.mipmap.iv_correct_light);
                    correctingSubjectiveActivity.showTitleBar();
                } else {
                    CommonDatas.setHidden(true);
                    iv_correct_light.setImageResource(R.mipmap.iv_correct_night);
                    correctingSubjectiveActivity.hiddenTitleBar();
                }
                break;
            case R.id.iv_scrawl_brush:
                // The first press only starts the asynchronous download, which enters doodle mode
                // in onNext; once isBursh is true, further presses open the pen popup. The
                // visibility check prevents a second download while the doodle view is already
                // shown.
                if (isBursh) {
                    showParamsPopupWindow(view, 2);
                } else {
                    if (mImgView.getVisibility() != View.VISIBLE) {
                        initBitmap(mData.getImageUrl());
                    }
                }
                break;
            // Leaves doodle mode and discards all strokes. Because the seek bar listener is
            // attached, the progress of 4 sets the pen to 4% of size, e.g. round(2.4) = 2 px for
            // size 60.
            case R.id.iv_scrawl_cancel:
                isBursh = false;
                iv_scrawl_undo.setVisibility(View.GONE);
                iv_scrawl_del.setVisibility(View.GONE);
                iv_scrawl_cancel.setVisibility(View.GONE);
                if (strokeSeekBar != null) strokeSeekBar.setProgress(4);
                mImgView.setMode(IMGMode.NONE);
                mImgView.setVisibility(View.INVISIBLE);
                mPhotoView.setVisibility(View.VISIBLE);
                mImgView.clearDoodle();
                if (bitmap != null) {
                    bitmap = null;
                    System.gc();
                }
                break;
            // Clears the strokes but stays in doodle mode; the pen size is set to 4 px directly,
            // and a stored colour of 0 counts as unset, which falls back to red.
            case R.id.iv_scrawl_del:
                mImgView.clearDoodle();
                mImgView.setPenSize(4);
                if (StoredDatas.getPenColor() == 0) {
                    mImgView.setPenColor(getResources().getColor(R.color.red));
                } else {
                    mImgView.setPenColor(StoredDatas.getPenColor());
                }
                break;
            case R.id.iv_scrawl_undo:
                mImgView.undoDoodle();
                break;
        }
    }

    /**
     * @desc 获取图片bitmap
     */
    private void initBitmap(String path) {
        // Downloads and decodes the answer image off the main thread, then on the main thread
        // swaps the PhotoView for the doodle view. Only a non-null decoded bitmap enters doodle
        // mode.
        Observable.create((ObservableEmitter<Bitmap> emitter) -> {
            BufferedInputStream in = null;
            InputStream inputStream = null;
            try {
                URL url = new URL(path);
                URLConnection urlConnection = url.openConnection();
                // An absent length comes back as -1, and BufferedInputStream rejects a size of
                // zero or less, so the default buffer size is used then. The cast means only http
                // and https URLs get this far; any other scheme fails inside this try and reaches
                // onError, not onNext.
                int length = ((HttpURLConnection)urlConnection).getContentLength();
                urlConnection.connect();
                inputStream = urlConnection.getInputStream();
                in = length > 0 ? new BufferedInputStream(inputStream, length) : new BufferedInputStream(inputStream);
                // decodeStream returns null for data it cannot decode; onNext then ignores it and
                // the page stays in view mode without a message.
                Bitmap bitmap = BitmapFactory.decodeStream(in);
                in.close();
                inputStream.close();
                emitter.onNext(bitmap);
            } catch (Exception e) {
                e.printStackTrace();
                emitter.onError(e);
            } finally {
                // Closes the raw stream again on both the success and the failure path; any error
                // from the second close is ignored.
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (Exception ignored) {
                    }
                }
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Bitmap>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Kept so that onDestroy can cancel a pending download; each call replaces
                        // the previous handle.
                        disposable = d;
                    }

                    @Override
                    public void onNext(Bitmap bitmap) {
                        if (bitmap == null || bitmap.isRecycled()) {
                            return;
                        }
                        isBursh = true;
                        iv_scrawl_undo.setVisibility(View.VISIBLE);
                        iv_scrawl_del.setVisibility(View.VISIBLE);
                        iv_scrawl_cancel.setVisibility(View.VISIBLE);
                        mPhotoView.setVisibility(View.GONE);
                        mImgView.setVisibility(View.VISIBLE);
                        mImgView.setImageBitmap(bitmap);
                        // Doodle mode is set after the bitmap so that drawing applies to the new
                        // image.
                        mImgView.setMode(IMGMode.DOODLE);
                        CorrectSubjectPicViewFragment.this.bitmap = bitmap;
                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtils.showShortToastSafe("图片资源加载出错");
                        LogUtils.fileI("图片资源加载出错:" + e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast requires the host to be CorrectingSubjectiveActivity; any other host throws a
        // ClassCastException here. The reference is used to show and hide the title bar.
        correctingSubjectiveActivity = (CorrectingSubjectiveActivity) getActivity();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap = null;
            System.gc();
        }
    }

    private void showParamsPopupWindow(View anchor, int strokeMode) {
        // In landscape the popup is shifted left by its own width and up by the anchor height, so
        // it opens to the left of the button at the same height; in portrait it drops straight
        // below.
        if (BitmapUtils.isLandScreen(getActivity())) {
            if (strokeMode == 2) {
                strokePopupWindow.showAsDropDown(anchor, ScreenUtils.dip2px(getActivity(), -pupWindowsDPWidth), -anchor.getHeight());
            }
        } else {
            if (strokeMode == 2) {
                strokePopupWindow.showAsDropDown(anchor, 0, 0);
            }
        }
    }

    /**
     * Debounced through isClickAllowed; in view mode the PhotoView is set to the accumulated
     * angle, and in doodle mode the IMGView rotates itself.
     */
    public void turnLeft() {
        if (!isClickAllowed()) {
            return;
        }
        if (!isBursh) {
            CurrentAngle -= 90;
            mPhotoView.setRotationTo(CurrentAngle);
        } else {
            mImgView.doLeftRotate();
        }
    }

    public void turnRight() {
        if (!isClickAllowed()) {
            return;
        }
        if (!isBursh) {
            CurrentAngle += 90;
            mPhotoView.setRotationTo(CurrentAngle);
        } else {
            mImgView.doRightRotate();
        }
    }

    /**
     * Not debounced; each call adds 0.2, e.g. 1.75 to 1.95 in view mode, or 0.2 added to the
     * IMGView's own current scale in doodle mode.
     */
    public void amplification() {
        if (!isBursh) {
            CurrentScale += 0.2f;
            mPhotoView.setScale(CurrentScale);
        } else {
            mImgView.setScale(mImgView.getScale() + 0.2f);
        }
    }

    /**
     * Mirror of amplification: subtracts 0.2 from the PhotoView scale or the IMGView scale.
     */
    public void narrow() {
        if (!isBursh) {
            CurrentScale -= 0.2f;
            mPhotoView.setScale(CurrentScale);
        } else {
            mImgView.setScale(mImgView.getScale() - 0.2f);
        }
    }

    /**
     * 保存批阅后的图片
     */
    public void postil(String score, String totalScore, int position) {
        // With an image, saves the IMGView content as a PNG under external storage, leaves doodle
        // mode and passes the file to photoPizhu; the result comes back through
        // onSubjectPostilSuccess or the error path.
        showLoading("正在批改中...");
        if (StringUtil.isNotEmpty(mData.getImageUrl())) {
            dragView.setVisibility(View.GONE);
            Bitmap tempBitmap = mImgView.saveBitmap();
            if (tempBitmap != null) {
                try {
                    // Name is accountId_seconds_random.png, e.g. account "12" at 1000 s gives
                    // "12_1000_" plus five random characters and ".png".
                    String picName = (CommonDatas.getAccountId() + "_" + System.currentTimeMillis() / 1000 + "_" + Utils.getRandomString(5)) + ".png";
                    String dirPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/示例云课堂-教师端/" + "/temp/";
                    File appDir = new File(dirPath);
                    if (!appDir.exists()) {
                        appDir.mkdirs();
                    }
                    File file = new File(dirPath, picName);
                    // An existing file is deleted, and FileOutputStream creates a new one, so the
                    // file is always written from scratch.
                    if (!file.exists()) {//如果文件不存在
                        file.createNewFile();
                    } else {
                        file.delete();
                    }
                    FileOutputStream fos = new FileOutputStream(file);
                    tempBitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
                    fos.flush();
                    fos.close();
                    // Recycled once written, so tempBitmap must not be used after this line.
                    tempBitmap.recycle();
                    LogUtils.info("图片路径：" + file.getAbsolutePath());
                    dragView.setVisibility(View.VISIBLE);
                    isBursh = false;
                    iv_scrawl_undo.setVisibility(View.GONE);
                    iv_scrawl_del.setVisibility(View.GONE);
                    iv_scrawl_cancel.setVisibility(View.GONE);
                    mImgView.clearDoodle();
                    mImgView.setVisibility(View.INVISIBLE);
                    mPhotoView.setVisibility(View.VISIBLE);
                    // With the listener attached, this resets the pen to 10% of size for the next
                    // doodle session.
                    if (strokeSeekBar != null) strokeSeekBar.setProgress(10);
                    mPresenter.photoPizhu(score, file, totalScore, position);
                } catch (Exception e) {
                    e.printStackTrace();
                    LogUtils.fileE(e.getMessage());
                    hideLoadingError("图片保存失败");
                    ToastUtils.showShortToast("图片保存失败");
                }
            }
        } else {
            // If there is no image, the score, total score and position are sent without a file.
            mPresenter.photoPizhu(score, null, totalScore, position);
        }
    }

    /**
     * lastClickTime is updated even on rejected clicks, so steady tapping keeps blocking. Clicks
     * at 0, 300 and 700 ms: 300 is rejected (300 < 500) and 700 is rejected as well (400 since
     * 300). The first click passes because lastClickTime starts at 0.
     */
    private boolean isClickAllowed() {
        long currentTime = System.currentTimeMillis();
        boolean isAllowClick;
        if (currentTime - lastClickTime >= MIN_CLICK_DELAY_TIME) {
            isAllowClick = true;
        } else {
            isAllowClick = false;
        }
        lastClickTime = currentTime;
        return isAllowClick;
    }

    //获取data
    @Override
    public CorrectResult getData() {
        return mData;
    }

    @Override
    public String getExamId() {
        return mExamId;
    }

    @Override
    public String getTaskIds() {
        return mTaskId;
    }

    /**
     * Applies the quality code returned by the presenter, then posts an event with the question's
     * seq and status so that other parts can update their praise state.
     */
    @Override
    public void onUpdateExamQualtiy(String status) {
        mData.setQualityType(status);
        if (mData.getQualityType().equals("Q01")) iv_correct_laud.setImageResource(R.mipmap.iv_correct_laud_light);
        else iv_correct_laud.setImageResource(R.mipmap.iv_correct_laud);
        EventBus.getDefault().post(new EventBusMsg(Constants.CORRECT_DIAN_ZAN,mData.getSeq(),status));
        // Hides the brush buttons again on pages without an answer image.
        if (isAnswerText){
            initHiddenBursh();
        }
    }

    /**
     * Runs on the UI thread because it shows a toast and loads into a view. The listener returns
     * false in both callbacks, so Glide still shows the error, placeholder or loaded image itself.
     */
    @Override
    public void onSubjectPostilSuccess(String picPath) {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ToastUtils.showShortToast("批改成功！！");
                Glide.with(getContext()).load(picPath).listener(new RequestListener<String, GlideDrawable>() {
                    @Override
                    public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                        return false;
                    }
                })
                        .error(R.mipmap.ic_default_image)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .placeholder(R.mipmap.ic_default_image)
                        .fallback(R.mipmap.ic_default_image)
                        .into(mPhotoView);
            }
        });
    }

    @Override
    public void onShowTip(String msg) {
        ToastUtils.showShortToast(msg);
    }

    /**
     * Hides the brush and the three doodle action buttons, which keeps drawing unavailable on
     * pages without an image.
     */
    private void initHiddenBursh() {
        iv_scrawl_brush.setVisibility(View.GONE);
        iv_scrawl_undo.setVisibility(View.GONE);
        iv_scrawl_del.setVisibility(View.GONE);
        iv_scrawl_cancel.setVisibility(View.GONE);
    }

    /**
     * Requires mediaPlayer and the animator from initAudio. Each call posts the progress runnable.
     * Resuming sets up a linear, endlessly repeating rotation of 5000 ms per turn.
     */
    public void playOrPause() {
        handler.post(runnable);
        which = "pause";
        if (mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            animator.pause();
            isPlay.setBackgroundResource(R.mipmap.iv_play);
        } else {
            mediaPlayer.start();
            animator.setDuration(5000);
            animator.setInterpolator(new LinearInterpolator());
            animator.setRepeatCount(Animation.INFINITE);
            animator.setRepeatMode(Animation.RESTART);
            animator.start();
            isPlay.setBackgroundResource(R.mipmap.iv_pause);
        }
    }

    /**
     * Sets the icon from the current state: the play icon while playing, the pause icon otherwise.
     */
    private void changePlay() {
        if (mediaPlayer.isPlaying()) {
            isPlay.setBackgroundResource(R.mipmap.iv_play);
        } else {
            isPlay.setBackgroundResource(R.mipmap.iv_pause);
        }
    }

    //退出音频播放;
    private void quit() {
        // Stops the spinning cover, ends the progress polling and releases the player. Errors from
        // stop or release are only printed, so the icon reset still runs.
        if (mediaPlayer != null) {
            animator.pause();
            animator.end();
            handler.removeCallbacks(runnable);
            try {
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.stop();
                }
                mediaPlayer.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
            isPlay.setBackgroundResource(R.mipmap.iv_play);
        }
    }

    /**
     * Formats milliseconds as minutes:seconds, e.g. 75000 gives "01:15". Only minutes within the
     * hour are shown, so the range is under 60 minutes.
     */
    private SimpleDateFormat time = new SimpleDateFormat("mm:ss");
    public Handler handler = new Handler();
    /**
     * Runs every 100 ms while posted: syncs the icon, the time labels and the seek bar with the
     * player, and reposts itself until quit removes it.
     */
    public Runnable runnable = new Runnable() {
        public void run() {
            if (mediaPlayer.isPlaying()) {
                isPlay.setBackgroundResource(R.mipmap.iv_pause);
            } else {
                isPlay.setBackgroundResource(R.mipmap.iv_play);
            }
            playingTime.setText(time.format(mediaPlayer.getCurrentPosition()));
            totalTime.setText(time.format(mediaPlayer.getDuration()));
            seekBar.setProgress(mediaPlayer.getCurrentPosition()); //声明有Handler定时更新seekBar
            // The listener is attached again on each tick. Only user drags seek the player, and
            // reaching the full duration pauses the cover animation.
            seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    if (fromUser) {
                        mediaPlayer.seekTo(seekBar.getProgress());
                    }
                    if (progress == mediaPlayer.getDuration()) {
                        animator.pause();
                    }
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                }
            });
            handler.postDelayed(runnable, 100);
        }
    };

    /**
     * Audio always stops when the fragment pauses.
     */
    @Override
    public void onPause() {
        super.onPause();
        quit();
    }


    /**
     * On becoming visible, an "A07" answer is parsed with Jsoup and the src of its audio element
     * is prepared synchronously. On becoming hidden, doodle mode is cancelled as if the cancel
     * button were pressed, and audio stops.
     */
    @Override
    protected void onFragmentVisibleChange(boolean isVisible) {
        super.onFragmentVisibleChange(isVisible);
        if (isVisible) {
            if (mData.getAnswerType().equals("A07")){
                initHiddenBursh();  //图片批阅按钮的gone
                isAnswerText = true;
                // An answer of "<p></p>" counts as no recording and shows the "not answered"
                // label.
                if (StringUtil.isNotEmpty(mData.getAnswer()) && !mData.getAnswer().equals("<p></p>")) {//有录音
                    rl_audio.setVisibility(View.VISIBLE);
                    rl_answer.setVisibility(View.GONE);
                    try {
                        org.jsoup.nodes.Document doc = Jsoup.parse(mData.getAnswer());
                        Elements e = doc.select("audio");
                        Log.e("mytag", e.select("audio").attr("src"));
                        String src = e.select("audio").attr("src");
                        try {
                            mediaPlayer = new MediaPlayer();
                            mediaPlayer.setDataSource(src);
                            mediaPlayer.prepare();//播放之前进行初始化
                            mediaPlayer.setLooping(false);//不循环
                        } catch (Exception e1) {
                            e1.printStackTrace();
                            mediaPlayer.release();
                            mediaPlayer = null;
                        }
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                    // initAudio runs only with a prepared player, so the seek bar range and the
                    // animator exist before any play click.
                    if (mediaPlayer != null) {
                        initAudio();
                    } else {
                        rl_audio.setVisibility(View.GONE);
                    }
                }else {
                    rl_audio.setVisibility(View.GONE);
                    rl_answer.setVisibility(View.GONE);
                    tvNot.setVisibility(View.VISIBLE);
                }
            }
        }else {
            if (StringUtil.isNotEmpty(mData.getImageUrl())){
                onViewClicked(iv_scrawl_cancel);
            }
            //退出音频播放
            if (mData.getAnswerType().equals("A07") && StringUtil.isNotEmpty(mData.getAnswer())){
                quit();
            }
        }
    }

    @Override
    protected void loadData() {

    }

}
