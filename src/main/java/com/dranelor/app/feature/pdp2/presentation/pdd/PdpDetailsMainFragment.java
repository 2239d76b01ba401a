/*
 * Shows a product's details as a titled toolbar over three tabs (product, reviews, and payment and
 * shipping), with each page built from the same parcelled Pdp2ViewModel. Callers build arguments
 * with toBundle, which stores the tab to open as a DetailsType ordinal; onCreate injects
 * dependencies and parses them, then onViewCreated fills the toolbar and wires the pager to the
 * tab layout. A screen-open analytics event is pushed for the initial tab and for each tab
 * selected afterwards. The bottom navigation bar is hidden on each start, and TAG is added to
 * ScreenTransitionTracer's stack on each resume.
 */
package com.dranelor.app.feature.pdp2.presentation.pdd;

import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dranelor.app.DranelorApp;
import com.dranelor.app.R;
import com.dranelor.app.analytics.crashes.ScreenTransitionTracer;
import com.dranelor.app.analytics.event.ScreenOpenAppEvent;
import com.dranelor.app.analytics.event.service.AppEventService;
import com.dranelor.app.feature.common.utils.ShopActivityUtils;
import com.dranelor.app.feature.pdp2.presentation.viewmodel.Pdp2ViewModel;
import com.dranelor.app.model.appevent.Screen;

import java.lang.ref.WeakReference;

import javax.inject.Inject;

import org.jetbrains.annotations.NotNull;

import timber.log.Timber;

public class PdpDetailsMainFragment extends Fragment {
    public static final String TAG = "product_details_fragment";

    private static final String KEY_VIEW_MODEL = "key_view_model";

    private static final String KEY_DETAILS_TYPE = "key_details_type";

    private Pdp2ViewModel viewModel;

    /**
     * Tab index equal to a DetailsType ordinal; it is 0 (PRODUCT) when there are no arguments or
     * no stored type.
     */
    private int positionOfTabToOpen;

    @Inject
    protected AppEventService appEventService;

    /**
     * The product name, an empty string when there is no product result, or null when there is no
     * view model.
     */
    private String title;

    public static PdpDetailsMainFragment newInstance(@NonNull Bundle args) {
        PdpDetailsMainFragment pdp2DetailsFragment = new PdpDetailsMainFragment();

        pdp2DetailsFragment.setArguments(args);

        return pdp2DetailsFragment;
    }

    /**
     * The ordinal ties the stored value to the enum's declaration order, which also orders the
     * tabs. Example: PAYMENT gives 2, which opens the third tab, payment and shipping.
     */
    public static Bundle toBundle(Pdp2ViewModel viewModel, DetailsType detailsType) {
        Bundle bundle = new Bundle();
        bundle.putParcelable(KEY_VIEW_MODEL, viewModel);
        bundle.putInt(KEY_DETAILS_TYPE, detailsType.ordinal());
        return bundle;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Injection and argument parsing run before super.onCreate, so appEventService, viewModel
        // and title are set before any later lifecycle step reads them.
        DranelorApp.getAppComponent().inject(this);
        parseArguments();
        super.onCreate(savedInstanceState);
    }

