/*
 * Welcome page where the user picks a height on three wheels: a whole part, a fractional part and
 * a unit that is either centimetres or feet and inches. setupListeners fills the wheels according
 * to the stored CURR_UNIT_HEIGHT preference. UnitSelectListener then copies each wheel pick into
 * heightInteger and heightDecimal as the text shown on the wheel. The next button turns those two
 * strings into centimetres, stores the result on userInfo and saves it before moving on. Changing
 * the unit wheel, becoming visible again or receiving an UPDATE_UNIT_SET event each rebuild the
 * wheels by calling setupListeners again.
 */
package com.dradanor.orunningplus.function.welcome;

import org.greenrobot.eventbus.Subscribe;

import android.view.View;
import android.widget.ImageView;

import app.network.ViewIds;
import app.device.sync.UserDeviceManager;
import app.event.MessageEvent;
import app.util.AppLogger;
import app.util.PreferenceStore;

import com.dradanor.igetgoplus.R;
import com.dradanor.orunningplus.OSportApplciation;
import com.dradanor.orunningplus.base.BaseFragment;
import com.dradanor.orunningplus.bean.UserInfo;
import com.dradanor.orunningplus.view.PickerView.adapter.ArrayWheelAdapter;
import com.dradanor.orunningplus.view.WheelView.listener.OnItemSelectedListener;
import com.dradanor.orunningplus.view.WheelView.view.WheelView;
import com.dradanor.orunningplus.view.them.ThemeTextView;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

public final class HeightFragment extends BaseFragment {
    /**
     * Height in centimetres saved by the next button. It starts at 175 and keeps its last value
     * when parsing fails.
     */
    public float height;
    /**
     * Views by id, filled lazily by _$_findCachedViewById and cleared when the view is destroyed.
     */
    public HashMap cachedViews;
    public UserInfo userInfo;
    /**
     * Text of the current first-wheel item, such as 170 or 5'. In centimetre mode it stays 170
     * unless a pick from the list replaces it.
     */
    public String heightInteger = "170";
    /**
     * Text of the current second-wheel item, such as .5 or 7". It is reset to the wheel's first
     * item on each rebuild.
     */
    public String heightDecimal = ".0";

    @Override
    public int getLayoutId() {
        return R.layout.fragment_height;
    }

    @Override
    public void loadData() {
    }

    @Override
    public void initData() {
    }

    @Override
    public void initView() {
        // Registration here pairs with unregisterEventBus in onDestroy, so onGetEvent can receive
        // unit changes while the fragment lives.
        registerEventBus(this);
        ((ImageView) _$_findCachedViewById(ViewIds.iv_progress)).setImageResource(R.mipmap.progress_1_select);
        ((ThemeTextView) _$_findCachedViewById(ViewIds.tv_welcome_goals)).setTextColor(getGrayDateTextColor());
        ((ThemeTextView) _$_findCachedViewById(ViewIds.tv_welcome_personal)).setTextColor(getWhiteDateTextColor());
        ((ThemeTextView) _$_findCachedViewById(ViewIds.tv_welcome_device)).setTextColor(getGrayDateTextColor());
        setupListeners();
    }

