/*
 * Shows the welcome step that asks for a user name, with a save arrow and a skip button both
 * handled by this fragment's onClick. Save reads the text field and rejects names over 20
 * characters with a toast. Otherwise it stores the name on the user profile through
 * saveUserInfoOptionally and moves to the next page. Skip moves on without touching the profile,
 * and views come from a per-fragment cache cleared when the view is destroyed.
 */
package com.dradanor.orunningplus.function.welcome;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.dradanor.igetgoplus.R;
import com.dradanor.orunningplus.base.BaseFragment;
import com.dradanor.orunningplus.bean.UserInfo;
import com.dradanor.orunningplus.view.them.ThemeTextView;

import app.network.ViewIds;
import app.device.sync.UserDeviceManager;
import app.util.AppLogger;

import java.util.HashMap;

public final class UserNameFragment extends BaseFragment implements OnClickListener {
    /**
     * Fetched when the fragment is created and updated in place when a name is saved.
     */
    public UserInfo userInfo = UserDeviceManager.getInstance().getUserInfo();
    public String userName;
    public HashMap cachedViews;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_username;
    }

    @Override
    public void initView() {
        AppLogger.log("usernameFragment  init ");
        ((ImageView)_$_findCachedViewById(ViewIds.iv_progress)).setImageResource(R.mipmap.progress_1_select);
        ((ThemeTextView)_$_findCachedViewById(ViewIds.tv_welcome_goals)).setTextColor(getGrayDateTextColor());
        ((ThemeTextView)_$_findCachedViewById(ViewIds.tv_welcome_personal)).setTextColor(getWhiteDateTextColor());
        ((ThemeTextView)_$_findCachedViewById(ViewIds.tv_welcome_device)).setTextColor(getGrayDateTextColor());
        ImageView saveButton = (ImageView)_$_findCachedViewById(ViewIds.iv_saveusername);
        // The null checks keep initView from failing when a button lookup returns null.
        if (saveButton != null) {
            saveButton.setOnClickListener(this);
        }

        TextView skipButton = (ThemeTextView)_$_findCachedViewById(ViewIds.bt_skipsaveuser);
        if (skipButton != null) {
            skipButton.setOnClickListener(this);
        }

    }

    @Override
    public void loadData() {
    }

    @Override
    public void initData() {
    }

    @Override
    public void onBecomeVisible() {
    }

    @Override
    public void _$_clearFindViewByIdCache() {
        if (this.cachedViews != null) {
            this.cachedViews.clear();
        }

    }

    @Override
    public View _$_findCachedViewById(int id) {
        if (this.cachedViews == null) {
            // Same lazy cache as the other welcome pages. A null root means no view is available
            // yet, and in that case nothing is cached.
            this.cachedViews = new HashMap();
        }

        View view = (View)this.cachedViews.get(id);
        if (view == null) {
            View root = this.getView();
            if (root == null) {
                return null;
            }

            view = root.findViewById(id);
            this.cachedViews.put(id, view);
        }

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing here stops views cached from the destroyed hierarchy from being reused.
        this._$_clearFindViewByIdCache();
    }

    @Override
    public void onClick(View v) {
        // The id is boxed, so a null view gives a null id and falls through every branch without
        // acting.
        Integer viewId = v != null ? v.getId() : null;
        if ((viewId != null) && (viewId == R.id.iv_saveusername)) {
            EditText usernameInput = (EditText)this._$_findCachedViewById(ViewIds.et_username);
            this.userName = String.valueOf(usernameInput != null ? usernameInput.getText() : null);
            int nameLength = this.userName != null ? this.userName.length() : 0;
            // Length counts UTF-16 units of the typed text. A 20-character name is accepted; a
            // 21-character name shows the message, stays on this page and saves nothing.
            if (nameLength > 20) {
                String message = this.getString(R.string.user_info_chage_message);
                this.showToast(message);
            } else {
                this.userInfo.setName(String.valueOf(this.userName));
                UserInfo info = this.userInfo;
                UserDeviceManager.getInstance().saveUserInfoOptionally(info, false);
                AppLogger.log("iv_saveusername  next");
                this.goToNextWelcomePage();
            }

        } else if ((viewId != null) && (viewId == R.id.bt_skipsaveuser)) {
            // Skip leaves the profile as it is, including any name saved earlier.
            this.goToNextWelcomePage();
            AppLogger.log("bt_skipsaveuser  next");
        } else if (viewId != null) {
            viewId.intValue();
        }

    }
}
