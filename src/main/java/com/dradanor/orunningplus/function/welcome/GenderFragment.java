/*
 * Shows the gender step of the welcome flow. Tapping the male or female image sets the gender
 * field to 1 or 0 and swaps both images to show the choice. The next arrow copies that value into
 * the shared UserInfo and saves it through UserDeviceManager, logging the user info before and
 * after the save, then advances. The back arrow returns to the previous page, and the progress
 * image and step labels highlight the personal-info step. Views come from a lazily built
 * id-to-view cache that onDestroyView empties.
 */
package com.dradanor.orunningplus.function.welcome;

import android.view.View;
import android.widget.ImageView;

import com.dradanor.igetgoplus.R;
import com.dradanor.orunningplus.base.BaseFragment;
import com.dradanor.orunningplus.bean.UserInfo;
import com.dradanor.orunningplus.view.them.ThemeTextView;

import app.network.ViewIds;
import app.device.sync.UserDeviceManager;
import app.util.AppLogger;

import java.util.HashMap;

public final class GenderFragment extends BaseFragment implements View.OnClickListener {
	/**
	 * The field has no initializer, so it is 0 until a tap changes it; 0 is the value the female
	 * handler sets, so pressing next without a tap saves 0.
	 */
	public int gender;
	public UserInfo userInfo;
	
	@Override
	public void initData() {
	}
	
	@Override
	public void loadData() {
	
	}
	
	@Override
	public void initView() {
		((ImageView) this._$_findCachedViewById(ViewIds.iv_mail)).setOnClickListener(new View.OnClickListener() {
			@Override
			public final void onClick(View it) {
				GenderFragment fragment = GenderFragment.this;
				// 1 is the value for the male image.
				fragment.gender = 1;
				((ImageView) fragment._$_findCachedViewById(ViewIds.iv_female)).setImageResource(R.mipmap.female_unselected);
				((ImageView) GenderFragment.this._$_findCachedViewById(ViewIds.iv_mail)).setImageResource(R.mipmap.welcome_male_selected);
			}
		});
		((ImageView) _$_findCachedViewById(ViewIds.iv_female)).setOnClickListener(new View.OnClickListener() {
			@Override
			public final void onClick(View it) {
				// 0 is the value for the female image.
				gender = 0;
				((ImageView) GenderFragment.this._$_findCachedViewById(ViewIds.iv_female)).setImageResource(R.mipmap.welcome_female_selected);
				((ImageView) GenderFragment.this._$_findCachedViewById(ViewIds.iv_mail)).setImageResource(R.mipmap.welcome_male_unselected);
			}
		});
		((ImageView) _$_findCachedViewById(ViewIds.iv_previous)).setOnClickListener(new View.OnClickListener() {
			@Override
			public final void onClick(View it) {
				goToPreviousWelcomePage();
			}
		});
		((ImageView) this._$_findCachedViewById(ViewIds.iv_next)).setOnClickListener(new View.OnClickListener() {
			@Override
			public final void onClick(View it) {
				// Logs the user info as it stands before the gender is applied.
				AppLogger logger = AppLogger.INSTANCE;
				StringBuilder beforeBuilder = new StringBuilder();
				String prefix = "保存之前   ";
				beforeBuilder = beforeBuilder.append(prefix).append(userInfo);
				String beforeMsg = beforeBuilder.toString();
				
				logger.log(beforeMsg);
				userInfo.setGender(gender);
				UserDeviceManager.getInstance().saveUserInfoOptionally(userInfo, false);
				StringBuilder afterBuilder = new StringBuilder();
				prefix = "保存之后   ";
				// This reads the manager's current UserInfo rather than the local field, so the
				// log shows what the manager returns after the save.
				String msg = afterBuilder.append(prefix).append(UserDeviceManager.getInstance().getUserInfo()).toString();
				logger.log(msg);
				goToNextWelcomePage();
			}
		});
		((ImageView) this._$_findCachedViewById(ViewIds.iv_progress)).setImageResource(R.mipmap.progress_1_select);
		((ThemeTextView) this._$_findCachedViewById(ViewIds.tv_welcome_goals)).setTextColor(this.getGrayDateTextColor());
		((ThemeTextView) this._$_findCachedViewById(ViewIds.tv_welcome_personal)).setTextColor(this.getWhiteDateTextColor());
		((ThemeTextView) this._$_findCachedViewById(ViewIds.tv_welcome_device)).setTextColor(this.getGrayDateTextColor());
	}
	
	@Override
	public int getLayoutId() {
		return R.layout.fragment_gender;
	}
	
	@Override
	public void onBecomeVisible() {
	}
	
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// The cached views belong to the destroyed hierarchy, so they are dropped here.
		HashMap cache = this.viewCache17;
		if (cache != null) {
			cache.clear();
		}
		
	}
	
	@Override
	public void _$_clearFindViewByIdCache() {
		if (this.viewCache17 != null) {
			this.viewCache17.clear();
		}
	}
	
	@Override
	public View _$_findCachedViewById(int id) {
		if (this.viewCache17 == null) {
			this.viewCache17 = new HashMap();
		}
		
		View view = (View) this.viewCache17.get(id);
		if (view == null) {
			View root = this.getView();
			// With no root view, this returns null and caches nothing, so a later call retries the
			// lookup.
			if (root == null) {
				return null;
			}
			
			view = root.findViewById(id);
			// A null result is stored too, but reads back as null, so it is looked up again next
			// time.
			this.viewCache17.put(id, view);
		}
		
		return view;
	}
	
	/**
	 * Maps a view id to its View; it is created on first use.
	 */
	public HashMap viewCache17;
	
	public GenderFragment() {
		// The user info is fetched once, when the fragment is constructed, and reused by the next
		// handler.
		UserInfo info = UserDeviceManager.getInstance().getUserInfo();
		this.userInfo = info;
	}
	
	@Override
	public void onClick(View view) {
	}
}
