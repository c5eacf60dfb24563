/*
 * Stand-in for the maker's recommended-apps pager adapter (an ad library, not published): a plain
 * pager adapter with one page per ad item, and no ad items to show.
 */
package com.brinedor.adbuttonlib;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

public class AdIconsAdapter extends PagerAdapter {
    private final Context context;
    private final List<Object> items;

    public AdIconsAdapter(Context context, List<Object> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        TextView page = new TextView(context);
        page.setText(String.valueOf(items.get(position)));
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
