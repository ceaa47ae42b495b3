// Stand-in for the Tencent raster map SDK (com.tencent.mapsdk.raster.model), which no registry
// serves: only the members the app calls. Describes a marker before TencentMap.addMarker adds it.
package com.tencent.mapsdk.raster.model;

public class MarkerOptions {

    private LatLng position;
    private String title;

    public MarkerOptions() {
    }

    public MarkerOptions position(LatLng position) {
        this.position = position;
        return this;
    }

    public MarkerOptions title(String title) {
        this.title = title;
        return this;
    }

    // 标注在这个视图上不能拖动：只为调用方的链式写法保留
    public MarkerOptions draggable(boolean draggable) {
        return this;
    }

    public LatLng getPosition() {
        return position;
    }

    public String getTitle() {
        return title;
    }
}
