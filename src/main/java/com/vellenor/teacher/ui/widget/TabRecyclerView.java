/*
 * Shows tab titles in a horizontal RecyclerView whose inner adapter builds one padded TextView per
 * title. The view and the adapter share the titles array and the current index. setTitles and
 * setCurrent change them and rebind every item. A tap changes current itself, rebinds the items,
 * then tells the listener.
 */
package com.vellenor.teacher.ui.widget;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.vellenor.teacher.R;

/**
 * A horizontal, scrolling row of tab titles for many tabs: the current tab is drawn in the accent
 * colour, and a tap on another tab selects it and reports it.
 */
public class TabRecyclerView extends RecyclerView {
    /**
     * Never null, because setTitles replaces null with an empty array.
     */
    private String[] titles = new String[0];
    /**
     * Index of the highlighted tab; it is 0 when there are no titles.
     */
    private int current;
    private OnTabSelectListener onTabSelectListener;
    private final TabAdapter adapter = new TabAdapter();

    public interface OnTabSelectListener {
        void onTabSelect(int position);
    }

    public TabRecyclerView(Context context) {
        this(context, null);
    }

    public TabRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        setAdapter(adapter);
    }

    public void setTitles(String[] titles) {
        this.titles = titles == null ? new String[0] : titles;
        if (current >= this.titles.length) {
            // Clamps the index into the new titles; for example, current 5 with 3 titles becomes
            // 2, and no titles gives 0.
            current = Math.max(0, this.titles.length - 1);
        }
        adapter.notifyDataSetChanged();
    }

    /** Selects a tab without telling the listener. */
    public void setCurrent(int position) {
        if (position < 0 || position >= titles.length) {
            return;
        }
        current = position;
        // Rebinding every item recolours both the old and the new current tab.
        adapter.notifyDataSetChanged();
    }

    public int getCurrent() {
        return current;
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        this.onTabSelectListener = listener;
    }

    private class TabAdapter extends Adapter<ViewHolder> {
        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            TextView tv = new TextView(parent.getContext());
            // 16dp of padding at the sides and 10dp at top and bottom.
            int h = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics());
            int v = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics());
            tv.setPadding(h, v, h, v);
            tv.setGravity(Gravity.CENTER);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            // Each tab's width wraps its title, so the row scrolls when the tabs are wider than
            // the view; the height fills the row.
            tv.setLayoutParams(new RecyclerView.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
            // An empty anonymous subclass is needed because RecyclerView.ViewHolder is abstract.
            return new ViewHolder(tv) {
            };
        }

        @Override
        public void onBindViewHolder(final ViewHolder holder, int position) {
            TextView tv = (TextView) holder.itemView;
            tv.setText(titles[position]);
            tv.setTextColor(ContextCompat.getColor(getContext(),
                    position == current ? R.color.menu_color : R.color.color_666666));
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read from the holder at tap time, because the one passed to
                    // onBindViewHolder can be stale by then.
                    int pos = holder.getAdapterPosition();
                    // A tap on the current tab, or on an item that no longer has a position, is
                    // not reported.
                    if (pos == NO_POSITION || pos == current) {
                        return;
                    }
                    current = pos;
                    // Rebinding happens before the listener runs, so getCurrent already returns
                    // the new tab inside the callback.
                    notifyDataSetChanged();
                    if (onTabSelectListener != null) {
                        onTabSelectListener.onTabSelect(pos);
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return titles.length;
        }
    }
}
