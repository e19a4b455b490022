/*
 * Displays a local PDF whose path arrives in the "pdfPath" extra set by startIntent. initView sets
 * up the viewer to open at page 0 with horizontal swiping, double-tap zoom, 10-unit page spacing
 * and pages fitted in both directions. It keeps a progress indicator up until loading completes or
 * fails, and shows an interstitial ad.
 */
package com.qualera.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;

import com.qualera.R;
import com.qualera.base.BaseActivity;
import com.qualera.databinding.ActivityPdfDetailsBinding;
import com.github.barteksc.pdfviewer.listener.OnErrorListener;
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;
import com.github.barteksc.pdfviewer.util.FitPolicy;

import java.io.File;

public class PdfDetailsActivity extends BaseActivity<ActivityPdfDetailsBinding> {

    private String filePath;

    public static void startIntent(Context context, String pdfPath) {
        Intent intent = new Intent(context, PdfDetailsActivity.class);
        intent.putExtra("pdfPath", pdfPath);
        context.startActivity(intent);
    }

    @Override
    protected int layoutId() {
        return R.layout.activity_pdf_details;
    }

    @Override
    public void initView() {
        if (getIntent() != null) {
            filePath = getIntent().getStringExtra("pdfPath");
        }
        // Both the load and error callbacks hide this progress, so it goes away whether or not the
        // file opens.
        showProgress();
        viewBinding.pdfView.setBackgroundColor(Color.LTGRAY);
        viewBinding.pdfView
                .fromFile(new File(filePath))
                .defaultPage(0)
                .enableAnnotationRendering(false)
                .enableSwipe(true)
                .swipeHorizontal(true)
                .enableDoubletap(true)
                .onLoad(new OnLoadCompleteListener() {
                    @Override
                    public void loadComplete(int page) {
                        hideProgress();
                    }
                })
                .onError(new OnErrorListener() {
                    @Override
                    public void onError(Throwable t) {
                        hideProgress();
                    }
                })
                .scrollHandle(null)
                .spacing(10)
                .pageFitPolicy(FitPolicy.BOTH)
                .load();
        // The interstitial is requested right after loading starts, without waiting for the PDF to
        // finish.
        adControl.showInterstitial(this);
    }

    @Override
    public boolean isUserADControl() {
        return true;
    }

}
