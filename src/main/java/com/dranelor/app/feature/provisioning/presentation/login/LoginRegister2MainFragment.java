/*
 * Container screen with a toolbar and a two-page ViewPager, LOGIN and REGISTER, kept in step with
 * the model's view state. The pager is built on the first model that the base handleModelChanged
 * does not consume. After that, LOGIN_REGISTER selects the login page and REGISTER_LOGIN selects
 * the register page. A tab the user selects is mapped back to one of those states and sent to the
 * presenter with hitTab. Activity results are forwarded to the login page through a weak reference
 * held by the adapter, and each resume records TAG in ScreenTransitionTracer.
 */
package com.dranelor.app.feature.provisioning.presentation.login;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dranelor.app.R;
import com.dranelor.app.analytics.crashes.ScreenTransitionTracer;
import com.dranelor.app.common.OnPageChangeListenerAdapter;
import com.dranelor.app.feature.provisioning.presentation.BaseProvisioningFragment;
import com.dranelor.app.feature.provisioning.presentation.ProvisioningViewModel;
import com.dranelor.app.utils.ActionBarUtils;
import com.dranelor.app.utils.lifecycle.AlivenessUtils;
import com.dranelor.app.utils.ui.InputUtils;

import java.lang.ref.WeakReference;

public class LoginRegister2MainFragment extends BaseProvisioningFragment {
    /**
     * Name pushed onto ScreenTransitionTracer.screenStack on every resume.
     */
    public static final String TAG = "login_register_fragment";

    private TabLayout loginRegisterTabLayout;
    private ViewPager loginRegisterPager;

    public static LoginRegister2MainFragment newInstance(@NonNull ProvisioningViewModel model) {

        Bundle args = new Bundle();
        // The model is stored in arguments under the "key_state" key.
        args.putParcelable("key_state", model);

        LoginRegister2MainFragment fragment = new LoginRegister2MainFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.login_register_2_screen_layout, container,
                false);

        findViews(view);

        initToolbar(view);

