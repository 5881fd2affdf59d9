/*
 * Lets the user pick an airport and shows its recent radar images. Submitting queries the local
 * radar service for the airport code over the last two hours in UTC. A non-empty result array goes
 * to GalleryActivity as a JSON string together with the radar image URL constant, while empty
 * results and failures only show a toast.
 */
package com.ixbenix.civilaviationmeteorology.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import com.ixbenix.civilaviationmeteorology.R;
import com.ixbenix.civilaviationmeteorology.common.BaseActivity;
import com.ixbenix.civilaviationmeteorology.common.Config;
import com.ixbenix.civilaviationmeteorology.model.ApplicationContext;
import com.ixbenix.civilaviationmeteorology.model.airport.Airport;
import com.ixbenix.civilaviationmeteorology.model.query.ImageBSQueryGetLocalRadarInfo;
import com.ixbenix.civilaviationmeteorology.view.common.AirportAutoCompleteTextView;
import com.ixbenix.easyapp.core.lib.service.Service;
import com.nostra13.universalimageloader.utils.L;

import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

import org.json.JSONArray;

/**
 * 雷达图
 */
public class RadarImageActivity extends BaseActivity {
	AirportAutoCompleteTextView airportAutoCompleteTextView;
	ListView automaticListView;
	Button submitButton;
	private List<Airport> airportList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_automatic_list);
		airportAutoCompleteTextView = (AirportAutoCompleteTextView) findViewById(R.id.airportAutoCompleteTextView);
		automaticListView = (ListView) findViewById(R.id.automaticListView);
		submitButton = (Button) findViewById(R.id.submitButton);

		initView();
	}

	private void initView() {
		// The listener does nothing; the submit handler reads the selection through getValue
		// instead.
		airportAutoCompleteTextView
				.setOnAirportListItemClickListener(new AirportAutoCompleteTextView.OnAirportListItemClickListener() {
					@Override
					public void OnAirportListItemClick(String airportName,
							String airportCCCC) {

					}
				});

		// Pre-fills the field with the default airport code from the shared application context.
		airportAutoCompleteTextView.setText(ApplicationContext.getInstance()
				.getDefaultCccc());

		submitButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A null value blocks the query and shows a toast instead.
				if (airportAutoCompleteTextView.getValue() == null)
					showShortToast("机场不能为空");
				else {
					initData(airportAutoCompleteTextView.getValue());
				}
			}
		});
	}

	/**
	 * Builds the query for the given airport code with the fixed type HUD and a window that ends
	 * at the current time.
	 */
	private void initData(String cccc) {
		showLoadingNewDataProgresssDialog();
		ImageBSQueryGetLocalRadarInfo serviceInstance = new ImageBSQueryGetLocalRadarInfo(
				RadarImageActivity.this);
		serviceInstance.setCccc(cccc);
		serviceInstance.setType("HUD");
		// Both times use UTC, so the window does not depend on the device time zone; adding -2
		// hours also rolls the date when needed, e.g. an end of 01:30 UTC gives a start of 23:30
		// UTC the previous day.
		Calendar endTime = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
		Calendar startTime = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
		startTime.add(Calendar.HOUR, -2);
		serviceInstance.setStartTime(startTime);
		serviceInstance.setEndTime(endTime);

		serviceInstance.asyncExecute(new Service.OnCompleteHandler() {
			@Override
			public void onComplete(Service service) {
				// Hides the progress dialog shown at the start of initData.
				hideProgressDialog();
			}
		}, new Service.OnSuccessHandler() {
			@Override
			public void onSuccess(Service service, Object o) {
				ImageBSQueryGetLocalRadarInfo.ServiceResult serviceResult = (ImageBSQueryGetLocalRadarInfo.ServiceResult) o;
				JSONArray jsonArray = serviceResult.getJsonArray();// 服务器返回的JSONArray
				// Only a non-empty array opens the gallery; an empty one just reports that there
				// is no data.
				if (jsonArray.length() > 0) {
					Intent intent = new Intent(RadarImageActivity.this,
							GalleryActivity.class);
					intent.putExtra("data", jsonArray.toString());
					intent.putExtra("url",
							Config.SERVICE_URL_GET_RADAR_IMAGE_DATA);
					startActivity(intent);
				} else {
					showShortToast("暂无数据");
				}
			}
		}, new Service.OnFaultHandler() {
			@Override
			public void onFault(Service service, Exception e) {
				showShortToast("服务器错误");
				// The failure is logged with its exception after the toast.
				L.e(e.toString(), e);
			}
		});
	}
}
