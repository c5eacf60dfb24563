/*
 * Stand-in for the maker's ad button store (an ad library, not published): only the callback type
 * that the app implements.
 */
package com.brinedor.adbuttonlib;

public class TAdButtonDataBase {

    public interface TAdButtonDataBaseCallBack {
        void onLoadCacheFinish(TAdButton adButton);
    }
}
