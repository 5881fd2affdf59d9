/*
 * Logs a user in against Config.SERVICE_URL_API_GET_ALL_USER. setUser must supply a User with a
 * user name and password before execution. onExecute posts the name and the MD5 digest of the
 * password. On success it fills that same User with name, token, permissions and id from the
 * response, and returns it in the inner ServiceResult with a success flag.
 */
package com.ixbenix.civilaviationmeteorology.model.user.biz;

import android.content.Context;

import com.ixbenix.civilaviationmeteorology.common.CivilBiz;
import com.ixbenix.civilaviationmeteorology.common.Config;
import com.ixbenix.civilaviationmeteorology.common.MD5;
import com.ixbenix.civilaviationmeteorology.model.user.User;
import com.ixbenix.easyapp.core.lib.service.BizServiceResult;

import org.json.JSONObject;

/**
 * 用户登录的BS， user为登入的用户， serviceResult为回调参数，主要保存结果
 */
public class UserBSLogin extends CivilBiz{
	/**
	 * This field serves as input and output at once, because onExecute changes the object in
	 * place.
	 */
	private User user;	
	public UserBSLogin(Context context){
		super(context);
	}

	@Override
	protected BizServiceResult onExecute() throws Exception {
		JSONObject paramcm = new JSONObject();
		paramcm.put("username", user.getUserName());
		paramcm.put("password", MD5.GetMD5Code(user.getPassword()));
		JSONObject obj = remoteJSONPost(Config.SERVICE_URL_API_GET_ALL_USER, paramcm);
		ServiceResult serviceResult = new ServiceResult();
		// A JSON null under result.user has the string form "null", which marks rejected
		// credentials. Otherwise user is read as an object.
		if(!obj.optJSONObject("result").optString("user").equals("null")){
			user.setName(obj.optJSONObject("result").optJSONObject("user").optString("name"));
			user.setToken(obj.optJSONObject("result").optString("token"));
			// Permissions come from result.user.role.functions. The user name that was sent is
			// kept as it is.
			user.setPermissions(obj.optJSONObject("result").optJSONObject("user").optJSONObject("role").optJSONArray("functions"));
			user.setUserId(obj.optJSONObject("result").optJSONObject("user").optInt("id"));
			serviceResult.setSuccess(true);
			serviceResult.setUser(user);			
		}else{
			serviceResult.setSuccess(false);
		}			
		return serviceResult;
	}
	/********************************************************函数区******************************************************/
	
	public User getUser() {
		return user;
	}
	public void setUser(User user) {
		this.user = user;
	}
	
	/******************************************************** 返回区******************************************************/
	public class ServiceResult extends BizServiceResult{
		/**
		 * user is set only on success, so it stays null when isSuccess is false.
		 */
		boolean isSuccess;
		User user;
		public User getUser() {
			return user;
		}
		public void setUser(User user) {
			this.user = user;
		}
		public boolean isSuccess() {
			return isSuccess;
		}
		public void setSuccess(boolean isSuccess) {
			this.isSuccess = isSuccess;
		}
	}
}
