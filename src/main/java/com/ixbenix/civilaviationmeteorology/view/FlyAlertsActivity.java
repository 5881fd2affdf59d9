/*
 * Lists flight-related alert files for one airport and opens a tapped file in
 * GalleryDetailActivity. The airport field is prefilled with the application's default code and
 * queried once on open. Each submit tap runs getdata again, which checks the airport, sends
 * AlarmBSQueryGetFlyInfo, and passes the JSON array to initData to rebuild the list. The FNAME of
 * the tapped row travels to the detail screen as an intent extra.
 */
package com.ixbenix.civilaviationmeteorology.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.ixbenix.civilaviationmeteorology.R;
import com.ixbenix.civilaviationmeteorology.common.BaseActivity;
import com.ixbenix.civilaviationmeteorology.model.ApplicationContext;
import com.ixbenix.civilaviationmeteorology.model.query.AlarmBSQueryGetFlyInfo;
import com.ixbenix.civilaviationmeteorology.view.common.AirportAutoCompleteTextView;
import com.ixbenix.easyapp.core.lib.L;
import com.ixbenix.easyapp.core.lib.service.Service;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;

public class FlyAlertsActivity extends BaseActivity {

	AirportAutoCompleteTextView airportAutoCompleteTextView;

	ListView alertsListView;

	Button submitButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_airport_alerts);

		airportAutoCompleteTextView = (AirportAutoCompleteTextView) findViewById(R.id.airportAutoCompleteTextView);
		alertsListView = (ListView) findViewById(R.id.alertsListView);
		submitButton = (Button) findViewById(R.id.submitButton);

		initView();
	}

	private void initView() {
		airportAutoCompleteTextView
				.setOnAirportListItemClickListener(new AirportAutoCompleteTextView.OnAirportListItemClickListener() {

					@Override
					public void OnAirportListItemClick(String text, String value) {

					}
				});

		// Prefilled before the first getdata call at the end of this method, so the screen can
		// query the default airport without user input.
		airportAutoCompleteTextView.setText(ApplicationContext.getInstance()
				.getDefaultCccc());

		submitButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				getdata();
			}
		});

		// This is the automatic first load; later loads happen only through submitButton.
		getdata();

	}

	/**
	 * Each call builds a new adapter, so the previous list is fully replaced, including by an
	 * empty one.
	 */
	private void initData(final JSONArray jsonArray) {

		List<Map<String, String>> dataList = new ArrayList<Map<String, String>>();

		Map<String, String> map;
		for (int i = 0; i < jsonArray.length(); i++) {
			map = new HashMap<String, String>();
			// Only FNAME is shown. With org.json's optString, a missing FNAME becomes an empty row
			// label rather than an error.
			map.put("text", jsonArray.optJSONObject(i).optString("FNAME"));
			dataList.add(map);
		}

		SimpleAdapter simpleAdapter = new SimpleAdapter(this, dataList,
				android.R.layout.simple_list_item_1, new String[] { "text" },
				new int[] { android.R.id.text1 });

		alertsListView.setAdapter(simpleAdapter);

		// The click handler captures this jsonArray. Rows were added in array order, so a list
		// position is the same index in the array.
		alertsListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view,
					int position, long id) {
				Intent intent = new Intent(FlyAlertsActivity.this,
						GalleryDetailActivity.class);
				intent.putExtra("FNAME",
						jsonArray.optJSONObject(position).optString("FNAME"));
				startActivity(intent);
			}
		});
	}

	public void getdata() {
		// A null airport value stops the request before the loading dialog is shown.
		if (airportAutoCompleteTextView.getValue() == null) {
			showShortToast("机场不能为空");
		} else {

			// The dialog is hidden only in onComplete.
			showLoadingNewDataProgresssDialog();
			AlarmBSQueryGetFlyInfo alarmBSQueryGetFlyInfo = new AlarmBSQueryGetFlyInfo(
					this);
			alarmBSQueryGetFlyInfo.setCccc(airportAutoCompleteTextView
					.getValue());
			alarmBSQueryGetFlyInfo.asyncExecute(
					new Service.OnCompleteHandler() {
						@Override
						public void onComplete(Service service) {
							hideProgressDialog();
						}
					}, new Service.OnSuccessHandler() {
						public void onSuccess(Service service, Object result) {
							final AlarmBSQueryGetFlyInfo.ServiceResult serviceResult = (AlarmBSQueryGetFlyInfo.ServiceResult) result;
							final JSONArray jsonArray = serviceResult
									.getJsonArray();
							// The list is rebuilt before the empty check, so a result with no rows
							// clears the old rows and then shows "no data".
							initData(jsonArray);
							if (jsonArray.length() < 1) {
								showShortToast("暂无数据");
							}
						}
					}, new Service.OnFaultHandler() {
						@Override
						public void onFault(Service service, Exception exception) {
							// The exception is logged before the user sees the generic failure
							// toast.
							L.e(exception.toString(), exception);
							showShortToast("加载失败");
						}

					});
		}
	}

}
