/*
 * Lets the user pick a cloud-image kind and either the latest images or a date range of older
 * ones, then queries the satellite-cloud service and opens the results in a gallery. onCreate
 * binds the views and calls initView, which fills both button groups and wires up the date pickers
 * and the submit button. The date pickers write the chosen days into startTime and endTime. On
 * submit, getData reads those two fields together with the labels selected in the two button
 * groups. A non-empty JSON array from the service is handed to GalleryActivity as a string, while
 * an empty one or a failure only shows a toast.
 */
package com.ixbenix.civilaviationmeteorology.view;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;

import com.ixbenix.civilaviationmeteorology.R;
import com.ixbenix.civilaviationmeteorology.common.BaseActivity;
import com.ixbenix.civilaviationmeteorology.common.Config;
import com.ixbenix.civilaviationmeteorology.model.airport.Airport;
import com.ixbenix.civilaviationmeteorology.model.query.ImageBSQueryGetSatelliteCloud;
import com.ixbenix.civilaviationmeteorology.view.common.EnumeratedButtonLinearLayout;
import com.ixbenix.easyapp.core.lib.L;
import com.ixbenix.easyapp.core.lib.service.Service;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONArray;

/**
 * 卫星云图
 */
public class SatelliteCloudActivity extends BaseActivity {

    /**
     * Holds the cloud-image kinds set up in initView; getData reads its selected label to pick the
     * query type.
     */
    EnumeratedButtonLinearLayout addressEnumeratedButtons;
    /**
     * Chooses between latest images and history; its selection toggles the date row and decides
     * which query parameters getData sets.
     */
    EnumeratedButtonLinearLayout typeEnumeratedButtons;
    Button startTimeButton;
    Button endTimeButton;
    Button submitButton;
    /**
     * Row holding the two date buttons; it is shown only while a non-latest option is selected.
     */
    LinearLayout dateSelectLinearLayout;

    /**
     * 开始时间
     */
    String startTime = "";
    /**
     * 结束时间
     */
    String endTime = "";

