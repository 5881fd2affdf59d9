/*
 * Builds a search form for aviation weather report messages and, on submit, turns the form state
 * into a ReportBSQuerySearch that runs asynchronously. Three EnumeratedButtonLinearLayout groups
 * set the choices. One picks the location mode (four-letter code or region), one picks the region,
 * and one says whether the number means the latest reports or recent hours. The seek bar writes
 * that number into numberTextView, and the submit handler reads it back from there. Checks run
 * before the loading dialog is shown, and the completion handler hides it. A non-empty result is
 * passed as a JSON string to MessageDetailsActivity.
 */
package com.ixbenix.civilaviationmeteorology.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.SeekBar;
import android.widget.TextView;

import com.ixbenix.civilaviationmeteorology.R;
import com.ixbenix.civilaviationmeteorology.common.BaseActivity;
import com.ixbenix.civilaviationmeteorology.model.ApplicationContext;
import com.ixbenix.civilaviationmeteorology.model.airport.Airport;
import com.ixbenix.civilaviationmeteorology.model.query.ReportBSQuerySearch;
import com.ixbenix.civilaviationmeteorology.view.common.AirportAutoCompleteTextView;
import com.ixbenix.civilaviationmeteorology.view.common.EnumeratedButtonLinearLayout;
import com.ixbenix.civilaviationmeteorology.view.common.MessageTypeButtonLinearlayout;
import com.ixbenix.easyapp.core.lib.L;
import com.ixbenix.easyapp.core.lib.service.Service;

import java.util.ArrayList;
import java.util.List;

public class MessageActivity extends BaseActivity {

