/*
 * Sends the feedback text and an optional contact to the feedback service on the io scheduler,
 * then handles the reply on the main thread. The subscription is added to the base class's
 * compositeDisposable.
 */
package com.qualera.ui.activity;

import android.text.TextUtils;
import android.widget.Toast;

import com.qualera.R;
import com.qualera.base.BaseActivity;
import com.qualera.databinding.ActivityFeedbackBinding;
import com.viewstreetvr.net.net.HttpUtils;
import com.viewstreetvr.net.net.common.CommonApiService;
import com.viewstreetvr.net.net.common.dto.FeedbackDto;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 意见反馈: the text is required, the contact optional; a sent feedback closes the screen.
 */
public class FeedbackActivity extends BaseActivity<ActivityFeedbackBinding> {

    @Override
    protected int layoutId() {
        return R.layout.activity_feedback;
    }

    @Override
    protected void initView() {
        setCenterTitle("意见反馈");
        viewBinding.tvSubmit.setOnClickListener(v -> submit());
    }

    private void submit() {
        // Trimmed, so input of only spaces counts as empty and is rejected before any request is
        // made.
        String content = viewBinding.etContent.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            Toast.makeText(this, "请输入反馈内容", Toast.LENGTH_SHORT).show();
            return;
        }
        FeedbackDto dto = new FeedbackDto(content, viewBinding.etContact.getText().toString().trim());
        showProgress();
        // fromCallable delays the blocking call until subscription, and subscribeOn runs it on an
        // io thread. observeOn brings the reply back to the main thread, where UI calls are
        // allowed.
        compositeDisposable.add(Observable.fromCallable(() -> HttpUtils.getInstance().getService(CommonApiService.class).feedback(dto))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    // The service's message is shown for success and failure alike, but only
                    // success closes the screen. A request error shows a fixed retry message
                    // instead.
                    onMessage(response.getMessage());
                    if (response.success()) {
                        finish();
                    }
                }, e -> onMessage("提交失败，请稍后重试")));
    }
}
