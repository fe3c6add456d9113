/*
 * Loads the page named by the url extra into the web view and shows the title extra above it; the
 * bound click proxy's exit closes the screen.
 */
package com.telrolio.zywl.alarm.ui.activity;

import android.webkit.WebViewClient;

import com.telrolio.base.ui.BaseHardwareActivity;
import com.telrolio.base.ui.DataBindingConfig;
import com.telrolio.zywl.alarm.BR;
import com.telrolio.zywl.alarm.R;
import com.telrolio.zywl.alarm.databinding.ActivitySimpleWebBinding;

/**
 * Shows the page of the extra "url" under the extra "title".
 */
public class SimpleWebActivity extends BaseHardwareActivity<ActivitySimpleWebBinding> {

    @Override
    protected void initViewModel() {
    }

    @Override
    protected void init() {
        mBinding.title.setText(getIntent().getStringExtra("title"));
        // With a WebViewClient set, links the page follows load inside this web view instead of
        // leaving the app.
        mBinding.webview.setWebViewClient(new WebViewClient());
        mBinding.webview.loadUrl(getIntent().getStringExtra("url"));
    }

    @Override
    protected DataBindingConfig getDataBindingConfig() {
        return new DataBindingConfig(R.layout.activity_simple_web)
                .addBindingParam(BR.click, new ClickProxy());
    }

    public class ClickProxy {

        /**
         * The binding calls this when the back image is tapped.
         */
        public void exit() {
            finish();
        }
    }
}