    AirportAutoCompleteTextView airportAutoCompleteTextView;
    EnumeratedButtonLinearLayout enumeratedButtons;
    EnumeratedButtonLinearLayout addressEnumeratedButtons;
    EnumeratedButtonLinearLayout typeEnumeratedButtons;
    TextView numberTextView;
    TextView typeTextView;
    SeekBar sizeSeekBar;
    Button submitButton;
    MessageTypeButtonLinearlayout messageTypeButtonLinearlayout;
    private List<Airport> airportList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message);

        // These lookups must come before initView, because its listeners use these fields. Each
        // cast fails if a layout id refers to a different view type.
        airportAutoCompleteTextView = (AirportAutoCompleteTextView) findViewById(R.id.airportAutoCompleteTextView);
        enumeratedButtons = (EnumeratedButtonLinearLayout) findViewById(R.id.enumeratedButtons);
        addressEnumeratedButtons = (EnumeratedButtonLinearLayout) findViewById(R.id.addressEnumeratedButtons);
        typeEnumeratedButtons = (EnumeratedButtonLinearLayout) findViewById(R.id.typeEnumeratedButtons);

        numberTextView = (TextView) findViewById(R.id.numberTextView);
        typeTextView = (TextView) findViewById(R.id.typeTextView);
        sizeSeekBar = (SeekBar) findViewById(R.id.sizeSeekBar);
        submitButton = (Button) findViewById(R.id.submitButton);

        messageTypeButtonLinearlayout = (MessageTypeButtonLinearlayout) findViewById(R.id.messageTypeButtonLinearlayout);
        initView();
    }

    /**
     * 初始化界面控件
     */
    private void initView() {
        airportAutoCompleteTextView.setOnAirportListItemClickListener(new AirportAutoCompleteTextView.OnAirportListItemClickListener() {
            @Override
            public void OnAirportListItemClick(String name, String cccc) {
            }
        });
        // The field is prefilled with the default code from ApplicationContext, so a user can
        // submit without typing one.
        airportAutoCompleteTextView.setText(ApplicationContext.getInstance().getDefaultCccc());

        // These labels are also the values that the submit handler compares through getValue().
        // Renaming one here means changing the matching equals checks there, or the check silently
        // stops matching.
        enumeratedButtons.setNamesList(new ArrayList<String>() {{
            add("四字代码");
            add("区域选择");
        }});
        enumeratedButtons.setOnButtonSelectListener(new EnumeratedButtonLinearLayout.OnButtonSelectListener() {
            @Override
            public void OnButtonSelect(Button button, int selectedIndex, String name) {
                // Index 0 is the four-letter code mode. Only one of the two location inputs is
                // visible at a time, which matches the branch the submit handler takes.
                if (selectedIndex == 0) {
                    addressEnumeratedButtons.setVisibility(View.GONE);
                    airportAutoCompleteTextView.setVisibility(View.VISIBLE);
                } else {
                    addressEnumeratedButtons.setVisibility(View.VISIBLE);
                    airportAutoCompleteTextView.setVisibility(View.GONE);
                }
            }
        });
        // In the submit handler these seven region labels map to area codes 2 through 8, in this
        // order.
        addressEnumeratedButtons.setNamesList(new ArrayList<String>() {{
            add("华北");
            add("华东");
            add("东北");
            add("西南");
            add("新疆");
            add("中南");
            add("西北");
        }});
        addressEnumeratedButtons.setOnButtonSelectListener(new EnumeratedButtonLinearLayout.OnButtonSelectListener() {
            @Override
            public void OnButtonSelect(Button button, int selectedIndex, String name) {

            }
        });
        typeEnumeratedButtons.setNamesList(new ArrayList<String>() {{
            add("最新");
            add("最近");
        }});
        typeEnumeratedButtons.setOnButtonSelectListener(new EnumeratedButtonLinearLayout.OnButtonSelectListener() {
            @Override
            public void OnButtonSelect(Button button, int selectedIndex, String name) {
                // In latest mode the number is a count of reports, up to 50. In recent mode it is
                // a span of hours, up to 36. The unit label beside the number changes to match.
                if (selectedIndex == 0) {  //最新
                    sizeSeekBar.setMax(50);
                    typeTextView.setText("份");
                } else {   //最近
                    sizeSeekBar.setMax(36);
                    typeTextView.setText("小时");
                }
            }
        });
        sizeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // numberTextView holds the value that submit parses with Integer.parseInt, so its
                // text must stay numeric. The tag copy is not read anywhere in this class.
                numberTextView.setText(progress + "");
                sizeSeekBar.setTag(progress + "");
            }
        });
        submitButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The checks run in this order, and each one returns early with a toast, so
                // invalid input never shows the dialog or builds a query. A null value from the
                // airport field means no valid code was chosen.
                if (enumeratedButtons.getValue().equals("四字代码") && airportAutoCompleteTextView.getValue() == null) {
                    MessageActivity.this.showShortToast("请填写正确的四字代码");
                    return;
                }

                // Zero is rejected: with the seek bar at 0 the text is "0", which fails this test,
                // and the toast asks for at least 1.
                if (Integer.parseInt(numberTextView.getText().toString()) <= 0) {
                    MessageActivity.this.showShortToast("检索数量至少为1");
                    return;
                }

                if (messageTypeButtonLinearlayout.getSelectedItems().size() < 1) {
                    MessageActivity.this.showShortToast("请选择报文种类");
                    return;
                }
                // The dialog is shown only after every check passes. The OnCompleteHandler passed
                // to asyncExecute hides it again.
                MessageActivity.this.showLoadingNewDataProgresssDialog();

                ReportBSQuerySearch reportBSQuerySearch = new ReportBSQuerySearch(MessageActivity.this);
                if (enumeratedButtons.getValue().equals("四字代码")) {
                    reportBSQuerySearch.setCccc(airportAutoCompleteTextView.getValue());
                } else {
                    // Region labels become numeric area codes; for example, 华东 gives 3 and 西北
                    // gives 8. If no label matches, area stays 0 and is sent unchanged.
                    int area = 0;
                    if (addressEnumeratedButtons.getValue().equals("华北")) {
                        area = 2;
                    } else if (addressEnumeratedButtons.getValue().equals("华东")) {
                        area = 3;
                    } else if (addressEnumeratedButtons.getValue().equals("东北")) {
                        area = 4;
                    } else if (addressEnumeratedButtons.getValue().equals("西南")) {
                        area = 5;
                    } else if (addressEnumeratedButtons.getValue().equals("新疆")) {
                        area = 6;
                    } else if (addressEnumeratedButtons.getValue().equals("中南")) {
                        area = 7;
                    } else if (addressEnumeratedButtons.getValue().equals("西北")) {
                        area = 8;
                    }
                    reportBSQuerySearch.setArea(area);
                }
                L.d(typeEnumeratedButtons.getValue());
                // The same number goes to either setCount or setHour, depending on the type mode,
                // and never to both.
                if (typeEnumeratedButtons.getValue().equals("最新")) {
                    reportBSQuerySearch.setCount(Integer.parseInt(numberTextView.getText().toString()));
                } else {
                    reportBSQuerySearch.setHour(Integer.parseInt(numberTextView.getText().toString()));
                }

                reportBSQuerySearch.setTypes(messageTypeButtonLinearlayout.getSelectedItems());
                // Hiding the dialog lives in the completion handler, apart from the success and
                // fault handlers.
                reportBSQuerySearch.asyncExecute(new Service.OnCompleteHandler() {
                    @Override
                    public void onComplete(Service service) {
                        hideProgressDialog();
                    }
                }, new Service.OnSuccessHandler() {
                    @Override
                    public void onSuccess(Service service, Object result) {
                        ReportBSQuerySearch.ServiceResult serviceResult = (ReportBSQuerySearch.ServiceResult) result;
                        // An empty array only shows a toast. Otherwise the whole array is turned
                        // into a string under the "data" extra, which MessageDetailsActivity
                        // parses back into JSON.
                        if (serviceResult.getJsonArray().length() < 1) {
                            showShortToast("暂无数据");
                        } else {
                            Intent intent = new Intent(MessageActivity.this, MessageDetailsActivity.class);
                            intent.putExtra("data", serviceResult.getJsonArray().toString());
                            startActivity(intent);
                        }

                    }
                }, new Service.OnFaultHandler() {
                    @Override
                    public void onFault(Service service, Exception ex) {
                        // A fault is logged with its exception and reported to the user by a
                        // generic failure toast.
                        L.e(ex.toString(), ex);
                        showShortToast("加载失败");
                    }
                });
            }

        });
    }


}
