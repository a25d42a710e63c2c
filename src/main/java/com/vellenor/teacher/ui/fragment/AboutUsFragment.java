package com.vellenor.teacher.ui.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.vellenor.teacher.R;
import com.vellenor.teacher.base.BaseFragment;
import com.vellenor.teacher.base.BasePresenter;
import com.vellenor.teacher.presenter.contract.IAboutUsContract;
import com.vellenor.teacher.utils.Utils;

import java.io.File;

/**
 * 关于我们: a panel laid over the course or student area (CourseBlankFragment / StudentFragment add it to
 * their content frame) showing the app's name and version. closeAboutUs takes it away again.
 */
public class AboutUsFragment extends BaseFragment implements IAboutUsContract.View {

    @BindView(R.id.tv_app_name)
    TextView tvAppName;
    @BindView(R.id.tv_version)
    TextView tvVersion;

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.fragment_about_us;
    }

    @Override
    protected void loadData() {
    }

    @Override
    public void initView(View view) {
        tvAppName.setText(R.string.app_name);
        tvVersion.setText(getString(R.string.about_us_version, Utils.getLocalVersionName()));
    }

    /** Closing from the panel goes through the host, so that it can open the panel again. */
    @OnClick(R.id.tv_close)
    public void onViewClicked() {
        if (getParentFragment() instanceof CourseBlankFragment) {
            ((CourseBlankFragment) getParentFragment()).closeAboutUs();
        } else if (getParentFragment() instanceof StudentFragment) {
            ((StudentFragment) getParentFragment()).closeAboutUs();
        } else {
            closeAboutUs();
        }
    }

    /**
     * Removes this panel from the fragment manager that holds it; the hosts clear their own "open" flag.
     */
    public void closeAboutUs() {
        if (!isAdded() || getFragmentManager() == null) {
            return;
        }
        getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
    }

    @Override
    public void onSuccess(File file) {
        onShowTip(file.getName());
    }
}
