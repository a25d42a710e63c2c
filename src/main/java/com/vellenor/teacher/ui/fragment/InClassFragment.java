/*
 * Builds the classroom home screen as a tab bar over child fragments, chosen by the global
 * Constants.isListeningInfo flag. Normally there are three tabs and three fragments, with the
 * handout fragment first. In listening mode the handout is left out, leaving two tabs and two
 * fragments. The tab position selects the fragment at the same index. The back key goes to the
 * child fragments first.
 */
package com.vellenor.teacher.ui.fragment;

import android.support.v4.app.Fragment;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.vellenor.teacher.R;
import com.vellenor.teacher.base.BaseFragment;
import com.vellenor.teacher.base.BasePresenter;
import com.vellenor.teacher.entity.TabEntity;
import com.vellenor.teacher.ui.widget.tablayout.CommonTabLayout;
import com.vellenor.teacher.ui.widget.tablayout.listener.CustomTabEntity;
import com.vellenor.teacher.ui.widget.tablayout.listener.OnTabSelectListener;
import com.vellenor.teacher.utils.Constants;
import com.vellenor.teacher.utils.FragmentUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * desc：课堂主页
 */

public class InClassFragment extends BaseFragment implements FragmentUtils.OnBackClickListener {

    @BindView(R.id.tab)
    CommonTabLayout tab;
    @BindView(R.id.fl_content)
    FrameLayout mFlContent;

    private List<Fragment> mFragments = new ArrayList<>();
    /**
     * Tab labels for normal mode. mListenTitles is the same list without the first entry.
     */
    private final String[] mTitles = {"讲义", "白板", "堂测"};
    private final String[] mListenTitles = {"白板", "堂测"};
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.fragment_in_class;
    }

    @Override
    protected void loadData() {

    }

    @Override
    public void initData() {
        // Tab labels and fragments are filled in the same branch, so their counts always match:
        // three and three, or two and two.
        if (!Constants.isListeningInfo) {
            for (String title : mTitles) {
                mTabEntities.add(new TabEntity(title));
            }
            mFragments.add(new JiangyiFragment());
        } else {
            for (String title : mListenTitles) {
                mTabEntities.add(new TabEntity(title));
            }
        }


        // These two are added in both modes, after the handout when it is present, so in listening
        // mode they sit at positions 0 and 1.
        mFragments.add(new BoardFragment());
        mFragments.add(new ClassTestListFragment());

        FragmentUtils.addFragments(getChildFragmentManager(), mFragments, R.id.fl_content, 0);
        tab.setTabData(mTabEntities);
        tab.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Position n shows mFragments.get(n) and hides the others. Case 2 is reached only
                // when three fragments exist.
                switch (position) {
                    case 0:
                        FragmentUtils.hideAllShowFragment(mFragments.get(0));
                        break;
                    case 1:
                        FragmentUtils.hideAllShowFragment(mFragments.get(1));
                        break;
                    case 2:
                        FragmentUtils.hideAllShowFragment(mFragments.get(2));
                        break;
                }
            }

            @Override
            public void onTabReselect(int position) {

            }
        });

    }

    @Override
    public boolean onBackClick() {
        // Child fragments get the back press first. Only if none handles it does this fragment pop
        // from its own manager.
        if (FragmentUtils.dispatchBackPress(getChildFragmentManager())) {
            return true;
        } else {
            return FragmentUtils.popFragment(getFragmentManager());
        }
    }
}
