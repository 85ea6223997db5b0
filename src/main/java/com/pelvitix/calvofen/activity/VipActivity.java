/*
 * Presents the premium screen: one purchase button and two subscription buttons whose product ids,
 * labels and benefit texts all come from RemoteConfigManager, plus a help button that opens a URL.
 * onClick routes each button id to purchaseVip, purchaseSubscription or openUrl, and the first two
 * pass the product id to BillingManager's billingClient. refreshVipState switches between the
 * purchase options and a status text based on BillingManager.isPremium, and it runs on create and
 * on every resume. The activity stores itself in MainApp.vipActivity in onStart and clears that
 * field in onDestroy.
 */
package com.pelvitix.calvofen.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;

import com.pelvitix.calvofen.MainApp;
import com.pelvitix.calvofen.R;
import com.gyf.immersionbar.ImmersionBar;

import calvofen.core.StringCipher;
import calvofen.listeners.CloseVipListener;
import calvofen.billing.BillingManager;
import app.util.RemoteConfigManager;

public class VipActivity extends AppCompatActivity implements View.OnClickListener {

    //views
    private LinearLayout vipOptionsLayout;

    private AppCompatButton monthlyButton;
    private AppCompatButton subscribeButton;
    private AppCompatButton yearlyButton;
    private TextView benefitsTextOne;
    private TextView benefitsTextTwo;
    private TextView benefitsTextThree;

    private TextView vipStatusText;
    private TextView helpButton;


    public void onCloseClicked(View view) {
        finish();
    }

    private void initViews() {
        vipOptionsLayout = findViewById(R.id.looksLikeUnlocked);

        monthlyButton = findViewById(R.id.monthly_button);
        subscribeButton = findViewById(R.id.subscribe_button);
        yearlyButton = findViewById(R.id.yearly_subscribe_button);


        benefitsTextOne = findViewById(R.id.benefits_text);
        benefitsTextTwo = findViewById(R.id.benefits_text_two);
        benefitsTextThree = findViewById(R.id.benefits_text_three);

        vipStatusText = findViewById(R.id.vip_status);
        helpButton = findViewById(R.id.help_button);

        monthlyButton.setOnClickListener(this);
        subscribeButton.setOnClickListener(this);
        yearlyButton.setOnClickListener(this);
        helpButton.setOnClickListener(this);
    }

    private void onBackClicked(View view) {
        finish();
    }

    private void purchaseVip() {
        final String productId = RemoteConfigManager.getInstance().getString2(StringCipher.decrypt(""));
        BillingManager.getInstance().billingClient.purchase(this, productId);
    }

    /**
     * The flag only picks which remote config key supplies the product id. Both paths go through
     * billingClient.subscribe, while purchaseVip uses purchase instead.
     */
    private void purchaseSubscription(boolean isYearly) {
        final String productId = isYearly
                ? RemoteConfigManager.getInstance().getString2(StringCipher.decrypt(""))
                : RemoteConfigManager.getInstance().getString2(StringCipher.decrypt(""));
        BillingManager.getInstance().billingClient.subscribe(this, productId);
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, VipActivity.class);
        context.startActivity(intent);
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK lets the call work when context is not an activity. Any Throwable,
     * such as no app being able to handle the intent, is swallowed, so a tap can end with no
     * feedback.
     */
    private void openUrl(String url, Context context) {
        try {
            Intent browser = new Intent(StringCipher.decrypt(""));
            browser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            browser.setData(Uri.parse(url));
            context.startActivity(browser);
        } catch (Throwable ignored) {
        }
    }

    @Override
    public void onClick(View view) {
        // Ids with no case here, such as the close button, which has its own listener, pass
        // through without any action.
        switch (view.getId()) {
            case R.id.help_button:
                openUrl(StringCipher.decrypt(""), this);
                break;
            case R.id.monthly_button:
                purchaseSubscription(false);
                break;
            case R.id.subscribe_button:
                purchaseVip();
                break;
            case R.id.yearly_subscribe_button:
                purchaseSubscription(true);
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ImmersionBar.with(this).init();
        setContentView(R.layout.activity_vip);
        findViewById(R.id.close_Button).setOnClickListener(new CloseVipListener(this));
        initViews();

        refreshVipState();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        MainApp.getInstance().vipActivity = null;
    }

    /**
     * refreshVipState runs before super.onResume, so premium status is read again each time the
     * screen comes back to the foreground, for example after a billing flow.
     */
    @Override
    public void onResume() {
        refreshVipState();
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();

        MainApp.getInstance().vipActivity = this;
    }

    /**
     * When premium, the options layout is hidden and only the status text shows. Otherwise, the
     * links in the three benefit texts are made tappable through LinkMovementMethod. All six texts
     * are parsed from remote config HTML on every call, so changed config values appear on the
     * next resume.
     */
    public void refreshVipState() {

        final boolean isVip = BillingManager.getInstance().isPremium();
        if (isVip) {
            vipOptionsLayout.setVisibility(View.GONE);
            vipStatusText.setVisibility(View.VISIBLE);
        } else {
            vipOptionsLayout.setVisibility(View.VISIBLE);
            vipStatusText.setVisibility(View.GONE);
            benefitsTextOne.setLinksClickable(true);
            benefitsTextOne.setMovementMethod(LinkMovementMethod.getInstance());

            benefitsTextTwo.setLinksClickable(true);
            benefitsTextTwo.setMovementMethod(LinkMovementMethod.getInstance());

            benefitsTextThree.setLinksClickable(true);
            benefitsTextThree.setMovementMethod(LinkMovementMethod.getInstance());

            benefitsTextOne.setText(Html.fromHtml(RemoteConfigManager.getInstance().getString2(StringCipher.decrypt(""))));
            benefitsTextTwo.setText(Html.fromHtml(RemoteConfigManager.getInstance().getString2(StringCipher.decrypt(""))));
            benefitsTextThree.setText(Html.fromHtml(RemoteConfigManager.getInstance().getString2(StringCipher.decrypt(""))));
            monthlyButton.setText(Html.fromHtml(RemoteConfigManager.getInstance().getString2(StringCipher.decrypt(""))));
            subscribeButton.setText(Html.fromHtml(RemoteConfigManager.getInstance().getString2(StringCipher.decrypt(""))));
            yearlyButton.setText(Html.fromHtml(RemoteConfigManager.getInstance().getString2(StringCipher.decrypt(""))));

        }
    }
}
