/*
 * Runnable that clears one package's cache through the shared CacheCleanUtils. Once clearing
 * returns, it notifies the scan listener, if one is set, so the screen can refresh.
 */
package com.brinedor.phonecleaner.junkclean;

class CacheClearTask implements Runnable {

    final CacheCleanUtils cacheUtils;
    final String packageName;

    CacheClearTask(CacheCleanUtils cacheUtils, String packageName) {
        this.cacheUtils = cacheUtils;
        this.packageName = packageName;
    }

    @Override
    public void run() {
        cacheUtils.clearCache(packageName);
        if (cacheUtils.scanListener != null)
            cacheUtils.scanListener.onUpdate();
    }
}
