/*
 * Connects PersonHealthActivity's views to its fields and sends clicks on five condition text
 * views to the activity's setOnclick. The constructor looks up each view by id under the source
 * view, and a missing view or one of the wrong type throws at once. The five clickable views are
 * also kept here, so unbind can clear the activity's fields and remove their listeners. unbind can
 * succeed only once per binding.
 */
package com.drarizo.module.mine.personhealth;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drarizo.R;

public class PersonHealthActivity_ViewBinding implements Unbinder {
	private PersonHealthActivity target;

	@UiThread
	public PersonHealthActivity_ViewBinding(PersonHealthActivity target) {
		// The search starts at the window's decor view, so this constructor must run after the
		// activity has set its content view, or the required lookups fail.
		this(target, target.getWindow().getDecorView());
	}

	@UiThread
	public PersonHealthActivity_ViewBinding(final PersonHealthActivity target, View source) {
		this.target = target;

		// The edit texts are only assigned to fields; they get no listener and are not kept for
		// unbind.
		target.etHeight = Utils.findRequiredViewAsType(source, R.id.aph_et_height, "field 'etHeight'", EditText.class);
		target.etWeight = Utils.findRequiredViewAsType(source, R.id.aph_et_weight, "field 'etWeight'", EditText.class);
		View view;
		// The quoted description names the field and the method in the exception thrown if the id
		// is not found or the cast fails.
		view = Utils.findRequiredView(source, R.id.aph_tv_hypertension, "field 'tvHypertension' and method 'setOnclick'");
		target.tvHypertension = Utils.castView(view, R.id.aph_tv_hypertension, "field 'tvHypertension'", TextView.class);
		// The view is kept so unbind can remove this listener.
		view13 = view;
		// DebouncingOnClickListener filters rapid repeated clicks before it calls doClick.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				// All five condition views call the same setOnclick, so the activity must tell
				// them apart by the view it receives.
				target.setOnclick(p0);
			}
		});
		view = Utils.findRequiredView(source, R.id.aph_tv_diabetes, "field 'tvDiabetes' and method 'setOnclick'");
		target.tvDiabetes = Utils.castView(view, R.id.aph_tv_diabetes, "field 'tvDiabetes'", TextView.class);
		view1 = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.setOnclick(p0);
			}
		});
		view = Utils.findRequiredView(source, R.id.aph_tv_osteoarthritis, "field 'tvOsteoarthritis' and method 'setOnclick'");
		target.tvOsteoarthritis = Utils.castView(view, R.id.aph_tv_osteoarthritis, "field 'tvOsteoarthritis'", TextView.class);
		view2 = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.setOnclick(p0);
			}
		});
		view = Utils.findRequiredView(source, R.id.aph_tv_gallstone, "field 'tvGallstone' and method 'setOnclick'");
		target.tvGallstone = Utils.castView(view, R.id.aph_tv_gallstone, "field 'tvGallstone'", TextView.class);
		view3 = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.setOnclick(p0);
			}
		});
		view = Utils.findRequiredView(source, R.id.aph_tv_cardiovascular, "field 'tvCardiovascular' and method 'setOnclick'");
		target.tvCardiovascular = Utils.castView(view, R.id.aph_tv_cardiovascular, "field 'tvCardiovascular'", TextView.class);
		view4 = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.setOnclick(p0);
			}
		});
		target.etOther = Utils.findRequiredViewAsType(source, R.id.aph_et_other, "field 'etOther'", EditText.class);
	}

	private View view13;
	private View view1;
	private View view2;
	private View view3;
	private View view4;

	@Override
	@CallSuper
	public void unbind() {
		PersonHealthActivity target = this.target;
		// A second unbind throws instead of doing nothing, because the first call clears target.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;
		target.etHeight = null;
		target.etWeight = null;
		target.tvHypertension = null;
		target.tvDiabetes = null;
		target.tvOsteoarthritis = null;
		target.tvGallstone = null;
		target.tvCardiovascular = null;
		target.etOther = null;
		// Removing the listeners drops their captured reference to the activity.
		view13.setOnClickListener(null);
		view13 = null;
		view1.setOnClickListener(null);
		view1 = null;
		view2.setOnClickListener(null);
		view2 = null;
		view3.setOnClickListener(null);
		view3 = null;
		view4.setOnClickListener(null);
		view4 = null;
	}
}
