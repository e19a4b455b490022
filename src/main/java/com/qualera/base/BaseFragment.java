/*
 * Base fragment that inflates its layout through data binding and forwards progress, dialogs and
 * messages to its host activity. onCreateView creates the binding without attaching it to the
 * container. onViewCreated then calls initView and initListeners in that order, so both can use
 * binding.
 */
package com.qualera.base;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;

/**
 * Base of the app's fragments: the view is the data binding of getLayoutId(); initView() and then
 * initListeners() run once the view exists. Dialogs and messages go through the host BaseActivity.
 */
public abstract class BaseFragment<T extends ViewDataBinding> extends Fragment {
    /**
     * Set in onCreateView; null before the view is created.
     */
    protected T binding;

    public abstract int getLayoutId();

    protected void initView() {
    }

    protected void initListeners() {
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, getLayoutId(), container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
        initListeners();
    }

    /**
     * The cast requires a BaseActivity host, and requireActivity throws when the fragment is not
     * attached, so every helper below needs an attached BaseActivity.
     */
    private BaseActivity<?> host() {
        return (BaseActivity<?>) requireActivity();
    }

    public void showLoading() {
        host().showProgress();
    }

    public void hideLoading() {
        host().hideProgress();
    }

    public void showVipDialog() {
        host().showVipDialog();
    }

    public void showAlertDialog(String title, String message, DialogInterface.OnClickListener positive,
                                DialogInterface.OnClickListener negative) {
        host().showAlertDialog(title, message, positive, negative);
    }

    public void onMessage(String message) {
        host().onMessage(message);
    }
}
