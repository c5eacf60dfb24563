/*
 * The expanded state lives only in the view's visibility: expand sets VISIBLE, collapse sets GONE,
 * and isExpanded tests for VISIBLE, so INVISIBLE also reads as collapsed.
 */
package com.brinedor.phonecleaner.view.junk;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * The list under a junk row: one line per app cache or file, shown while expanded.
 */
public class JunkDetailsView extends LinearLayout {

    public JunkDetailsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean isExpanded() {
        return getVisibility() == View.VISIBLE;
    }

    public void expand() {
        setVisibility(View.VISIBLE);
    }

    public void collapse() {
        // GONE also frees the space the list took in the layout.
        setVisibility(View.GONE);
    }
}
