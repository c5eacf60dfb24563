/*
 * Abstract page: subclasses supply the view and the refresh, and callers take getView to place the
 * page in the pager.
 */
package com.brinedor.phonecleaner.pager;

import android.content.Context;
import android.view.View;

/**
 * One page of the home's ViewPager. The page's view is built once, in the constructor, so a page
 * that is not in the pager yet (PagerTwo) already listens for its ad.
 */
public abstract class BasePager {

    protected Context context;
    protected View view;

    public BasePager(Context context) {
        this.context = context;
        // createView runs from the base constructor, before the subclass's field initialisers and
        // constructor body, so it must not depend on fields the subclass sets.
        view = createView();
    }

    public abstract View createView();

    /**
     * Loads or refreshes the page's data; called each time the page is selected.
     */
    public abstract void scheduleUpdate();

    public View getView() {
        return view;
    }

    /**
     * Does exactly what scheduleUpdate does; it only gives the first load its own name.
     */
    public void initData() {
        scheduleUpdate();
    }
}
