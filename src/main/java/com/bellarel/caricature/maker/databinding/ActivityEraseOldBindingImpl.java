/*
 * Concrete binding for the activity_erase_old layout: it locates the views, wires ten of them to
 * one click handler and keeps those listeners in step with the handler. Construction calls
 * mapBindings to fill a 31-slot array. Slots 0 to 10 hold the views whose tags are cleared
 * afterwards, and slots 11 to 30 come from the id table; the array goes to the parent constructor
 * and then everything is marked dirty. setClick and invalidateAll set bits in mDirtyFlags and
 * request a rebind. executeBindings later takes and clears those bits under the same lock, then
 * builds or reuses one listener per handler method and installs them. Each of the nine nested
 * listener classes forwards onClick to a single handler method.
 */
package com.bellarel.caricature.maker.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.bellarel.caricature.maker.EraseActivityOld;
import com.bellarel.caricature.maker.R;

public class ActivityEraseOldBindingImpl extends ActivityEraseOldBinding  {

    /**
     * sIncludes is null, so mapBindings resolves no included layouts for this binding.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its slot in the bindings array. For example, R.id.autoProCard goes
        // to slot 26, which the private constructor casts to CardView and passes as autoProCard.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.clHeader, 11);
        sViewsWithIds.put(R.id.centerlayout, 12);
        sViewsWithIds.put(R.id.backgroundimageview, 13);
        sViewsWithIds.put(R.id.ivUserImage, 14);
        sViewsWithIds.put(R.id.rlManual, 15);
        sViewsWithIds.put(R.id.clManualOption, 16);
        sViewsWithIds.put(R.id.seekBarSize, 17);
        sViewsWithIds.put(R.id.drawcard, 18);
        sViewsWithIds.put(R.id.erasecard, 19);
        sViewsWithIds.put(R.id.autolayout, 20);
        sViewsWithIds.put(R.id.ll_featherSeek, 21);
        sViewsWithIds.put(R.id.featherText, 22);
        sViewsWithIds.put(R.id.seekBarFeather, 23);
        sViewsWithIds.put(R.id.clFooter, 24);
        sViewsWithIds.put(R.id.autocard, 25);
        sViewsWithIds.put(R.id.autoProCard, 26);
        sViewsWithIds.put(R.id.maualcard, 27);
        sViewsWithIds.put(R.id.banner_container, 28);
        sViewsWithIds.put(R.id.banner, 29);
        sViewsWithIds.put(R.id.img1, 30);
    }
    // variables
    private OnClickListenerImpl mClickClickHelpAndroidViewViewOnClickListener;
    /**
     * There is one cached listener per handler method, with the help listener declared just above.
     * Each is created on the first pass that has a non-null handler and is reused afterwards, so
     * later rebinds only retarget it.
     */
    private OnClickListenerImpl1 mClickClickAutoAndroidViewViewOnClickListener;
    private OnClickListenerImpl2 mClickClickManualAndroidViewViewOnClickListener;
    private OnClickListenerImpl3 mClickClickDoneAndroidViewViewOnClickListener;
    private OnClickListenerImpl4 mClickClickBackAndroidViewViewOnClickListener;
    private OnClickListenerImpl5 mClickClickNextAndroidViewViewOnClickListener;
    private OnClickListenerImpl6 mClickClickEraseAndroidViewViewOnClickListener;
    private OnClickListenerImpl7 mClickClickAutoProAndroidViewViewOnClickListener;
    private OnClickListenerImpl8 mClickClickDrawAndroidViewViewOnClickListener;
    /**
     * Bit 0x1 marks a changed click handler and bit 0x2 a full invalidation. The field starts at
     * -1, with all bits set, and every read or write happens inside synchronized(this).
     */
    private long mDirtyFlags = -1L;

