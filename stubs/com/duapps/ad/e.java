/*
 * Stand-in for the DU (Baidu) native ad (an ad service, not rebuilt here). It never fills: there
 * is no ad network, so load reports an error and the screens show their default ad.
 */
package com.duapps.ad;

import android.content.Context;
import android.view.View;

public class e {

    public interface Listener {
        void onAdLoaded(e ad);

        void onError(e ad);
    }

    private Listener listener;

    public e(Context context, int placementId) {
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void load() {
        if (listener != null) {
            listener.onError(this);
        }
    }

    public boolean isAdLoaded() {
        return false;
    }

    public String getTitle() {
        return null;
    }

    public void registerViewForInteraction(View view) {
    }
}
