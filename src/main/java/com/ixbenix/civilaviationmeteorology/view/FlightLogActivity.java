/*
 * Builds a flight-document request form: flight number, departure and arrival airports, a start
 * and end date, a map area, and a set of chart toggles. onCreate looks up every view and then
 * calls initView, which wires the listeners, sets the default toggles and starts the area
 * download. The date pickers fill startTime and endTime. The area loader fills areaA1 and areaList
 * and only then makes the area button clickable. submit checks the form fields in a fixed order
 * and sends an AwosBSQueryGetFlyFileAll with the airports and dates.
 */
package com.ixbenix.civilaviationmeteorology.view;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.ixbenix.civilaviationmeteorology.R;
import com.ixbenix.civilaviationmeteorology.common.BaseActivity;
import com.ixbenix.civilaviationmeteorology.model.query.AreaBSQueryGetAllArea;
import com.ixbenix.civilaviationmeteorology.model.query.AwosBSQueryGetFlyFileAll;
import com.ixbenix.civilaviationmeteorology.view.common.AirportAutoCompleteTextView;
import com.ixbenix.civilaviationmeteorology.view.common.EnumeratedButtonLinearLayout;
import com.ixbenix.easyapp.core.lib.service.Service;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;

public class FlightLogActivity extends BaseActivity {
	EnumeratedButtonLinearLayout enumeratedButtons;
	/**
	 * The eleven chart toggle buttons, from SWHButton to cloudButton, keep their on/off state as a
	 * Boolean in the view tag R.id.tag_isSelect rather than in a field.
	 */
	Button submitButton, startTimeButton, endTimeButton,
			moreButton, areaButton, SWHButton, SWMButton, SWLButton, hPa200Button, hPa250Button, hPa300Button,	hPa400Button, hPa500Button, hPa700Button, hPa850Button, cloudButton;
	AirportAutoCompleteTextView airportStartAutoCompleteTextView,
			airportEndAutoCompleteTextView;

	LinearLayout imageLinearLayout;
	EditText numberEditText;
	/**
	 * Both stay empty until a date is picked, and submit treats an empty string as "not chosen".
	 * Once set, they hold the request form of the date, with a URL-encoded space before the
	 * midnight time.
	 */
	String startTime = "", endTime = "";
	// 区域A1的值
	String areaA1 = "";

	// 区域list
	private List<Map<String, String>> areaList;

	// 按钮集合
	List<Button> selectButtonList = new ArrayList<Button>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be inflated before any findViewById call below, or every lookup returns
		// null.
		setContentView(R.layout.activity_flight_log);

		enumeratedButtons = (EnumeratedButtonLinearLayout) findViewById(R.id.enumeratedButtons);
		submitButton = (Button) findViewById(R.id.submitButton);
		numberEditText = (EditText) findViewById(R.id.numberEditText);

		startTimeButton = (Button) findViewById(R.id.startTimeButton);
		endTimeButton = (Button) findViewById(R.id.endTimeButton);
		moreButton = (Button) findViewById(R.id.moreButton);
		areaButton = (Button) findViewById(R.id.areaButton);
		imageLinearLayout = (LinearLayout) findViewById(R.id.imageLinearLayout);

		SWHButton = (Button) findViewById(R.id.SWHButton);
		SWMButton = (Button) findViewById(R.id.SWMButton);
		SWLButton = (Button) findViewById(R.id.SWLButton);
		hPa200Button = (Button) findViewById(R.id.hPa200Button);
		hPa250Button = (Button) findViewById(R.id.hPa250Button);
		hPa300Button = (Button) findViewById(R.id.hPa300Button);
		hPa400Button = (Button) findViewById(R.id.hPa400Button);
		hPa500Button = (Button) findViewById(R.id.hPa500Button);
		hPa700Button = (Button) findViewById(R.id.hPa700Button);
		hPa850Button = (Button) findViewById(R.id.hPa850Button);
		cloudButton = (Button) findViewById(R.id.cloudButton);

		airportStartAutoCompleteTextView = (AirportAutoCompleteTextView) findViewById(R.id.airportStartAutoCompleteTextView);
		airportEndAutoCompleteTextView = (AirportAutoCompleteTextView) findViewById(R.id.airportEndAutoCompleteTextView);
		// initView runs only after every view is looked up, because it registers listeners on them
		// and reads them into selectButtonList.
		initView();

