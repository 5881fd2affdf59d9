/*
 * Persists a logged-in User to the SWAO preferences file so that UserBSGetSaveLogin can restore it
 * later. The user must be set through setUser before execution.
 */
package com.ixbenix.civilaviationmeteorology.model.user.biz;

import android.content.Context;
import android.content.SharedPreferences;

import com.ixbenix.civilaviationmeteorology.common.CivilBiz;
import com.ixbenix.civilaviationmeteorology.model.user.User;
import com.ixbenix.easyapp.core.lib.L;
import com.ixbenix.easyapp.core.lib.service.BizServiceResult;

/**
 * 保存登录用户信息的BS， user为要保存的用户， serviceResult为回调参数，主要保存结果
 */
public class UserBSSaveLogin extends CivilBiz {
	private User user;
	
	public UserBSSaveLogin(Context context){
		super(context);
	}
	
	@Override
	protected BizServiceResult onExecute() throws Exception {
		SharedPreferences sp = context.getSharedPreferences("SWAO", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		// Only the token, user name, id and permissions are written, under the keys
		// UserBSGetSaveLogin reads; the password and display name are not stored. Permissions are
		// saved as JSON text and must be non-null.
		editor.putString("USER_TOKEN", user.getToken());
		editor.putString("USER_NAME", user.getUserName());
		editor.putInt("USER_ID", user.getUserId());
		editor.putString("USER_PERMISSIONS", user.getPermissions().toString());
		// commit writes synchronously, so a read made right after this call sees the new values.
		editor.commit();
		L.d("UserBSSaveLogin："+"保存用户信息");
		ServiceResult serviceResult = new ServiceResult();
		serviceResult.setSuccess(true);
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
		boolean isSuccess;
		public boolean isSuccess() {
			return isSuccess;
		}
		public void setSuccess(boolean isSuccess) {
			this.isSuccess = isSuccess;
		}
	}
}
