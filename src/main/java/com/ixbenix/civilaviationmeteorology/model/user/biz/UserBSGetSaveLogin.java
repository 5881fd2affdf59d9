/*
 * Restores a saved login from the SWAO preferences file that UserBSSaveLogin writes. It returns
 * the rebuilt User, or null, inside the inner ServiceResult.
 */
package com.ixbenix.civilaviationmeteorology.model.user.biz;

import android.content.Context;
import android.content.SharedPreferences;

import com.ixbenix.civilaviationmeteorology.common.CivilBiz;
import com.ixbenix.civilaviationmeteorology.model.user.User;
import com.ixbenix.easyapp.core.lib.L;
import com.ixbenix.easyapp.core.lib.service.BizServiceResult;

import org.json.JSONArray;

public class UserBSGetSaveLogin extends CivilBiz {
	
	public UserBSGetSaveLogin(Context context){
		super(context);
	}
	
	@Override
	protected BizServiceResult onExecute() throws Exception {
		ServiceResult serviceResult = new ServiceResult();
		SharedPreferences sp = context.getSharedPreferences("SWAO", Context.MODE_PRIVATE);
		L.d("UserBSGetSaveLogin：开始读取用户信息");
		User user = new User();
		// Missing keys fall back to sentinels: an empty token and name, an id of -1 and an empty
		// permissions array. The key names must match those UserBSSaveLogin writes.
		user.setToken(sp.getString("USER_TOKEN", ""));
		user.setUserName(sp.getString("USER_NAME", ""));
		user.setUserId(sp.getInt("USER_ID", -1));
		// A stored permissions string that isn't valid JSON makes the JSONArray constructor throw,
		// and the exception leaves onExecute.
		user.setPermissions(new JSONArray(sp.getString("USER_PERMISSIONS", "[]")));
		L.d(user.getUserId()+","+user.getUserName()+","+user.getPermissions().toString());
		// Any one sentinel marks the login as absent. Permissions are not checked, so an empty
		// list still counts as logged in.
		if(user.getToken().equals("")||user.getUserName().equals("")||user.getUserId() == -1){
			user = null;
			serviceResult.setUser(user);
		}else{
			L.d("读取用户信息成功");
			serviceResult.setUser(user);
		}
		
		return serviceResult;
	}
	public class ServiceResult extends BizServiceResult{

		private User user;

		public User getUser() {
			return user;
		}

		public void setUser(User user) {
			this.user = user;
		}
		
	}
}
