/*
 * Asks the user to accept the user agreement and privacy policy. Each document opens in the web
 * route with url and title extras, the same names SimpleWebActivity reads. agree stores the
 * consent and moves on, while disagree just closes the screen.
 */
package com.telrolio.zywl.cnbitekeeper.ui.activity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.telrolio.base.manager.PrefManager;
import com.telrolio.base.ui.BaseHardwareActivity;
import com.telrolio.base.ui.DataBindingConfig;
import com.telrolio.zywl.alarm.BR;
import com.telrolio.zywl.alarm.R;
import com.telrolio.zywl.alarm.databinding.ActivityProtocolBinding;

/**
 * User agreement and privacy policy, agreed to once before the app is used.
 */
public class ProtocolActivity extends BaseHardwareActivity<ActivityProtocolBinding> {

    /**
     * Both documents are fixed addresses, handed over as the url extra.
     */
    private static final String USER_AGREEMENT_URL = "https://www.agreements.example/alarm/user-agreement.html";
    private static final String PRIVACY_POLICY_URL = "https://www.agreements.example/alarm/privacy-policy.html";

    @Override
    protected void initViewModel() {
    }

    /**
     * All actions come through the click proxy bound to the layout.
     */
    @Override
    protected void init() {
    }

    @Override
    protected DataBindingConfig getDataBindingConfig() {
        return new DataBindingConfig(R.layout.activity_protocol)
                .addBindingParam(BR.click, new ClickProxy());
    }

    public class ClickProxy {

        public void toUserAgreement() {
            ARouter.getInstance().build("/app/web")
                    .withString("url", USER_AGREEMENT_URL)
                    .withString("title", getString(R.string.app_user_agreement))
                    .navigation(ProtocolActivity.this);
        }

        public void toPrivacyPolicy() {
            ARouter.getInstance().build("/app/web")
                    .withString("url", PRIVACY_POLICY_URL)
                    .withString("title", getString(R.string.app_privacy_policy))
                    .navigation(ProtocolActivity.this);
        }

        public void agree() {
            // Consent is stored first, so the splash screen's protocol check passes on later
            // starts; the next route then follows the same guide check the splash screen makes.
            PrefManager.getInstance().setAppProtocol(true);
            ARouter.getInstance().build(PrefManager.getInstance().getGuide() ? "/home/index" : "/app/guide")
                    .navigation(ProtocolActivity.this);
            finish();
        }

        public void disagree() {
            // Nothing is stored, so the next start shows this screen again.
            finish();
        }
    }
}
