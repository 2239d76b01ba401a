/*
 * Base fragment that takes a presenter from its host activity when the activity implements
 * PresenterSupplier, and subscribes itself as a listener for the call types a subclass returns
 * from getManagedCallTypes. Registration happens once, in the first onActivityCreated that finds a
 * presenter, and removal happens in onDestroy. Both loop over getManagedCallTypes, so it must
 * return the same types each time. requestComplete is the callback, a no-op by default.
 */
package com.dranelor.app.fragment.common;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;

import com.dranelor.app.service.CallType;

public abstract class FragmentWithPresenter<N extends PresenterFragment> extends FragmentWithEdits implements PresenterFragment.Listener {

    private boolean isListenerInitialized;

    /**
     * The default empty array means no listener is registered.
     */
    protected CallType[] getManagedCallTypes() {
        return new CallType[0];
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The flag keeps a later onActivityCreated from registering twice; it is set only once a
        // presenter was found, so a later call can still register.
        if (!isListenerInitialized && getPresenter() != null) {
            initListenerAndData();
            isListenerInitialized = true;
        }
    }

    @Override
    public void onDestroy() {
        // Runs even if nothing was registered, removing the same call types that registration
        // would have added.
        deinitListenerAndData();
        super.onDestroy();
    }

    public interface PresenterSupplier<T extends PresenterFragment> {
        T getPresenter();
    };

    @Nullable
    protected PresenterSupplier<N> getMaster() {
        PresenterSupplier<N> ret = null;
        FragmentActivity activity = getActivity();
        if (activity!= null && activity instanceof PresenterSupplier) {
            ret = (PresenterSupplier<N>) activity;
        }
        return ret;
    }

    @Nullable
    protected N getPresenter() {
        PresenterSupplier<N> master = getMaster();
        return master != null ? master.getPresenter() : null;
    }

    /**
     * Registers through addListenerWeak; getPresenter queries the activity again for each type
     * rather than caching the presenter.
     */
    protected void initListenerAndData() {
        if (getPresenter() != null) {
            for (CallType type : getManagedCallTypes()) {
                getPresenter().addListenerWeak(type, FragmentWithPresenter.this);
            }
        }
    }

    protected void deinitListenerAndData() {
        if (getPresenter() != null) {
            for (CallType type : getManagedCallTypes()) {
                getPresenter().removeListener(type, FragmentWithPresenter.this);
            }
        }
    }

    @Override
    public void requestComplete(CallType callType) {
        // override if need
    }
}
