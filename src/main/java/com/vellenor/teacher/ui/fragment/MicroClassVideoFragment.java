/*
 * Plays one courseware item passed in the arguments. initView builds a local file name from the
 * courseware name, id and url extension and asks the presenter to download it.
 * onDownloadVideosSuccess receives the downloaded path, turns it into the application proxy's url,
 * and sets up the player, showing a music image for mp3 files. Playback is released and the
 * download cancelled on pause, and playback is also released whenever the fragment is hidden.
 */
package com.vellenor.teacher.ui.fragment;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;

import butterknife.BindView;

import cn.jzvd.JZVideoPlayerStandard;

import com.bumptech.glide.Glide;
import com.vellenor.teacher.R;
import com.vellenor.teacher.app.BaseApplication;
import com.vellenor.teacher.base.BaseFragment;
import com.vellenor.teacher.httprequest.httpresponse.CourseDetailResponse;
import com.vellenor.teacher.presenter.IMicroClassVideoPresenter;
import com.vellenor.teacher.presenter.contract.IMicroClassVideoContract;
import com.vellenor.teacher.utils.FragmentUtils;
import com.vellenor.teacher.utils.LogUtils;

public class MicroClassVideoFragment extends BaseFragment<IMicroClassVideoPresenter>
    implements IMicroClassVideoContract.View, FragmentUtils.OnBackClickListener {

  private static final String KEY_COURSE_WARE = "COURSE_WARE";
  @BindView(R.id.video)
  JZVideoPlayerStandard video;

  private CourseDetailResponse.DataBean.CoursewareBean mCourseWare;
  private String courseWareId;

  /**
   * The courseware object goes into the bundle as a Serializable and is read back in initView.
   */
  public static MicroClassVideoFragment newInstance(CourseDetailResponse.DataBean.CoursewareBean courseWare) {
    Bundle bundle = new Bundle();
    bundle.putSerializable(KEY_COURSE_WARE, courseWare);
    MicroClassVideoFragment fragment = new MicroClassVideoFragment();
    fragment.setArguments(bundle);
    return fragment;
  }

  @Override
  protected IMicroClassVideoPresenter createPresenter() {
    return new IMicroClassVideoPresenter(this);
  }

  @Override
  protected int provideContentViewId() {
    return R.layout.fragment_micro_class_video;
  }

  @Override
  protected void loadData() {

  }

  @Override
  public void initView(View rootView) {
    mCourseWare = (CourseDetailResponse.DataBean.CoursewareBean) getArguments().get(KEY_COURSE_WARE);
    // Splits on a literal dot and takes the last piece as the extension. For example, a url ending
    // in "lesson.mp4" with name "Intro" and id 7 gives "Intro_7.mp4"; a url with no dot gives the
    // whole url as the extension.
    String url[] = mCourseWare.getUrl().split("\\.");
    String name = mCourseWare.getCoursewareName() + "_" + mCourseWare.getCoursewareId() + "." + url[url.length - 1];
    courseWareId = mCourseWare.getCoursewareId() + "";
    // A failure while starting the download is only printed, and the player is then never set up.
    try {
      mPresenter.downloadVideos(name, mCourseWare.getUrl(),courseWareId);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  @Override
  public void onAdded() {
    if (!isAdded()) return;
  }

  @Override
  public CourseDetailResponse.DataBean.CoursewareBean getCourseWare() {
    return mCourseWare;
  }

  @Override
  public void onDownloadVideosSuccess(String path) {
    // The player is given the proxy's url for the local path, not the path itself.
    String proxyUrl = BaseApplication.getProxy(getActivity()).getProxyUrl(path);
    video.setUp(proxyUrl, JZVideoPlayerStandard.SCREEN_WINDOW_NORMAL, mCourseWare.getCoursewareName());
    // These are static fields shared by every player, so both orientations are set to landscape
    // for all of them.
    JZVideoPlayerStandard.FULLSCREEN_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
    JZVideoPlayerStandard.NORMAL_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
    JZVideoPlayerStandard.progressState = true;
    String url[] = mCourseWare.getUrl().split("\\.");
    // The comparison is exact and case-sensitive. "mp3" shows a placeholder image behind the
    // player, and any other extension hides the background so the video is visible.
    if (url[url.length - 1].equals("mp3")) {
      //音频
      Glide.with(getActivity()).load(R.mipmap.music4321).into(video.background);
    } else {
      video.background.setVisibility(View.INVISIBLE);
    }
  }

  @Override
  public boolean onBackClick() {
    // Pops from the parent fragment's child manager, so this fragment must be nested.
    return FragmentUtils.popFragment(getParentFragment().getChildFragmentManager());
  }

  @Override
  public void onPause() {
    super.onPause();
    // Stops every player, not only this one, and then resets the shared orientations.
    JZVideoPlayerStandard.releaseAllVideos();
    JZVideoPlayerStandard.FULLSCREEN_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
    JZVideoPlayerStandard.NORMAL_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
    mPresenter.cancel();
  }

  @Override
  public void onHiddenChanged(boolean hidden) {
    super.onHiddenChanged(hidden);
    LogUtils.info("是否可见",hidden);
    // Playback is released only when the fragment is hidden; showing it again does not call setUp
    // again.
    if (hidden){
      JZVideoPlayerStandard.releaseAllVideos();
      JZVideoPlayerStandard.FULLSCREEN_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
      JZVideoPlayerStandard.NORMAL_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
    }

  }
}
