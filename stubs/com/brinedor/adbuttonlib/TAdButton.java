/*
 * Stand-in for the maker's ad button (an ad library, not published): a plain image view; there
 * are no ads to hand its callback.
 */
package com.brinedor.adbuttonlib;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class TAdButton extends ImageView {

    public interface AdButtonCallBack {
        void update(Object ad);
    }

    public TAdButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdButtonCallBack(int index, AdButtonCallBack callBack) {
    }
}
