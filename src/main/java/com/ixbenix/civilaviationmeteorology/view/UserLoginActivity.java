/*
 * Checks that the user name and password are filled in, sends them to the login service and, on
 * success, saves the returned user before moving to the main screen. The save runs synchronously
 * inside the success handler, and the login screen is finished afterwards.
 */
package com.ixbenix.civilaviationmeteorology.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.ixbenix.civilaviationmeteorology.R;
import com.ixbenix.civilaviationmeteorology.common.BaseActivity;
import com.ixbenix.civilaviationmeteorology.model.user.User;
import com.ixbenix.civilaviationmeteorology.model.user.biz.UserBSLogin;
import com.ixbenix.civilaviationmeteorology.model.user.biz.UserBSSaveLogin;
import com.ixbenix.easyapp.core.lib.service.Service;
import com.nostra13.universalimageloader.utils.L;

public class UserLoginActivity extends BaseActivity {

    EditText userNumEditText;
    EditText userPassEditText;
    Button submitButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_userlogin);
        userNumEditText = (EditText) findViewById(R.id.userNumEditText);
        userPassEditText = (EditText) findViewById(R.id.userPassEditText);
        submitButton = (Button) findViewById(R.id.submitButton);

        init();
    }

    /**
     * All work happens in the submit click handler; nothing is sent until both fields are
     * non-empty.
     */
    private void init() {
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Fields are checked in order, so an empty name is reported even if the password
                // is empty too; whitespace-only input passes both checks.
                if (userNumEditText.getText().toString().equals("")) {
                    showShortToast("用户名不能为空");
                } else if (userPassEditText.getText().toString().equals("")) {
                    showShortToast("密码不能为空");
                } else {
                    showLoadingNewDataProgresssDialog();
                    final UserBSLogin biz = new UserBSLogin(UserLoginActivity.this);
                    // A fresh User carries the raw field text; the service result supplies the
                    // user object that is saved later.
                    User user = new User();
                    user.setUserName(userNumEditText.getText().toString());
                    user.setPassword(userPassEditText.getText().toString());
                    biz.setUser(user);
                    biz.asyncExecute(new Service.OnCompleteHandler() {
                        @Override
                        public void onComplete(Service service) {
                            hideProgressDialog();
                        }
                    }, new Service.OnSuccessHandler() {
                        @Override
                        public void onSuccess(Service service, Object result) {
                            UserBSLogin.ServiceResult serviceResult = (UserBSLogin.ServiceResult) result;
                            // isSuccess separates a rejected login, which only shows the
                            // wrong-credentials toast, from an accepted one.
                            if (serviceResult.isSuccess()) {
                                UserBSSaveLogin saveLoginBiz = new UserBSSaveLogin(
                                        UserLoginActivity.this);
                                saveLoginBiz.setUser(serviceResult.getUser());
                                // A failure while saving the login is printed but does not stop
                                // navigation, so the user reaches the main screen either way.
                                try {
                                    saveLoginBiz.syncExecute();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                Intent intent = new Intent(UserLoginActivity.this,
                                        MainActivity.class);
                                startActivity(intent);
                                // Finishing removes the login screen, so going back from the main
                                // screen does not return here.
                                finish();
                            } else {
                                showShortToast("用户名密码错误");
                            }
                        }
                    }, new Service.OnFaultHandler() {
                        @Override
                        public void onFault(Service service, Exception ex) {
                            // Errors from the login call itself are reported with a network-error
                            // toast.
                            showShortToast("网络错误");
                            L.e(ex.toString(), ex);
                        }
                    });
                }
            }
        });
    }
}
