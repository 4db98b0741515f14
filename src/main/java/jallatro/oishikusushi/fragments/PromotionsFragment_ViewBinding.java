/*
 * Connects PromotionsFragment to its layout: the constructor finds the tab layout and the custom
 * view pager by id and stores them; unbind clears both once and throws if repeated.
 */
package jallatro.oishikusushi.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import jallatro.oishikusushi.R;
import jallatro.oishikusushi.customviews.CustomViewPager;

public class PromotionsFragment_ViewBinding implements Unbinder {
    private PromotionsFragment target;

    @UiThread
    public PromotionsFragment_ViewBinding(PromotionsFragment target, View source) {
        this.target = target;

        // Fails if the view is missing or of another type; the quoted text names the field.
        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout_promo, "field 'tabLayout'", TabLayout.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager_promo, "field 'viewPager'", CustomViewPager.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PromotionsFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tabLayout = null;
        target.viewPager = null;
    }
}
