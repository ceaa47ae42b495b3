/*
 * Shows the device's current coordinates and a map centred on them. onCreate binds the views and
 * forwards its saved state to the MapView. onResume starts periodic location requests with this
 * activity as the listener, and onPause and onDestroy remove it. Each successful fix goes through
 * onLocationChanged to showLocation, which writes latitude and longitude into the two text views,
 * recentres and zooms the map and adds a marker. A failed fix shows a toast with the error code
 * and the reason instead.
 */
package cn.velnonia.dtinsurance;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.map.geolocation.TencentLocation;
import com.tencent.map.geolocation.TencentLocationListener;
import com.tencent.map.geolocation.TencentLocationManager;
import com.tencent.map.geolocation.TencentLocationRequest;
import com.tencent.mapsdk.raster.model.LatLng;
import com.tencent.mapsdk.raster.model.MarkerOptions;
import com.tencent.tencentmap.mapsdk.map.MapView;
import com.tencent.tencentmap.mapsdk.map.TencentMap;

/**
 * 当前位置
 *
 */
public class CurrentLocationActivity extends Activity implements TencentLocationListener {

    private TextView tvLat;
    private TextView tvLng;
    private MapView mapview;
    private TencentLocationManager locationManager;
    private TencentMap tencentMap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_currentlocation);
        initView();
        // Runs after initView because mapview is only assigned there; called earlier it would
        // throw a NullPointerException.
        mapview.onCreate(savedInstanceState);
    }

    private void initView() {
        TextView tvTitle = (TextView) findViewById(R.id.tv_title);
        RelativeLayout rlBack = (RelativeLayout) findViewById(R.id.rl_back);
        tvLat = (TextView) findViewById(R.id.tv_lat);
        tvLng = (TextView) findViewById(R.id.tv_lng);
        mapview= (MapView) findViewById(R.id.mapview_map);

        tvTitle.setText("当前位置");
        rlBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        /**
         * 获取定位管理器
         */
        locationManager = TencentLocationManager.getInstance(this);
    }

    /**
     * 显示定位信息
     */
    private void showLocation(Double longitude,Double latitude) {

        // The map is drawn only when both coordinates are present. Otherwise a toast is shown.
        if(latitude!=null&&longitude!=null){
            // The boxed Double is concatenated through its string form, so a latitude of 39.9 is
            // shown as six spaces followed by 39.9.
            tvLat.setText("      "+latitude);
            tvLng.setText("      "+longitude);
            /**
             * 获取地图
             */
            tencentMap = mapview.getMap();
            /**
             * 将视图中心移动到指定经纬度。
             */
            tencentMap.setCenter(new LatLng(latitude,longitude));
            // The zoom is set after the centre, so each fix both moves the view and resets it to
            // zoom level 15.
            tencentMap.setZoom(15);
            LatLng cenpt = new LatLng(latitude,longitude);
           /*
            *添加一个点标记。
            */
            tencentMap.addMarker(new MarkerOptions()
                    .position(cenpt)//标注的位置
                    .draggable(true));
        }else {
            Toast.makeText(this,"没有位置提供器可供使用",Toast.LENGTH_LONG).show();
        }

    }


    @Override
    protected void onDestroy() {
        // The MapView is told about destruction before the activity's own onDestroy runs, the same
        // order used in onPause and onStop.
        mapview.onDestroy();
        super.onDestroy();
        // Removes this listener once more at destruction, passing the same object that
        // requestLocationUpdates registered.
        locationManager.removeUpdates(this);
    }

    @Override
    protected void onPause() {
        mapview.onPause();
        super.onPause();
        // Updates requested in onResume stop here, so no callbacks arrive while the activity is
        // paused or stopped.
        locationManager.removeUpdates(this);
    }

    @Override
    protected void onResume() {
        // The map resumes first; location requests then restart on every resume, pairing with the
        // removal in onPause.
        mapview.onResume();
        super.onResume();
        startLocation();
    }

    /**
     * 开启定位
     */
    private void startLocation() {
        // A fresh request is built on every call; with an interval of 5000 ms the listener is
        // called back about every 5 seconds while updates are registered.
        TencentLocationRequest request = TencentLocationRequest.create();
        // 设置定位周期（位置监听器回调周期），毫秒为单位
        request.setInterval(5000);
        locationManager.requestLocationUpdates(request, this);
        Log.i("CurrentLocationActivity","locationManager.requestLocationUpdates(request, this): "+locationManager.requestLocationUpdates(request, this));
    }

    @Override
    protected void onStop() {
        mapview.onStop();
        super.onStop();
    }

    @Override
    public void onLocationChanged(TencentLocation tencentLocation, int error, String reason) {
        Log.i("CurrentLocationActivity", "onLocationChanged: "+tencentLocation.getLongitude()+tencentLocation.getLatitude());
        // Only ERROR_OK leads to the coordinates being displayed; any other code shows the numeric
        // error and the reason text instead.
        if (TencentLocation.ERROR_OK == error) {
            // 定位成功
            Double latitude = tencentLocation.getLatitude();
            Double longitude = tencentLocation.getLongitude();
            showLocation(longitude,latitude);
        } else {
            // 定位失败
            Toast.makeText(this, "定位失败:"
                    + "原因（错误码：" + error + "," + reason + ")", Toast.LENGTH_SHORT)
                    .show();
        }
    }

    /**
     * Provider status changes are received but ignored.
     */
    @Override
    public void onStatusUpdate(String name, int status, String desc) {

    }
}
