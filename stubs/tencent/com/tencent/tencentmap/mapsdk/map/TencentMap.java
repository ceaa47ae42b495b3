// Stand-in for the Tencent raster map SDK (com.tencent.tencentmap.mapsdk.map), which no registry
// serves: only the members the app calls. The map of one MapView: centre, zoom and markers are
// kept in that view.
package com.tencent.tencentmap.mapsdk.map;

import com.tencent.mapsdk.raster.model.LatLng;
import com.tencent.mapsdk.raster.model.Marker;
import com.tencent.mapsdk.raster.model.MarkerOptions;

public class TencentMap {

    private final MapView mapView;

    TencentMap(MapView mapView) {
        this.mapView = mapView;
    }

    /** 将视图中心移动到指定经纬度 */
    public void setCenter(LatLng center) {
        mapView.setCenter(center);
    }

    public void setZoom(int zoom) {
        mapView.setZoom(zoom);
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options);
        mapView.addMarker(marker);
        return marker;
    }
}
