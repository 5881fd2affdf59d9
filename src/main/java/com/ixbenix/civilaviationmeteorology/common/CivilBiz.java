package com.ixbenix.civilaviationmeteorology.common;

import android.content.Context;

import com.ixbenix.easyapp.core.lib.service.BizService;
import com.ixbenix.easyapp.core.lib.service.BizServiceResult;
import com.ixbenix.easyapp.core.lib.service.RemoteService;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

/**
 * Base for services that exchange JSON with the server. onExecute returns null here, so subclasses
 * make their calls through the helpers below.
 */
public class CivilBiz  extends BizService
{
	public CivilBiz(Context context)
	{
		super(context);
	}

	@Override
	protected BizServiceResult onExecute() throws Exception {
		return null;
	}
	
	/**
	 * 以POST方式提交JSON数据到服务端并返回JSON数据
	 * @param url 请求地址
	 * @param param POST提交的数据
	 * @return 返回的JSON数据
	 * @throws Exception
	 */
	protected JSONObject remoteJSONPost(String url, JSONObject param) throws Exception {
		// A null param fails with a NullPointerException inside toHashMap before any request is
		// sent.
		HashMap<String, Object> args = toHashMap(param);
		
		// 1 表示 POST
		return super.remoteJSON(1, url, args);
	}

	protected JSONObject remoteJSONPost(String url, JSONObject param,List<RemoteService.FormFile> files) throws Exception {
		HashMap<String, Object> args = toHashMap(param);
		
		return super.remoteJSON(1, url, args,files);
	}
	
	/**
	 * 以GET方式提交JSON数据到服务端 并返回JSON
	 * @param url 请求地址
	 * @param param GET数据
	 * @return 返回的JSON数据
	 * @throws Exception
	 */
	protected JSONObject remoteJSONGet(String url, JSONObject param) throws Exception {
		HashMap<String, Object> args = toHashMap(param);
		
		// 2 表示 GET
		return super.remoteJSON(2, url, args);
	}
	
	protected JSONObject remoteJSONGet(String url, HashMap param) throws Exception {
		// This overload skips toHashMap and passes the map to remoteJSON as given.
		return super.remoteJSON(2, url, param);
	}
	
	/**
	 * 转化JSONObject数据到HashMap
	 * 不支持嵌套JSONObject对象
	 * @param obj 原始JSONObject
	 * @return 转化后的HashMap
	 * @see JSONObject.opt(String key)
	 */
	private static HashMap<String, Object> toHashMap(JSONObject obj) {
		HashMap<String, Object> data = new HashMap<String, Object>();
		Iterator<String> it = obj.keys();
		
		while(it.hasNext()) {
			String key = String.valueOf(it.next());
			// opt keeps a JSON null as JSONObject.NULL, so such keys reach the map holding that
			// sentinel rather than Java null.
			Object value = obj.opt(key);
			data.put(key, value);
		}
		
		return data;
	}
}
