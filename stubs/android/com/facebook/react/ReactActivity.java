/*
 * Plain stand-in for React Native's ReactActivity: the React Native runtime is native code for
 * Android and can't load on a JVM, so this Activity only shows the name of its main component.
 */
package com.facebook.react;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

public abstract class ReactActivity extends Activity {

    protected abstract String getMainComponentName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView componentView = new TextView(this);
        componentView.setText(getMainComponentName());
        setContentView(componentView);
    }
}
