/*
 * Holds app-wide state in one eagerly created instance: the Android Context, the logged-in user,
 * and the airport list. The user is cached in memory over a persisted copy, which is read only
 * while the cache is empty. Writes update the cache first and then persist it through synchronous
 * services. The airport list is loaded asynchronously on the main thread behind a progress dialog.
 * init must be called first, since every user service is built with the stored Context.
 */
package com.ixbenix.civilaviationmeteorology.model;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Looper;

import com.ixbenix.civilaviationmeteorology.model.airport.Airport;
import com.ixbenix.civilaviationmeteorology.model.airport.AirportBSGetAll;
import com.ixbenix.civilaviationmeteorology.model.user.User;
import com.ixbenix.civilaviationmeteorology.model.user.biz.UserBSGetSaveLogin;
import com.ixbenix.civilaviationmeteorology.model.user.biz.UserBSRemoveSaveLogin;
import com.ixbenix.civilaviationmeteorology.model.user.biz.UserBSSaveLogin;
import com.ixbenix.easyapp.core.lib.L;
import com.ixbenix.easyapp.core.lib.service.Service;

import java.util.ArrayList;
import java.util.List;

/**
 * 应用程序上下文信息（全局内容）
 */
public class ApplicationContext {
  private Context context;
  private User user; // 当前登录用户的信息
  private List<Airport> airportList = null;
  /**
   * Default airport code handed out by getDefaultCccc; nothing in this class changes it.
   */
  private String cccc = "ZWWW";

  private ApplicationContext() {
  }

  private static ApplicationContext instance = new ApplicationContext();

  public static ApplicationContext getInstance() {
    return instance;
  }

  public void init(Context context) {
    this.context = context;
  }

  /**
   * 判断用户是否已经登录
   *
   * @return true 已登录、false 未登录
   */
  public boolean isLogin() {
    // Falls back to the persisted login. The result is false only when nothing is stored or
    // reading it failed.
    if (null == user) {
      this.user = getUser();

      if (null == user) return false;
    }
    return true;
  }

  /**
   * 获取用户信息(用于提高效率和降低IO操作)
   *
   * @return 用户信息
   */
  public User getUser() {
    if (null == user) {
      UserBSGetSaveLogin service = new UserBSGetSaveLogin(this.context);

      try {
        // Blocks the calling thread until the stored login is read. A failure is logged and leaves
        // user null, so callers get null rather than an exception.
        UserBSGetSaveLogin.ServiceResult ret = (UserBSGetSaveLogin.ServiceResult) service.syncExecute();

        this.user = ret.getUser();//存到全局变量
        if (null == user) {
          return null;
        }
      } catch (Exception ex) {
        L.e(ex.getMessage(), ex);
      }
    }
    return this.user;
  }

  public void setUser(User user) {
    // The cache is set before saving, so if saving fails the in-memory user still stands for the
    // rest of this run.
    this.user = user;
    UserBSSaveLogin service = new UserBSSaveLogin(this.context);
    service.setUser(user);
    try {
      service.syncExecute();
    } catch (Exception ex) {
      L.e(ex.getMessage(), ex);
    }
  }

  public void removeUser() {
    user = null;
    UserBSRemoveSaveLogin service = new UserBSRemoveSaveLogin(this.context);
    try {
      service.syncExecute();
    } catch (Exception ex) {
      L.e(ex.getMessage(), ex);
    }
  }

  /**
   * 获取机场列表(用于提高效率和降低IO操作)
   *
   * @return 机场列表（尚未加载时为空列表，加载完成后填入）
   */
  public List<Airport> getAirportList(Context context) {
    // Loads only when the list is missing or empty and the caller is on the main thread, which the
    // ProgressDialog needs. From any other thread the current value, possibly null, is returned
    // unchanged.
    if ((null == airportList || airportList.size() == 0) && Looper.myLooper() == Looper.getMainLooper()) {
      final List<Airport> loading = new ArrayList<>();
      // This empty list is returned at once, and the success handler later fills this same object,
      // so callers holding it see the airports appear. After a failure it stays empty, and the
      // next main-thread call loads again.
      airportList = loading;
      AirportBSGetAll service = new AirportBSGetAll(context);
      final ProgressDialog progressDialog = new ProgressDialog(context);
      progressDialog.setMessage("数据加载中...");
      progressDialog.show();
      service.asyncExecute(
        new Service.OnCompleteHandler() {
          @Override
          public void onComplete(Service object) {
            progressDialog.dismiss();
          }
        },
        //successTask
        new Service.OnSuccessHandler() {
          @Override
          public void onSuccess(Service object, Object result) {
            AirportBSGetAll.ServiceResult ret = (AirportBSGetAll.ServiceResult) result;
            loading.addAll(ret.getAirportList());
          }
        },
        //errorTask
        new Service.OnFaultHandler() {
          @Override
          public void onFault(Service object, Exception ex) {
            L.e(ex.getMessage(), ex);
          }
        }
      );
    }
    return this.airportList;
  }

  public String getDefaultCccc() {
    return this.cccc;
  }

  public void setAirportList(List<Airport> airportList) {
    this.airportList = airportList;
  }

  public String[] getAirportArray() {
    // Needs airportList to be non-null. Each entry is the name, a space, then the code; a name X
    // with code ZWWW gives "X ZWWW".
    String[] airports = new String[airportList.size()];
    for (int i = 0; i < airportList.size(); i++) {
      airports[i] = airportList.get(i).getcName() + " " + airportList.get(i).getCccc();
    }
    return airports;
  }
}
