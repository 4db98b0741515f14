/*
 * Connects MeFragment's view fields to the views of an inflated layout and routes clicks on five
 * of them to MeFragment.onClick. The constructor finds each view by id, stores it on the fragment
 * and keeps the clickable ones in its own fields. It also copies the member_since string into
 * memberSince. unbind reverses this by clearing the fragment's view fields and removing each click
 * listener, and it may run only once per instance.
 */
package jallatro.oishikusushi.fragments;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import jallatro.oishikusushi.R;
import jallatro.oishikusushi.customviews.RoundedImageView;

public class MeFragment_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind; null means the bindings are already gone.
     */
    private MeFragment target;
    /**
     * Clickable views are kept here so unbind can remove their listeners.
     */
    private View view2131296351;
    private View view2131296342;
    private View view2131296328;
    private View view2131296344;
    private View view2131296945;

    @UiThread
    public MeFragment_ViewBinding(final MeFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws IllegalStateException if the id is missing from the layout
        // or the view has another type; the quoted text names the field in that message.
        target.rivUserMe = Utils.findRequiredViewAsType(source, R.id.riv_me_user, "field 'rivUserMe'", RoundedImageView.class);
        target.tvMeName = Utils.findRequiredViewAsType(source, R.id.tv_me_name, "field 'tvMeName'", TextView.class);
        target.swipeMe = Utils.findRequiredViewAsType(source, R.id.swipe_me, "field 'swipeMe'", SwipeRefreshLayout.class);
        target.tvMemberSince = Utils.findRequiredViewAsType(source, R.id.tv_me_member_since, "field 'tvMemberSince'", TextView.class);
        target.tvMeMobile = Utils.findRequiredViewAsType(source, R.id.tv_me_email, "field 'tvMeMobile'", TextView.class);
        // Found first as a plain view and then cast, so the same view is both kept for unbind and
        // stored in the typed field.
        view = Utils.findRequiredView(source, R.id.btn_transaction, "field 'btnTransaction' and method 'onClick'");
        target.btnTransaction = Utils.castView(view, R.id.btn_transaction, "field 'btnTransaction'", Button.class);
        view2131296351 = view;
        // DebouncingOnClickListener shares one static flag across all its instances and re-enables
        // it with a post to the main thread, so a second click on any of these views before then
        // is dropped.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick (p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_setting, "field 'btnSetting' and method 'onClick'");
        target.btnSetting = Utils.castView(view, R.id.btn_setting, "field 'btnSetting'", Button.class);
        view2131296342 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick (p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_my_wallet, "field 'btnMyWallet' and method 'onClick'");
        target.btnMyWallet = Utils.castView(view, R.id.btn_my_wallet, "field 'btnMyWallet'", Button.class);
        view2131296328 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick (p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_sign_out, "field 'btnSignOut' and method 'onClick'");
        target.btnSignOut = Utils.castView(view, R.id.btn_sign_out, "field 'btnSignOut'", Button.class);
        view2131296344 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick (p0);
            }
        });
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBarMe, "field 'progressBar'", ProgressBar.class);
        view = Utils.findRequiredView(source, R.id.tv_my_referral_code, "field 'tvMyReferralCode' and method 'onClick'");
        target.tvMyReferralCode = Utils.castView(view, R.id.tv_my_referral_code, "field 'tvMyReferralCode'", TextView.class);
        view2131296945 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick (p0);
            }
        });
        Context context = source.getContext();
        Resources res = context.getResources();
        // Read from the resources of the layout's own context.
        target.memberSince = res.getString(R.string.member_since);
    }

    @Override
    @CallSuper
    public void unbind() {
        MeFragment target = this.target;
        // A second unbind throws instead of clearing the fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rivUserMe = null;
        target.tvMeName = null;
        target.swipeMe = null;
        target.tvMemberSince = null;
        target.tvMeMobile = null;
        target.btnTransaction = null;
        target.btnSetting = null;
        target.btnMyWallet = null;
        target.btnSignOut = null;
        target.progressBar = null;
        target.tvMyReferralCode = null;

        // Removing the listeners stops the views from holding the fragment through them.
        view2131296351.setOnClickListener(null);
        view2131296351 = null;
        view2131296342.setOnClickListener(null);
        view2131296342 = null;
        view2131296328.setOnClickListener(null);
        view2131296328 = null;
        view2131296344.setOnClickListener(null);
        view2131296344 = null;
        view2131296945.setOnClickListener(null);
        view2131296945 = null;
    }
}
