/*
 * Lets the user pick one of four tip amounts and pay it with Alipay or WeChat. The chosen amount
 * is wrapped in a ProductVO and handed to VipPayHelper.pay, which answers with a PayEvent. The
 * activity is registered on EventBus from initView until onDestroy so it can receive that event.
 * Which pay buttons appear depends on the login config and on whether WeChat is installed.
 */
package com.qualera.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.qualera.R;
import com.qualera.base.BaseActivity;
import com.qualera.databinding.ActivityDashangBinding;
import com.qualera.helper.VipPayHelper;
import com.qualera.utils.NetworkUtils;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.viewstreetvr.net.net.CacheUtils;
import com.viewstreetvr.net.net.common.vo.ProductVO;
import com.viewstreetvr.net.net.constants.PayTypeEnum;
import com.viewstreetvr.net.net.event.PayEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 打赏: a chosen amount is paid like a VIP product, with the pay buttons PayActivity shows.
 */
public class DaShangActivity extends BaseActivity<ActivityDashangBinding> {

    /**
     * Amounts in yuan, matched in order to the first four children of llAmounts. The layout needs
     * at least that many TextView children.
     */
    private static final int[] AMOUNTS = {2, 5, 10, 20};
    /**
     * Starts at the first amount, which initView also shows as selected.
     */
    private int amount = AMOUNTS[0];

    public static void startIntent(Context context, boolean flag) {
        Intent intent = new Intent(context, DaShangActivity.class);
        intent.putExtra("flag", flag);
        context.startActivity(intent);
    }

    @Override
    protected int layoutId() {
        return R.layout.activity_dashang;
    }

    @Override
    protected void initView() {
        setCenterTitle("打赏支持");
        EventBus.getDefault().register(this);
        for (int i = 0; i < AMOUNTS.length; i++) {
            TextView item = (TextView) viewBinding.llAmounts.getChildAt(i);
            // Copied into a local so each click listener keeps its own amount; for example, the
            // third child sets amount to 10.
            int value = AMOUNTS[i];
            item.setText(value + "元");
            item.setSelected(i == 0);
            item.setOnClickListener(v -> {
                amount = value;
                // Deselects every other child, so only the tapped amount stays highlighted.
                for (int j = 0; j < AMOUNTS.length; j++) {
                    viewBinding.llAmounts.getChildAt(j).setSelected(viewBinding.llAmounts.getChildAt(j) == v);
                }
            });
        }
        String wxappId = CacheUtils.getLoginData().getConfig("wxappId", "");
        // WeChat pay is shown only when a wxappId is configured and the WeChat app is installed.
        boolean showWx = !TextUtils.isEmpty(wxappId) && WXAPIFactory.createWXAPI(this, wxappId).isWXAppInstalled();
        viewBinding.wechatPayButton.setVisibility(showWx ? View.VISIBLE : View.GONE);
        // Alipay is shown unless the config flag disableAlipay is true.
        viewBinding.aliyPayButton.setVisibility(CacheUtils.getLoginData().getConfigBoolean("disableAlipay", false) ? View.GONE : View.VISIBLE);
        viewBinding.aliyPayButton.setOnClickListener(v -> pay(PayTypeEnum.ALIPAY_APP));
        viewBinding.wechatPayButton.setOnClickListener(v -> pay(PayTypeEnum.WXPAY_APP));
    }

    private void pay(PayTypeEnum payType) {
        if (!NetworkUtils.isConnected(this)) {
            onMessage("请连接网络");
            return;
        }
        showProgress();
        // Builds a product from the current amount. With 5, the id is dashang_5, the name is 打赏5元
        // and the price is 5.
        VipPayHelper.pay(this, new ProductVO("dashang_" + amount, "打赏" + amount + "元", amount), payType, "", "");
    }

    /**
     * VipPayHelper posts from an io thread, so MAIN mode moves handling onto the UI thread, where
     * showing messages and calling finish are allowed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void payEvent(PayEvent event) {
        if (event.isSucceed()) {
            onMessage("感谢您的支持！");
            finish();
        } else {
            // Joining with an empty string turns a null message into the text null.
            onMessage("" + event.getMsg());
        }
    }

    @Override
    protected void onDestroy() {
        // Unregistering stops EventBus from holding this activity and from delivering later
        // PayEvents to it.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
