package com.ixbenix.civilaviationmeteorology.model;

import android.app.ProgressDialog;
import android.content.Context;

import com.ixbenix.civilaviationmeteorology.model.airport.Airport;
import com.ixbenix.civilaviationmeteorology.model.airport.AirportBSGetAll;
import com.ixbenix.civilaviationmeteorology.model.user.User;
import com.ixbenix.civilaviationmeteorology.model.user.biz.UserBSGetSaveLogin;
import com.ixbenix.civilaviationmeteorology.model.user.biz.UserBSRemoveSaveLogin;
import com.ixbenix.civilaviationmeteorology.model.user.biz.UserBSSaveLogin;
import com.ixbenix.easyapp.core.lib.L;
import com.ixbenix.easyapp.core.lib.service.Service;

import java.util.List;

public class ApplicationContext {
    private static ApplicationContext instance = new ApplicationContext();

    private ApplicationContext() {

    }

    public static ApplicationContext getInstance() {
        return instance;
    }

    private Context context;

    private User user;

    private List<Airport> airportList = null;

    private String cccc="ZWWW";

    public void init(Context c) {
        context = c;
    }

    public boolean isLogin() {
        if (user == null) {
            user = getUser();
            if (user != null) {
                return true;
            } else {
                return false;
            }
        } else {
            return true;
        }
    }

    public User getUser() {
        if (user == null) {
            UserBSGetSaveLogin b = new UserBSGetSaveLogin(context);
            try {
                UserBSGetSaveLogin.ServiceResult r = (UserBSGetSaveLogin.ServiceResult) b.syncExecute();
                user = r.getUser();
                if (user == null) {
                    return null;
                } else {
                    return user;
                }
            } catch (Exception ex) {
                L.e(ex.getMessage(), ex);
            }
        }
        return user;
    }

    public void setUser(User user) {
        this.user = user;
        UserBSSaveLogin b = new UserBSSaveLogin(context);
        b.setUser(user);
        try {
            b.syncExecute();
        } catch (Exception ex) {
            L.e(ex.getMessage(), ex);
        }

    }

    public void removeUser() {
        user = null;
        UserBSRemoveSaveLogin b = new UserBSRemoveSaveLogin(context);
        try {
            b.syncExecute();
        } catch (Exception ex) {
            L.e(ex.getMessage(), ex);
        }
    }

    public List<Airport> getAirportList(Context c) {
        if (airportList == null || airportList.size() == 0) {
            AirportBSGetAll b = new AirportBSGetAll(c);
            final ProgressDialog progressDialog = new ProgressDialog(c);
            progressDialog.setMessage("数据加载中...");
            progressDialog.show();
            b.asyncExecute(new Service.OnCompleteHandler() {

                @Override
                public void onComplete(Service service) {
                    progressDialog.dismiss();
                }
            }, new Service.OnSuccessHandler() {
                @Override
                public void onSuccess(Service service, Object ret) {
                    AirportBSGetAll.ServiceResult r = (AirportBSGetAll.ServiceResult) ret;
                    ApplicationContext.this.setAirportList(r.getAirportList());
                }
            }, new Service.OnFaultHandler() {
                @Override
                public void onFault(Service service, Exception ex) {
                }
            });
        }
        return airportList;
    }

    public String getDefaultCccc() {
        return cccc;
    }

    public void setAirportList(List<Airport> airportList) {
        this.airportList = airportList;
    }

    public String[] getAirportArray() {
        String[] ret = new String[airportList.size()];
        for(int i=0;i<airportList.size();i++)
            ret[i]=airportList.get(i).getcName()+" "+airportList.get(i).getCccc();
        return ret;
    }
}
