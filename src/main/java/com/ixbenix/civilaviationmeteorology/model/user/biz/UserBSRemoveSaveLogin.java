/*
 * Logs out locally by wiping the SWAO preferences file that UserBSSaveLogin fills and
 * UserBSGetSaveLogin reads, then reports success.
 */
package com.ixbenix.civilaviationmeteorology.model.user.biz;

import android.content.Context;
import android.content.SharedPreferences;

import com.ixbenix.civilaviationmeteorology.common.CivilBiz;
import com.ixbenix.easyapp.core.lib.L;
import com.ixbenix.easyapp.core.lib.service.BizServiceResult;

public class UserBSRemoveSaveLogin extends CivilBiz {
	
	public UserBSRemoveSaveLogin(Context context){
		super(context);
	}
	
	@Override
	protected BizServiceResult onExecute() throws Exception {
		SharedPreferences sp = context.getSharedPreferences("SWAO", Context.MODE_PRIVATE);
		L.d("UserBSRemoveSaveLogin： 删除用户信息");
		// clear removes every key in SWAO, not just the user entries. commit writes synchronously
		// before the result is built, so a following UserBSGetSaveLogin finds no login.
		sp.edit().clear().commit();
		ServiceResult serviceResult = new ServiceResult();
		serviceResult.setSuccess(true);
		return serviceResult;
	}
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