    /**
     * 机场列表
     */
    private List<Airport> airportList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_satellite_cloud);

        // Views must be bound before initView runs, since initView attaches data and listeners to
        // each of them.
        addressEnumeratedButtons = (EnumeratedButtonLinearLayout) findViewById(R.id.addressEnumeratedButtons);
        typeEnumeratedButtons = (EnumeratedButtonLinearLayout) findViewById(R.id.typeEnumeratedButtons);
        startTimeButton = (Button) findViewById(R.id.startTimeButton);
        endTimeButton = (Button) findViewById(R.id.endTimeButton);
        submitButton = (Button) findViewById(R.id.submitButton);
        dateSelectLinearLayout = (LinearLayout) findViewById(R.id.dateSelectLinearLayout);
        // 初始化界面
        initView();
    }

    /**
     * Only registers data and handlers, so nothing is queried until the submit button is pressed.
     */
    private void initView() {
        // 云图类型
        List<String> cloudTypes = new ArrayList<>();
        // These labels are also the strings getData compares against, so renaming one here means
        // changing the matching branch there, or the type code stays empty.
        cloudTypes.add("红外1");
        cloudTypes.add("红外2");
        cloudTypes.add("水汽图");
        cloudTypes.add("可见光");
        cloudTypes.add("三维云图");
        addressEnumeratedButtons.setNamesList(cloudTypes);
        addressEnumeratedButtons.setOnButtonSelectListener(new EnumeratedButtonLinearLayout.OnButtonSelectListener() {
            @Override
            public void OnButtonSelect(Button button, int position, String value) {
            }
        });

        // 选择类型
        List<String> types = new ArrayList<>();
        // getData tests the text of the first label, not its position, to decide whether dates are
        // needed, so this text must stay in step with that check.
        types.add("最新图片");
        types.add("历史图片");
        typeEnumeratedButtons.setNamesList(types);
        typeEnumeratedButtons
                .setOnButtonSelectListener(new EnumeratedButtonLinearLayout.OnButtonSelectListener() {
                    @Override
                    public void OnButtonSelect(Button button, int position, String value) {
                        // Position 0 is the latest-images option, which needs no dates, so the row
                        // is hidden; any other choice shows it.
                        if (position == 0) {
                            dateSelectLinearLayout.setVisibility(View.GONE);
                        } else {
                            dateSelectLinearLayout.setVisibility(View.VISIBLE);
                        }

                    }
                });

        // 开始时间
        startTimeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker opens on today's date, taken from the device calendar.
                Calendar c = Calendar.getInstance();
                DatePickerDialog dialog = new DatePickerDialog(SatelliteCloudActivity.this,
                        new DatePickerDialog.OnDateSetListener() {
                            @Override
                            public void onDateSet(DatePicker view, int year, int monthOfYear,
                                    int dayOfMonth) {
                                // DatePicker months count from 0, so one is added; month and day
                                // are zero-padded, so month index 2 and day 5 show as 03 and 05.
                                startTimeButton.setText(new StringBuilder().append(year)
                                        .append("-")
                                        .append((monthOfYear + 1) < 10 ? "0" + (monthOfYear + 1) : (monthOfYear + 1))
                                        .append("-")
                                        .append((dayOfMonth < 10) ? "0" + dayOfMonth : dayOfMonth));
                                // The stored value repeats the button text and appends %20 and
                                // 00:00:00, a percent-encoded space and midnight, ready for a
                                // request; getData treats an empty string as not yet chosen.
                                startTime = new StringBuilder()
                                        .append(year)
                                        .append("-")
                                        .append((monthOfYear + 1) < 10 ? "0" + (monthOfYear + 1) : (monthOfYear + 1))
                                        .append("-").append((dayOfMonth < 10) ? "0" + dayOfMonth : dayOfMonth)
                                        .append("%2000:00:00").toString();
                            }
                        }, c.get(Calendar.YEAR),
                        c.get(Calendar.MONTH),
                        c.get(Calendar.DAY_OF_MONTH));
                dialog.show();
            }
        });

        // 结束时间
        endTimeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Calendar c = Calendar.getInstance();
                DatePickerDialog dialog = new DatePickerDialog(SatelliteCloudActivity.this,
                        new DatePickerDialog.OnDateSetListener() {
                            @Override
                            public void onDateSet(DatePicker view, int year, int monthOfYear,
                                    int dayOfMonth) {
                                endTimeButton.setText(new StringBuilder().append(year).append("-")
                                        .append((monthOfYear + 1) < 10 ? "0" + (monthOfYear + 1) : (monthOfYear + 1))
                                        .append("-").append((dayOfMonth < 10) ? "0" + dayOfMonth : dayOfMonth));
                                // Built the same way as startTime, so both values share one
                                // format.
                                endTime = new StringBuilder().append(year)
                                        .append("-")
                                        .append((monthOfYear + 1) < 10 ? "0" + (monthOfYear + 1) : (monthOfYear + 1))
                                        .append("-").append((dayOfMonth < 10) ? "0" + dayOfMonth : dayOfMonth)
                                        .append("%2000:00:00").toString();
                            }
                        }, c.get(Calendar.YEAR),
                        c.get(Calendar.MONTH),
                        c.get(Calendar.DAY_OF_MONTH));
                dialog.show();
            }
        });

        // 提交按钮
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getData();
            }
        });
    }

    // 查询数据
    private void getData() {
        // id stays empty if the selected label matches none of the five kinds below.
        String id = "";
        // Number of images asked for in latest mode; history mode sends the date range instead.
        String count = "20";
        // Each cloud-image label maps to a one-letter type code that is sent to the service.
        if (addressEnumeratedButtons.getValue().equals("红外1"))
            id = "I";
        else if (addressEnumeratedButtons.getValue().equals("红外2"))
            id = "J";
        else if (addressEnumeratedButtons.getValue().equals("水汽图"))
            id = "W";
        else if (addressEnumeratedButtons.getValue().equals("可见光"))
            id = "V";
        else if (addressEnumeratedButtons.getValue().equals("三维云图"))
            id = "D";
        // 查询卫星云图
        final ImageBSQueryGetSatelliteCloud biz = new ImageBSQueryGetSatelliteCloud(this);
        // Latest mode sends only the count. History mode needs both dates and returns early with a
        // toast if either is still empty, before any dialog is shown.
        if (typeEnumeratedButtons.getValue().equals("最新图片")) {
            biz.setCount(count);
        } else {
            if (startTime.equals("")) {
                showShortToast("请选择开始时间");
                return;
            } else if (endTime.equals("")) {
                showShortToast("请选择结束时间");
                return;
            }
            biz.setStartTime(startTime);
            biz.setEndTime(endTime);
        }
        biz.setType(id);
        // The loading dialog is hidden by the completion handler, which is passed alongside the
        // success and fault handlers.
        showLoadingNewDataProgresssDialog();
        biz.asyncExecute(new Service.OnCompleteHandler() {
            @Override
            public void onComplete(Service service) {
                hideProgressDialog();
            }
        }, new Service.OnSuccessHandler() {
            @Override
            public void onSuccess(Service service, Object result) {
                ImageBSQueryGetSatelliteCloud.ServiceResult serviceResult = (ImageBSQueryGetSatelliteCloud.ServiceResult) result;
                JSONArray jsonArray = serviceResult.getJsonArray();
                // The whole array goes to the gallery as a JSON string, together with the
                // image-data URL from Config; an empty array only shows a no-data toast.
                if (jsonArray.length() > 0) {
                    Intent intent = new Intent(SatelliteCloudActivity.this, GalleryActivity.class);
                    intent.putExtra("data", jsonArray.toString());
                    intent.putExtra("url", Config.SERVICE_URL_GET_IMAGE_DATA);
                    startActivity(intent);
                } else {
                    showShortToast("暂无数据");
                }
            }
        }, new Service.OnFaultHandler() {
            @Override
            public void onFault(Service service, Exception ex) {
                // Failures are logged with the exception and reported with a generic load-failed
                // toast.
                L.e(ex.toString(), ex);
                showShortToast("加载失败");
            }
        });
    }
}