        return view;
    }

    private void findViews(@NonNull View view) {
        loginRegisterPager = view.findViewById(R.id.login_register_pager);
        loginRegisterTabLayout = view.findViewById(R.id.login_register_tab_layout);
    }

    private void initToolbar(@NonNull View view) {
        final Toolbar toolbar = view.findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.login_screen_ttl);
        // The close icon in the navigation slot sends hitBack to the presenter.
        toolbar.setNavigationOnClickListener(v -> getPresenter().hitBack());
        toolbar.setNavigationIcon(R.drawable.close_white);
        ActionBarUtils.centerToolBarTitle(toolbar);
    }

    /**
     * Picks the starting page from the model state; for example, REGISTER_LOGIN maps to
     * TAB.REGISTER, ordinal 1, so page 1 is shown. Tabs are labelled and tagged by ordinal, and
     * those tags are what the selection listener turns back into a state.
     */
    private void initPager(@NonNull ProvisioningViewModel model) {
        final TAB tab = getTabByState(model.getState());
        if (null == loginRegisterPager.getAdapter()) {
            final LoginRegisterPageAdapter adapter = new LoginRegisterPageAdapter(
                    getChildFragmentManager());
            loginRegisterPager.setAdapter(adapter);
        }
        // The page is set before setupWithViewPager so the tab layout starts on the matching tab.
        // The listener is added afterwards, so this setup does not call hitTab.
        ensureCurrentTab(tab);
        loginRegisterTabLayout.setupWithViewPager(loginRegisterPager);

        final TabLayout.Tab loginTab = loginRegisterTabLayout.getTabAt(TAB.LOGIN.ordinal());
        if (null != loginTab) {
            loginTab.setText(getString(R.string.login_screen_log_in_tab));
            loginTab.setTag(TAB.LOGIN);
        }
        final TabLayout.Tab registerTab = loginRegisterTabLayout.getTabAt(TAB.REGISTER.ordinal());
        if (null != registerTab) {
            registerTab.setText(getString(R.string.login_screen_register_tab));
            registerTab.setTag(TAB.REGISTER);
        }
        loginRegisterTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                InputUtils.hideKeyboard(getActivity());
                // A tab without a tag yields null, which getStateByTab maps to REGISTER_LOGIN.
                getPresenter().hitTab(getStateByTab((TAB) tab.getTag()));
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                // not used
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                // not used
            }
        });
        loginRegisterPager.addOnPageChangeListener(new OnPageChangeListenerAdapter());
    }

    @Override
    protected boolean handleModelChanged(@NonNull ProvisioningViewModel model) {
        // checkValues runs only when the base handler returns false; this override always reports
        // the model as handled.
        if (!super.handleModelChanged(model)) {
            checkValues(model);
        }
        return true;
    }

    private void checkValues(@NonNull ProvisioningViewModel model) {
        // Builds the pager lazily on the first model that reaches here; states other than the two
        // below leave the current page unchanged.
        if (null == loginRegisterPager.getAdapter()) {
            initPager(model);
        }

        if (model.getState() == ProvisioningViewModel.ViewState.LOGIN_REGISTER) {
            ensureCurrentTab(TAB.LOGIN);
        } else if (model.getState() == ProvisioningViewModel.ViewState.REGISTER_LOGIN) {
            ensureCurrentTab(TAB.REGISTER);
        }
    }

    /**
     * Does nothing when there is no adapter or its page count differs from the number of tabs. It
     * changes the page only when it differs, which avoids redundant page changes and tab-selected
     * callbacks.
     */
    private void ensureCurrentTab(TAB tab) {
        if (null != loginRegisterPager.getAdapter()) {
            if (loginRegisterPager.getAdapter().getCount() == TAB.values().length) {
                if (loginRegisterPager.getCurrentItem() != tab.ordinal()) {
                    loginRegisterPager.setCurrentItem(tab.ordinal());
                }
            }
        }
    }

    @NonNull
    private ProvisioningViewModel.ViewState getStateByTab(TAB tab) {
        ProvisioningViewModel.ViewState state;
        if (tab == TAB.LOGIN) {
            state = ProvisioningViewModel.ViewState.LOGIN_REGISTER;
        } else {
            state = ProvisioningViewModel.ViewState.REGISTER_LOGIN;
        }
        return state;
    }

    @NonNull
    private TAB getTabByState(ProvisioningViewModel.ViewState state) {
        TAB tab;
        if (state == ProvisioningViewModel.ViewState.REGISTER_LOGIN) {
            tab = TAB.REGISTER;
        } else {
            tab = TAB.LOGIN;
        }
        return tab;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes the result on to the login page so its Facebook callback manager receives it. The
        // weak reference may be cleared or the fragment no longer alive, and both are checked
        // first.
        final PagerAdapter adapter = loginRegisterPager.getAdapter();
        if (adapter instanceof LoginRegisterPageAdapter) {
            WeakReference<LoginFragment> loginFragmentRef
                    = ((LoginRegisterPageAdapter) adapter).loginFragmentRef;
            if (null != loginFragmentRef && AlivenessUtils.isAlive(loginFragmentRef.get())) {
                loginFragmentRef.get().onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        ScreenTransitionTracer.screenStack.add(TAG);
    }

    /**
     * Ordinals double as page positions: LOGIN is 0 and REGISTER is 1, and the value count of 2 is
     * the page count.
     */
    private enum TAB {
        LOGIN, REGISTER
    }

    private static class LoginRegisterPageAdapter extends FragmentStatePagerAdapter {

        /**
         * Weak, so the adapter does not keep a destroyed login page from being collected; it is
         * set in instantiateItem.
         */
        WeakReference<LoginFragment> loginFragmentRef;

        private LoginRegisterPageAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Position 0 is the login page; any other position gets a register page.
            if (position == TAB.LOGIN.ordinal()) {
                return LoginFragment.newInstance();
            }
            return RegisterFragment.newInstance();
        }

        @NonNull
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The superclass may return a fragment it restored instead of calling getItem, so the
            // login page is captured here to cover restored instances too.
            final Object fragment = super.instantiateItem(container, position);
            if (fragment instanceof LoginFragment) {
                loginFragmentRef = new WeakReference<>((LoginFragment) fragment);
            }
            return fragment;
        }

        @Override
        public int getCount() {
            return TAB.values().length;
        }
    }
}
