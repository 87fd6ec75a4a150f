/*
 * Welcome page that records walking stride using three wheels. The first wheel holds the whole
 * number (30–150 cm, or 1'–7'), the second holds a tenth (.0–.9) or inches (0"–11"), and the third
 * holds the unit, whose index is stored as CURR_UNIT_HEIGHT (0 means cm, anything else means
 * ft/in). Selections arrive as strings through setFeet and setInches, both from
 * StrideSelectionListener and from the defaults set in initPickers. Next converts the two strings
 * to centimetres, stores the result as the walking stride on the shared UserInfo, saves it and
 * advances. initPickers runs again on each visibility change and on UPDATE_UNIT_SET events, which
 * resets all the wheels and both strings.
 */
package com.dradanor.orunningplus.function.welcome;

import android.view.View;
import android.widget.ImageView;

import com.dradanor.igetgoplus.R;
import com.dradanor.orunningplus.OSportApplciation;
import com.dradanor.orunningplus.base.BaseFragment;
import com.dradanor.orunningplus.bean.UserInfo;
import com.dradanor.orunningplus.view.PickerView.adapter.ArrayWheelAdapter;
import com.dradanor.orunningplus.view.WheelView.listener.OnItemSelectedListener;
import com.dradanor.orunningplus.view.WheelView.view.WheelView;
import com.dradanor.orunningplus.view.them.ThemeTextView;

