/*
 * Shows the birthday step of the welcome flow. initView builds three wheel pickers: day (1 to 31),
 * month (twelve localized names) and year (1930 to 2018). Each wheel gets a listener that receives
 * this fragment, and initView also wires the back and next arrows. The chosen date is held in the
 * year, month and day fields, which start at 1996, 1 and 1. On next, those fields are joined into
 * a date string, parsed, set on the shared UserInfo and saved through UserDeviceManager before the
 * page advances.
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
import app.welcome.BirthdayMonthListener;
import app.welcome.BirthdayYearListener;
import app.welcome.BirthdayDayListener;
import app.util.DateUtils;
import app.util.ResUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import kotlin.collections.CollectionsKt;

public final class BirthdayFragment extends BaseFragment {
	/**
	 * The current selection as plain numbers; month is a 1-based number here, not the label shown
	 * on the month wheel.
	 */
	public int year;
	public int month;
	public int day;
	
	/**
	 * Fetched from UserDeviceManager once, when the fragment is constructed; the next handler
	 * changes and saves this same object.
	 */
	public UserInfo userInfo;
	/**
	 * Maps a view id to its View for _$_findCachedViewById; it is created on first use and emptied
	 * when the view is destroyed.
	 */
	public HashMap viewCache15;
	
	@Override
	public void initData() {
	}
	
	@Override
	public int getLayoutId() {
		return R.layout.fragment_birthday;
	}
	
	@Override
	public void loadData() {
	}
	
	@Override
	public void initView() {
		((ImageView) this._$_findCachedViewById(ViewIds.iv_previous)).setOnClickListener(new View.OnClickListener() {
			@Override
			public final void onClick(View it) {
				BirthdayFragment.this.goToPreviousWelcomePage();
			}
		});
		((ImageView) this._$_findCachedViewById(ViewIds.iv_next)).setOnClickListener(new View.OnClickListener() {
			@Override
			public final void onClick(View it) {
				// The parts are not zero-padded, so the defaults give "1996-1-1", which is then
				// parsed with the "yyyy-MM-dd" pattern.
				String birthday = BirthdayFragment.this.year + "-" + BirthdayFragment.this.month + "-" + BirthdayFragment.this.day;
				BirthdayFragment.this.userInfo.setBirthday(DateUtils.Companion.parseDate(birthday, "yyyy-MM-dd"));
				// The user info is saved before navigation, so the change is already stored when
				// the next page is shown.
				UserDeviceManager.getInstance().saveUserInfoOptionally(BirthdayFragment.this.userInfo, false);
				BirthdayFragment.this.goToNextWelcomePage();
			}
		});
		((ImageView) this._$_findCachedViewById(ViewIds.iv_progress)).setImageResource(R.mipmap.progress_1_select);
		((ThemeTextView) this._$_findCachedViewById(ViewIds.tv_welcome_goals)).setTextColor(this.getGrayDateTextColor());
		((ThemeTextView) this._$_findCachedViewById(ViewIds.tv_welcome_personal)).setTextColor(this.getWhiteDateTextColor());
		((ThemeTextView) this._$_findCachedViewById(ViewIds.tv_welcome_device)).setTextColor(this.getGrayDateTextColor());
		// The day list is always 1 to 31 whatever month is chosen; the same list object is also
		// given to BirthdayMonthListener.
		ArrayList days = new ArrayList();
		ArrayList years = new ArrayList();
		// Twelve localized names used only as wheel labels.
		List month = CollectionsKt.listOf(new String[]{ResUtils.stringResHolder.getString(R.string.longjanuary), ResUtils.stringResHolder.getString(R.string.longfebruary), ResUtils.stringResHolder.getString(R.string.longmarch), ResUtils.stringResHolder.getString(R.string.longapril), ResUtils.stringResHolder.getString(R.string.longmay), ResUtils.stringResHolder.getString(R.string.longjune), ResUtils.stringResHolder.getString(R.string.longjuly), ResUtils.stringResHolder.getString(R.string.longaugust), ResUtils.stringResHolder.getString(R.string.longseptember), ResUtils.stringResHolder.getString(R.string.longoctober), ResUtils.stringResHolder.getString(R.string.longnovember), ResUtils.stringResHolder.getString(R.string.longdecember)});
		
		for (int i = 1; i <= 31; ++i) {
			days.add(String.valueOf(i));
		}
		
		// This gives 89 entries, so index n holds the year 1930 + n, for n from 0 to 88.
		for (int i = 1930; i <= 2018; ++i) {
			years.add(String.valueOf(i));
		}
		
		((WheelView) this._$_findCachedViewById(ViewIds.wv_one)).setTextXOffset(10);
		((WheelView) this._$_findCachedViewById(ViewIds.wv_one)).setLineSpacingMultiplier(2.0F);
		((WheelView) this._$_findCachedViewById(ViewIds.wv_one)).setDividerType(WheelView.DividerType.FILL);
		((WheelView) this._$_findCachedViewById(ViewIds.wv_one)).setTextColorCenter(this.getIconGreenColor());
		// The first wheel shows days; index 0 is "1", which matches the default day.
		WheelView wheel = (WheelView) this._$_findCachedViewById(ViewIds.wv_one);
		wheel.setCurrentItem(0);
		wheel = (WheelView) this._$_findCachedViewById(ViewIds.wv_one);
		wheel.setAdapter(new ArrayWheelAdapter(days));
		((WheelView) this._$_findCachedViewById(ViewIds.wv_one)).setOnItemSelectedListener(new BirthdayDayListener(this));
		((WheelView) this._$_findCachedViewById(ViewIds.wv_two)).setTextXOffset(10);
		((WheelView) this._$_findCachedViewById(ViewIds.wv_two)).setLineSpacingMultiplier(2.0F);
		((WheelView) this._$_findCachedViewById(ViewIds.wv_two)).setDividerType(WheelView.DividerType.FILL);
		((WheelView) this._$_findCachedViewById(ViewIds.wv_two)).setTextColorCenter(this.getIconGreenColor());
		// The second wheel shows months; index 0 is the first month name, which matches the
		// default month 1.
		wheel = (WheelView) this._$_findCachedViewById(ViewIds.wv_two);
		wheel.setCurrentItem(0);
		wheel = (WheelView) this._$_findCachedViewById(ViewIds.wv_two);
		wheel.setAdapter(new ArrayWheelAdapter(month));
		((WheelView) this._$_findCachedViewById(ViewIds.wv_two)).setOnItemSelectedListener(new BirthdayMonthListener(this, days));
		((WheelView) this._$_findCachedViewById(ViewIds.wv_three)).setTextXOffset(10);
		((WheelView) this._$_findCachedViewById(ViewIds.wv_three)).setLineSpacingMultiplier(2.0F);
		((WheelView) this._$_findCachedViewById(ViewIds.wv_three)).setCyclic(false);
		// The year wheel is not cyclic, and index 66 is 1930 + 66 = 1996, which matches the
		// default year.
		wheel = (WheelView) this._$_findCachedViewById(ViewIds.wv_three);
		wheel.setCurrentItem(66);
		((WheelView) this._$_findCachedViewById(ViewIds.wv_three)).setDividerType(WheelView.DividerType.FILL);
		((WheelView) this._$_findCachedViewById(ViewIds.wv_three)).setTextColorCenter(this.getIconGreenColor());
		wheel = (WheelView) this._$_findCachedViewById(ViewIds.wv_three);
		wheel.setAdapter(new ArrayWheelAdapter(years));
		((WheelView) this._$_findCachedViewById(ViewIds.wv_three)).setOnItemSelectedListener(new BirthdayYearListener(this, years));
	}
	
	@Override
	public void onBecomeVisible() {
	}
	
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// The cached views belong to the hierarchy being destroyed, so the cache is emptied; a
		// recreated view then gets fresh lookups.
		HashMap cache = this.viewCache15;
		if (cache != null) {
			cache.clear();
		}
		
	}
	
	@Override
	public void _$_clearFindViewByIdCache() {
		// Empties the cache without touching the views themselves.
		if (this.viewCache15 != null) {
			this.viewCache15.clear();
		}
	}
	
	@Override
	public View _$_findCachedViewById(int id) {
		if (this.viewCache15 == null) {
			this.viewCache15 = new HashMap();
		}
		
		View view = (View) this.viewCache15.get(id);
		if (view == null) {
			// If the fragment has no root view yet, this returns null and caches nothing, so a
			// later call still performs the lookup.
			View root = this.getView();
			if (root == null) {
				return null;
			}
			
			view = root.findViewById(id);
			// A null result from findViewById is stored as well, but get returns null for it, so
			// the next call looks it up again.
			this.viewCache15.put(id, view);
		}
		
		return view;
	}
	
	public BirthdayFragment() {
		// The defaults here match the wheel start positions set in initView.
		this.userInfo = UserDeviceManager.getInstance().getUserInfo();
		this.month = 1;
		this.year = 1996;
		this.day = 1;
	}
}