		/**
		 * 按钮点击事件
		 */
		SWHButton.setTag(R.id.tag_isSelect, true);
		// initView has already set this button's tag and listener. These lines set the tag back to
		// true, which matches the selected look it was given, and install an equivalent toggle
		// listener.
		SWHButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				buttonOnclick((Button) v);

			}
		});
	}

	@SuppressWarnings("deprecation")
	private void initView() {

		moreButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Each tap flips the extra chart panel between shown and hidden and swaps the
				// button label to match.
				if (imageLinearLayout.getVisibility() == View.VISIBLE) {
					moreButton.setText("更多选项");
					imageLinearLayout.setVisibility(View.GONE);
				} else {
					moreButton.setText("收起更多");
					imageLinearLayout.setVisibility(View.VISIBLE);
				}
			}
		});

		// The list holds every chart toggle, so the loop below can give each one the same initial
		// tag and listener.
		selectButtonList.add(SWHButton);
		selectButtonList.add(SWMButton);
		selectButtonList.add(SWLButton);
		selectButtonList.add(hPa200Button);
		selectButtonList.add(hPa250Button);
		selectButtonList.add(hPa300Button);
		selectButtonList.add(hPa400Button);
		selectButtonList.add(hPa500Button);
		selectButtonList.add(hPa700Button);
		selectButtonList.add(hPa850Button);
		selectButtonList.add(cloudButton);

		/**
		 * 按钮点击事件
		 */
		for (int i = 0; i < selectButtonList.size(); i++) {
			// Every toggle starts with an explicit false tag, so the (boolean) unboxing in
			// buttonOnclick never meets a null tag.
			selectButtonList.get(i).setTag(R.id.tag_isSelect, false);
			selectButtonList.get(i).setOnClickListener(
					new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							buttonOnclick((Button) v);

						}
					});
		}

		// Marks SWH, 200, 250 and 300 hPa and cloud as selected by default; the other six stay
		// unselected.
		buttonSelect(SWHButton, true);
		buttonSelect(hPa200Button, true);
		buttonSelect(hPa250Button, true);
		buttonSelect(hPa300Button, true);
		buttonSelect(cloudButton, true);

		List<String> names = new ArrayList<String>();
		names.add("报文及图形");
		names.add("仅报文");

		// Position 0 ("messages and charts") shows the chart panel and its toggle button. Position
		// 1 ("messages only") hides both.
		enumeratedButtons.setNamesList(names);
		enumeratedButtons
				.setOnButtonSelectListener(new EnumeratedButtonLinearLayout.OnButtonSelectListener() {

					@Override
					public void OnButtonSelect(Button view, int position,
							String text) {
						if (position == 0) {
							imageLinearLayout.setVisibility(View.VISIBLE);
							moreButton.setVisibility(View.VISIBLE);
						} else {
							imageLinearLayout.setVisibility(View.GONE);
							moreButton.setVisibility(View.GONE);
						}
					}
				});

		submitButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				submit();
			}
		});

		startTimeButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Calendar calendar = Calendar.getInstance();

				// The picker opens on today's date from a fresh Calendar each time, not on the
				// date picked last.
				DatePickerDialog dpd = new DatePickerDialog(
						FlightLogActivity.this,
						new DatePickerDialog.OnDateSetListener() {

							@Override
							public void onDateSet(DatePicker datepicker,
									int year, int month, int day) {

								// DatePicker months are zero-based, so 1 is added before padding.
								// Month index 2 and day 5 give "-03-05", while month index 10 and
								// day 12 give "-11-12".
								startTimeButton.setText(year
										+ "-"
										+ ((month + 1) < 10 ? "0"
												+ (month + 1)
												: (month + 1)) + "-"
										+ (day < 10 ? "0" + day : day));
								// The stored value is the label text plus "%2000:00:00", a
								// URL-encoded space followed by midnight, ready for the query
								// string.
								startTime = year
										+ "-"
										+ ((month + 1) < 10 ? "0"
												+ (month + 1)
												: (month + 1)) + "-"
										+ (day < 10 ? "0" + day : day)
										+ "%2000:00:00";
							}
						}, calendar.get(Calendar.YEAR), calendar
								.get(Calendar.MONTH), calendar
								.get(Calendar.DAY_OF_MONTH));
				dpd.show();

			}
		});
		// Same as the start picker, but it writes endTimeButton and endTime.
		endTimeButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Calendar calendar = Calendar.getInstance();

				DatePickerDialog dpd = new DatePickerDialog(
						FlightLogActivity.this,
						new DatePickerDialog.OnDateSetListener() {

							@Override
							public void onDateSet(DatePicker datepicker,
									int year, int month, int day) {

								endTimeButton.setText(year
										+ "-"
										+ ((month + 1) < 10 ? "0"
												+ (month + 1)
												: (month + 1)) + "-"
										+ (day < 10 ? "0" + day : day));
								endTime = year
										+ "-"
										+ ((month + 1) < 10 ? "0"
												+ (month + 1)
												: (month + 1)) + "-"
										+ (day < 10 ? "0" + day : day)
										+ "%2000:00:00";
							}
						}, calendar.get(Calendar.YEAR), calendar
								.get(Calendar.MONTH), calendar
								.get(Calendar.DAY_OF_MONTH));
				dpd.show();
			}
		});

		// The area download starts last, after all other listeners are in place, because its
		// success handler is what activates areaButton.
		initAllArea();
	}

	/**
	 * Sets the tag and the look together. Selected means a filled #50e3c2 background with white
	 * text; unselected means the button_one drawable with #50e3c2 text.
	 */
	private void buttonSelect(Button btn, boolean isSelect) {
		btn.setTag(R.id.tag_isSelect, isSelect);
		if (isSelect) {
			btn.setBackgroundColor(Color.parseColor("#50e3c2"));
			btn.setTextColor(Color.parseColor("#ffffff"));
		} else {
			btn.setBackgroundResource(R.drawable.button_one);
			btn.setTextColor(Color.parseColor("#50e3c2"));
		}

	}

	/**
	 * Reads the current tag and passes its inverse to buttonSelect, which writes the tag again as
	 * it restyles. Tapping twice returns the button to its first state.
	 */
	private void buttonOnclick(Button btn) {
		boolean isSelect = (boolean) btn.getTag(R.id.tag_isSelect);
		btn.setTag(R.id.tag_isSelect, !isSelect);
		buttonSelect(btn, !isSelect);
	}

	/**
	 * 加载所有的区域
	 */
	@SuppressWarnings("deprecation")
	private void initAllArea() {
		// The loading dialog is hidden from both onComplete and onSuccess.
		showLoadingNewDataProgresssDialog();
		AreaBSQueryGetAllArea areaBSQueryGetAllArea = new AreaBSQueryGetAllArea(
				this);
		areaBSQueryGetAllArea.asyncExecute(
				new Service.OnCompleteHandler() {
					@Override
					public void onComplete(Service service) {
						hideProgressDialog();
					}
				}, new Service.OnSuccessHandler() {
					@Override
					public void onSuccess(Service service, Object result) {
						hideProgressDialog();
						final AreaBSQueryGetAllArea.ServiceResult serviceResult = (AreaBSQueryGetAllArea.ServiceResult) result;
						final JSONArray jsonArray = serviceResult.getJsonArray();
						// An empty result leaves areaButton without a click listener and areaA1
						// empty.
						if (jsonArray.length() < 1) {
							showShortToast("暂无区域数据");
						} else {
							// The first entry is the default area, unless the loop below finds the
							// named China region.
							areaButton.setText(jsonArray.optJSONObject(0)
									.optString("SCOPE"));
							areaA1 = jsonArray.optJSONObject(0).optString("A1");

							final String[] areas = new String[jsonArray.length()];
							areaList = new ArrayList<Map<String, String>>();
							Map<String, String> map;
							for (int i = 0; i < jsonArray.length(); i++) {
								// If any entry's SCOPE matches this exact string, that entry
								// becomes the selection, replacing the first-entry default. If
								// several match, the last one wins.
								if (jsonArray
										.optJSONObject(i)
										.optString("SCOPE")
										.equals("中国区 060E－150E，00N－60N")) {
									areaButton.setText(jsonArray
											.optJSONObject(i).optString("SCOPE"));
									areaA1 = jsonArray.optJSONObject(i)
											.optString("A1");
								}
								// areas (the dialog labels) and areaList (id/name pairs) are
								// filled at the same index i. This lets the dialog's "which" look
								// up the matching A1 id.
								areas[i] = jsonArray.optJSONObject(i)
										.optString("SCOPE");
								map = new HashMap<String, String>();
								map.put("id",
										jsonArray.optJSONObject(i)
												.optString("A1"));
								map.put("name",
										jsonArray.optJSONObject(i).optString(
												"SCOPE"));
								areaList.add(map);
							}

							// The listener is only installed here, after a non-empty successful
							// load, so the area chooser cannot open before data exists.
							areaButton
									.setOnClickListener(new View.OnClickListener() {

										@Override
										public void onClick(View v) {
											AlertDialog.Builder builder = new AlertDialog.Builder(
													FlightLogActivity.this);

											builder.setItems(
													areas,
													new DialogInterface.OnClickListener() {
														@Override
														public void onClick(
																DialogInterface dialog,
																int which) {
															// "which" is the tapped row index in areas, and with
															// the parallel filling above it points at the same
															// entry in areaList.
															areaButton
																	.setText(areaList
																			.get(which)
																			.get("name"));
															areaA1 = areaList
																	.get(which)
																	.get("id");
														}

													});
											builder.show();
										}
									});

						}
					}
				}, new Service.OnFaultHandler() {
					@Override
					public void onFault(Service service, Exception exception) {
						// A failure leaves areaA1 at its empty initial value.
						showShortToast("加载失败");
					}
				});

	}

	/**
	 * The checks run in order and stop at the first failure, so only one toast shows. For example,
	 * with a flight number but no departure airport, only "departure airport cannot be empty"
	 * appears.
	 */
	private void submit() {
		if (numberEditText.getText().toString().equals("")) {
			showShortToast("航班号不能为空");
		} else if (airportStartAutoCompleteTextView.getValue() == null) {
			showShortToast("起始机场不能为空");
		} else if (airportEndAutoCompleteTextView.getValue() == null) {
			showShortToast("降落机场不能为空");
		} else if (startTime.equals("")) {
			showShortToast("开始时间不能为空");
		} else if (endTime.equals("")) {
			showShortToast("结束时间不能为空");
		} else {
			// Built only after every check passes. The return airport is given the departure
			// airport's value, and areaA1 and the toggle states are not set on the query.
			AwosBSQueryGetFlyFileAll awosBSQueryGetFlyFileAll = new AwosBSQueryGetFlyFileAll(
					this);
			// 返航机场
			awosBSQueryGetFlyFileAll.setBackAirportCccc(airportStartAutoCompleteTextView.getValue());
			// 起飞机场
			awosBSQueryGetFlyFileAll.setStartAirportCccc(airportStartAutoCompleteTextView.getValue());
			// 降落机场
			awosBSQueryGetFlyFileAll.setEndAirportCccc(airportEndAutoCompleteTextView.getValue());
			// 开始时间
			awosBSQueryGetFlyFileAll.setStartTime(startTime);
			// 结束时间
			awosBSQueryGetFlyFileAll.setEndTime(endTime);
			// The complete and success handlers are empty; only a fault gives feedback, as a
			// toast.
			awosBSQueryGetFlyFileAll.asyncExecute(
					new Service.OnCompleteHandler() {
						@Override
						public void onComplete(Service service) {

						}
					}, new Service.OnSuccessHandler() {
						@Override
						public void onSuccess(Service service, Object result) {

						}
					}, new Service.OnFaultHandler() {
						@Override
						public void onFault(Service service, Exception exception) {
							showShortToast("加载失败");
						}
					});
			if ((boolean) SWHButton.getTag(R.id.tag_isSelect)) {
			}
			if ((boolean) SWMButton.getTag(R.id.tag_isSelect)) {
			}
			if ((boolean) SWLButton.getTag(R.id.tag_isSelect)) {
			}
			if ((boolean) hPa200Button.getTag(R.id.tag_isSelect)) {
			}
			if ((boolean) hPa250Button.getTag(R.id.tag_isSelect)) {
			}
			if ((boolean) hPa300Button.getTag(R.id.tag_isSelect)) {
			}
			if ((boolean) hPa400Button.getTag(R.id.tag_isSelect)) {
			}
			if ((boolean) hPa500Button.getTag(R.id.tag_isSelect)) {
			}
			if ((boolean) hPa700Button.getTag(R.id.tag_isSelect)) {
			}
			if ((boolean) hPa850Button.getTag(R.id.tag_isSelect)) {
			}
			if ((boolean) cloudButton.getTag(R.id.tag_isSelect)) {
			}

		}

	}
}
