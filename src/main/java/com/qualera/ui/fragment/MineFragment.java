/*
 * Shows the account screen and routes its taps by view id. onResume redraws the account area from
 * the CacheUtils login state and the MAP_VR feature. Taps go through two if-chains, one for plain
 * navigation and one for the VIP, login, logout and account-removal flows. Actions that need a
 * login open LoginDialog and continue in its callback, which calls refreshUi before going on.
 */
package com.qualera.ui.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.qualera.R;
import com.qualera.base.BaseFragment;
import com.qualera.databinding.FragmentMineBinding;
import com.qualera.ui.dialog.ConfirmDialog;
import com.qualera.ui.dialog.LoginDialog;
import com.qualera.ui.dialog.LogoutDialog;
import com.qualera.ui.activity.AboutActivity;
import com.qualera.ui.activity.DaShangActivity;
import com.qualera.ui.activity.FavoriteActivity;
import com.qualera.ui.activity.FeedbackActivity;
import com.qualera.ui.activity.MainActivity;
import com.qualera.ui.activity.PayActivity;
import com.qualera.ui.activity.PrivacyActivity;
import com.qualera.ui.activity.SettingActivity;
import com.qualera.ui.activity.SubwayBusWebViewActivity;
import com.viewstreetvr.net.net.CacheUtils;
import com.viewstreetvr.net.net.constants.FeatureEnum;

/**
 * 我的
 */
public class MineFragment extends BaseFragment<FragmentMineBinding> implements View.OnClickListener {

    @Override
    protected void initListeners() {
        // Only these ten views get this listener.
        binding.tvFeedback.setOnClickListener(this);
        binding.tvDashang.setOnClickListener(this);
        binding.llUserInfoContainer.setOnClickListener(this);
        binding.tvBuyVip.setOnClickListener(this);
        binding.tvSetting.setOnClickListener(this);
        binding.tvLogout.setOnClickListener(this);
        binding.tvPrivacy.setOnClickListener(this);
        binding.tvExit.setOnClickListener(this);
        binding.tvAboutSystem.setOnClickListener(this);
        binding.tvFavorite.setOnClickListener(this);
    }

    @Override
    public void onResume() {
        // Redraws each time the screen comes back, e.g. from paying or from settings, so the
        // account state is current.
        super.onResume();
        refreshUi();
    }

