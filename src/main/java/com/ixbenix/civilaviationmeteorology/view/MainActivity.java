/*
 * Builds the app's home screen: it sets up the map SDK, app configuration, the shared image loader
 * and the application context, then fills a grid with feature tiles and asks for phone-state and
 * storage permissions. itemList is the shared state: initData fills it once, ItemAdapter draws it,
 * and the click listener reads the tapped tile by position and routes on its name string. Most
 * tiles open an activity directly, and the four alert tiles share one activity with different
 * extras. The radar mosaic tile first queries a service and opens a gallery only if data comes
 * back.
 */
package com.ixbenix.civilaviationmeteorology.view;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.StrictMode;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.mapapi.SDKInitializer;
import com.ixbenix.civilaviationmeteorology.R;
import com.ixbenix.civilaviationmeteorology.common.BaseActivity;
import com.ixbenix.civilaviationmeteorology.common.Config;
import com.ixbenix.civilaviationmeteorology.model.ApplicationContext;
import com.ixbenix.civilaviationmeteorology.model.query.ImageBSQueryGetRadarCohereInfo;
import com.ixbenix.civilaviationmeteorology.model.query.ImageBSQueryGetSingleInfo;
import com.ixbenix.civilaviationmeteorology.model.user.biz.UserBSRemoveSaveLogin;
import com.ixbenix.easyapp.core.lib.L;
import com.ixbenix.easyapp.core.lib.service.Service;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

/**
 * Home screen activity; helpers such as showLoadingNewDataProgresssDialog, hideProgressDialog and
 * showShortToast come from BaseActivity.
 */
public class MainActivity extends BaseActivity {
    /**
     * Tile list in display order; a tile's grid position is its index here, and the click handler
     * relies on that to find the tapped tile.
     */
    List<Item> itemList = new ArrayList<Item>();
    GridView itemGridView;

    /**
     * Each name below is both the label shown under a tile and the key the click handler compares
     * with equals, so editing a string changes both the text and the routing.
     */
    private static final String ITEM_MONOSTATIC_RADAR_PICTURE = "单站雷达图";
    private static final String ITEM_RADAR_PICTURE = "雷达图";
    private static final String ITEM_RADAR_MOSAIC_PICTURE = "雷达拼图";
	private static final String ITEM_TERMINAL_ALERTS = "终端区域预警";
	private static final String ITEM_AIRPORT_ALERTS = "机场警报";
	private static final String ITEM_AREA_ALERTS = "区域预警";
    private static final String ITEM_PROBABILITY_ALERTS = "概率预报";
	private static final String ITEM_AUTOMATIC_OBSERVATION_WIND_PLATE = "自动观测";
	private static final String ITEM_SATELLITE_CLOUD = "卫星云图";
	private static final String ITEM_PREVIEW_PICTURE = "预告图";
	private static final String ITEM_FACSIMILE_PICTURE = "传真图";
	private static final String ITEM_AUTOMATIC_OBSERVATION_LIST = "自观列表";
	private static final String ITEM_GENERAL_INFORMATION = "综合信息";
	private static final String ITEM_OVERHEAD_MESSAGE = "常用报文";
	private static final String ITEM_FLIGHT_LOG = "飞行文件";
	private static final String ITEM_LOGOUT = "退出登录";
	
	/**
	 * 请求类型：读取手机状态
	 */
	public static final int REQUEST_READ_PHONE_STATE = 1;
	/**
	 * 请求类型：写入存储设备
	 */
	public static final int REQUEST_WRITE_EXTERNAL_STORAGE = 2;
	