import app.network.ViewIds;
import app.device.sync.UserDeviceManager;
import app.event.MessageEvent;
import app.util.AppLogger;
import app.util.PreferenceStore;
import app.text.Helpers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public final class WalkStrideFragment
  extends BaseFragment {
  public HashMap _$_findViewCache;
  /**
   * The stride in centimetres that is written to UserInfo. If conversion fails it keeps its
   * previous value, starting at 55.
   */
  public float mHeightCmDistance = 55.0F;
  /**
   * The whole-part string: for example "35" in cm mode, or "5'" in ft/in mode.
   */
  public String mHeightFtDistance = "55";
  /**
   * The fraction or inches string: for example ".3" in cm mode, or "4\"" in ft/in mode.
   */
  public String mHeightFtPointDistance = ".0";
  public UserInfo userInfo = UserDeviceManager.getInstance().getUserInfo();

  @Override
  public void _$_clearFindViewByIdCache() {
    HashMap localHashMap = this._$_findViewCache;
    if (localHashMap != null) {
      localHashMap.clear();
    }
  }

  @Override
  public View _$_findCachedViewById(int paramInt) {
    if (this._$_findViewCache == null) {
      this._$_findViewCache = new HashMap();
    }
    View localView2 = (View)this._$_findViewCache.get(Integer.valueOf(paramInt));
    View localView1 = localView2;
    if (localView2 == null) {
      localView1 = getView();
      if (localView1 == null) {
        return null;
      }
      localView1 = localView1.findViewById(paramInt);
      this._$_findViewCache.put(Integer.valueOf(paramInt), localView1);
    }
    return localView1;
  }

  @Override
  public int getLayoutId() {
    return R.layout.fragment_stride;
  }

  @Override
  public void initData() {}

  @Override
  public void initView() {
    // Registration lets onGetEvent receive unit changes. It is undone in onDestroy, not in
    // onDestroyView.
    registerEventBus(this);
    ThemeTextView titleView = (ThemeTextView)_$_findCachedViewById(ViewIds.tv_stride_title);
    Helpers.setResourceText(OSportApplciation.getInstance(), R.string.welcome_stride_title, "getContext().resources.getString(id)", titleView);
    ((ImageView)_$_findCachedViewById(ViewIds.iv_progress)).setImageResource(R.mipmap.progress_1_select);
    ((ThemeTextView)_$_findCachedViewById(ViewIds.tv_welcome_goals)).setTextColor(getGrayDateTextColor());
    ((ThemeTextView)_$_findCachedViewById(ViewIds.tv_welcome_personal)).setTextColor(getWhiteDateTextColor());
    ((ThemeTextView)_$_findCachedViewById(ViewIds.tv_welcome_device)).setTextColor(getGrayDateTextColor());
    initPickers();
  }

  /**
   * Wires the navigation buttons and fills the stride wheels for the current height unit.
   */
  public final void initPickers() {
    ((ImageView)_$_findCachedViewById(ViewIds.iv_previous)).setOnClickListener(new View.OnClickListener() {
      public final void onClick(View paramAnonymousView) {
        goToPreviousWelcomePage();
      }
    });
    ((ImageView)_$_findCachedViewById(ViewIds.iv_next)).setOnClickListener(new View.OnClickListener() {
      public final void onClick(View paramAnonymousView) {
        try {
          // In cm mode the two strings are joined and parsed, so "35" + ".3" becomes "35.3", which
          // gives 35.3.
          if (PreferenceStore.instance.getInt("CURR_UNIT_HEIGHT", 0) == 0) {
            String value = mHeightFtDistance + mHeightFtPointDistance;
            mHeightCmDistance = Float.parseFloat(value);
          } else {
            // Strips the foot mark, so "5'" becomes "5". The stripped value is stored back, so a
            // second tap still parses.
            setFeet(kotlin.text.StringsKt.replace(mHeightFtDistance, "'", "", false));
            // Strips the inch mark and any dot, so "4\"" becomes "4".
            setInches(kotlin.text.StringsKt.replace(kotlin.text.StringsKt.replace(mHeightFtPointDistance, "\"", "", false), ".", "", false));
            // Example: 5 ft × 30.48 = 152.4, plus 4 in × 2.54 = 10.16, gives 162.56 cm.
            float feetCm = Integer.parseInt(mHeightFtDistance) * 30.48F;
            mHeightCmDistance = Integer.parseInt(mHeightFtPointDistance) * 2.54F + feetCm;
          }
        } catch (Exception exception) {
          // After logging a parse failure, execution continues, so the previous mHeightCmDistance
          // is still saved and the page still advances.
          AppLogger.instance.log(Helpers.newStringBuilder("\u8eab\u9ad8\u8f6c\u6362\u5f02\u5e38  ").append(exception.toString()).toString());
        }
        userInfo.setWalkingStride(mHeightCmDistance);
        UserInfo localUserInfo = userInfo;
        UserDeviceManager.getInstance().saveUserInfo(localUserInfo);
        goToNextWelcomePage();
      }
    });
    // Fresh lists are built on every call, and the listeners created below capture these exact
    // instances.
    final ArrayList<String> cmList = new ArrayList<>();
    final ArrayList<String> feetList = new ArrayList<>();
    final ArrayList<String> decimalList = new ArrayList<>();
    final ArrayList<String> inchList = new ArrayList<>();
    // Yields 121 entries from "30" to "150"; index 5 is "35".
    for (int i = 30; i <= 150; i++) {
      cmList.add(String.valueOf(i));
    }
    for (int i = 0; i <= 9; i++) {
      decimalList.add("." + i);
    }
    for (int i = 1; i <= 7; i++) {
      feetList.add(i + "'");
    }
    for (int i = 0; i <= 11; i++) {
      inchList.add(i + "\"");
    }
    // The order must match the preference: index 0 is cm and index 1 is ft/in, because the unit
    // wheel's index is written as CURR_UNIT_HEIGHT.
    String[] unitNames = new String[2];
    OSportApplciation companion = OSportApplciation.getInstance();
    unitNames[0] = Helpers.getResourceString(companion, R.string.sport_unit_cm, "getContext().resources.getString(id)");
    unitNames[1] = Helpers.getResourceString(companion, R.string.ftin, "getContext().resources.getString(id)");
    List unitList = kotlin.collections.CollectionsKt.listOf(unitNames);
    ((WheelView)_$_findCachedViewById(ViewIds.wv_one)).setTextXOffset(10);
    ((WheelView)_$_findCachedViewById(ViewIds.wv_one)).setLineSpacingMultiplier(2.0F);
    ((WheelView)_$_findCachedViewById(ViewIds.wv_one)).setDividerType(WheelView.DividerType.FILL);
    ((WheelView)_$_findCachedViewById(ViewIds.wv_one)).setTextColorCenter(getIconGreenColor());
    PreferenceStore preferences = PreferenceStore.instance;
    ArrayList<String> firstWheelList;
    // Default cm selection is "35" and ".0", which gives 35.0 if next is tapped at once. The ft/in
    // default is "1'" and "0\"", which gives 30.48.
    if (preferences.getInt("CURR_UNIT_HEIGHT", 0) == 0) {
      ((WheelView)_$_findCachedViewById(ViewIds.wv_one)).setCurrentItem(5);
      firstWheelList = cmList;
      setFeet(cmList.get(5));
      setInches(decimalList.get(0));
    }
    else {
      ((WheelView)_$_findCachedViewById(ViewIds.wv_one)).setCurrentItem(0);
      firstWheelList = feetList;
      setFeet(feetList.get(0));
      setInches(inchList.get(0));
    }
    WheelView localWheelView = (WheelView)_$_findCachedViewById(ViewIds.wv_one);
    // The adapter gets a copy, while the listener indexes the original lists. Both hold the same
    // strings in the same order, so the indices agree.
    localWheelView.setAdapter(new ArrayWheelAdapter<>(kotlin.collections.CollectionsKt.toMutableList(firstWheelList)));
    ((WheelView)_$_findCachedViewById(ViewIds.wv_one))
            .setOnItemSelectedListener(new StrideSelectionListener(0, this, cmList, feetList));
    ((WheelView)_$_findCachedViewById(ViewIds.wv_two)).setTextXOffset(10);
    ((WheelView)_$_findCachedViewById(ViewIds.wv_two)).setLineSpacingMultiplier(2.0F);
    ((WheelView)_$_findCachedViewById(ViewIds.wv_two)).setDividerType(WheelView.DividerType.FILL);
    ((WheelView)_$_findCachedViewById(ViewIds.wv_two)).setTextColorCenter(getIconGreenColor());
    ((WheelView)_$_findCachedViewById(ViewIds.wv_two)).setCurrentItem(0);
    ArrayList<String> secondWheelList = preferences.getInt("CURR_UNIT_HEIGHT", 0) == 0 ? decimalList : inchList;
    WheelView localWheelView1 = (WheelView)_$_findCachedViewById(ViewIds.wv_two);
    localWheelView1.setAdapter(new ArrayWheelAdapter<>(kotlin.collections.CollectionsKt.toMutableList(secondWheelList)));
    ((WheelView)_$_findCachedViewById(ViewIds.wv_two))
            .setOnItemSelectedListener(new StrideSelectionListener(1, this, decimalList, inchList));
    ((WheelView)_$_findCachedViewById(ViewIds.wv_three)).setTextXOffset(10);
    ((WheelView)_$_findCachedViewById(ViewIds.wv_three)).setLineSpacingMultiplier(2.0F);
    ((WheelView)_$_findCachedViewById(ViewIds.wv_three)).setCyclic(false);
    ((WheelView)_$_findCachedViewById(ViewIds.wv_three)).setDividerType(WheelView.DividerType.FILL);
    ((WheelView)_$_findCachedViewById(ViewIds.wv_three)).setTextColorCenter(getIconGreenColor());
    // The unit wheel starts on the stored unit, with index 1 for any non-zero preference.
    if (preferences.getInt("CURR_UNIT_HEIGHT", 0) == 0) {
      ((WheelView)_$_findCachedViewById(ViewIds.wv_three)).setCurrentItem(0);
    } else {
      ((WheelView)_$_findCachedViewById(ViewIds.wv_three)).setCurrentItem(1);
    }
    WheelView localWheelView2 = (WheelView)_$_findCachedViewById(ViewIds.wv_three);
    localWheelView2.setAdapter(new ArrayWheelAdapter<>(unitList));
    ((WheelView)_$_findCachedViewById(ViewIds.wv_three)).setOnItemSelectedListener(new OnItemSelectedListener() {
      // Switching units swaps both adapters, resets both strings to the new unit's defaults, and
      // then stores the selected index as the preference that later wheel selections read.
      public final void onItemSelected(int paramAnonymousInt) {
        WheelView firstWheel = (WheelView)_$_findCachedViewById(ViewIds.wv_one);
        WheelView secondWheel;
        ArrayWheelAdapter adapter;
        // Index 0 selects cm; any other index selects ft/in.
        if (paramAnonymousInt == 0)
        {
          firstWheel.setAdapter(new ArrayWheelAdapter<>(cmList));
          firstWheel.setCurrentItem(5);
          setFeet(cmList.get(5));
          setInches(decimalList.get(0));
          secondWheel = (WheelView)_$_findCachedViewById(ViewIds.wv_two);
          adapter = new ArrayWheelAdapter<>(decimalList);
        }
        else
        {
          firstWheel.setAdapter(new ArrayWheelAdapter<>(feetList));
          firstWheel.setCurrentItem(0);
          setFeet(feetList.get(0));
          setInches(inchList.get(0));
          secondWheel = (WheelView)_$_findCachedViewById(ViewIds.wv_two);
          adapter = new ArrayWheelAdapter<>(inchList);
        }
        secondWheel.setAdapter(adapter);
        secondWheel.setCurrentItem(0);
        PreferenceStore.instance.writeValue("CURR_UNIT_HEIGHT", paramAnonymousInt);
      }
    });
  }

  @Override
  public void loadData() {}

  /**
   * The pickers are rebuilt on every visit, so earlier wheel choices are reset. Each listener
   * replaces the previous one rather than adding to it.
   */
  @Override
  public void onBecomeVisible() {
    AppLogger.instance.log("viewResume");
    initPickers();
  }

  /**
   * Holds the raw whole-part string for both units, including the foot mark until next strips it.
   */
  public final void setFeet(String value) {
    this.mHeightFtDistance = value;
  }

  /**
   * Holds the raw fraction or inches string, including the dot or inch mark until next strips it.
   */
  public final void setInches(String value) {
    this.mHeightFtPointDistance = value;
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    unregisterEventBus(this);
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    HashMap localHashMap = this._$_findViewCache;
    if (localHashMap != null) {
      localHashMap.clear();
    }
  }

  /**
   * Rebuilds the wheels only for UPDATE_UNIT_SET, and only while a view exists, because
   * initPickers dereferences the looked-up views. It runs on the main thread because it changes
   * views.
   */
  @Subscribe(threadMode=ThreadMode.MAIN)
  public final void onGetEvent(MessageEvent paramMessageEvent) {
    if (Objects.equals(paramMessageEvent.messageType, "UPDATE_UNIT_SET") && getView() != null) {
      initPickers();
    }
  }
}
