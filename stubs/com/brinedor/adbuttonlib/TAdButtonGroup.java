/*
 * Stand-in for the maker's ad button group (an ad library, not published). It keeps the buttons
 * and activity it is given; with no ad server, a config holds no ad items and the buttons get none.
 */
package com.brinedor.adbuttonlib;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class TAdButtonGroup {
    private static TAdButtonGroup instance;
    private final List<TAdButton> buttons = new ArrayList<TAdButton>();
    private final List<Object> adItems = new ArrayList<Object>();
    private Activity activity;
    private TAdButtonDataBase.TAdButtonDataBaseCallBack callBack;

    public static synchronized TAdButtonGroup getInstance(Context context) {
        if (instance == null) {
            instance = new TAdButtonGroup();
        }
        return instance;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public void addButton(TAdButton button, int index) {
        buttons.add(button);
    }

    /** Reads the ad button config; an empty config, the only one without a server, holds no items. */
    public void parseConfig(String config) {
        adItems.clear();
    }

    public List<Object> getAdButtons(int position) {
        return adItems;
    }

    public void setCallBack(TAdButtonDataBase.TAdButtonDataBaseCallBack callBack) {
        this.callBack = callBack;
    }

    public void reload() {
    }

    public void resume() {
    }

    public void pause() {
    }

    public void release() {
        buttons.clear();
        activity = null;
    }
}
