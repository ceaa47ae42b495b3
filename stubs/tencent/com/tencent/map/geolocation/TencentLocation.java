// Stand-in for the Tencent location SDK (com.tencent.map.geolocation), which no registry serves:
// only the members the app calls. A fix as reported to a TencentLocationListener.
package com.tencent.map.geolocation;

public interface TencentLocation {

    /** 定位成功 */
    int ERROR_OK = 0;

    double getLatitude();

    double getLongitude();
}
