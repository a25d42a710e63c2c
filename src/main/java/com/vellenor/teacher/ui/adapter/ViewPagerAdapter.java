/*
 * Pages a list of image addresses, building one plain ImageView per page when the pager asks for
 * it and removing that view when the page leaves. The list is read live at each call, so its size
 * and order at that moment decide the pages.
 */
package com.vellenor.teacher.ui.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.vellenor.teacher.imageloader.ImageLoader;

import java.util.List;

/**
 * Full-size pictures by address, one a page. Pages are rebuilt on notifyDataSetChanged, so a
 * picture removed from the list leaves the pager.
 */
public class ViewPagerAdapter extends PagerAdapter {
    private final Context context;
    private final List<String> images;

    public ViewPagerAdapter(Context context, List<String> images) {
        this.context = context;
        this.images = images;
    }

    @Override
    public int getCount() {
        // A null list gives an empty pager rather than an error.
        return images == null ? 0 : images.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The key object for each page is the ImageView itself, as returned by instantiateItem, so
        // this identity test is enough.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // The address at position is read now, so the list must still hold that index; loading
        // goes through the shared ImageLoader.
        ImageLoader.getInstace().loadImg(context, imageView, images.get(position));
        container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the exact view instantiateItem added; without this the container would keep
        // stale pages.
        container.removeView((View) object);
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}