    public ActivityEraseOldBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 31 is the slot count, covering indices 0 to 30 across the tagged and id-mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 31, sIncludes, sViewsWithIds));
    }
    private ActivityEraseOldBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 means no observable fields are tracked, which is why onFieldChange always returns
        // false.
        super(bindingComponent, root, 0
            , (androidx.cardview.widget.CardView) bindings[26]
            , (androidx.cardview.widget.CardView) bindings[25]
            , (android.widget.LinearLayout) bindings[20]
            , (android.widget.TextView) bindings[9]
            , (com.google.android.material.imageview.ShapeableImageView) bindings[13]
            , (android.widget.ImageView) bindings[1]
            , (com.google.android.gms.ads.AdView) bindings[29]
            , (android.widget.LinearLayout) bindings[28]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[12]
            , (android.widget.LinearLayout) bindings[24]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[11]
            , (android.widget.LinearLayout) bindings[16]
            , (androidx.cardview.widget.CardView) bindings[18]
            , (androidx.cardview.widget.CardView) bindings[19]
            , (android.widget.TextView) bindings[22]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.TextView) bindings[4]
            , (android.widget.ImageView) bindings[30]
            , (com.google.android.material.imageview.ShapeableImageView) bindings[14]
            , (android.widget.RelativeLayout) bindings[21]
            , (androidx.cardview.widget.CardView) bindings[27]
            , (android.widget.RelativeLayout) bindings[15]
            , (android.widget.SeekBar) bindings[23]
            , (android.widget.SeekBar) bindings[17]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[10]
            , (android.widget.ImageView) bindings[3]
            );
        // Clears the tags that mapBindings used to find the tagged views; after this, getTag on
        // these views returns null.
        this.autopro.setTag(null);
        this.backicon.setTag(null);
        this.helpicon.setTag(null);
        this.iconCross.setTag(null);
        this.iconDone.setTag(null);
        this.topParent.setTag(null);
        this.tvAutoErase.setTag(null);
        this.tvDraw.setTag(null);
        this.tvEraser.setTag(null);
        this.tvManualErase.setTag(null);
        this.tvNext.setTag(null);
        // Associates this binding with root, so binding lookups on the root view find this
        // instance.
        setRootTag(root);
        // Schedules the first executeBindings, so the listeners are applied (as null) even before
        // setClick is called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns instead of ORing. 0x2 alone is enough because executeBindings treats 0x1
                // and 0x2 alike through the 0x3 mask.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 1 is handled, and it is routed to setClick. Any other id returns false
        // to report that nothing was set. A value of the wrong type fails the cast with a
        // ClassCastException.
        if (1 == variableId) {
            setClick((com.bellarel.caricature.maker.EraseActivityOld.ClickHandler) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setClick(@Nullable com.bellarel.caricature.maker.EraseActivityOld.ClickHandler Click) {
        this.mClick = Click;
        synchronized(this) {
            // Sets bit 0x1 so the next executeBindings re-reads mClick. Several setClick calls
            // before that pass still lead to a single install of the latest handler.
            mDirtyFlags |= 0x1L;
        }
        // Notifies callbacks that are registered on this binding for property id 1.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copies and resets the bits inside one lock, so a setClick that arrives during this
            // pass sets a fresh bit for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Read once into a local, so every listener built in this pass targets the same handler.
        com.bellarel.caricature.maker.EraseActivityOld.ClickHandler click = mClick;
        OnClickListenerImpl clickClickHelpAndroidViewViewOnClickListener = null;
        OnClickListenerImpl1 clickClickAutoAndroidViewViewOnClickListener = null;
        OnClickListenerImpl2 clickClickManualAndroidViewViewOnClickListener = null;
        OnClickListenerImpl3 clickClickDoneAndroidViewViewOnClickListener = null;
        OnClickListenerImpl4 clickClickBackAndroidViewViewOnClickListener = null;
        OnClickListenerImpl5 clickClickNextAndroidViewViewOnClickListener = null;
        OnClickListenerImpl6 clickClickEraseAndroidViewViewOnClickListener = null;
        OnClickListenerImpl7 clickClickAutoProAndroidViewViewOnClickListener = null;
        OnClickListenerImpl8 clickClickDrawAndroidViewViewOnClickListener = null;

        // 0x3 covers both a new handler (0x1) and invalidateAll (0x2); when neither bit is set,
        // the pass changes no listener.
        if ((dirtyFlags & 0x3L) != 0) {



                // With a null handler every local stays null, so the block below sets all ten
                // listeners to null and the clicks do nothing.
                if (click != null) {
                    // read Click::clickHelp
                    clickClickHelpAndroidViewViewOnClickListener = (mClickClickHelpAndroidViewViewOnClickListener == null) ? (mClickClickHelpAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mClickClickHelpAndroidViewViewOnClickListener;
                    // setValue returns the listener itself when the handler is non-null, so the
                    // local and the cached field point to the same object.
                    clickClickHelpAndroidViewViewOnClickListener = clickClickHelpAndroidViewViewOnClickListener.setValue(click);
                    // read Click::clickAuto
                    clickClickAutoAndroidViewViewOnClickListener = (mClickClickAutoAndroidViewViewOnClickListener == null) ? (mClickClickAutoAndroidViewViewOnClickListener = new OnClickListenerImpl1()) : mClickClickAutoAndroidViewViewOnClickListener;
                    clickClickAutoAndroidViewViewOnClickListener = clickClickAutoAndroidViewViewOnClickListener.setValue(click);
                    // read Click::clickManual
                    clickClickManualAndroidViewViewOnClickListener = (mClickClickManualAndroidViewViewOnClickListener == null) ? (mClickClickManualAndroidViewViewOnClickListener = new OnClickListenerImpl2()) : mClickClickManualAndroidViewViewOnClickListener;
                    clickClickManualAndroidViewViewOnClickListener = clickClickManualAndroidViewViewOnClickListener.setValue(click);
                    // read Click::clickDone
                    clickClickDoneAndroidViewViewOnClickListener = (mClickClickDoneAndroidViewViewOnClickListener == null) ? (mClickClickDoneAndroidViewViewOnClickListener = new OnClickListenerImpl3()) : mClickClickDoneAndroidViewViewOnClickListener;
                    clickClickDoneAndroidViewViewOnClickListener = clickClickDoneAndroidViewViewOnClickListener.setValue(click);
                    // read Click::clickBack
                    clickClickBackAndroidViewViewOnClickListener = (mClickClickBackAndroidViewViewOnClickListener == null) ? (mClickClickBackAndroidViewViewOnClickListener = new OnClickListenerImpl4()) : mClickClickBackAndroidViewViewOnClickListener;
                    clickClickBackAndroidViewViewOnClickListener = clickClickBackAndroidViewViewOnClickListener.setValue(click);
                    // read Click::clickNext
                    clickClickNextAndroidViewViewOnClickListener = (mClickClickNextAndroidViewViewOnClickListener == null) ? (mClickClickNextAndroidViewViewOnClickListener = new OnClickListenerImpl5()) : mClickClickNextAndroidViewViewOnClickListener;
                    clickClickNextAndroidViewViewOnClickListener = clickClickNextAndroidViewViewOnClickListener.setValue(click);
                    // read Click::clickErase
                    clickClickEraseAndroidViewViewOnClickListener = (mClickClickEraseAndroidViewViewOnClickListener == null) ? (mClickClickEraseAndroidViewViewOnClickListener = new OnClickListenerImpl6()) : mClickClickEraseAndroidViewViewOnClickListener;
                    clickClickEraseAndroidViewViewOnClickListener = clickClickEraseAndroidViewViewOnClickListener.setValue(click);
                    // read Click::clickAutoPro
                    clickClickAutoProAndroidViewViewOnClickListener = (mClickClickAutoProAndroidViewViewOnClickListener == null) ? (mClickClickAutoProAndroidViewViewOnClickListener = new OnClickListenerImpl7()) : mClickClickAutoProAndroidViewViewOnClickListener;
                    clickClickAutoProAndroidViewViewOnClickListener = clickClickAutoProAndroidViewViewOnClickListener.setValue(click);
                    // read Click::clickDraw
                    clickClickDrawAndroidViewViewOnClickListener = (mClickClickDrawAndroidViewViewOnClickListener == null) ? (mClickClickDrawAndroidViewViewOnClickListener = new OnClickListenerImpl8()) : mClickClickDrawAndroidViewViewOnClickListener;
                    clickClickDrawAndroidViewViewOnClickListener = clickClickDrawAndroidViewViewOnClickListener.setValue(click);
                }
        }
        // Applies all listeners together under the same mask, so views are never left holding
        // listeners from different handlers.
        if ((dirtyFlags & 0x3L) != 0) {

            this.autopro.setOnClickListener(clickClickAutoProAndroidViewViewOnClickListener);
            this.backicon.setOnClickListener(clickClickBackAndroidViewViewOnClickListener);
            this.helpicon.setOnClickListener(clickClickHelpAndroidViewViewOnClickListener);
            // iconCross receives the same instance as backicon, so both views route to clickBack.
            this.iconCross.setOnClickListener(clickClickBackAndroidViewViewOnClickListener);
            this.iconDone.setOnClickListener(clickClickDoneAndroidViewViewOnClickListener);
            this.tvAutoErase.setOnClickListener(clickClickAutoAndroidViewViewOnClickListener);
            this.tvDraw.setOnClickListener(clickClickDrawAndroidViewViewOnClickListener);
            this.tvEraser.setOnClickListener(clickClickEraseAndroidViewViewOnClickListener);
            this.tvManualErase.setOnClickListener(clickClickManualAndroidViewViewOnClickListener);
            this.tvNext.setOnClickListener(clickClickNextAndroidViewViewOnClickListener);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        /**
         * Handler that onClick forwards to; it is replaced on each rebind through setValue.
         */
        private EraseActivityOld.ClickHandler value;
        public OnClickListenerImpl setValue(EraseActivityOld.ClickHandler value) {
            this.value = value;
            // Returning null for a null handler lets executeBindings pass null to
            // setOnClickListener instead of a listener whose onClick would have no target.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Forwards the clicked view to clickHelp; this listener is installed on helpicon.
            value.clickHelp(arg0); 
        }
    }
    /**
     * Forwards to clickAuto and is installed on tvAutoErase.
     */
    public static class OnClickListenerImpl1 implements android.view.View.OnClickListener{
        private EraseActivityOld.ClickHandler value;
        public OnClickListenerImpl1 setValue(EraseActivityOld.ClickHandler value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            value.clickAuto(arg0); 
        }
    }
    /**
     * Forwards to clickManual and is installed on tvManualErase.
     */
    public static class OnClickListenerImpl2 implements android.view.View.OnClickListener{
        private EraseActivityOld.ClickHandler value;
        public OnClickListenerImpl2 setValue(EraseActivityOld.ClickHandler value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            value.clickManual(arg0); 
        }
    }
    /**
     * Forwards to clickDone and is installed on iconDone.
     */
    public static class OnClickListenerImpl3 implements android.view.View.OnClickListener{
        private EraseActivityOld.ClickHandler value;
        public OnClickListenerImpl3 setValue(EraseActivityOld.ClickHandler value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            value.clickDone(arg0); 
        }
    }
    /**
     * Forwards to clickBack and is installed on both backicon and iconCross.
     */
    public static class OnClickListenerImpl4 implements android.view.View.OnClickListener{
        private EraseActivityOld.ClickHandler value;
        public OnClickListenerImpl4 setValue(EraseActivityOld.ClickHandler value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            value.clickBack(arg0); 
        }
    }
    /**
     * Forwards to clickNext and is installed on tvNext.
     */
    public static class OnClickListenerImpl5 implements android.view.View.OnClickListener{
        private EraseActivityOld.ClickHandler value;
        public OnClickListenerImpl5 setValue(EraseActivityOld.ClickHandler value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            value.clickNext(arg0); 
        }
    }
    /**
     * Forwards to clickErase and is installed on tvEraser.
     */
    public static class OnClickListenerImpl6 implements android.view.View.OnClickListener{
        private EraseActivityOld.ClickHandler value;
        public OnClickListenerImpl6 setValue(EraseActivityOld.ClickHandler value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            value.clickErase(arg0); 
        }
    }
    /**
     * Forwards to clickAutoPro and is installed on autopro.
     */
    public static class OnClickListenerImpl7 implements android.view.View.OnClickListener{
        private EraseActivityOld.ClickHandler value;
        public OnClickListenerImpl7 setValue(EraseActivityOld.ClickHandler value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            value.clickAutoPro(arg0); 
        }
    }
    /**
     * Forwards to clickDraw and is installed on tvDraw.
     */
    public static class OnClickListenerImpl8 implements android.view.View.OnClickListener{
        private EraseActivityOld.ClickHandler value;
        public OnClickListenerImpl8 setValue(EraseActivityOld.ClickHandler value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            value.clickDraw(arg0); 
        }
    }
}
