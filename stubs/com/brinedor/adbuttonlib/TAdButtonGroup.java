/*
 * Stand-in for the maker's ad button group (an ad library, not published). With no ad server, a
 * config holds no ad items and the buttons get none.
 */
package com.brinedor.adbuttonlib;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class TAdButtonGroup {
    private static TAdButtonGroup instance;
    private final List<Object> adItems = new ArrayList<Object>();

    public static synchronized TAdButtonGroup getInstance(Context context) {
        if (instance == null) {
            instance = new TAdButtonGroup();
        }
        return instance;
    }

    public void setActivity(Activity activity) {
    }

    public void addButton(TAdButton button, int index) {
    }

    /** The config, empty without a server, holds no ad items. */
    public void parseConfig(String config) {
    }

    public List<Object> getAdButtons(int position) {
        return adItems;
    }

    public void setCallBack(TAdButtonDataBase.TAdButtonDataBaseCallBack callBack) {
    }

    public void reload() {
    }

    public void resume() {
    }

    public void pause() {
    }

    public void release() {
    }
}
