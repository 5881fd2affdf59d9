/*
 * Lets the user pick a forecast chart type, an issuing center, an area and a height level, then
 * fetches the matching chart list and opens it in GalleryActivity. The picking is a chain of
 * asynchronous queries. The center query's success handler starts the area query with the chosen
 * centerID. The area query's success handler starts the height query with centerID, areaA1 and
 * type. Each step fills its button with a default choice and installs a dialog picker whose choice
 * re-runs the steps below it, and the fields centerID, areaA1, ii and type hold the current
 * selection that the submit button reads.
 */
package com.ixbenix.civilaviationmeteorology.view;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.ixbenix.civilaviationmeteorology.R;
import com.ixbenix.civilaviationmeteorology.common.BaseActivity;
import com.ixbenix.civilaviationmeteorology.common.Config;
import com.ixbenix.civilaviationmeteorology.model.airport.Airport;
import com.ixbenix.civilaviationmeteorology.model.query.ImageBSQueryGetForecastArea;
import com.ixbenix.civilaviationmeteorology.model.query.ImageBSQueryGetForecastCenter;
import com.ixbenix.civilaviationmeteorology.model.query.ImageBSQueryGetForecastHeight;
import com.ixbenix.civilaviationmeteorology.model.query.ImageBSQueryGetForecastInfo;
import com.ixbenix.civilaviationmeteorology.view.common.EnumeratedButtonLinearLayout;
import com.ixbenix.easyapp.core.lib.L;
import com.ixbenix.easyapp.core.lib.service.Service;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 图版预览
 */