    /**
     * Each call replaces the adapters, selections and listeners of all three wheels and rewires
     * both buttons, so it can run again after any unit change.
     */
    public final void setupListeners() {
        ((ImageView) _$_findCachedViewById(ViewIds.iv_previous)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                goToPreviousWelcomePage();
            }
        });
        ((ImageView) _$_findCachedViewById(ViewIds.iv_next)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                try {
                    // unit 0 is centimetres, otherwise feet and inches
                    if (PreferenceStore.instance.getInt("CURR_UNIT_HEIGHT", 0) == 0) {
                        // Concatenation gives a decimal string, for example 170 and .5 give 170.5
                        // cm.
                        String heightText = heightInteger + heightDecimal;
                        height = Float.parseFloat(heightText);
                    } else {
                        // strip the foot and inch marks before converting to centimetres
                        setHeightInteger(kotlin.text.StringsKt.replace(heightInteger, "'", "", false));
                        setHeightDecimal(kotlin.text.StringsKt.replace(kotlin.text.StringsKt.replace(heightDecimal, "\"", "", false), ".", "", false));
                        float feetInCm = Integer.parseInt(heightInteger) * 30.48F;
                        // One foot is 30.48 cm and one inch is 2.54 cm, so 5 ft 7 in gives 152.4 +
                        // 17.78 = 170.18 cm.
                        height = Integer.parseInt(heightDecimal) * 2.54F + feetInCm;
                    }
                } catch (Exception e) {
                    // A parse error is only logged. height keeps its previous value (175 on first
                    // use), and the save below still runs.
                    AppLogger.INSTANCE.log(new StringBuilder().append("身高转换异常  ").append(e.toString()).toString());
                }

                // The value is written onto the same userInfo object fetched at construction, then
                // saved before the page advances.
                userInfo.setHeight(height);
                UserDeviceManager.getInstance().saveUserInfoOptionally(userInfo, false);
                goToNextWelcomePage();
            }
        });
        List heightIntegerList = new ArrayList();
        List heightDecimalList = new ArrayList();
        List userFtList = new ArrayList();
        List userInList = new ArrayList();

        // Covers 120 to 220 cm, 101 items, so the index of a centimetre value is the value minus
        // 120.
        for (int value = 120; value <= 220; value++) {
            heightIntegerList.add(String.valueOf(value));
        }

        // Tenths from .0 to .9 for the second wheel in centimetre mode.
        for (int value = 0; value <= 9; value++) {
            heightDecimalList.add("." + value);
        }

        // Imperial lists hold 3' to 7' (5 items) and 0" to 11" (12 items).
        for (int value = 3; value <= 7; value++) {
            userFtList.add(value + "'");
        }

        for (int value = 0; value <= 11; value++) {
            userInList.add(value + "\"");
        }

        String str1 = OSportApplciation.getContext()
                .getResources()
                .getString(R.string.sport_unit_cm);
        String str2 = OSportApplciation.getContext()
                .getResources()
                .getString(R.string.ftin);
        // The order matches the unit codes, index 0 for centimetres and 1 for feet and inches, so
        // the unit wheel's index is stored as the preference value.
        final List unitList = kotlin.collections.CollectionsKt.listOf(new String[] {str1, str2});
        ((WheelView)_$_findCachedViewById(ViewIds.wv_one)).setTextXOffset(10);
        ((WheelView)_$_findCachedViewById(ViewIds.wv_one)).setLineSpacingMultiplier(2.0F);
        ((WheelView)_$_findCachedViewById(ViewIds.wv_one)).setDividerType(WheelView.DividerType.FILL);
        ((WheelView)_$_findCachedViewById(ViewIds.wv_one)).setTextColorCenter(getIconGreenColor());
        PreferenceStore preferences = PreferenceStore.instance;
        List firstWheelItems;
        if(preferences.getInt("CURR_UNIT_HEIGHT", 0) == 0) {
            WheelView wheelOne = (WheelView)_$_findCachedViewById(ViewIds.wv_one);

            // A value outside 120 to 220, such as leftover feet text, falls back to 170. This
            // keeps parseInt and the index valid, and 170 maps to item 50.
            if (!heightIntegerList.contains(heightInteger)) {
                setHeightInteger("170");
            }
            int integerValue = Integer.parseInt(heightInteger);
            wheelOne.setCurrentItem(integerValue - 120);
            firstWheelItems = heightIntegerList;
        } else {
            ((WheelView)_$_findCachedViewById(ViewIds.wv_one)).setCurrentItem(4);
            setHeightInteger((String) userFtList.get(4));
            firstWheelItems = userFtList;
        }

        ((WheelView)_$_findCachedViewById(ViewIds.wv_one)).setAdapter(new ArrayWheelAdapter<>(kotlin.collections.CollectionsKt.toMutableList(firstWheelItems)));
        ((WheelView)_$_findCachedViewById(ViewIds.wv_one)).setOnItemSelectedListener(new UnitSelectListener(0,this,heightIntegerList,userFtList));
        ((WheelView)_$_findCachedViewById(ViewIds.wv_two)).setTextXOffset(10);
        ((WheelView)_$_findCachedViewById(ViewIds.wv_two)).setLineSpacingMultiplier(2.0F);
        ((WheelView)_$_findCachedViewById(ViewIds.wv_two)).setDividerType(WheelView.DividerType.FILL);
        ((WheelView)_$_findCachedViewById(ViewIds.wv_two)).setTextColorCenter(getIconGreenColor());
        WheelView wheelTwo = (WheelView)_$_findCachedViewById(ViewIds.wv_two);
        wheelTwo.setCurrentItem(0);

        List secondWheelItems;
        if(preferences.getInt("CURR_UNIT_HEIGHT", 0) == 0) {
            secondWheelItems = heightDecimalList;
        } else {
            secondWheelItems = userInList;
        }
        // Wheel two starts at item 0, so the field is reset to .0 or 0" to match what is shown.
        setHeightDecimal((String) secondWheelItems.get(0));

        ((WheelView)_$_findCachedViewById(ViewIds.wv_two)).setAdapter(new ArrayWheelAdapter<>(kotlin.collections.CollectionsKt.toMutableList(secondWheelItems)));
        ((WheelView)_$_findCachedViewById(ViewIds.wv_two)).setOnItemSelectedListener(new UnitSelectListener(1,this,heightDecimalList,userInList));
        ((WheelView)_$_findCachedViewById(ViewIds.wv_three)).setTextXOffset(10);
        ((WheelView)_$_findCachedViewById(ViewIds.wv_three)).setLineSpacingMultiplier(2.0F);
        ((WheelView)_$_findCachedViewById(ViewIds.wv_three)).setCyclic(false);
        ((WheelView)_$_findCachedViewById(ViewIds.wv_three)).setDividerType(WheelView.DividerType.FILL);
        ((WheelView)_$_findCachedViewById(ViewIds.wv_three)).setTextColorCenter(getIconGreenColor());
        // Item 0 or 1 matches the stored unit code, so the unit wheel shows the mode the other two
        // wheels were built for.
        if(preferences.getInt("CURR_UNIT_HEIGHT", 0) == 0) {
            ((WheelView)_$_findCachedViewById(ViewIds.wv_three)).setCurrentItem(0);
        } else {
            ((WheelView)_$_findCachedViewById(ViewIds.wv_three)).setCurrentItem(1);
        }

        ((WheelView)_$_findCachedViewById(ViewIds.wv_three)).setAdapter(new ArrayWheelAdapter<>(unitList));
        ((WheelView)_$_findCachedViewById(ViewIds.wv_three)).setOnItemSelectedListener((OnItemSelectedListener)(new OnItemSelectedListener() {
            @Override
            public final void onItemSelected(int it) {
                WheelView wheelOne = (WheelView)_$_findCachedViewById(ViewIds.wv_one);
                WheelView wheelTwo;
                ArrayWheelAdapter adapter;

                // switching the unit swaps the items of the first two wheels
                if(it == 0) {
                    wheelOne.setAdapter(new ArrayWheelAdapter<>(heightIntegerList));
                    wheelTwo = (WheelView)_$_findCachedViewById(ViewIds.wv_two);
                    adapter = new ArrayWheelAdapter<>(heightDecimalList);
                } else {
                    wheelOne.setAdapter(new ArrayWheelAdapter<>(userFtList));
                    wheelTwo = (WheelView)_$_findCachedViewById(ViewIds.wv_two);
                    adapter = new ArrayWheelAdapter<>(userInList);
                }

                wheelTwo.setAdapter(adapter);
                // The unit is written before setupListeners runs, because setupListeners reads
                // this preference to choose lists and starting positions. In the other order the
                // rebuild would restore the old unit.
                PreferenceStore.instance.writeValue("CURR_UNIT_HEIGHT", it);
                setupListeners();
            }
        }));
    }

    @Override
    public void onBecomeVisible() {
        AppLogger.INSTANCE.log("viewResume");
        // Returning to the page reruns setupListeners, which resets wheel two and, in imperial
        // mode, also wheel one.
        this.setupListeners();
    }

    @Override
    public void _$_clearFindViewByIdCache() {
      if (this.cachedViews != null) {
         this.cachedViews.clear();
      }

   }

    @Override
    public View _$_findCachedViewById(int viewId) {
      // Returns null without caching when the fragment has no view yet. Otherwise a looked-up view
      // is kept until the cache is cleared.
      if (this.cachedViews == null) {
         this.cachedViews = new HashMap();
      }

      View view = (View)this.cachedViews.get(viewId);
      if (view == null) {
         View rootView = this.getView();
         if (rootView == null) {
            return null;
         }

         view = rootView.findViewById(viewId);
         this.cachedViews.put(viewId, view);
      }

      return view;
   }

    public HeightFragment() {
      // User info is read once, at construction. The next button edits and saves this same object.
      this.userInfo = UserDeviceManager.getInstance().getUserInfo();
      this.height = 175.0F;
   }

    public final void setHeightInteger( String value) {
      this.heightInteger = value;
   }

    public final void setHeightDecimal( String value) {
      this.heightDecimal = value;
   }

    @Override
    public void onDestroyView() {
      super.onDestroyView();
      // Clearing drops views of the destroyed layout, so a recreated view is looked up afresh.
      if (this.cachedViews != null) {
         this.cachedViews.clear();
      }
   }


    @Subscribe(
      threadMode = ThreadMode.MAIN
   )
    public final void onGetEvent( MessageEvent event) {
      // Only UPDATE_UNIT_SET triggers a rebuild; other message types are ignored.
      if (Intrinsics.areEqual(event.messageType, "UPDATE_UNIT_SET")) {
         this.setupListeners();
      }

   }

    @Override
    public void onDestroy() {
      super.onDestroy();
      this.unregisterEventBus(this);
   }


}
