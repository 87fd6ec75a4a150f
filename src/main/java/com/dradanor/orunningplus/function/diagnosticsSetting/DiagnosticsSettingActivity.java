/*
 * Lists what still keeps the app from working fully: denied runtime permissions, plus markers for
 * Bluetooth off, notifications off, location services off and battery optimization active.
 * initData sets up an empty list with a click handler. Every onResume recomputes the state,
 * updates the persistent permissionList, shows a copy of it, and closes the screen once nothing is
 * left. So resuming after the user fixes an item in system settings drops that item from the list.
 */
package com.dradanor.orunningplus.function.diagnosticsSetting;

import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dradanor.igetgoplus.R;
import com.dradanor.orunningplus.base.BaseActivity;

import app.network.ViewIds;
import app.ble.uuid.BlePermissions;
import app.diagnostics.permission.PermissionItemHandler;
import java.util.Arrays;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * 描述：权限列表
 */
public final class DiagnosticsSettingActivity extends BaseActivity {
  public DiagnosticsSettingAdapter adapter;
  /**
   * Unresolved items, kept across resumes. Each check adds its key when it fails and removes it
   * when it passes, and contains checks prevent duplicates. An item that is fixed and later fails
   * again goes to the end.
   */
  public List<String> permissionList=new ArrayList<>();
  public HashMap _$_findViewCache;

  @Override
  public int getLayoutId() {
    return R.layout.activity_diagnostics_setting;
  }

  @Override
  public void initData() {
    // The list starts empty; onResume supplies the rows.
    adapter = new DiagnosticsSettingAdapter(R.layout.item_permission_list, new ArrayList<>());
    adapter.openLoadAnimation(4);
    RecyclerView layoutTarget = (RecyclerView) _$_findCachedViewById(ViewIds.rv_otherPermission);
    layoutTarget.setLayoutManager(new LinearLayoutManager(this));
    RecyclerView adapterTarget = (RecyclerView) _$_findCachedViewById(ViewIds.rv_otherPermission);
    DiagnosticsSettingAdapter currentAdapter = adapter;

    adapterTarget.setAdapter(currentAdapter);
    DiagnosticsSettingAdapter listenerTarget = adapter;

    // Row clicks go to PermissionItemHandler, which is given this activity.
    listenerTarget.setListener(new PermissionItemHandler(this));
  }

  @Override
  public void onResume() {
    // Runtime permissions to check: the Bluetooth list, plus foreground service on API 28 and up
    // and answering calls on API 26 and up.
    ArrayList<String> allPermissions = new ArrayList<>(Arrays.asList(BlePermissions.permissions));
    if (Build.VERSION.SDK_INT>=28){
      allPermissions.add("android.permission.FOREGROUND_SERVICE");
    }
    if (Build.VERSION.SDK_INT>=26){
      allPermissions.add("android.permission.ANSWER_PHONE_CALLS");
    }
    if (!isBluetoothEnabled()){
      if (!permissionList.contains("android.permission.BLUETOOTH")) {
        permissionList.add("android.permission.BLUETOOTH");
      }
    }else {
      if (permissionList.contains("android.permission.BLUETOOTH")) {
        permissionList.remove("android.permission.BLUETOOTH");
      }

    }
    if (!isNotificationEnabled()){
      if (!permissionList.contains("android.permission.ACCESS_NOTIFICATION_POLICY")) {
        permissionList.add("android.permission.ACCESS_NOTIFICATION_POLICY");
      }
    }else {
      if (permissionList.contains("android.permission.ACCESS_NOTIFICATION_POLICY")) {
        permissionList.remove("android.permission.ACCESS_NOTIFICATION_POLICY");
      }

    }
    // location services are on when location_mode is not 0
    boolean gpsOpen;
    try {
      gpsOpen = Settings.Secure.getInt(getContentResolver(), "location_mode") != 0;
    } catch (Settings.SettingNotFoundException e) {
      e.printStackTrace();
      // If the setting cannot be found, location services are treated as off.
      gpsOpen = false;
    }
    if (!gpsOpen){
      // This entry uses the location permission-group string to stand for the system location
      // switch, not a runtime grant.
      if (!permissionList.contains("android.permission-group.LOCATION")) {
        permissionList.add("android.permission-group.LOCATION");
      }
    }else {
      if (permissionList.contains("android.permission-group.LOCATION")) {
        permissionList.remove("android.permission-group.LOCATION");
      }

    }
    if (!isIgnoringBatteryOptimizations()){
      if (!permissionList.contains("android.permission.REQUEST_IGNORE_BATTERY_OPTIMIZATIONS")) {
        permissionList.add("android.permission.REQUEST_IGNORE_BATTERY_OPTIMIZATIONS");
      }
    }else {
      if (permissionList.contains("android.permission.REQUEST_IGNORE_BATTERY_OPTIMIZATIONS")) {
        permissionList.remove("android.permission.REQUEST_IGNORE_BATTERY_OPTIMIZATIONS");
      }

    }
    Iterator iterator = allPermissions.iterator();

    while(iterator.hasNext()) {
      String v = (String)iterator.next();
      // Each runtime permission is added while denied and removed once granted.
      if(ContextCompat.checkSelfPermission(this, v) == PackageManager.PERMISSION_DENIED){
        if (!permissionList.contains(v)) {
          permissionList.add(v);
        }
      }else {
        if (permissionList.contains(v)) {
          permissionList.remove(v);
        }
      }

    }

    DiagnosticsSettingAdapter currentAdapter = adapter;
    // The adapter gets a copy, so later edits to permissionList on the next resume do not change
    // the shown rows until setNewData runs again.
    ArrayList list = new ArrayList();
    list.addAll(permissionList);
    currentAdapter.setNewData(list);
    RecyclerView.Adapter recyclerAdapter = adapter;
    recyclerAdapter.notifyDataSetChanged();
    // When every check passes, the screen closes itself; super.onResume still runs afterwards.
    if (permissionList==null||permissionList.isEmpty()){
      finish();
    }
    super.onResume();
  }

  @Override
  public void initListeners() {
  }

  @Override
  public void initView() {
    String title = this.getString(R.string.permissons_detection);
    this.initToolbar(title, true);
  }

  @Override
  public void onClick(View v) {
  }

  /**
   * Same lookup cache as in the other activities: a view is found once per id and reused, and an
   * id with no view is searched again each call.
   */
  public View _$_findCachedViewById(int viewId) {
    if (this._$_findViewCache == null) {
      this._$_findViewCache = new HashMap();
    }

    View view = (View)this._$_findViewCache.get(viewId);
    if (view == null) {
      view = this.findViewById(viewId);
      this._$_findViewCache.put(viewId, view);
    }

    return view;
  }

}