public class PreviewPcitureActivity extends BaseActivity {
	private static final int BUTTON_TAG_ISSELECT = 101;// button列表中，选中列表的tag
	@SuppressWarnings("unused")
	private List<Airport> airportList;
	EnumeratedButtonLinearLayout enumeratedButtons;
	Button submitButton, centerButton, areaButton, heightButton;
	/**
	 * Each list holds one map per server row, in the same order as the array shown by the matching
	 * picker dialog, so a dialog index picks the same entry here; center and area maps use the
	 * keys id and name, height maps use the key II.
	 */
	private List<Map<String, String>> centerList, areaList, iiList;
	/**
	 * An empty string means nothing is selected: the area and height loaders reset areaA1 and ii
	 * to empty when the server returns no rows, and initImageData refuses to query while any of
	 * the three is empty.
	 */
	String centerID = "", areaA1 = "", ii = "";
	/**
	 * Chart type sent to the height and image queries: the enumerated button position plus one, so
	 * the first name maps to 1 and the second to 2; it starts at 1 to match the initial center
	 * load.
	 */
	String type = "1";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_preview_pciture);
		enumeratedButtons = (EnumeratedButtonLinearLayout) findViewById(R.id.enumeratedButtons);
		submitButton = (Button) findViewById(R.id.submitButton);
		centerButton = (Button) findViewById(R.id.centerButton);
		areaButton = (Button) findViewById(R.id.areaButton);
		heightButton = (Button) findViewById(R.id.heightButton);
		initView();
	}

	private void initView() {
		List<String> names = new ArrayList<>();
		names.add("重要天气预告图");
		names.add("高空风文预告图");
		// The order of these names fixes the type values, 1 for the first and 2 for the second.
		enumeratedButtons.setNamesList(names);

		enumeratedButtons
				.setOnButtonSelectListener(new EnumeratedButtonLinearLayout.OnButtonSelectListener() {
					@Override
					public void OnButtonSelect(Button button, int position,
							String buttonName) {
						// Reloads centers for the chosen type, which in turn reloads areas and
						// heights; the type field is set right after, and the height query reads
						// it only once the center and area responses have arrived.
						initForecastCenter("" + (position + 1));
						type = (position + 1) + "";
					}
				});

		submitButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				initImageData();
			}
		});
		// The first load uses type 1, matching the initial value of the type field.
		initForecastCenter("1");
	}

	/**
	 * 获取发布中心
	 */
	private void initForecastCenter(String type) {
		// On success this picks a default center and chains into initForecastArea; on an empty
		// result it only shows a toast and leaves centerID as it was.
		showLoadingNewDataProgresssDialog();
		ImageBSQueryGetForecastCenter serviceInstance = new ImageBSQueryGetForecastCenter(
				PreviewPcitureActivity.this);
		serviceInstance.setType(type);
		serviceInstance.asyncExecute(new Service.OnCompleteHandler() {
			@Override
			public void onComplete(Service service) {
				hideProgressDialog();
			}
		}, new Service.OnSuccessHandler() {

			@Override
			public void onSuccess(Service service, Object o) {
				hideProgressDialog();
				ImageBSQueryGetForecastCenter.ServiceResult serviceResult = (ImageBSQueryGetForecastCenter.ServiceResult) o;
				JSONArray jsonArray = serviceResult.getJsonArray();// 服务器返回的JSONArray
				// Defaults to the first row, then the loop below switches to the first row whose
				// NAME equals the fixed center name; e.g. rows [{NAME:X, ID:7}, {that name, ID:9}]
				// end with centerID 9.
				if (jsonArray.length() >= 1) {
					centerButton.setText(jsonArray.optJSONObject(0).optString("NAME"));
					centerID = jsonArray.optJSONObject(0).optString("ID");
					for (int i = 0; i < jsonArray.length(); i++) {
						try {
							JSONObject obj = jsonArray.getJSONObject(i);
							if (obj.optString("NAME").equals("民航气象中心")) {
								centerButton.setText(obj.optString("NAME"));
								centerID = obj.optString("ID");
								break;
							}
						} catch (JSONException e) {
							// A row that is not a JSON object is logged and skipped, and the loop
							// goes on.
							L.e(e.getMessage(), e);
						}
					}
					// The area query starts only after centerID is settled, because it sends
					// centerID.
					initForecastArea();
					// centers and centerList are filled in the same row order, so the dialog index
					// which addresses both.
					final String[] centers = new String[jsonArray.length()];
					centerList = new ArrayList<>();
					for (int i = 0; i < jsonArray.length(); i++) {
						centers[i] = jsonArray.optJSONObject(i)
								.optString("NAME");
						Map<String, String> map = new HashMap<>();
						map.put("id", jsonArray.optJSONObject(i)
								.optString("ID"));
						map.put("name", jsonArray.optJSONObject(i).optString(
								"NAME"));
						centerList.add(map);
					}
					// The listener is replaced on each successful load, so the dialog shows the
					// latest list.
					centerButton.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							AlertDialog.Builder builder = new AlertDialog.Builder(
									PreviewPcitureActivity.this);
							builder.setItems(centers,
									new DialogInterface.OnClickListener() {

										@Override
										public void onClick(
												DialogInterface dialog,
												int which) {
											centerButton
													.setText(centerList
															.get(which).get(
																	"name"));
											centerID = centerList.get(which)
													.get("id");
											// A new center makes the current area and height
											// stale, so both are reloaded.
											initForecastArea();
										}
									});
							builder.show();
						}
					});
				} else {
					showShortToast("暂无发布中心数据");
				}
			}
		}, new Service.OnFaultHandler() {
			@Override
			public void onFault(Service service, Exception e) {
				// On failure the previous selection fields are kept unchanged.
				showShortToast("加载失败");
			}
		});
	}

	/**
	 * 获取区域
	 */
	private void initForecastArea() {
		// Queries areas for the current centerID; on success areaA1 is either set from the rows or
		// cleared.
		showLoadingNewDataProgresssDialog();
		ImageBSQueryGetForecastArea serviceInstance = new ImageBSQueryGetForecastArea(
				PreviewPcitureActivity.this);
		serviceInstance.setCccc(centerID);
		serviceInstance.asyncExecute(new Service.OnCompleteHandler() {
			@Override
			public void onComplete(Service service) {
				hideProgressDialog();
			}
		}, new Service.OnSuccessHandler() {

			@Override
			public void onSuccess(Service service, Object o) {
				hideProgressDialog();
				ImageBSQueryGetForecastArea.ServiceResult serviceResult = (ImageBSQueryGetForecastArea.ServiceResult) o;
				JSONArray jsonArray = serviceResult.getJsonArray();// 服务器返回的JSONArray
				// An empty area list also clears the height, since heights are only loaded for an
				// area; the empty ii then blocks submit.
				if (jsonArray.length() < 1) {
					showShortToast("暂无区域数据");
					areaButton.setText("");
					areaA1 = "";
					heightButton.setText("");
					ii = "";
				} else {
					// Defaults to the first row; the loop switches to any row whose SCOPE equals
					// the fixed China region text, and with no break the last such row wins.
					areaButton.setText(jsonArray.optJSONObject(0).optString(
							"SCOPE"));
					areaA1 = jsonArray.optJSONObject(0).optString("A1");
					final String[] areas = new String[jsonArray.length()];
					areaList = new ArrayList<>();
					for (int i = 0; i < jsonArray.length(); i++) {
						areas[i] = jsonArray.optJSONObject(i).optString(
								"SCOPE");
						Map<String, String> map = new HashMap<>();
						if (jsonArray.optJSONObject(i).optString("SCOPE")
								.equals("中国区 060E－150E，00N－60N")) {
							areaButton.setText(jsonArray.optJSONObject(i)
									.optString("SCOPE"));
							areaA1 = jsonArray.optJSONObject(i).optString("A1");
						}
						map.put("id", jsonArray.optJSONObject(i)
								.optString("A1"));
						map.put("name", jsonArray.optJSONObject(i).optString(
								"SCOPE"));
						areaList.add(map);
					}
					// Runs after the loop, so the height query uses the preferred region's A1.
					initForecastheight();
					areaButton.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							AlertDialog.Builder builder = new AlertDialog.Builder(
									PreviewPcitureActivity.this);
							builder.setItems(areas,
									new DialogInterface.OnClickListener() {

										@Override
										public void onClick(
												DialogInterface dialog,
												int which) {
											areaButton.setText(areaList.get(
													which).get("name"));
											areaA1 = areaList.get(which).get(
													"id");
											initForecastheight();
										}
									});
							builder.show();
						}
					});
				}
			}
		}, new Service.OnFaultHandler() {
			@Override
			public void onFault(Service service, Exception e) {
				showShortToast("加载失败");
			}
		});
	}

	/**
	 * 获取高空层
	 */
	private void initForecastheight() {
		// Queries height levels for the current center, area and type; the first row's II becomes
		// the default.
		showLoadingNewDataProgresssDialog();
		ImageBSQueryGetForecastHeight serviceInstance = new ImageBSQueryGetForecastHeight(
				PreviewPcitureActivity.this);
		serviceInstance.setCccc(centerID);
		serviceInstance.setA1(areaA1);
		serviceInstance.setType(type);
		serviceInstance.asyncExecute(new Service.OnCompleteHandler() {
			@Override
			public void onComplete(Service service) {
				hideProgressDialog();
			}
		}, new Service.OnSuccessHandler() {

			@Override
			public void onSuccess(Service service, Object o) {
				hideProgressDialog();
				ImageBSQueryGetForecastHeight.ServiceResult serviceResult = (ImageBSQueryGetForecastHeight.ServiceResult) o;
				JSONArray jsonArray = serviceResult.getJsonArray();// 服务器返回的JSONArray
				// Clearing ii makes initImageData stop at the height-level check.
				if (jsonArray.length() < 1) {
					showShortToast("暂无高度数据");
					heightButton.setText("");
					ii = "";
				} else {
					heightButton.setText(jsonArray.optJSONObject(0).optString(
							"II"));
					ii = jsonArray.optJSONObject(0).optString("II");
					final String[] heights = new String[jsonArray.length()];
					// Each map carries only the key II, in the same order as heights.
					iiList = new ArrayList<>();
					for (int i = 0; i < jsonArray.length(); i++) {
						heights[i] = jsonArray.optJSONObject(i).optString("II");
						Map<String, String> map = new HashMap<>();
						map.put("II", jsonArray.optJSONObject(i)
								.optString("II"));
						iiList.add(map);
					}
					heightButton.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							AlertDialog.Builder builder = new AlertDialog.Builder(
									PreviewPcitureActivity.this);
							builder.setItems(heights,
									new DialogInterface.OnClickListener() {

										@Override
										public void onClick(
												DialogInterface dialog,
												int which) {
											heightButton.setText(iiList.get(
													which).get("II"));
											// A height change affects only ii; no later step
											// depends on it, so nothing is reloaded.
											ii = iiList.get(which).get("II");
										}
									});
							builder.show();
						}
					});
				}
			}
		}, new Service.OnFaultHandler() {
			@Override
			public void onFault(Service service, Exception e) {
				showShortToast("加载失败");
			}
		});
	}

	/**
	 * 请求图版
	 */
	private void initImageData() {
		// Checks run in cascade order, so the toast names the first missing choice; e.g. with a
		// center and an area set but no height rows, only the height message appears.
		if (centerID.equals("")) {
			showShortToast("请选择发布中心");
		} else if (areaA1.equals("")) {
			showShortToast("请选择区域");
		} else if (ii.equals("")) {
			showShortToast("请选择高度层");
		} else {
			showLoadingNewDataProgresssDialog();
			ImageBSQueryGetForecastInfo serviceInstance = new ImageBSQueryGetForecastInfo(
					PreviewPcitureActivity.this);
			serviceInstance.setType(type);
			serviceInstance.setA1(areaA1);
			serviceInstance.setCccc(centerID);
			serviceInstance.setIi(ii);
			serviceInstance.asyncExecute(new Service.OnCompleteHandler() {
				@Override
				public void onComplete(Service service) {
					hideProgressDialog();
				}
			}, new Service.OnSuccessHandler() {

				@Override
				public void onSuccess(Service service, Object o) {
					// The progress dialog is hidden by the complete handler, not here.
					ImageBSQueryGetForecastInfo.ServiceResult serviceResult = (ImageBSQueryGetForecastInfo.ServiceResult) o;
					JSONArray jsonArray = serviceResult.getJsonArray();// 服务器返回的JSONArray
					if (jsonArray.length() > 0) {
						// Passes the whole result array as a JSON string, plus the forecast image
						// URL constant, under the extras data and url.
						Intent intent = new Intent(
								PreviewPcitureActivity.this,
								GalleryActivity.class);
						intent.putExtra("data", jsonArray.toString());
						intent.putExtra("url",
								Config.SERVICE_URL_GET_FORECAST_IMAGE_DATA);
						startActivity(intent);
					} else {
						showShortToast("暂无数据");
					}
				}
			}, new Service.OnFaultHandler() {
				@Override
				public void onFault(Service service, Exception e) {
					showShortToast("链接错误");
					com.nostra13.universalimageloader.utils.L.e(e.toString(), e);
				}
			});
		}
	}

}