	/**
	 * Setup runs in a fixed order: Config and the ImageLoader singleton must be ready before the
	 * grid and later activities use them, and the layout must be set before findViewById can find
	 * the grid.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// 是适用于百度地图的
		SDKInitializer.initialize(getApplicationContext());
		
		// The map SDK is set up before the base class runs and before any layout is inflated.
		super.onCreate(savedInstanceState);

        L.setLogLevel(Log.INFO);
		
		Config.init(getApplicationContext());

		// Priority NORM_PRIORITY - 2 gives loader threads priority 3 of Java's 1 to 10. The disk
		// cache is capped at 100 * 1024 * 1024 = 104,857,600 bytes with MD5-hashed file names.
		// LIFO loads the most recently requested image first, and the memory cache keeps one
		// decoded size per image.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(this).threadPriority(Thread.NORM_PRIORITY - 2)
				.denyCacheImageMultipleSizesInMemory().diskCacheFileNameGenerator(new Md5FileNameGenerator()).diskCacheSize(100 * 1024 * 1024)
				.tasksProcessingOrder(QueueProcessingType.LIFO).writeDebugLogs().build();

		// Sets up the process-wide ImageLoader; display calls on it fail until this has run.
		ImageLoader.getInstance().init(config);

		ApplicationContext.getInstance().init(getApplicationContext());

		// 解决file URI公开异常问题
		StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
		StrictMode.setVmPolicy(builder.build());
		builder.detectFileUriExposure();

		setContentView(R.layout.activity_main);

		// Keeps the grid reference for initView, which looks it up again itself.
		itemGridView = (GridView) findViewById(R.id.itemGridView);

		// 更新机场列表
        ApplicationContext.getInstance().getAirportList(MainActivity.this);

		// initData must run before initView, because the adapter and click listener read itemList.
		initData();
		initView();

		// 请求读取手机状态权限
		int checkPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE);
		// 检查手机状态读取权限
		if (checkPermission != PackageManager.PERMISSION_GRANTED) {
		    // 尚未授权
			ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_PHONE_STATE}, REQUEST_READ_PHONE_STATE);
        }
		
		// 请求写入存储设备权限
		checkPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
		// Uses its own request code, so the result callback can tell this reply apart from the
		// phone-state one.
		if (checkPermission != PackageManager.PERMISSION_GRANTED) {
			// 尚未授权
			ActivityCompat.requestPermissions(this
					, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_WRITE_EXTERNAL_STORAGE);
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String permissions[], @NonNull int[] grantResults) {
		// Branches on the request code given in onCreate; each request asks for one permission, so
		// only index 0 is read, and the length check covers an empty result array.
		switch (requestCode) {
		case REQUEST_READ_PHONE_STATE:
			// 如果接受该权限
			if ((grantResults.length > 0) && (grantResults[0] == PackageManager.PERMISSION_GRANTED)) {

			}
			break;
		case REQUEST_WRITE_EXTERNAL_STORAGE:
			// 如果接受该权限
			if ((grantResults.length > 0) && (grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
		
			}
			break;
		}
	}
	
	/**
	 * Adds 13 tiles in a fixed order, which sets their grid positions: 0 general information, 3
	 * map, 8 radar mosaic, 9 airport alerts, 12 probability alerts. Calling it twice would add
	 * every tile again.
	 */
	private void initData() {
        Item item = new Item();
        item.setName(ITEM_GENERAL_INFORMATION);
        item.setIconResId(R.drawable.main_icon_synthetical_info);
        itemList.add(item);
        
        item = new Item();
        item.setName(ITEM_OVERHEAD_MESSAGE);
        item.setIconResId(R.drawable.main_icon_report);
        itemList.add(item);
        
        item = new Item();
        item.setName(ITEM_AUTOMATIC_OBSERVATION_WIND_PLATE);
        item.setIconResId(R.drawable.main_icon_awos_compass);
        itemList.add(item);

		// 地图
		item = new Item();
		// This tile uses the literal "map" as its name, so that word is its visible label, and the
		// click handler matches the same literal.
		item.setName("map");
		item.setIconResId(R.drawable.main_icon_awos_map);
		itemList.add(item);
        
        item = new Item();
        item.setName(ITEM_SATELLITE_CLOUD);
        item.setIconResId(R.drawable.main_icon_satellite_cloud_pic);
        itemList.add(item);
        
        item = new Item();
        item.setName(ITEM_PREVIEW_PICTURE);
        item.setIconResId(R.drawable.main_icon_premonitory_pic);
        itemList.add(item);
        
        item = new Item();
        item.setName(ITEM_FACSIMILE_PICTURE);
        item.setIconResId(R.drawable.main_icon_fax_pic);
        itemList.add(item);
        
        item = new Item();
        item.setName(ITEM_RADAR_PICTURE);
        item.setIconResId(R.drawable.main_icon_radar_pic);
        itemList.add(item);
        
        item = new Item();
        item.setName(ITEM_RADAR_MOSAIC_PICTURE);
        item.setIconResId(R.drawable.main_icon_radar_mosaic_pic);
        itemList.add(item);
        
        item = new Item();
        item.setName(ITEM_AIRPORT_ALERTS);
        item.setIconResId(R.drawable.main_icon_airport_alarm_pic);
        itemList.add(item);
        
        item = new Item();
        item.setName(ITEM_TERMINAL_ALERTS);
        item.setIconResId(R.drawable.main_icon_radar_gird_pic);
        itemList.add(item);
        
        item = new Item();
        item.setName(ITEM_AREA_ALERTS);
        item.setIconResId(R.drawable.main_icon_single_radar_pic);
		itemList.add(item);

        item = new Item();
        item.setName(ITEM_PROBABILITY_ALERTS);
        item.setIconResId(R.drawable.main_icon_trend_alarm_pic);
		itemList.add(item);
	}
	/**
	 * Hooks the adapter and the click router to itemList; both index into the list by position.
	 */
	private void initView(){
		itemGridView = (GridView) findViewById(R.id.itemGridView);
		itemGridView.setVerticalScrollBarEnabled(false);
		itemGridView.setAdapter(new ItemAdapter());
        itemGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Looks up the tapped tile by position, then walks an if-else chain of string
                // comparisons where the first match wins. A name with no matching branch does
                // nothing.
                if (itemList.get(position).getName().equals(ITEM_GENERAL_INFORMATION)) {
                    Intent intent = new Intent(MainActivity.this, GeneralInformationActivity.class);
                    startActivity(intent);

                } else if (itemList.get(position).getName().equals(ITEM_OVERHEAD_MESSAGE)) {
                    Intent intent = new Intent(MainActivity.this, MessageActivity.class);
                    startActivity(intent);

                } else if (itemList.get(position).getName().equals(ITEM_FLIGHT_LOG)) {
                    Intent intent = new Intent(MainActivity.this, FlightLogActivity.class);
                    startActivity(intent);

                } else if (itemList.get(position).getName().equals(ITEM_AUTOMATIC_OBSERVATION_WIND_PLATE)) {
                    Intent intent = new Intent(MainActivity.this, AutomaticWindListActivity.class);
                    startActivity(intent);

                } else if (itemList.get(position).getName().equals(ITEM_SATELLITE_CLOUD)) {
                    Intent intent = new Intent(MainActivity.this, SatelliteCloudActivity.class);
                    startActivity(intent);
                } else if (itemList.get(position).getName().equals(ITEM_PREVIEW_PICTURE)) {
                    Intent intent = new Intent(MainActivity.this, PreviewPcitureActivity.class);
                    startActivity(intent);

                } else if (itemList.get(position).getName().equals(ITEM_AIRPORT_ALERTS)) {
                    // The four alert tiles all open AlarmActivity and differ only in the "tt" code
                    // and the "title" extra. For example, tapping position 9 sends tt "JJ" with
                    // the airport-alerts title.
                    Intent intent = new Intent(MainActivity.this, AlarmActivity.class);
                    intent.putExtra("tt", "JJ");
                    intent.putExtra("title", ITEM_AIRPORT_ALERTS);
                    startActivity(intent);

                } else if (itemList.get(position).getName().equals(ITEM_AREA_ALERTS)) {
                    Intent intent = new Intent(MainActivity.this, AlarmActivity.class);
                    intent.putExtra("tt", "YJ");
                    intent.putExtra("title", ITEM_AREA_ALERTS);
                    startActivity(intent);

                } else if (itemList.get(position).getName().equals(ITEM_TERMINAL_ALERTS)) {
                    Intent intent = new Intent(MainActivity.this, AlarmActivity.class);
                    intent.putExtra("tt", "ZD");
                    intent.putExtra("title", ITEM_TERMINAL_ALERTS);
                    startActivity(intent);

                } else if (itemList.get(position).getName().equals(ITEM_PROBABILITY_ALERTS)) {
                    Intent intent = new Intent(MainActivity.this, AlarmActivity.class);
                    intent.putExtra("tt", "MR");
                    intent.putExtra("title", ITEM_PROBABILITY_ALERTS);
                    startActivity(intent);

                } else if (itemList.get(position).getName().equals(ITEM_FACSIMILE_PICTURE)) {
                    Intent intent = new Intent(MainActivity.this, FaxPcitureActivity.class);
                    startActivity(intent);

                } else if (itemList.get(position).getName().equals(ITEM_RADAR_PICTURE)) {
                    Intent intent = new Intent(MainActivity.this, RadarImageActivity.class);
                    startActivity(intent);

                } else if (itemList.get(position).getName().equals("map")) {
					Intent intent = new Intent(MainActivity.this, WeatherMapActivity.class);
					startActivity(intent);
				} else if (itemList.get(position).getName().equals(ITEM_MONOSTATIC_RADAR_PICTURE)) {
                    // Queries the service first and opens the gallery only if data comes back.
                    initSingleData();

                } else if (itemList.get(position).getName().equals(ITEM_RADAR_MOSAIC_PICTURE)) {
                    initRadarCohereData();

                } else if (itemList.get(position).getName().equals(ITEM_LOGOUT)) {
                    // The logout helper is created before the dialog so the positive-button
                    // listener can use it; it must be final for the anonymous class to capture it.
                    final UserBSRemoveSaveLogin userBSRemoveSaveLogin = new UserBSRemoveSaveLogin(MainActivity.this);
                    new AlertDialog.Builder(MainActivity.this).setTitle("退出")
                            .setMessage("您确定退出登录吗？").setNegativeButton("返回",
                                    new DialogInterface.OnClickListener() {

                                        // The negative button does nothing more; the dialog just
                                        // closes and the user stays on this screen.
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                        }
                                    }).setPositiveButton("退出",
                                    new DialogInterface.OnClickListener() {

                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {

                                            // Logout runs synchronously inside the click callback.
                                            // Only after it returns is the login screen started
                                            // and this activity finished, so Back does not return
                                            // here. If syncExecute throws, the trace is printed
                                            // and the user stays logged in on this screen.
                                            try {
                                                userBSRemoveSaveLogin.syncExecute();
                                                Intent intent = new Intent(MainActivity.this,
                                                        UserLoginActivity.class);
                                                startActivity(intent);

                                                // 结束当前引用的Activity
                                                MainActivity.this.finish();
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }

                                        }
                                    }).show();
                }
            }
        });
	}
	/**
	 * Shows a progress dialog, then queries the service in the background; the reply arrives
	 * through one of the three handlers passed to asyncExecute.
	 */
	private void initSingleData() {

        showLoadingNewDataProgresssDialog();

		// 请求后台数据
        ImageBSQueryGetSingleInfo imageBSQueryGetSingleInfo = new ImageBSQueryGetSingleInfo(this);
        imageBSQueryGetSingleInfo.asyncExecute(new Service.OnCompleteHandler() {

            @Override
            public void onComplete(Service service) {
                // The progress dialog is hidden only here, in the completion handler, not in the
                // success or fault handlers.
                hideProgressDialog();
            }

        }, new Service.OnSuccessHandler() {

            @Override
            public void onSuccess(Service service, Object result) {
                // The result is cast to this query's own ServiceResult type; a result of any other
                // type would throw ClassCastException here.
                ImageBSQueryGetSingleInfo.ServiceResult serviceResult = (ImageBSQueryGetSingleInfo.ServiceResult) result;
                JSONArray jsonArray = serviceResult.getJsonArray();

                // An empty array shows a "no data" toast instead of opening an empty gallery.
                if (jsonArray.length() > 0) {
                    Intent intent = new Intent(MainActivity.this, GalleryActivity.class);
                    // The array is passed as its JSON text because an Intent extra cannot hold a
                    // JSONArray directly; the "url" extra tells the gallery which service endpoint
                    // this data came from.
                    intent.putExtra("data", jsonArray.toString());
                    intent.putExtra("url", Config.SERVICE_URL_GET_SINGLE_IMAGE_DATA);
                    startActivity(intent);
                } else {
                    showShortToast("暂无数据");
                }
            }
        }, new Service.OnFaultHandler() {

            @Override
            public void onFault(Service service, Exception ex) {
                showShortToast("链接错误");
                // Uses the image loader library's L by its full name, because the imported L is a
                // different logging class.
                com.nostra13.universalimageloader.utils.L.e(ex.toString(), ex);
            }

        });
	}
    /**
     * Works like initSingleData but calls the radar-cohere query and passes the radar image URL,
     * so a bug fixed in one usually needs fixing in the other.
     */
    private void initRadarCohereData() {


        showLoadingNewDataProgresssDialog();
        // 请求后台数据
        ImageBSQueryGetRadarCohereInfo imageBSQueryGetRadarCohereInfo = new ImageBSQueryGetRadarCohereInfo(this);
        imageBSQueryGetRadarCohereInfo.asyncExecute(new Service.OnCompleteHandler() {

            @Override
            public void onComplete(Service service) {
                hideProgressDialog();
            }

        }, new Service.OnSuccessHandler() {

            @Override
            public void onSuccess(Service service, Object result) {
                ImageBSQueryGetRadarCohereInfo.ServiceResult serviceResult = (ImageBSQueryGetRadarCohereInfo.ServiceResult) result;
                JSONArray jsonArray = serviceResult.getJsonArray();

                // Opens the gallery only for a non-empty array; zero entries give the toast below.
                if (jsonArray.length() > 0)
                {
                    Intent intent = new Intent(MainActivity.this, GalleryActivity.class);
                    intent.putExtra("data", jsonArray.toString());
                    // The URL constant is the only other difference from the single-image path,
                    // apart from the query class.
                    intent.putExtra("url", Config.SERVICE_URL_GET_RADAR_IMAGE_DATA);
                    startActivity(intent);
                }
                else {
                    showShortToast("暂无数据");
                }
            }

        }, new Service.OnFaultHandler() {

            @Override
            public void onFault(Service service, Exception ex) {
                showShortToast("链接错误");
                // Logs the full exception through the image loader's logger after the user sees
                // the connection-error toast.
                com.nostra13.universalimageloader.utils.L.e(ex.toString(), ex);
            }

        });
    }
	/**
	 * A tile's model: the name is both its label and its routing key, and iconResId is a drawable
	 * resource shown above it.
	 */
	private class Item {
        private String name;
        private int iconResId;

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		public int getIconResId() {
			return iconResId;
		}

		public void setIconResId(int iconResId) {
			this.iconResId = iconResId;
		}
    }

	/**
	 * Adapter over the shared itemList; it must not outlive changes to the list without
	 * notifyDataSetChanged being called.
	 */
	private class ItemAdapter extends BaseAdapter{
		@Override
		public int getCount() {
			return itemList.size();
		}

		@Override
		public Object getItem(int pos) {
			return itemList.get(pos);
		}

		@Override
		public long getItemId(int pos) {
			// The position is used as the id because tiles have no ids of their own.
			return pos;
		}

		@Override
		public View getView(int pos, View view, ViewGroup parent) {
			Item item = (Item) getItem(pos);
            // Reuses the recycled view when the grid provides one and inflates only when it is
            // null; attachToRoot is false because the GridView adds the row itself.
            if (view == null) {
                LayoutInflater inflater = getLayoutInflater();
                view = inflater.inflate(R.layout.adapter_home, parent,
                        false);
            }
            ImageView itemImageView = (ImageView) view
                    .findViewById(R.id.itemImageView);
            // Image and text are always reset, since a recycled view still shows whatever tile it
            // last held.
            itemImageView.setImageResource(item.getIconResId());
            ((TextView) view.findViewById(R.id.itemTextView)).setText(item.getName());
            return view;
		}
	}
}