    @Override
    public void onClick(View v) {
        // Two separate if-chains follow; R ids are distinct, so at most one branch in all runs for
        // a tap.
        int id = v.getId();
        if (R.id.ivBack == id) {
            requireActivity().finish();
        } else if (R.id.tvDashang == id) {
            // 打赏
            if (!CacheUtils.isLogin()) {
                // When logged out, a toast is shown and a login dialog opened; donateAfterLogin
                // continues the donation once login succeeds.
                Toast.makeText(requireActivity(), "当前未登录，请先登录", Toast.LENGTH_SHORT).show();
                new LoginDialog(requireActivity()).setOnLoginListener(() -> donateAfterLogin()).show();
            } else {
                DaShangActivity.startIntent(requireActivity(), false);
            }
        } else if (R.id.tvFavorite == id) {
            // 历史收藏
            startActivityForResult(new Intent(requireActivity(), FavoriteActivity.class), MainActivity.REQUEST_SEARCH);
        } else if (R.id.tvAboutSystem == id) {
            // 关于系统
            startActivity(new Intent(requireActivity(), AboutActivity.class));
        } else if (R.id.tvUserAgreement == id) {
            // 用户协议
            PrivacyActivity.startIntent(requireActivity(), PrivacyActivity.USER_AGREEMENT);
        } else if (R.id.tvPrivacy == id) {
            // 隐私政策
            PrivacyActivity.startIntent(requireActivity(), PrivacyActivity.PROTOCOL);
        } else if (R.id.tvFeedback == id) {
            // 意见反馈
            startActivity(new Intent(requireActivity(), FeedbackActivity.class));
        }

        if (R.id.tvBuyVip == id) {
            // 立即开通
            if (!CacheUtils.isLogin()) {
                new ConfirmDialog(requireActivity())
                        .setMessage("当前还未登录，请先登录")
                        .setConfirmText("去登录")
                        .setCancelText("暂不").setListener(new ConfirmDialog.ConfirmListener() {
                            @Override
                            public void onConfirm() {
                                new LoginDialog(requireActivity()).setOnLoginListener(() -> afterLogin()).show();
                            }

                            private void afterLogin() {
                                refreshUi();
                                // Checked again after login, because the account just logged in
                                // may already hold the feature.
                                if (CacheUtils.canUse(FeatureEnum.MAP_VR)) {
                                    Toast.makeText(requireActivity(), "当前已是VIP会员", Toast.LENGTH_SHORT).show();
                                } else {
                                    startActivity(new Intent(requireActivity(), PayActivity.class));
                                }
                            }

                            @Override
                            public void onCancel() {

                            }
                        }).show();
            } else {
                if (CacheUtils.canUse(FeatureEnum.MAP_VR)) {
                    Toast.makeText(requireActivity(), "当前已是VIP会员", Toast.LENGTH_SHORT).show();
                } else {
                    startActivity(new Intent(requireActivity(), PayActivity.class));
                }
            }
        } else if (R.id.llUserInfoContainer == id) {
            // 头像
            if (!CacheUtils.isLogin()) {
                // Only reacts when logged out; refreshUi disables this container once a login
                // exists.
                new LoginDialog(requireActivity()).setOnLoginListener(() -> refreshUi()).show();
            }
        } else if (R.id.tvExit == id) {
            // 退出登录
            new ConfirmDialog(requireActivity())
                    .setIcon(R.mipmap.dialog_exit)
                    .setMessage("是否退出当前登录")
                    .setConfirmText("退出")
                    .setCancelText("取消").setListener(new ConfirmDialog.ConfirmListener() {
                        @Override
                        public void onConfirm() {
                            // The cached login is cleared first so refreshUi draws the guest
                            // state.
                            CacheUtils.exitLogin();
                            refreshUi();
                        }

                        @Override
                        public void onCancel() {

                        }
                    }).show();
        } else if (R.id.tvLogout == id) {
            // 注销账号
            new ConfirmDialog(requireActivity())
                    .setIcon(R.mipmap.dialog_logout)
                    .setTitle("提示")
                    .setMessage("是否确定注销该账号？\n注销后将会清空该账号所有数据！")
                    .setConfirmText("确定")
                    .setCancelText("取消").setListener(new ConfirmDialog.ConfirmListener() {
                        @Override
                        public void onConfirm() {
                            // Removal takes two steps: this confirmation, then LogoutDialog, whose
                            // callback redraws the screen.
                            new LogoutDialog(requireActivity()).setOnLogoutListener(() -> afterLogout()).show();
                        }

                        private void afterLogout() {

                            refreshUi();
                        }

                        @Override
                        public void onCancel() {
                        }
                    }).show();
        } else if (R.id.tvSetting == id) {
            startActivity(new Intent(requireActivity(), SettingActivity.class));
        } else if (R.id.cardBus == id) {
            SubwayBusWebViewActivity.startIntent(requireActivity(), 1);
        } else if (R.id.cardSubway == id) {
            SubwayBusWebViewActivity.startIntent(requireActivity(), 2);
        }
    }

    /**
     * Runs after login from the donate flow: it redraws and then opens the donation screen.
     */
    private void donateAfterLogin() {
        refreshUi();
        DaShangActivity.startIntent(requireActivity(), false);
    }

    /**
     * The binding check covers calls arriving with no binding, such as from dialog callbacks. The
     * buy button shows only when payment is needed and MAP_VR is unavailable, e.g. needs pay and
     * no access means visible, and having access means hidden.
     */
    private void refreshUi() {
        if (binding != null) {
            binding.layoutAccount.setVisibility(CacheUtils.isLogin() ? View.VISIBLE : View.GONE);
            binding.tvVipDesc.setText(CacheUtils.isLogin() ? (CacheUtils.canUse(FeatureEnum.MAP_VR) ? "VIP会员，极致体检" : "普通会员，VIP会员体检更佳") : "游客用户，登录体检更佳");
            binding.tvUserName.setText(!CacheUtils.isLogin() ? "你还未登录" : CacheUtils.getUserPassword().getUserName() + "");
            binding.tvBuyVip.setVisibility(CacheUtils.isNeedPay() && !CacheUtils.canUse(FeatureEnum.MAP_VR) ? View.VISIBLE : View.GONE);
            binding.llUserInfoContainer.setEnabled(!CacheUtils.isLogin());
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_mine;
    }
}
