/*
 * Binds the main screen layout: a root LinearLayout holds an included bottom layout and 29
 * containers and MainMenu views, and these are exposed through the fields of ActivityMainBinding.
 * The static tables tell mapBindings where each view goes in a 31-slot array, and the private
 * constructor casts those slots into the superclass fields. After that, the class only tracks
 * whether its own root or the included title binding needs rebinding. mDirtyFlags is the shared
 * state: invalidateAll and onChangeTitle set bits in it, hasPendingBindings reads it, and
 * executeBindings clears it before handing the pass to the included binding.
 */
package com.telnovan.pda.bus.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.telnovan.pda.bus.R;

public class ActivityMainBindingImpl extends ActivityMainBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // The size 31 must equal the count passed to mapBindings: slot 0 is the root, slot 1 is
        // the included layout, and slots 2 to 30 are the views listed below.
        sIncludes = new ViewDataBinding.IncludedLayouts(31);
        // Declares that the view in slot 0 contains an include tagged layout_bottom_main, whose
        // binding is stored in slot 1 and later cast to LayoutBottomMainBinding for the title
        // field.
        sIncludes.setIncludes(0, 
            new String[] {"layout_bottom_main"},
            new int[] {1},
            new int[] {R.layout.layout_bottom_main});
        // Maps view ids to slot numbers; for example, R.id.layout_one goes to slot 22, which the
        // constructor passes as the first LinearLayout argument. Adding a view needs a new id
        // entry, a larger array size and a matching constructor argument.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.layout_zero, 2);
        sViewsWithIds.put(R.id.zero_in_warehouse, 3);
        sViewsWithIds.put(R.id.zero_out_warehouse, 4);
        sViewsWithIds.put(R.id.zero_move_warehouse, 5);
        sViewsWithIds.put(R.id.zero_allot, 6);
        sViewsWithIds.put(R.id.zero_operate, 7);
        sViewsWithIds.put(R.id.zero_pattern, 8);
        sViewsWithIds.put(R.id.zero_init_install, 9);
        sViewsWithIds.put(R.id.zero_data_query, 10);
        sViewsWithIds.put(R.id.sl_ll_rl5_homemenu, 11);
        sViewsWithIds.put(R.id.zero_set, 12);
        sViewsWithIds.put(R.id.zero_notice, 13);
        sViewsWithIds.put(R.id.sl_ll_rl6_homemenu, 14);
        sViewsWithIds.put(R.id.zero_spare_label, 15);
        sViewsWithIds.put(R.id.zero_check, 16);
        sViewsWithIds.put(R.id.zero_stock, 17);
        sViewsWithIds.put(R.id.zero_spare, 18);
        sViewsWithIds.put(R.id.zero_abandon, 19);
        sViewsWithIds.put(R.id.zero_scrap, 20);
        sViewsWithIds.put(R.id.zero_manage, 21);
        sViewsWithIds.put(R.id.layout_one, 22);
        sViewsWithIds.put(R.id.one_operate, 23);
        sViewsWithIds.put(R.id.one_pattern, 24);
        sViewsWithIds.put(R.id.one_input, 25);
        sViewsWithIds.put(R.id.layout_two, 26);
        sViewsWithIds.put(R.id.two_operate, 27);
        sViewsWithIds.put(R.id.two_input, 28);
        sViewsWithIds.put(R.id.layout_three, 29);
        sViewsWithIds.put(R.id.three_rfid_input, 30);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ActivityMainBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated tree once and fills an array of 31 entries from the two
        // static tables, so each view is then reached by index.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 31, sIncludes, sViewsWithIds));
    }
    private ActivityMainBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The argument 1 reserves one observed local field, index 0, which onFieldChange maps to
        // the included title binding. Each cast must match the view type in the layout or
        // construction throws ClassCastException. Argument order follows the superclass
        // parameters, not slot order.
        super(bindingComponent, root, 1
            , (android.widget.LinearLayout) bindings[22]
            , (android.widget.LinearLayout) bindings[29]
            , (android.widget.LinearLayout) bindings[26]
            , (android.widget.ScrollView) bindings[2]
            , (com.telnovan.pda.bus.view.MainMenu) bindings[25]
            , (com.telnovan.pda.bus.view.MainMenu) bindings[23]
            , (com.telnovan.pda.bus.view.MainMenu) bindings[24]
            , (android.widget.LinearLayout) bindings[11]
            , (android.widget.LinearLayout) bindings[14]
            , (com.telnovan.pda.bus.view.MainMenu) bindings[30]
            , (com.telnovan.pda.bus.databinding.LayoutBottomMainBinding) bindings[1]
            , (com.telnovan.pda.bus.view.MainMenu) bindings[28]
            , (com.telnovan.pda.bus.view.MainMenu) bindings[27]
            , (com.telnovan.pda.bus.view.MainMenu) bindings[19]
            , (com.telnovan.pda.bus.view.MainMenu) bindings[6]
            , (com.telnovan.pda.bus.view.MainMenu) bindings[16]
            , (com.telnovan.pda.bus.view.MainMenu) bindings[10]
            , (com.telnovan.pda.bus.view.MainMenu) bindings[3]
            , (com.telnovan.pda.bus.view.MainMenu) bindings[9]
            , (com.telnovan.pda.bus.view.MainMenu) bindings[21]
            , (com.telnovan.pda.bus.view.MainMenu) bindings[5]
            , (com.telnovan.pda.bus.view.MainMenu) bindings[13]
            , (com.telnovan.pda.bus.view.MainMenu) bindings[7]
            , (com.telnovan.pda.bus.view.MainMenu) bindings[4]
            , (com.telnovan.pda.bus.view.MainMenu) bindings[8]
            , (com.telnovan.pda.bus.view.MainMenu) bindings[20]
            , (com.telnovan.pda.bus.view.MainMenu) bindings[12]
            , (com.telnovan.pda.bus.view.MainMenu) bindings[18]
            , (com.telnovan.pda.bus.view.MainMenu) bindings[15]
            , (com.telnovan.pda.bus.view.MainMenu) bindings[17]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the tag that mapBindings matched on to recognise the root view.
        this.mboundView0.setTag(null);
        // Links the included binding to this one, so its rebinds run as part of this binding's
        // pass.
        setContainedBinding(this.title);
        // Stores this binding on the root view, so a later bind call on the same view finds this
        // object.
        setRootTag(root);
        // Marks everything dirty and schedules the first binding pass, so the views are bound even
        // if nothing ever changes.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 is the full-invalidation flag. Plain assignment drops bit 0x1, and the
                // included binding is invalidated directly on the next line instead.
                mDirtyFlags = 0x2L;
        }
        title.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included layout also counts as pending here, because executeBindings
        // is what forwards it.
        if (title.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // No variable ids are handled: the call stores nothing and returns true for any id and
        // value.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable android.arch.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The included binding gets the same owner, so it follows the same lifecycle as this
        // screen.
        title.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Local field 0 is the title binding; any other id is ignored and reports no
                // change.
                return onChangeTitle((com.telnovan.pda.bus.databinding.LayoutBottomMainBinding) object, fieldId);
        }
        return false;
    }
    /**
     * Only a change to every field of the included binding sets dirty bit 0x1 and returns true, so
     * a rebind is requested. A single-field change returns false and leaves the flags alone.
     */
    private boolean onChangeTitle(com.telnovan.pda.bus.databinding.LayoutBottomMainBinding TitleObj, int fieldId) {
        // 0 is the "all fields" id
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // The flags are cleared under the lock before the work starts, so a change that
            // arrives during the pass sets a fresh bit and triggers another pass instead of being
            // lost.
            mDirtyFlags = 0;
        }
        // This layout has no expressions of its own, so the pass only runs the included binding's
        // pending bindings.
        executeBindingsOn(title);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): title
        flag 1 (0x2L): null
    flag mapping end*/
}
