/*
 * Keeps a reference to itself in activity so subclasses and their listeners can reach the screen.
 */
package com.drabetro.cloud.base;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Base of the screens: sets the layout, then runs initData, initView and afterViewInit in that
 * order. Each screen is its own click listener, and handles the clicks of its views in onClick.
 */
public abstract class BaseActivity extends AppCompatActivity implements View.OnClickListener {

    protected Activity activity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // activity is set before the hooks run, so they may use it.
        activity = this;
        setContentView(getLayoutId());
        // initData runs before initView, so intent data is ready when the views are filled;
        // afterViewInit comes last.
        initData(savedInstanceState);
        initView();
        afterViewInit();
    }

    protected abstract int getLayoutId();

    protected abstract void initData(Bundle savedInstanceState);

    protected abstract void initView();

    protected abstract void afterViewInit();

    public View findView(int id) {
        return findViewById(id);
    }

    @Override
    public void onClick(View v) {
    }

    public void showToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }
}
