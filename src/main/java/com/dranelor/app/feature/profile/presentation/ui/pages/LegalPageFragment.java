/*
 * Shows one legal text page. It reads a title and page id from its arguments, sets the toolbar
 * title, fetches the page through the user profile repository and renders the returned HTML body
 * in a WebView, with a loader shown until the body arrives. Dependencies are injected in onAttach,
 * before onViewCreated uses them. The fetch subscription is held in a CompositeDisposable that
 * onDestroyView disposes. Opening the view also pushes a screen-open analytics event.
 */
package com.dranelor.app.feature.profile.presentation.ui.pages;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;

import com.dranelor.app.DranelorApp;
import com.dranelor.app.R;
import com.dranelor.app.analytics.event.ScreenOpenAppEvent;
import com.dranelor.app.analytics.event.service.AppEventService;
import com.dranelor.app.feature.profile.domain.repository.UserProfileRepository;
import com.dranelor.app.model.appevent.Screen;
import com.dranelor.app.utils.ProgressUtils;
import com.dranelor.app.utils.RxUtils;

import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Inject;

import timber.log.Timber;

public class LegalPageFragment extends Fragment {
    public static final String LEGAL_PAGE_TAG = "legal_page_tag";
    private static final String KEY_PAGE_TITLE = "key_page_title";
    private static final String KEY_PAGE_ID = "key_page_id";


    @Inject
    UserProfileRepository userProfileRepository;
    @Inject
    AppEventService appEventService;

    private CompositeDisposable compositeDisposable;

    private WebView pageView;
    private ImageView loader;
    private String pageId;
    private String pageTitle;

    /**
     * The values go into the arguments Bundle rather than into fields because the framework keeps
     * fragment arguments when it recreates the fragment, and onViewCreated reads them back from
     * there each time.
     */
    @NonNull
    public static LegalPageFragment newInstance(@NonNull String pageTitle,
                                                @NonNull String pageId) {
        Bundle args = new Bundle();
        args.putString(KEY_PAGE_TITLE, pageTitle);
        args.putString(KEY_PAGE_ID, pageId);

        LegalPageFragment fragment = new LegalPageFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        // Injection runs before super.onAttach, so both injected fields are set before any later
        // callback of this fragment reads them.
        DranelorApp.getAppComponent().inject(this);
        super.onAttach(context);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.legal_page_screen_layout, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (getArguments() != null) {
            pageId = getArguments().getString(KEY_PAGE_ID);
            pageTitle = getArguments().getString(KEY_PAGE_TITLE);
        }
        pageView = view.findViewById(R.id.legal_pages_page);
        loader = view.findViewById(R.id.legal_pages_loader);
        Toolbar toolbar = view.findViewById(R.id.toolbar);
        toolbar.setTitle(pageTitle);
        // The navigation icon acts like the back button; the null check covers a click that
        // arrives after the fragment is detached.
        toolbar.setNavigationOnClickListener(v -> {
            Activity activity = getActivity();
            if (activity != null) {
                activity.onBackPressed();
            }
        });
        // The loader is hidden only in the success callback; on failure the error is just logged
        // and the loader stays shown.
        ProgressUtils.showProgress(loader);
        getCompositeDisposable().add(
                userProfileRepository.getPage(pageId)
                        .compose(RxUtils.applySingleSchedulersIO())
                        .subscribe(legalPageEntity -> {
                                    // The charset is given in the MIME type, so the HTML body is
                                    // read as UTF-8. The body is read as a URL: '%' (first) and
                                    // '#' are escaped so they stay text.
                                    String body = legalPageEntity.getBody() == null ? "" : legalPageEntity.getBody();
                                    // Example: "50% #1" becomes "50%25 %231". If '#' were escaped
                                    // first, the '%' in "%23" would then be escaped again to
                                    // "%2523".
                                    pageView.loadData(body.replace("%", "%25").replace("#", "%23"), "text/html; charset=UTF-8", null);
                                    ProgressUtils.hideProgress(loader);
                                },
                                Timber::e
                        ));
        appEventService.push(ScreenOpenAppEvent.create(Screen.ACCOUNT_ABOUT));
    }

    @Override
    public void onDestroyView() {
        // Disposing here stops a pending fetch from writing into a WebView whose view is gone.
        if (compositeDisposable != null) {
            compositeDisposable.dispose();
        }
        super.onDestroyView();
    }

    /**
     * A disposed CompositeDisposable disposes anything added to it at once, so a fresh one is made
     * after onDestroyView and the fetch still runs when the view is created again.
     */
    private CompositeDisposable getCompositeDisposable() {
        if (compositeDisposable == null || compositeDisposable.isDisposed()) {
            compositeDisposable = new CompositeDisposable();
        }
        return compositeDisposable;
    }
}
