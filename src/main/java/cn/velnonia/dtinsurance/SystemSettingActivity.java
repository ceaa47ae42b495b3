/*
 * Shows the installed version name and checks for a newer version on a background thread. onCreate
 * reads versionName before the thread starts, so the check sends the same value that is displayed.
 * The worker posts what 0 (newer version) or 1 (none) to the handler, which shows or hides
 * tv_new_version on the UI thread. If the package lookup fails, version stays null and the label
 * keeps its layout text.
 */
package cn.velnonia.dtinsurance;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import dongtai.update.tools.HttpDownloader;

import java.net.URI;

/**
 * 系统设置
 *
 */
public class SystemSettingActivity extends Activity{
	private TextView tv_title;
	private RelativeLayout rl_back;
	private String version;
	private TextView tv_app_version,tv_new_version;
	
	/**
	 * Bound to the thread that creates the activity, so the view changes run there instead of on
	 * the worker.
	 */
	private Handler handler=new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				Log.e("SystemSettingActivity", "有新版本");
				tv_new_version.setVisibility(View.VISIBLE);
				break;
			case 1:
				Log.e("SystemSettingActivity", "无新版本");
				tv_new_version.setVisibility(View.GONE);
				break;

			default:
				break;
			}
		};
	};
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_system_setting);
		tv_title = (TextView) this.findViewById(R.id.tv_title);
		tv_title.setText("系统设置");
		rl_back = (RelativeLayout) this.findViewById(R.id.rl_back);
		tv_new_version=(TextView) this.findViewById(R.id.tv_new_version);
		tv_app_version=(TextView) this.findViewById(R.id.tv_app_version);
		try {
			PackageManager manager = this.getPackageManager();
			PackageInfo info = manager.getPackageInfo(this.getPackageName(), 0);
			// Used twice: shown with the "版本" suffix and sent as the "version" parameter.
			version = info.versionName;
			tv_app_version.setText(version+"版本");
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Network calls can't run on Android's main thread, so the check runs on a plain thread
		// and hands its verdict back through the handler.
		new Thread(new Runnable() {
			@Override
			public void run() {
				String getInfoUrl = "http://update.example:8081/versionInfonew/CheckUpServlet?project=13&platform=android";
				String result = null;
				HttpDownloader httpDownloader = new HttpDownloader();
				try {
					// Sends the current version under the name "version"; any exception leaves
					// result null, which the parsing below treats as no new version.
					result = httpDownloader.getPost(new URI(getInfoUrl), "version", version);
				} catch (Exception e) {
					e.printStackTrace();
				}
				Log.e("SystemSettingActivity", "result: " + result);
				// A null result is treated as empty; the limit -1 keeps empty fields, so parts[0]
				// always exists. For "true|..." parts[0] is "true"; anything else, including a failed
				// request, means no new version.
				String[] parts = (result != null ? result : "").split("\\|", -1);
				Message message = new Message();
				// true 有新版本 false 无新版本
				if ("true".equals(parts[0])) {
					message.what = 0;
				} else {
					message.what = 1;
				}
				// Posted once each time the screen is created; nothing repeats the check.
				handler.sendMessage(message);
			}
		}).start();
		rl_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

}
