// Stand-in for the Tencent location SDK (com.tencent.map.geolocation), which no registry serves:
// only the members the app calls. Holds the period of the repeated fixes.
package com.tencent.map.geolocation;

public final class TencentLocationRequest {

    private long interval = 10000;

    private TencentLocationRequest() {
    }

    public static TencentLocationRequest create() {
        return new TencentLocationRequest();
    }

    /** 定位周期（毫秒） */
    public TencentLocationRequest setInterval(long interval) {
        this.interval = interval;
        return this;
    }

    long getInterval() {
        return interval;
    }
}
