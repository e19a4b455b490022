/*
 * Sells VIP products. initView registers with EventBus, sets up the WeChat API, decides which pay
 * buttons to show from cached login config, and asks VipPayHelper for the product list, which
 * arrives as an ArrayList event. A pay button tap points PayManager at this activity and API, then
 * passes the selected product and pay type to VipPayHelper.pay. A successful PayEvent starts
 * getOrderStatus, a background loop that polls the order until it is paid, refunded or closed and
 * then posts a PayResultEvent, which shows a success dialog or the failure text. The EventBus
 * registration lasts from initView to onDestroy.
 */
package com.qualera.ui.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.qualera.R;
import com.qualera.base.BaseActivity;
import com.qualera.databinding.ActivityPayBinding;
import com.qualera.helper.VipPayHelper;
import com.qualera.pay.PayManager;
import com.qualera.ui.adapter.ProductAdapter;
import com.qualera.ui.dialog.ConfirmDialog;
import com.qualera.utils.NetworkUtils;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.viewstreetvr.net.net.BaseDto;
import com.viewstreetvr.net.net.CacheUtils;
import com.viewstreetvr.net.net.DataResponse;
import com.viewstreetvr.net.net.HttpUtils;
import com.viewstreetvr.net.net.common.CommonApiService;
import com.viewstreetvr.net.net.common.dto.OrderStatusDto;
import com.viewstreetvr.net.net.common.vo.LoginVO;
import com.viewstreetvr.net.net.common.vo.OrderVO;
import com.viewstreetvr.net.net.common.vo.ProductVO;
import com.viewstreetvr.net.net.common.vo.UserFeatureVO;
import com.viewstreetvr.net.net.constants.FeatureEnum;
import com.viewstreetvr.net.net.constants.PayTypeEnum;
import com.viewstreetvr.net.net.event.AutoLoginEvent;
import com.viewstreetvr.net.net.event.PayEvent;
import com.viewstreetvr.net.net.event.PayResultEvent;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PayActivity extends BaseActivity<ActivityPayBinding> implements View.OnClickListener, IWXAPIEventHandler {

    /**
     * Holds the product list and the current selection that payVip reads.
     */
    private ProductAdapter productAdapter;
    /**
     * Created in initWechatPay and handed to PayManager on each pay attempt.
     */
    private IWXAPI api;
    /**
     * Loop flag for the order-status thread: set true just before polling starts and set false
     * from that thread once a final state is handled; while it is true the thread keeps querying.
     */
    private AtomicBoolean shouldLoading = new AtomicBoolean();

    @Override
    protected int layoutId() {
        return R.layout.activity_pay;
    }


    @Override
    protected void initView() {
        // There is no isRegistered check here, so initView must run only once per instance; a
        // second register would make EventBus throw.
        EventBus.getDefault().register(this);
        setTitle("支付");
        viewBinding.aliyPayButton.setOnClickListener(this);
        viewBinding.wechatPayButton.setOnClickListener(this);
        viewBinding.backImage.setOnClickListener(this);
        initWechatPay();
        initCheckState();
        initRecyclerView();
        getRootVipList();
        // An active MAP_VR entitlement only triggers a warning; the page stays usable for buying.
        if (CacheUtils.canUse(FeatureEnum.MAP_VR)) {
            new ConfirmDialog(this).setMessage("当前已是VIP，请谨慎购买。").setConfirmText("知道了").setCancelText("").show();
        }

    }

    private void initWechatPay() {
        // The app id comes from cached login config with an empty default; the same value is read
        // again for registerApp.
        api = WXAPIFactory.createWXAPI(this, CacheUtils.getLoginData().getConfig("wxappId", ""));
        // handleIntent routes the launching intent to this activity's onReq and onResp.
        api.handleIntent(getIntent(), this);
        api.registerApp(CacheUtils.getLoginData().getConfig("wxappId", ""));
    }


    private void initCheckState() {
        boolean isEmptyWxappId = TextUtils.isEmpty(CacheUtils.getLoginData().getConfig("wxappId", ""));
        boolean disableAlipay = CacheUtils.getLoginData().getConfigBoolean("disableAlipay", false);
        // Both buttons are hidden first, then each is shown on its own condition, so with WeChat
        // unavailable and Alipay disabled no pay button is visible.
        viewBinding.aliyPayButton.setVisibility(View.GONE);
        viewBinding.wechatPayButton.setVisibility(View.GONE);
        boolean isShowAlipay = !disableAlipay;
        // WeChat needs both a configured app id and the WeChat app installed; Alipay's visibility
        // depends only on the disableAlipay flag.
        boolean isShowWx = !isEmptyWxappId && isWxInstall();
        if (isShowWx) {
            viewBinding.wechatPayButton.setVisibility(View.VISIBLE);
        }
        if (isShowAlipay) {
            viewBinding.aliyPayButton.setVisibility(View.VISIBLE);
        }
        // The description keeps its layout text when vipDes is empty.
        String vipDes = CacheUtils.getLoginData().getConfig("vipDes", "");
        if (!TextUtils.isEmpty(vipDes)) {
            viewBinding.descriptionText.setText(vipDes);
        }
    }

    private void initRecyclerView() {
        productAdapter = new ProductAdapter(this);
        viewBinding.recycler.setAdapter(productAdapter);
        viewBinding.recycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
    }

    /**
     * 判断微信是否安装
     */
    public boolean isWxInstall() {
        // A separate IWXAPI is made for the check, so it does not depend on api having been set.
        IWXAPI wxapi = WXAPIFactory.createWXAPI(this, CacheUtils.getLoginData().getConfig("wxappId", ""));
        return wxapi.isWXAppInstalled();
    }

    /**
     * 判断支付宝是否安装
     */
    public boolean isAlipayInstall() {
        // Resolves an activity for the alipays scheme; a non-null component means some installed
        // app can handle it.
        Uri uri = Uri.parse("alipays://platformapi/startApp");
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        ComponentName componentName = intent.resolveActivity(getPackageManager());
        return componentName != null;
    }

    private void getRootVipList() {
        //初始化数据
        showProgress();
        VipPayHelper.requestProducts();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void loginEvent(AutoLoginEvent event) {
        // On a successful auto-login the product request is sent again; a failed or null event
        // closes the page after a message.
        hideProgress();
        if (event != null && event.isSuccess()) {
            VipPayHelper.requestProducts();
        } else {
            Toast.makeText(this, "登录失败，请退出重新进入！", Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    /**
     * EventBus dispatches by the event's runtime class, so any ArrayList posted on the bus reaches
     * this subscriber, not only product lists.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void VipBus(ArrayList<ProductVO> data) {
        if (data != null && data.size() > 0) {
            //默认选中第一个
            productAdapter.setSelected(data.get(0));
            productAdapter.getSelected().setChecked(true);
            setData(data);
        } else {
            // A null or empty list disables both pay buttons and offers a retry, unless the
            // activity is already closing.
            if (!isFinishing()) showGetDataFail();
        }
        hideProgress();
    }

    private void setData(List<ProductVO> productVOS) {
        if (productAdapter != null) productAdapter.setData(productVOS);
    }

    private void showGetDataFail() {
        // Both buttons stop responding to taps while there is no product list.
        viewBinding.wechatPayButton.setClickable(false);
        viewBinding.aliyPayButton.setClickable(false);
        AlertDialog dialog = new AlertDialog.Builder(this)
                .setTitle("提示")
                .setMessage("初始化数据失败，请重试！")
                .setCancelable(true)
                .setPositiveButton("重试", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Retry shows the progress again and reruns the product request.
                        getRootVipList();
                    }
                }).create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (android.R.id.home == item.getItemId()) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Nothing is done here; this activity reacts to payment results only through PayEvent and
     * PayResultEvent.
     */
    @Override
    public void onReq(BaseReq baseReq) {

    }

    @Override
    public void onResp(BaseResp baseResp) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.aliyPayButton:
                payVip(PayTypeEnum.ALIPAY_APP);
                break;
            case R.id.wechatPayButton:
                payVip(PayTypeEnum.WXPAY_APP);
                break;
            case R.id.backImage:
                finish();
                break;
        }
    }

    private void payVip(PayTypeEnum payTypeEnum) {
        // Without a network, neither PayManager nor VipPayHelper is called.
        if (!NetworkUtils.isConnected(this)) {
            Toast.makeText(this, "请连接网络", Toast.LENGTH_SHORT).show();
            return;
        }

        // PayManager gets this activity and the WeChat API before each pay call; onDestroy clears
        // the activity reference again.
        PayManager.getInstance()
                .setActivity(PayActivity.this)
                .setWxApi(api);
        // With no product selected the user is asked to choose one and no payment starts.
        final ProductVO productVO = productAdapter.getSelected();
        //获取需要购买的商品
        if (productAdapter != null && productVO != null) {
            VipPayHelper.pay(PayActivity.this, productVO, payTypeEnum, "", "");
        } else {
            Toast.makeText(this, "请选择商品", Toast.LENGTH_SHORT).show();
        }
    }


    @Override
    public void onDestroy() {
        // Clearing the activity here keeps PayManager from holding on to this finished screen.
        PayManager.getInstance().setActivity((Activity) null);
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * 弹出支付成功对话框
     */
    private void showPaySuccessDialog() {
        // The dialog can't be cancelled, so its button is the only way out; it returns RESULT_OK
        // to a caller that started this screen for a result.
        new AlertDialog.Builder(this).setTitle("提示")
                .setMessage("开通成功")
                .setCancelable(false)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        setResult(RESULT_OK);
                        finish();
                    }
                }).show();
    }

    /**
     * 支付结果回调
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void payEvent(PayEvent event) {
        // A successful payment step only starts verification; the success dialog waits until the
        // server reports the order as paid.
        if (event.isSucceed()) {
            getOrderStatus(event.getOrderNo());
        } else {
            // Prefixing with "" turns a null message into the text "null" rather than throwing.
            Toast.makeText(this, "" + event.getMsg(), Toast.LENGTH_SHORT).show();
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void payResultEvent(PayResultEvent event) {
        // Hides the progress shown by getOrderStatus; a null event shows a data-sync failure
        // message.
        hideProgress();
        if (event != null) {
            if (event.isSuccess()) {
                showPaySuccessDialog();
            } else {
                Toast.makeText(this, "" + event.getResult(), Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(this, "数据同步失败，请重新登录或联系客服", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Polls the order on a new thread. PENDING sleeps three seconds and asks again; PAID fetches
     * the user's features, stores them in the cached login data and posts success; REFUNDED and
     * CLOSED post a failure with a reason. Each final case clears shouldLoading, which ends the
     * loop. An unsuccessful response, or a PAID state whose feature fetch fails, leaves the flag
     * set and queries again at once without waiting.
     */
    private void getOrderStatus(String no) {
        showProgress();
        // Set before the thread starts so that the loop's first check sees true.
        shouldLoading.set(true);
        new Thread(new Runnable() {
            @Override
            public void run() {
                CommonApiService commonApiService = HttpUtils.getInstance().getService(CommonApiService.class);
                while (shouldLoading.get()) {
                    // The service call returns the response directly, so this thread waits for
                    // each reply before deciding.
                    DataResponse<OrderVO> dto = commonApiService.orderStatus(new OrderStatusDto(no));
                    OrderVO vo = dto.getData();
                    if (dto.success()) {
                        switch (vo.getPayStatus()) {
                            case PENDING:
                                try {
                                    Thread.sleep(3000);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                                break;
                            case PAID:
                                /**
                                 * 同步支付结果至本地
                                 */
                                DataResponse<List<UserFeatureVO>> resX = commonApiService.userFeatures(new BaseDto());
                                if (resX.success()) {
                                    // The flag is cleared only when the feature fetch succeeds, so
                                    // a failed fetch keeps the loop polling.
                                    shouldLoading.set(false);
                                    LoginVO loginVO = CacheUtils.getLoginData();
                                    loginVO.setUserFeatures(resX.getData());
                                    CacheUtils.setLoginData(loginVO);
                                    // Posted from the polling thread; payResultEvent receives it
                                    // on the main thread because of its MAIN mode.
                                    EventBus.getDefault().post(new PayResultEvent().setSuccess(true));
                                }
                                break;
                            case REFUNDED:
                                shouldLoading.set(false);
                                EventBus.getDefault().post(new PayResultEvent().setSuccess(false).setResult("已退款"));
                                break;
                            case CLOSED:
                                shouldLoading.set(false);
                                EventBus.getDefault().post(new PayResultEvent().setSuccess(false).setResult("交易已关闭"));
                                break;
                        }
                    }
                }
            }
        }).start();

    }
}
