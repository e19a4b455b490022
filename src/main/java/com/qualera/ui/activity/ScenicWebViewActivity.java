package com.qualera.ui.activity;

import com.qualera.R;
import com.qualera.base.BaseActivity;
import com.qualera.databinding.ActivityScenicWebviewBinding;
import android.content.Context;
import android.content.Intent;
import com.viewstreetvr.net.net.common.vo.ScenicSpotVO;
import com.viewstreetvr.net.net.util.GsonUtil;

public class ScenicWebViewActivity extends BaseActivity<ActivityScenicWebviewBinding> {

    public static void startMe(Context context, ScenicSpotVO spot) {
        Intent intent = new Intent(context, ScenicWebViewActivity.class);
        intent.putExtra("spot", GsonUtil.toJson(spot));
        context.startActivity(intent);
    }

    @Override
    protected int layoutId() {
        return R.layout.activity_scenic_webview;
    }

    @Override
    protected void initView() {
    }
}
