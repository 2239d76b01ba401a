package com.dranelor.app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import com.dranelor.app.R;
import com.dranelor.app.feature.home3.block.legal.presentation.model.Home3LegalViewModel;

/**
 * The only dirty bit used is 0b10, set by invalidateAll. executeBindings just clears it.
 */
public class Home3LegalItemBindingImpl extends Home3LegalItemBinding {

    /*
     * Views with ids inside the layout - used by the data binding library
     */

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    // Maps view ids to their index in the bindings array
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Index 0 is the root, found by its binding tag rather than by id.
        sViewsWithIds.put(R.id.legal_notice_label, 1);
    }

    /**
     * Binds all views inside the layout, using mapBindings() to collect
     * them by sIncludes and sViewsWithIds.
     */

    public Home3LegalItemBindingImpl(@Nullable DataBindingComponent component, @NonNull View view) {
        // 2 slots: the root at 0 and the label at 1.
        this(component, view, mapBindings(component, view, 2, sIncludes, sViewsWithIds));
    }

    private long mDirtyFlags = -1L;

    private Home3LegalItemBindingImpl(DataBindingComponent component, View view, Object[] binds) {
        super(component, view, 0,
                (ConstraintLayout) binds[0],
                (TextView) binds[1]);
        // Clears the binding tag that mapBindings used to find the root.
        this.itemContent.setTag(null);
        // Set root tag associated
        setRootTag(view);
        // Invalidate all binding expressions
        invalidateAll();
    }

    /*
    * Invalidate all elements of 'home3_legal_item' layout and DataBindingComponent associated
    */
    @Override
    public void invalidateAll() {
        //  Invalidation new instance of binding
        synchronized (this) {
            mDirtyFlags = 0b10;
        }
        // notify at least one view was changed
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /*
     * Set a binding variable by its id: 2 is vm
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // 2 is the generated id for vm. Any other id returns false and changes nothing.
        if (2 == variableId) {
            setVm((Home3LegalViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /*
     * Set vm - no expression of the layout depends on it, so no rebind
     */
    @Override
    public void setVm(@Nullable Home3LegalViewModel vm) {
        // Set binding
        this.mVm = vm;
    }

    @Override
    protected void executeBindings() {
        // No view depends on a variable. Clearing the flags is only what makes hasPendingBindings
        // return false.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object observable, int fieldId) {
        // The layout observes no fields
        return false;
    }

}
