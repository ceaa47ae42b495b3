// Stand-in for the Tencent raster map SDK (com.tencent.tencentmap.mapsdk.map), which no registry
// serves: only the members the app calls. A plain View (no map tiles) that keeps the centre, zoom
// and markers set through its TencentMap, with getters to read them; it draws the markers relative
// to the centre as dots with their titles.
package com.tencent.tencentmap.mapsdk.map;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;

import com.tencent.mapsdk.raster.model.LatLng;
import com.tencent.mapsdk.raster.model.Marker;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MapView extends View {

    private final TencentMap map = new TencentMap(this);
    private final List<Marker> markers = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private LatLng center;
    private int zoom = 10;

    public MapView(Context context) {
        super(context);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TencentMap getMap() {
        return map;
    }

    // 生命周期：这个视图没有需要加载或释放的地图瓦片
    public void onCreate(Bundle savedInstanceState) {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onDestroy() {
    }

    public LatLng getCenter() {
        return center;
    }

    public int getZoom() {
        return zoom;
    }

    public List<Marker> getMarkers() {
        return Collections.unmodifiableList(markers);
    }

    void setCenter(LatLng center) {
        this.center = center;
        invalidate();
    }

    void setZoom(int zoom) {
        this.zoom = zoom;
        invalidate();
    }

    void addMarker(Marker marker) {
        markers.add(marker);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawColor(Color.rgb(0xEE, 0xEE, 0xE6));
        if (center == null) {
            return;
        }
        // 每级缩放比例翻倍：zoom级时1度约等于 256*2^zoom/360 像素
        double pxPerDegree = 256.0 * Math.pow(2, zoom) / 360.0;
        paint.setTextSize(14 * getResources().getDisplayMetrics().density);
        for (Marker marker : markers) {
            LatLng p = marker.getPosition();
            if (p == null) {
                continue;
            }
            float x = (float) (getWidth() / 2f + (p.getLongitude() - center.getLongitude()) * pxPerDegree);
            float y = (float) (getHeight() / 2f - (p.getLatitude() - center.getLatitude()) * pxPerDegree);
            paint.setColor(Color.RED);
            canvas.drawCircle(x, y, 8 * getResources().getDisplayMetrics().density, paint);
            if (marker.getTitle() != null) {
                paint.setColor(Color.BLACK);
                canvas.drawText(marker.getTitle(), x + 12 * getResources().getDisplayMetrics().density, y, paint);
            }
        }
    }
}
