// Stand-in for the Tencent raster map SDK (com.tencent.mapsdk.raster.model), which no registry
// serves: only the members the app calls. A marker on the map, made by TencentMap.addMarker.
package com.tencent.mapsdk.raster.model;

public class Marker {

    private final LatLng position;
    private final String title;

    public Marker(MarkerOptions options) {
        this.position = options.getPosition();
        this.title = options.getTitle();
    }

    public LatLng getPosition() {
        return position;
    }

    public String getTitle() {
        return title;
    }
}