    private void parseArguments() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            viewModel = bundle.getParcelable(KEY_VIEW_MODEL);
            positionOfTabToOpen = bundle.getInt(KEY_DETAILS_TYPE, DetailsType.PRODUCT.ordinal());
        }
        if (viewModel != null) {
            title = viewModel.getProductDetailResult() != null ? viewModel.getProductDetailResult().getName() : "";
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.pdp_details_layout, container, false);
    }

    @Override
    public void onViewCreated(@NotNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initAppBar(view);
        initContent(view);

    }

    @Override
    public void onStart() {
        super.onStart();
        ShopActivityUtils.hideBottomNavigationBar(getActivity());
    }

    private void initContent(View view) {
        final ViewPager viewPager = view.findViewById(R.id.pdp_details_viewpager);
        // Pages go through the child fragment manager, so they belong to this fragment.
        viewPager.setAdapter(new ProductDetailsFragmentPagerAdapter(getChildFragmentManager(), viewModel));
        final TabLayout tabLayout = view.findViewById(R.id.pdp_details_tab_layout);
        tabLayout.setupWithViewPager(viewPager);
        viewPager.setCurrentItem(positionOfTabToOpen);
        // The tab listener is added after setCurrentItem, so the initial selection never reaches
        // it; this call reports the first screen instead.
        pushScreenOpen(positionOfTabToOpen);
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                pushScreenOpen(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    private void pushScreenOpen(int position) {
        // Position must be a valid DetailsType ordinal, because values()[position] throws for any
        // other. REVIEW maps to PDP_REVIEW, PAYMENT to PDP_SHIPPING, and PRODUCT to PDP_DETAIL.
        DetailsType detailsType = DetailsType.values()[position];
        Screen screen;
        switch (detailsType) {
            case REVIEW:
                screen = Screen.PDP_REVIEW;
                break;
            case PAYMENT:
                screen = Screen.PDP_SHIPPING;
                break;
            case PRODUCT:
            default:
                screen = Screen.PDP_DETAIL;
                break;
        }
        getAppEventService().push(ScreenOpenAppEvent.create(screen));
    }

    public void initAppBar(View view) {
        final Toolbar toolbar = view.findViewById(R.id.toolbar);
        if (toolbar != null) {
            toolbar.setTitle(title);
            // The navigation icon acts like the system back button by delegating to the activity;
            // it does nothing once the fragment is detached.
            toolbar.setNavigationOnClickListener((event) -> onBackPressed());
        }
    }

    public AppEventService getAppEventService() {
        return appEventService;
    }

    private void onBackPressed() {
        if (getActivity() != null) {
            getActivity().onBackPressed();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Adds the tag on every resume, so returning to this screen adds it again.
        ScreenTransitionTracer.screenStack.add(TAG);
    }


    /**
     * Creates pages from the view model by tab position and keeps weak references to instantiated
     * pages, so getItem can hand back a page that is still added.
     */
    private class ProductDetailsFragmentPagerAdapter extends FragmentStatePagerAdapter {
        final int PAGE_COUNT = DetailsType.values().length; // Tabs count
        /**
         * Indexed by position, so this order must match DetailsType's declaration order.
         */
        private int tabTitles[] = new int[]{R.string.pdp_details_title, R.string.pdp_reviews_title, R.string.pdp_payment_and_shipping_title};
        private Pdp2ViewModel viewModel;
        private final SparseArray<WeakReference<Fragment>> fragmentMap = new SparseArray<>();

        private ProductDetailsFragmentPagerAdapter(FragmentManager fragmentManager, Pdp2ViewModel viewModel) {
            super(fragmentManager);
            this.viewModel = viewModel;
        }

        @Override
        public void restoreState(Parcelable state, ClassLoader loader) {
            try {
                // A failure while restoring saved pages is logged and swallowed, so the screen
                // still opens.
                super.restoreState(state, loader);
            } catch (Exception e) {
                Timber.e(e, "Fragments for PDD have broken");
            }
        }

        @Override
        public int getCount() {
            return PAGE_COUNT;
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the live page for this position when its weak reference still holds an added
            // fragment. Otherwise a new page is made by ordinal, and PRODUCT or any other position
            // falls through to ProductDetailsFragment.
            if (fragmentMap.get(position) != null && fragmentMap.get(position).get() != null && fragmentMap.get(position).get().isAdded()) {
                return fragmentMap.get(position).get();
            } else {
                if (position == DetailsType.PAYMENT.ordinal()){
                    return PaymentAndShippingDetailsFragment.newInstance(viewModel);
                } else if (position == DetailsType.REVIEW.ordinal()){
                    return ReviewsFragment.newInstance(viewModel);
                } else {
                    return ProductDetailsFragment.newInstance(viewModel);
                }
            }
        }

        @Override
        @NonNull
        public Object instantiateItem(ViewGroup container, int position) {
            // super may return a fragment restored from saved state rather than one from getItem,
            // so the map records whatever it returns.
            final Object object = super.instantiateItem(container, position);
            if (object instanceof Fragment) {
                fragmentMap.put(position, new WeakReference<>((Fragment) object));
            }
            return object;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return getString(tabTitles[position]);
        }

        private String getString(@StringRes int id) {
            // Falls back to the application context when the host fragment is detached, so titles
            // resolve at any time.
            if (PdpDetailsMainFragment.this.getContext() != null) {
                return PdpDetailsMainFragment.this.getContext().getString(id);
            } else {
                return DranelorApp.getAppContext().getString(id);
            }
        }
    }
}
