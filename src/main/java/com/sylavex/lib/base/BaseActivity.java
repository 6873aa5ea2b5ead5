/*
 * Base screen that records the foreground activity in a static field, keeps the creation bundle,
 * and turns setContentView(int) into a fixed sequence of empty hooks that subclasses may override.
 * The title setters all end in setTitleText. Every navigation overload ends in openActivity(Class,
 * Bundle), which copies the bundle, when not null, into the new intent's extras.
 */
package com.sylavex.lib.base;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import unnamed.R;

/**
 * Base activity of the app. A subclass sets its layout in onCreate; setContentView then wires the
 * common title bar (tv_title, ll_return) and runs the init hooks in order: parameters, views, data,
 * listeners. Subclasses override the hooks they need; the several names of one hook all run.
 */
public class BaseActivity extends AppCompatActivity {

    /** The activity in the foreground (or the last one created). */
    public static BaseActivity currentActivity;

    /**
     * The bundle given to onCreate, kept so that setContentView can pass it to the Bundle hooks.
     * It is null on a first launch, and also when a subclass calls setContentView before
     * super.onCreate.
     */
    private Bundle savedState;
    /**
     * Null when the layout has no tv_title; setTitleText then does nothing.
     */
    private TextView titleText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        savedState = savedInstanceState;
        currentActivity = this;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Set again on resume so that, once the screen on top is closed, the screen shown again
        // becomes current.
        currentActivity = this;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cleared only if no later screen has taken the field, so destroying a screen underneath
        // leaves the foreground one in place.
        if (currentActivity == this) {
            currentActivity = null;
        }
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        initTitleBar();
        // The hooks run on every call of this overload, so setting a second layout runs them all
        // again; setContentView(View) is not overridden and runs none of them.
        runInit();
    }

    private void initTitleBar() {
        titleText = findViewById(R.id.tv_title);
        // Both views are optional: a layout without ll_return simply has no back action.
        View back = findViewById(R.id.ll_return);
        if (back != null) {
            back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }
    }

    private void runInit() {
        // getExtras() is null when the intent carries no extras, so the parameter hooks must check
        // for null.
        Bundle extras = getIntent().getExtras();
        initParams(extras);
        initBundle(extras);

        // Order matters: views are looked up before data is loaded, and listeners are set last,
        // once the views they attach to exist. initData(Bundle) runs among the view hooks, before
        // initView().
        initView(savedState);
        initViews(savedState);
        setup(savedState);
        a(savedState);
        initData(savedState);
        initView();
        initViews();
        initWidget();
        initTitle();

        initData();
        setup();
        e_();
        reloadData();

        initListener();
        initListeners();
        setListeners();
        onRelease();
    }

    // Parameter hooks: the intent extras (may be null).
    public void initParams(Bundle bundle) {
    }

    public void initBundle(Bundle bundle) {
    }

    // View hooks.
    public void initView(Bundle savedInstanceState) {
    }

    public void initViews(Bundle savedInstanceState) {
    }

    public void setup(Bundle savedInstanceState) {
    }

    public void a(Bundle savedInstanceState) {
    }

    public void initData(Bundle savedInstanceState) {
    }

    public void initView() {
    }

    public void initViews() {
    }

    public void initWidget() {
    }

    public void initTitle() {
    }

    // Data hooks.
    public void initData() {
    }

    public void setup() {
    }

    public void e_() {
    }

    public void reloadData() {
    }

    // Listener hooks.
    public void initListener() {
    }

    public void initListeners() {
    }

    public void setListeners() {
    }

    public void onRelease() {
    }

    // Title of the common top bar.
    public void setTitleText(String title) {
        if (titleText != null) {
            titleText.setText(title);
        }
    }

    public void setTopTitle(String title) {
        setTitleText(title);
    }

    public void setPageTitle(String title) {
        setTitleText(title);
    }

    // Navigation.
    public void openActivity(Class<?> cls) {
        openActivity(cls, null);
    }

    public void openActivity(Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(this, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    public void startActivity(Class<?> cls) {
        openActivity(cls, null);
    }

    public void startActivity(Class<?> cls, Bundle bundle) {
        openActivity(cls, bundle);
    }

    public void launchActivity(Class<?> cls) {
        openActivity(cls, null);
    }
}
