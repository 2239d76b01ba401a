/*
 * Provisioning screen that shows one legal page as HTML in a WebView. newInstance stores the model
 * under KEY_STATE in the arguments, which the base onCreate hands to the presenter; onCreateView
 * inflates the layout and caches the web view, loader and toolbar. onViewCreated reads the page
 * entity from the presenter's current model, sets the toolbar title and loads the page body by id,
 * with the loader shown meanwhile. Each resume pushes the tag onto ScreenTransitionTracer's screen
 * stack.
 */
package com.dranelor.app.feature.provisioning.presentation;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;

import com.dranelor.app.R;
import com.dranelor.app.analytics.crashes.ScreenTransitionTracer;
import com.dranelor.app.feature.profile.domain.model.LegalPageEntity;
import com.dranelor.app.utils.ProgressUtils;
import com.dranelor.app.utils.RxUtils;

import timber.log.Timber;

public class ProvisioningLegalPage extends BaseProvisioningFragment {

    public static final String TAG = "provisioning_legal_page_fragment";
    private WebView pageView;
    private ImageView loader;
    private Toolbar toolbar;

    /**
     * Arguments carry the model so the framework can recreate the fragment through its no-argument
     * constructor with the same arguments.
     */
    public static ProvisioningLegalPage newInstance(@NonNull ProvisioningViewModel model) {


        final Bundle args = new Bundle();

        args.putParcelable(KEY_STATE, model);

        final ProvisioningLegalPage fragment = new ProvisioningLegalPage();
        fragment.setArguments(args);

        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        final View v = inflater.inflate(R.layout.legal_page_screen_layout, container, false);

        findViews(v);
        return v;
    }

    private void findViews(@NonNull View v) {
        pageView = v.findViewById(R.id.legal_pages_page);
        loader = v.findViewById(R.id.legal_pages_loader);
        toolbar = v.findViewById(R.id.toolbar);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // Super runs first, so the bottom bar is hidden and the model stream is subscribed before
        // the page request joins the same CompositeDisposable.
        super.onViewCreated(view, savedInstanceState);

        LegalPageEntity pageEntity = getPresenter().getCurrentModel().getLegalPageEntity();
        // Without a page entity nothing is requested, the toolbar keeps its layout title and the
        // loader is left as it is.
        if (pageEntity != null) {
            initToolbar(pageEntity.getName());
            ProgressUtils.showProgress(loader);
            getCompositeDisposable().add(getPresenter().getUserProfileRepository().getPage(pageEntity.getId())
                    .compose(RxUtils.applySingleSchedulersIO())
                    .subscribe(result -> {
                        // A null encoding makes the WebView treat the body as plain rather than
                        // base64 data, read as a URL: '%' (first) and '#' are escaped so they stay
                        // text. On error the loader stays visible and the failure is only logged.
                        String body = result.getBody() == null ? "" : result.getBody();
                        pageView.loadData(body.replace("%", "%25").replace("#", "%23"), "text/html; charset=UTF-8", null);
                        ProgressUtils.hideProgress(loader);
                    }, Timber::e));
        }
    }

    private void initToolbar(String title) {
        // An empty title leaves the toolbar as laid out, without a navigation click handler.
        if (!TextUtils.isEmpty(title) && toolbar != null) {
            toolbar.setTitle(title);
            toolbar.setNavigationOnClickListener(v -> {
                final Activity activity = getActivity();
                if (activity != null) activity.onBackPressed();
            });
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Added on every resume, so returning to this screen adds the tag again.
        ScreenTransitionTracer.screenStack.add(TAG);
    }
}
