/*
 * Shows the blood-pressure step of the welcome flow with two wheels. Each wheel offers 20 to 300
 * mmHg in steps of 10 and gets a listener built from this fragment and its own value list. The
 * systolic and diastolic strings start at "120" and "80". The next arrow writes them into the
 * shared UserInfo, saves it through UserDeviceManager and moves on; the back arrow goes to the
 * previous page. Views are looked up through a lazily built id-to-view cache, which onDestroyView
 * empties.
 */
package com.dradanor.orunningplus.function.welcome;

import android.view.View;
import android.widget.ImageView;

import com.dradanor.igetgoplus.R;
import com.dradanor.orunningplus.base.BaseFragment;
import com.dradanor.orunningplus.bean.UserInfo;
import com.dradanor.orunningplus.view.PickerView.adapter.ArrayWheelAdapter;
import com.dradanor.orunningplus.view.WheelView.view.WheelView;
import com.dradanor.orunningplus.view.them.ThemeTextView;

import app.network.ViewIds;
import app.device.sync.UserDeviceManager;
import app.welcome.BloodPressureRangeListener;
import app.welcome.BloodPressureStatusListener;

import java.util.ArrayList;
import java.util.HashMap;

public final class BloodpressureFragment extends BaseFragment {
	/**
	 * These are kept as strings and joined as they are for storage; the constructor sets them to
	 * "120" and "80".
	 */
	public String systolic;
	public String diastolic;
	/**
	 * Fetched from UserDeviceManager when the fragment is constructed; the next handler changes
	 * and saves this same object.
	 */
	public UserInfo userInfo;
	
	@Override
	public void initData() {
	}
	
	@Override
	public void loadData() {
	
	}
	
	@Override
	public void initView() {
		((ImageView) this._$_findCachedViewById(ViewIds.iv_previous)).setOnClickListener(new View.OnClickListener() {
			@Override
			public final void onClick(View it) {
				BloodpressureFragment.this.goToPreviousWelcomePage();
			}
		});
		((ImageView) this._$_findCachedViewById(ViewIds.iv_next)).setOnClickListener(new View.OnClickListener() {
			@Override
			public final void onClick(View it) {
				// Stored as "systolic/diastolic", giving "120/80" with the constructor defaults.
				userInfo.setBloodPressure(systolic + '/' + diastolic);
				// The user info is saved before moving on, so the new reading is stored before the
				// next page appears.
				UserDeviceManager.getInstance().saveUserInfoOptionally(userInfo, false);
				BloodpressureFragment.this.goToNextWelcomePage();
			}
		});
		((ImageView) _$_findCachedViewById(ViewIds.iv_progress)).setImageResource(R.mipmap.progress_1_select);
		((ThemeTextView) _$_findCachedViewById(ViewIds.tv_welcome_goals)).setTextColor(getGrayDateTextColor());
		((ThemeTextView) _$_findCachedViewById(ViewIds.tv_welcome_personal)).setTextColor(getWhiteDateTextColor());
		((ThemeTextView) _$_findCachedViewById(ViewIds.tv_welcome_device)).setTextColor(getGrayDateTextColor());
		// The two lists hold the same values but are separate objects, each handed only to its own
		// wheel's listener.
		ArrayList systolicList = new ArrayList();
		ArrayList diastolicList = new ArrayList();
		
		// Values 20..300 in steps of 10
		for (int i = 2; i <= 30; ++i) {
			systolicList.add(String.valueOf(i * 10));
		}
		// Each loop yields 29 entries, so index n holds (n + 2) * 10: i = 2 gives 20 and i = 30
		// gives 300.
		for (int i = 2; i <= 30; ++i) {
			diastolicList.add(String.valueOf(i * 10));
		}
		
		// One reference is reused for every setting on a wheel instead of repeating the lookup.
		WheelView wheel = (WheelView) _$_findCachedViewById(ViewIds.wv_one);

		wheel.setTextXOffset(10);
		wheel.setLineSpacingMultiplier(2.0F);
		wheel.setDividerType(WheelView.DividerType.FILL);
		wheel.setTextColorCenter(getIconGreenColor());
		// Index 6 is (6 + 2) * 10 = 80, the same as the default diastolic value that this wheel sets.
		wheel.setCurrentItem(6);
		wheel.setAdapter(new ArrayWheelAdapter(systolicList));
		wheel.setOnItemSelectedListener(new BloodPressureRangeListener(this, systolicList));

		wheel = (WheelView) this._$_findCachedViewById(ViewIds.wv_two);
		wheel.setTextXOffset(10);
		wheel.setLineSpacingMultiplier(2.0F);
		wheel.setDividerType(WheelView.DividerType.FILL);
		wheel.setTextColorCenter(this.getIconGreenColor());
		// Index 10 is (10 + 2) * 10 = 120, the same as the default systolic value that this wheel sets.
		wheel.setCurrentItem(10);
		// Only the second wheel shows the mmHg unit label.
		wheel.setLabel("mmHg");
		wheel.setAdapter(new ArrayWheelAdapter(diastolicList));
		wheel.setOnItemSelectedListener(new BloodPressureStatusListener(this, diastolicList));
	}
	
	@Override
	public int getLayoutId() {
		return R.layout.fragment_bloodpressure;
	}
	
	@Override
	public void onBecomeVisible() {
	}
	
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// The cached views belong to the destroyed hierarchy, so they are dropped here.
		HashMap cache = this.viewCache16;
		if (cache != null) {
			cache.clear();
		}
		
	}
	
	@Override
	public void _$_clearFindViewByIdCache() {
		if (this.viewCache16 != null) {
			this.viewCache16.clear();
		}
	}
	
	@Override
	public View _$_findCachedViewById(int id) {
		if (this.viewCache16 == null) {
			this.viewCache16 = new HashMap();
		}
		
		View view = (View) this.viewCache16.get(id);
		if (view == null) {
			View root = this.getView();
			// With no root view, this returns null and caches nothing, so a later call retries the
			// lookup.
			if (root == null) {
				return null;
			}
			
			view = root.findViewById(id);
			// A null lookup result is stored too, but reads back as null, so it is looked up again
			// next time.
			this.viewCache16.put(id, view);
		}
		
		return view;
	}
	
	/**
	 * Maps a view id to its View; it is created on first use.
	 */
	public HashMap viewCache16;
	
	public BloodpressureFragment() {
		UserInfo info = UserDeviceManager.getInstance().getUserInfo();
		this.userInfo = info;
		// These defaults are what gets saved if neither wheel is moved.
		this.systolic = "120";
		this.diastolic = "80";
	}
}
