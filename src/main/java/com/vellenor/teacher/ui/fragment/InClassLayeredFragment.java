/*
 * Shows the presenter-supplied child fragments as pages of a ViewPager, with a sliding tab strip
 * labelled by the matching titles. A LoadSir service wraps the pager and switches between loading,
 * empty and content states. A fetch starts from loadData, from a reload tap, or from a
 * LAYER_UPDATE event, and each one calls mPresenter.getData(). The presenter answers through
 * onLayerTaskInfoSuccess or onEmpty, and both use loadService, so initView must run before any
 * answer arrives.
 */
package com.vellenor.teacher.ui.fragment;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.BindView;

import com.vellenor.teacher.R;
import com.vellenor.teacher.base.BaseFragment;
import com.vellenor.teacher.callback.LayerEmptyCallback;
import com.vellenor.teacher.callback.LoadingCallback;
import com.vellenor.teacher.entity.eventbus.EventBusMsg;
import com.vellenor.teacher.presenter.IInClassLayeredPresenter;
import com.vellenor.teacher.presenter.contract.IInClassLayeredContract;
import com.vellenor.teacher.ui.adapter.MyPagerAdapter;
import com.vellenor.teacher.ui.widget.tablayout.SlidingTabLayout;
import com.vellenor.teacher.ui.widget.tablayout.listener.OnTabSelectListener;
import com.vellenor.teacher.utils.Constants;
import com.vellenor.teacher.utils.FragmentUtils;
import com.kingja.loadsir.callback.Callback;
import com.kingja.loadsir.core.LoadService;
import com.kingja.loadsir.core.LoadSir;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class InClassLayeredFragment extends BaseFragment<IInClassLayeredPresenter> implements IInClassLayeredContract.View ,FragmentUtils.OnBackClickListener{

	/**
	 * Status overlay over the pager area. showSuccess reveals the pages, and showCallback swaps in
	 * the loading or empty view.
	 */
	private LoadService loadService;

	@BindView(R.id.tab)
	SlidingTabLayout tab;
	@BindView(R.id.viewpager)
	ViewPager viewpager;
	private MyPagerAdapter mAdapter;

	@Override
	protected IInClassLayeredPresenter createPresenter() {
		return new IInClassLayeredPresenter(this);
	}

	@Override
	protected int provideContentViewId() {
		return R.layout.fragment_in_class_layered;
	}



	@Override
	public void initData() {

	}

	@Override
	protected void loadData() {
		mPresenter.getData();

	}

	@Override
	public void initView(View view) {
		registerEventBus(this);
		// The reload listener runs when a status view is tapped. It shows the loading view first,
		// so the user sees progress until the presenter answers.
		loadService = LoadSir.getDefault().register(viewpager, new Callback.OnReloadListener() {
			@Override
			public void onReload(View v) {
				loadService.showCallback(LoadingCallback.class);
				mPresenter.getData();
			}
		});

	}

	/**
	 * 点击返回事件
	 */
	@Override
	public boolean onBackClick() {
		return FragmentUtils.popFragment(getFragmentManager());
	}




	@Override
	public void onLayerTaskInfoSuccess(ArrayList<Fragment> mFragments, final String[] mTitles) {
		// Fragments and titles are paired by index. Using the child fragment manager nests the
		// pages inside this fragment.
		mAdapter = new MyPagerAdapter(getChildFragmentManager(), mFragments, mTitles);
		viewpager.setAdapter(mAdapter);
		viewpager.setCurrentItem(0);
		
		// The tab is bound after the adapter is set, so it reads a populated pager.
		tab.setViewPager(viewpager,mTitles);
		tab.setOnTabSelectListener(new OnTabSelectListener() {
			@Override
			public void onTabSelect(int position) {

			}

			@Override
			public void onTabReselect(int position) {

			}
		});
		loadService.showSuccess();
	}

	@Override
	public void onEmpty() {
		loadService.showCallback(LayerEmptyCallback.class);

	}

	/**
	 * Events arrive on the main thread. Only messages whose what equals LAYER_UPDATE trigger a
	 * refetch, and all others are ignored.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEvent(EventBusMsg msg){
		if (msg.what ==  Constants.LAYER_UPDATE){
			mPresenter.getData();
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Balances the registerEventBus call in initView.
		unregisterEventBus(this);
	}

}
