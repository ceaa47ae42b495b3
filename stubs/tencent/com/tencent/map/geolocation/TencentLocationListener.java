// Stand-in for the Tencent location SDK (com.tencent.map.geolocation), which no registry serves:
// only the members the app calls. Receives the fixes that TencentLocationManager reports.
package com.tencent.map.geolocation;

public interface TencentLocationListener {

    void onLocationChanged(TencentLocation location, int error, String reason);

    void onStatusUpdate(String name, int status, String desc);
}
