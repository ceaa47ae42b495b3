/*
 * Shows the job fair location on a Tencent map. onCreate reads the location name and the lng and
 * lat strings from the intent extras, displays the name, and passes all three to showLocation,
 * which centres the map and marks the point. The MapView gets onCreate before any map call. Each
 * later lifecycle override forwards its callback to the MapView.
 */
package cn.velnonia.dtinsurance;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.mapsdk.raster.model.LatLng;
import com.tencent.mapsdk.raster.model.MarkerOptions;
import com.tencent.tencentmap.mapsdk.map.MapView;
import com.tencent.tencentmap.mapsdk.map.TencentMap;

/**
 * 招聘会位置：以招聘会地点（extras lng、lat、location）为中心显示地图，标出该地点和名称。
 */
public class JobFairMapActivity extends Activity {

    private MapView mapview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jobfairmap);
        TextView tvTitle = (TextView) findViewById(R.id.tv_title);
        RelativeLayout rlBack = (RelativeLayout) findViewById(R.id.rl_back);
        TextView tvLocation = (TextView) findViewById(R.id.tv_location);
        mapview = (MapView) findViewById(R.id.mapview_map);

        tvTitle.setText("招聘会位置");
        rlBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // The MapView receives the saved state before showLocation calls getMap on it.
        mapview.onCreate(savedInstanceState);

        String location = getIntent().getStringExtra("location");
        tvLocation.setText(location);
        showLocation(getIntent().getStringExtra("lng"), getIntent().getStringExtra("lat"), location);
    }

    /**
     * 经纬度是文字，解析不了时只提示，不动地图。
     */
    private void showLocation(String lng, String lat, String location) {
        try {
            // LatLng takes latitude first, so lat is parsed before lng. A missing extra is null,
            // which Double.parseDouble rejects with NullPointerException. Text that is not a
            // number gives NumberFormatException. Both are caught below.
            LatLng point = new LatLng(Double.parseDouble(lat), Double.parseDouble(lng));
            TencentMap tencentMap = mapview.getMap();
            tencentMap.setCenter(point);
            tencentMap.setZoom(15);
            tencentMap.addMarker(new MarkerOptions()
                    .position(point)
                    .title(location));
        } catch (NullPointerException | NumberFormatException e) {
            // On either failure the map keeps its default view with no marker, and only this toast
            // tells the user.
            Toast.makeText(this, "没有该地点的位置信息", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onResume() {
        mapview.onResume();
        super.onResume();
    }

    @Override
    protected void onPause() {
        mapview.onPause();
        super.onPause();
    }

    @Override
    protected void onStop() {
        mapview.onStop();
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        mapview.onDestroy();
        super.onDestroy();
    }
}
