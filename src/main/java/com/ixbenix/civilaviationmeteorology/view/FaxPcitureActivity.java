/*
 * Lets the user narrow a fax picture query by a center and then an area, and opens GalleryActivity
 * with the results. When the activity is created it loads the center list from the server. Picking
 * a center stores centerID and loads the areas for that center, and picking an area stores areaA1.
 * The submit button sends both values and hands the returned JSON array to GalleryActivity. Both
 * fields start empty, which is also the value of the "全部" entry, so submitting before any choice
 * sends empty strings.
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
import com.ixbenix.civilaviationmeteorology.model.query.ImageBSQueryGetFaxArea;
import com.ixbenix.civilaviationmeteorology.model.query.ImageBSQueryGetFaxCenter;
import com.ixbenix.civilaviationmeteorology.model.query.ImageBSQueryGetFaxInfo;
import com.ixbenix.easyapp.core.lib.service.Service;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;

public class FaxPcitureActivity extends BaseActivity {

	/**
	 * Center choices in the same order as the dialog items: index 0 is the added "全部" entry with
	 * an empty id, and index i+1 is server row i. The list is rebuilt on each successful center
	 * load.
	 */
	private List<Map<String,String>> centerList;
	private List<String> airportList;
	/**
	 * Area choices keyed by A1 and SCOPE, laid out like centerList, with index 0 holding the "全部"
	 * entry whose A1 is empty.
	 */
	private List<Map<String,String>> areaList;
	Button faxCenterButton,submitButton,faxAreaButton;
	/**
	 * Center id read by both the area request and the submit request; it stays empty until a
	 * center other than the first entry is picked.
	 */
	String centerID = "";
	/**
	 * Chosen area value sent on submit; it is set only by the area dialog and by the reset when a
	 * new area list arrives.
	 */
	String areaA1 = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_fax_pciture);
		submitButton = (Button)findViewById(R.id.submitButton);
		faxCenterButton = (Button)findViewById(R.id.faxCenterButton);
		faxAreaButton = (Button)findViewById(R.id.faxAreaButton);
		initView();
	}
	
	/**
	 * The center request runs asynchronously, so submit can be tapped before centers arrive and
	 * then uses the current, empty values.
	 */
	private void initView(){
		
		initFaxCenter();
		submitButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				initFaxInfo();
			}
		});	
	}
	
	/**
	 * 获取传真中心信息，初始化“传真中心”控件，首项为“全部”
	 */
	private void initFaxCenter(){
		showLoadingNewDataProgresssDialog();
		ImageBSQueryGetFaxCenter request = new ImageBSQueryGetFaxCenter(this);		
		// The progress dialog is hidden in both the complete handler and the success handler; on a
		// fault only a "load failed" toast is shown.
		request.asyncExecute(new Service.OnCompleteHandler() {
			@Override
			public void onComplete(Service service) {
				hideProgressDialog();
			}
		}, new Service.OnSuccessHandler() {
			@Override
			public void onSuccess(Service service, Object resultObject) {
				hideProgressDialog();
				ImageBSQueryGetFaxCenter.ServiceResult result = (ImageBSQueryGetFaxCenter.ServiceResult) resultObject;
				JSONArray jsonArray = result.getJsonArray();
				
				// One extra slot for the leading "全部" item; for example, 3 centers give an array
				// of 4 with server row 1 at index 2.
				final String [] stringItems = new String[jsonArray.length()+1];
				centerList = new ArrayList<Map<String,String>>();
				Map<String,String> serverMap = new Hashtable<String,String>();
				serverMap.put("id", "");
				serverMap.put("name", "全部");
				centerList.add(serverMap);		
				stringItems[0] = "全部";
				faxCenterButton.setText("全部");
				// optString yields an empty string when NAME or ID is missing, so such a row still
				// appears in the dialog.
				for(int i=0;i<jsonArray.length();i++){
					stringItems[i+1] = jsonArray.optJSONObject(i).optString("NAME");
					Map<String,String> _serverMap = new HashMap<String,String>();
					_serverMap.put("id", jsonArray.optJSONObject(i).optString("ID"));
					_serverMap.put("name", jsonArray.optJSONObject(i).optString("NAME"));
					centerList.add(_serverMap);
				}
				// The listener is attached only after a successful load, so the center button does
				// nothing until then.
				faxCenterButton.setOnClickListener(new View.OnClickListener() {			
					@Override
					public void onClick(View v) {
						AlertDialog.Builder builder = new AlertDialog.Builder(FaxPcitureActivity.this);
						builder.setItems(stringItems, new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialogInterface, int position) {
								// The dialog position equals the centerList index because both
								// arrays are filled in the same order; picking "全部" sets centerID
								// to "" and still reloads areas.
								faxCenterButton.setText(centerList.get(position).get("name"));
								centerID = centerList.get(position).get("id");
								// Each pick starts a new area request, which replaces areaList and
								// resets the area button and areaA1.
								initFaxArea();
							}
						});
						builder.show();			
					}
				});
			}
			
		}, new Service.OnFaultHandler() {			
			@Override
			public void onFault(Service service, Exception throwable) {
				showShortToast("加载失败");
			}
		});
	}
	
	/**
	 * 获取传真分区信息，初始化“传真区域”控件
	 */
	private void initFaxArea(){
		// The request uses centerID as it is at call time.
		showLoadingNewDataProgresssDialog();
		ImageBSQueryGetFaxArea request = new ImageBSQueryGetFaxArea(this);
		request.setCccc(centerID);
		request.asyncExecute(new Service.OnCompleteHandler() {
			@Override
			public void onComplete(Service service) {
				hideProgressDialog();
			}
		}, new Service.OnSuccessHandler() {
			@Override
			public void onSuccess(Service service, Object resultObject) {
				hideProgressDialog();
				ImageBSQueryGetFaxArea.ServiceResult result = (ImageBSQueryGetFaxArea.ServiceResult) resultObject;
				JSONArray jsonArray = result.getJsonArray();
				
				final String [] stringItems = new String[jsonArray.length()+1];
				areaList = new ArrayList<Map<String,String>>();
				Map<String,String> serverMap = new Hashtable<String,String>();
				serverMap.put("A1", "");
				serverMap.put("SCOPE", "全部");
				areaList.add(serverMap);		
				stringItems[0] = "全部";
				faxAreaButton.setText("全部");
				// Cleared so an area chosen under a previous center is not submitted with the new
				// one.
				areaA1 = "";
				for(int i=0;i<jsonArray.length();i++){
					stringItems[i+1] = jsonArray.optJSONObject(i).optString("SCOPE");
					Map<String,String> _serverMap = new HashMap<String,String>();
					_serverMap.put("A1", jsonArray.optJSONObject(i).optString("A1"));
					_serverMap.put("SCOPE", jsonArray.optJSONObject(i).optString("SCOPE"));
					areaList.add(_serverMap);
				}
				// setOnClickListener replaces the listener from an earlier load, so the dialog
				// always shows the latest center's areas.
				faxAreaButton.setOnClickListener(new View.OnClickListener() {			
					@Override
					public void onClick(View v) {
						AlertDialog.Builder builder = new AlertDialog.Builder(FaxPcitureActivity.this);
						builder.setItems(stringItems, new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialogInterface, int position) {
								faxAreaButton.setText(areaList.get(position).get("SCOPE"));
								areaA1 = areaList.get(position).get("A1");
							}
						});
						builder.show();			
					}
				});
			}
			
		}, new Service.OnFaultHandler() {			
			@Override
			public void onFault(Service service, Exception throwable) {
				showShortToast("加载失败");
			}
		});		
	}
	
	/**
	 * 提交查询
	 */
	private void initFaxInfo(){
		// Sends the current centerID and areaA1 and opens the gallery only on success.
		showLoadingNewDataProgresssDialog();
		ImageBSQueryGetFaxInfo request = new ImageBSQueryGetFaxInfo(this);
		request.setCccc(centerID);
		request.setA1(areaA1);
		request.asyncExecute(new Service.OnCompleteHandler() {
			@Override
			public void onComplete(Service service) {
				hideProgressDialog();
			}
		}, new Service.OnSuccessHandler() {
			@Override
			public void onSuccess(Service service, Object resultObject) {
				hideProgressDialog();
				ImageBSQueryGetFaxInfo.ServiceResult result = (ImageBSQueryGetFaxInfo.ServiceResult) resultObject;
				JSONArray jsonArray = result.getJsonArray();
				Intent intent = new Intent(FaxPcitureActivity.this, GalleryActivity.class);
				// The result array goes over as JSON text under "data", with the image service URL
				// under "url".
				intent.putExtra("data", jsonArray.toString());
				intent.putExtra("url", Config.SERVICE_URL_GET_FAX_IMAGE_DATA);
				startActivity(intent);

			}
			
		}, new Service.OnFaultHandler() {			
			@Override
			public void onFault(Service service, Exception throwable) {
				// On failure no activity is started and the selections are kept.
				showShortToast("加载失败");
			}
		});	
	}

}
