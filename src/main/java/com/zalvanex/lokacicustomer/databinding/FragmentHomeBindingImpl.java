/*
 * Concrete binding for the home fragment layout. The id table gives slots 13 to 60 to views found
 * by id, and the private constructor casts all 61 slots into the superclass fields. It then clears
 * the tags on the root and lists, records itself with setRootTag, and calls invalidateAll.
 * setViewModel and invalidateAll set dirty bits and request a rebind. executeBindings takes and
 * clears the bits under the lock; when either bit is set, it reads each adapter from the view
 * model and hands it to its list. Nothing inside the view model is observed, so adapters reach the
 * lists only through those calls.
 */
package com.zalvanex.lokacicustomer.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zalvanex.lokacicustomer.R;

/**
 * Binds the view model's twelve section adapters to the home lists. The fragment fills the texts,
 * slider and promo list itself.
 */
public class FragmentHomeBindingImpl extends FragmentHomeBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Numbering starts at 13 because slots 0 to 12 are taken by the root and the twelve tagged
        // lists; each id needs its own slot below 61.
        sViewsWithIds.put(R.id.searchView, 13);
        sViewsWithIds.put(R.id.notifybtn, 14);
        sViewsWithIds.put(R.id.notifytxt, 15);
        sViewsWithIds.put(R.id.swipeRefreshLayout, 16);
        sViewsWithIds.put(R.id.home_view, 17);
        sViewsWithIds.put(R.id.message_txt, 18);
        sViewsWithIds.put(R.id.banner, 19);
        sViewsWithIds.put(R.id.recyclerViewPromo, 20);
        sViewsWithIds.put(R.id.slider_viewPager, 21);
        sViewsWithIds.put(R.id.tvHighlight, 22);
        sViewsWithIds.put(R.id.divider1, 23);
        sViewsWithIds.put(R.id.comboServicesTxt, 24);
        sViewsWithIds.put(R.id.tvTitleRegularMen, 25);
        sViewsWithIds.put(R.id.tvDescRegularMen, 26);
        sViewsWithIds.put(R.id.tvTitleRegularWomen, 27);
        sViewsWithIds.put(R.id.tvDescRegularWomen, 28);
        sViewsWithIds.put(R.id.studentOfferTxt, 29);
        sViewsWithIds.put(R.id.student, 30);
        sViewsWithIds.put(R.id.tvBoys, 31);
        sViewsWithIds.put(R.id.tvGirls, 32);
        sViewsWithIds.put(R.id.dealsdaytxt, 33);
        sViewsWithIds.put(R.id.ivDeal, 34);
        sViewsWithIds.put(R.id.titleMen, 35);
        sViewsWithIds.put(R.id.titleWomen, 36);
        sViewsWithIds.put(R.id.tvHeadingVendors, 37);
        sViewsWithIds.put(R.id.titleVendorMen, 38);
        sViewsWithIds.put(R.id.titleVendorWomen, 39);
        sViewsWithIds.put(R.id.divider2, 40);
        sViewsWithIds.put(R.id.tipsdaytxt, 41);
        sViewsWithIds.put(R.id.underlineTips, 42);
        sViewsWithIds.put(R.id.ivTips, 43);
        sViewsWithIds.put(R.id.tvBrands, 44);
        sViewsWithIds.put(R.id.underlineBrands, 45);
        sViewsWithIds.put(R.id.groupPromo, 46);
        sViewsWithIds.put(R.id.groupCombos, 47);
        sViewsWithIds.put(R.id.groupRegularMen, 48);
        sViewsWithIds.put(R.id.groupRegularWomen, 49);
        sViewsWithIds.put(R.id.groupStudent, 50);
        sViewsWithIds.put(R.id.groupStudentMen, 51);
        sViewsWithIds.put(R.id.groupStudentWomen, 52);
        sViewsWithIds.put(R.id.groupDealsDay, 53);
        sViewsWithIds.put(R.id.groupDealMen, 54);
        sViewsWithIds.put(R.id.groupDealWomen, 55);
        sViewsWithIds.put(R.id.groupVendorOfferMen, 56);
        sViewsWithIds.put(R.id.groupVendorOfferWomen, 57);
        sViewsWithIds.put(R.id.groupTips, 58);
        sViewsWithIds.put(R.id.groupBrands, 59);
        // progressBar takes the top slot, 60, which is why the array passed to mapBindings has 61
        // entries.
        sViewsWithIds.put(R.id.progressBar, 60);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public FragmentHomeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 61 is the highest slot (60) plus one.
        // Slot 0 is the root, then the twelve bound lists (found by tag), then the plain views by id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 61, sIncludes, sViewsWithIds));
    }
    private FragmentHomeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass constructor order, not slot order: banner is slot 19,
        // comboServicesTxt slot 24 and dealsdaytxt slot 33. A mismatched index would throw
        // ClassCastException or leave a field holding the wrong view.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[19]
            , (android.widget.TextView) bindings[24]
            , (android.widget.TextView) bindings[33]
            , (android.view.View) bindings[23]
            , (android.view.View) bindings[40]
            , (androidx.constraintlayout.widget.Group) bindings[59]
            , (androidx.constraintlayout.widget.Group) bindings[47]
            , (androidx.constraintlayout.widget.Group) bindings[54]
            , (androidx.constraintlayout.widget.Group) bindings[55]
            , (androidx.constraintlayout.widget.Group) bindings[53]
            , (androidx.constraintlayout.widget.Group) bindings[46]
            , (androidx.constraintlayout.widget.Group) bindings[48]
            , (androidx.constraintlayout.widget.Group) bindings[49]
            , (androidx.constraintlayout.widget.Group) bindings[50]
            , (androidx.constraintlayout.widget.Group) bindings[51]
            , (androidx.constraintlayout.widget.Group) bindings[52]
            , (androidx.constraintlayout.widget.Group) bindings[58]
            , (androidx.constraintlayout.widget.Group) bindings[56]
            , (androidx.constraintlayout.widget.Group) bindings[57]
            , (androidx.core.widget.NestedScrollView) bindings[17]
            , (android.widget.ImageView) bindings[34]
            , (android.widget.ImageView) bindings[43]
            , (android.widget.TextView) bindings[18]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[14]
            , (android.widget.TextView) bindings[15]
            , (pl.droidsonroids.gif.GifImageView) bindings[60]
            , (androidx.recyclerview.widget.RecyclerView) bindings[20]
            , (androidx.recyclerview.widget.RecyclerView) bindings[12]
            , (androidx.recyclerview.widget.RecyclerView) bindings[1]
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[7]
            , (androidx.recyclerview.widget.RecyclerView) bindings[8]
            , (androidx.recyclerview.widget.RecyclerView) bindings[3]
            , (androidx.recyclerview.widget.RecyclerView) bindings[4]
            , (androidx.recyclerview.widget.RecyclerView) bindings[5]
            , (androidx.recyclerview.widget.RecyclerView) bindings[6]
            , (androidx.recyclerview.widget.RecyclerView) bindings[11]
            , (androidx.recyclerview.widget.RecyclerView) bindings[9]
            , (androidx.recyclerview.widget.RecyclerView) bindings[10]
            , (android.widget.TextView) bindings[13]
            , (androidx.viewpager.widget.ViewPager) bindings[21]
            , (android.widget.ImageView) bindings[30]
            , (android.widget.TextView) bindings[29]
            , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[16]
            , (android.widget.TextView) bindings[41]
            , (android.widget.TextView) bindings[35]
            , (android.widget.TextView) bindings[38]
            , (android.widget.TextView) bindings[39]
            , (android.widget.TextView) bindings[36]
            , (android.widget.TextView) bindings[31]
            , (android.widget.TextView) bindings[44]
            , (android.widget.TextView) bindings[26]
            , (android.widget.TextView) bindings[28]
            , (android.widget.TextView) bindings[32]
            , (android.widget.TextView) bindings[37]
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[25]
            , (android.widget.TextView) bindings[27]
            , (android.view.View) bindings[45]
            , (android.view.View) bindings[42]
            );
        // The root must be a LinearLayout, or this cast throws.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Each of the twelve lists kept a tag from inflation that mapBindings has already read;
        // clearing it leaves the views untagged.
        this.rvBrands.setTag(null);
        this.rvCategory.setTag(null);
        this.rvCombos.setTag(null);
        this.rvDealsDayMen.setTag(null);
        this.rvDealsDayWomen.setTag(null);
        this.rvRegularMen.setTag(null);
        this.rvRegularWomen.setTag(null);
        this.rvStudentsOfferMen.setTag(null);
        this.rvStudentsOfferWomen.setTag(null);
        this.rvTips.setTag(null);
        this.rvVendorMen.setTag(null);
        this.rvVendorWomen.setTag(null);
        // Stores this binding on the root view so it can be looked up again from that view.
        setRootTag(root);
        // Schedules the first pass; if no view model is set before it runs, every list gets a null
        // adapter.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Plain assignment is enough here because executeBindings tests 0x1 and 0x2 together
            // through the mask 0x3.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from construction until the first pass, and again after each setViewModel or
            // invalidateAll until the next pass.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 3 is the viewModel variable id, the same value setViewModel passes to
        // notifyPropertyChanged; a value that is not a HomeViewModel fails the cast.
        if (3 == variableId) {
            setViewModel((com.zalvanex.lokacicustomer.view.home.HomeViewModel) variable);
        }
        else {
            // Unknown ids change nothing and return false.
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable com.zalvanex.lokacicustomer.view.home.HomeViewModel ViewModel) {
        // The field is written before the dirty bit is set, so the pass this call schedules reads
        // the new value.
        this.mViewModel = ViewModel;
        synchronized(this) {
            // OR keeps a pending full-pass bit; afterwards dirtyFlags is 0x1 or 0x3.
            mDirtyFlags |= 0x1L;
        }
        // Tells this binding's property listeners that id 3 changed.
        notifyPropertyChanged(3);
        // requestRebind schedules executeBindings instead of running it here, so several calls in
        // a row can share one pass.
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // HomeViewModel is held as a plain variable, not an observed field, so there is never a
        // change to report; new adapters inside the same view model reach the lists only on
        // another setViewModel or invalidateAll.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and clearing the flags in one locked step means a setViewModel arriving mid-pass
        // sets a fresh bit and schedules another pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The field is read once into a local, so all twelve getters run against the same view
        // model even if setViewModel is called meanwhile.
        com.zalvanex.lokacicustomer.view.home.HomeViewModel viewModel = mViewModel;
        // Each adapter local starts null and stays null when there is no view model.
        com.zalvanex.lokacicustomer.view.home.adapters.AdapterCategory viewModelAdapterCategory = null;
        com.zalvanex.lokacicustomer.view.home.adapters.AdapterCombos viewModelAdapterCombos = null;
        com.zalvanex.lokacicustomer.view.home.adapters.AdapterRegular viewModelAdapterRegularMen = null;
        com.zalvanex.lokacicustomer.view.home.adapters.AdapterRegular viewModelAdapterRegularWomen = null;
        com.zalvanex.lokacicustomer.view.home.adapters.AdapterStudent viewModelAdapterStudentMen = null;
        com.zalvanex.lokacicustomer.view.home.adapters.AdapterStudent viewModelAdapterStudentWomen = null;
        com.zalvanex.lokacicustomer.view.home.adapters.AdapterDealOfTheDay viewModelAdapterDealDayMen = null;
        com.zalvanex.lokacicustomer.view.home.adapters.AdapterDealOfTheDay viewModelAdapterDealDayWomen = null;
        com.zalvanex.lokacicustomer.view.home.adapters.AdapterVendorOffer viewModelAdapterVendorOfferMen = null;
        com.zalvanex.lokacicustomer.view.home.adapters.AdapterVendorOffer viewModelAdapterVendorOfferWomen = null;
        com.zalvanex.lokacicustomer.view.home.adapters.AdapterTips viewModelAdapterTips = null;
        com.zalvanex.lokacicustomer.view.home.adapters.AdapterBrands viewModelAdapterBrands = null;

        // 0x3 covers both bits, so either a new view model (0x1) or a full pass (0x2) triggers the
        // reads. Example: after only setViewModel, dirtyFlags is 0x1, and 0x1 & 0x3 is 0x1, so the
        // getters run.
        if ((dirtyFlags & 0x3L) != 0) {

                // A null view model skips every getter, so the lists below receive null adapters
                // and show no rows.
                if (viewModel != null) {
                    // read viewModel.adapterCategory
                    viewModelAdapterCategory = viewModel.getAdapterCategory();
                    // read viewModel.adapterCombos
                    viewModelAdapterCombos = viewModel.getAdapterCombos();
                    // read viewModel.adapterRegularMen
                    viewModelAdapterRegularMen = viewModel.getAdapterRegularMen();
                    // read viewModel.adapterRegularWomen
                    viewModelAdapterRegularWomen = viewModel.getAdapterRegularWomen();
                    // read viewModel.adapterStudentMen
                    viewModelAdapterStudentMen = viewModel.getAdapterStudentMen();
                    // read viewModel.adapterStudentWomen
                    viewModelAdapterStudentWomen = viewModel.getAdapterStudentWomen();
                    // read viewModel.adapterDealDayMen
                    viewModelAdapterDealDayMen = viewModel.getAdapterDealDayMen();
                    // read viewModel.adapterDealDayWomen
                    viewModelAdapterDealDayWomen = viewModel.getAdapterDealDayWomen();
                    // read viewModel.adapterVendorOfferMen
                    viewModelAdapterVendorOfferMen = viewModel.getAdapterVendorOfferMen();
                    // read viewModel.adapterVendorOfferWomen
                    viewModelAdapterVendorOfferWomen = viewModel.getAdapterVendorOfferWomen();
                    // read viewModel.adapterTips
                    viewModelAdapterTips = viewModel.getAdapterTips();
                    // read viewModel.adapterBrands
                    viewModelAdapterBrands = viewModel.getAdapterBrands();
                }
        }
        // Same mask and the same local flags as the reads, so adapters are set exactly when they
        // were read; with dirtyFlags 0, every list keeps its current adapter.
        if ((dirtyFlags & 0x3L) != 0) {

            // The twelve assignments are independent of each other. The student adapters go to
            // rvStudentsOfferMen and rvStudentsOfferWomen, and the vendor offer adapters to
            // rvVendorMen and rvVendorWomen, whose view names differ from the getter names.
            this.rvBrands.setAdapter(viewModelAdapterBrands);
            this.rvCategory.setAdapter(viewModelAdapterCategory);
            this.rvCombos.setAdapter(viewModelAdapterCombos);
            this.rvDealsDayMen.setAdapter(viewModelAdapterDealDayMen);
            this.rvDealsDayWomen.setAdapter(viewModelAdapterDealDayWomen);
            this.rvRegularMen.setAdapter(viewModelAdapterRegularMen);
            this.rvRegularWomen.setAdapter(viewModelAdapterRegularWomen);
            this.rvStudentsOfferMen.setAdapter(viewModelAdapterStudentMen);
            this.rvStudentsOfferWomen.setAdapter(viewModelAdapterStudentWomen);
            this.rvTips.setAdapter(viewModelAdapterTips);
            this.rvVendorMen.setAdapter(viewModelAdapterVendorOfferMen);
            this.rvVendorWomen.setAdapter(viewModelAdapterVendorOfferWomen);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): null
    flag mapping end*/
}
