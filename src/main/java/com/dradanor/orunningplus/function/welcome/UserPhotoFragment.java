/*
 * Shows a welcome page where the user picks a profile photo. Next and skip both advance without
 * saving anything, and previous goes back. Tapping the round image opens a gallery picker, with
 * camera and crop, that is limited to one item. The picker returns through onActivityResult with
 * request code 188. The first item's path is written into the shared UserInfo, which is then
 * saved, and Glide loads that path into the same image view. Views are looked up once and kept in
 * _$_findViewCache until the view is destroyed.
 */
package com.dradanor.orunningplus.function.welcome;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.FragmentManager;

import com.luck.picture.lib.config.PictureSelectionConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.dradanor.igetgoplus.R;
import com.dradanor.orunningplus.base.BaseFragment;
import com.dradanor.orunningplus.bean.UserInfo;
import com.dradanor.orunningplus.view.them.ThemeTextView;

import de.hdodenhof.circleimageview.CircleImageView;

import app.network.ViewIds;
import app.device.sync.UserDeviceManager;
import app.util.ImageLoader;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.manager.RequestManagerRetriever;
import com.bumptech.glide.util.Util;
import com.luck.picture.lib.PictureSelectionModel;
import com.luck.picture.lib.PictureSelector;

import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import kotlin.collections.CollectionsKt;

/**
 * 入门引导
 */
public final class UserPhotoFragment
  extends BaseFragment {
  /**
   * Maps view id to View. It is created on first lookup and cleared in onDestroyView so that views
   * from a destroyed layout are not returned.
   */
  public HashMap _$_findViewCache;
  /**
   * Fetched once when the fragment is constructed. The photo result changes this same object
   * before it is saved.
   */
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
      // Before the root view exists, or after it is gone, null is returned and nothing is cached,
      // so a later call can retry.
      localView1 = getView();
      if (localView1 == null) {
        return null;
      }
      localView1 = localView1.findViewById(paramInt);
      // A null result from findViewById is stored as well, but the next get reads it as a miss, so
      // the search repeats.
      this._$_findViewCache.put(Integer.valueOf(paramInt), localView1);
    }
    return localView1;
  }

  @Override
  public int getLayoutId() {
    return R.layout.fragment_userphoto;
  }

  @Override
  public void initData() {}

  /**
   * Each lookup result is cast and used directly, so every id must exist in fragment_userphoto or
   * this throws.
   */
  @Override
  public void initView() {
    ((ImageView)_$_findCachedViewById(ViewIds.iv_next)).setOnClickListener(new View.OnClickListener() {
      public final void onClick(View paramAnonymousView) {
        goToNextWelcomePage();
      }
    });
    ((ImageView)_$_findCachedViewById(ViewIds.iv_previous)).setOnClickListener(new View.OnClickListener() {
      public final void onClick(View paramAnonymousView) {
        goToPreviousWelcomePage();
      }
    });
    ((ThemeTextView)_$_findCachedViewById(ViewIds.tv_skip)).setOnClickListener(new View.OnClickListener() {
      public final void onClick(View paramAnonymousView) {
        goToNextWelcomePage();
      }
    });
    ((CircleImageView)_$_findCachedViewById(ViewIds.iv_selectphoto)).setOnClickListener(new View.OnClickListener() {
      public final void onClick(View paramAnonymousView) {
        UserPhotoFragment fragment = UserPhotoFragment.this;
        PictureSelector selector = PictureSelector.create(fragment);
        PictureSelectionModel model = selector.openGallery(1);
        // Together with minSelectNum and selectionMode below, this restricts the picker to exactly
        // one image.
        PictureSelectionConfig.getInstance().maxSelectNum = 1;
        // lazily create the shared image engine
        if (ImageLoader.instance == null) {
          // The second null check inside the lock stops two threads that both passed the first
          // check from creating two engines.
          synchronized (ImageLoader.class) {
            if (ImageLoader.instance == null) {
              ImageLoader.instance = new ImageLoader(null);
            }
          }
        }
        model.imageEngine(ImageLoader.instance);
        // The remaining options are written straight onto the singleton config, so they must all
        // be set before forResult launches the picker.
        PictureSelectionConfig config = PictureSelectionConfig.getInstance();
        config.minSelectNum = 1;
        config.imageSpanCount = 4;
        config.selectionMode = 1;
        config.enablePreview = true;
        config.enPreviewVideo = false;
        config.enablePreviewAudio = false;
        config.isCamera = true;
        model.imageFormat(".png");
        config.zoomAnim = true;
        config.sizeMultiplier = 0.5F;
        config.outPutCameraPath = "";
        config.enableCrop = true;
        config.isCompress = false;
        model.glideOverride(200, 200);
        config.hideBottomControls = true;
        config.isGif = false;
        config.freeStyleCropEnabled = true;
        config.circleDimmedLayer = true;
        config.showCropFrame = true;
        config.showCropGrid = true;
        model.openClickSound(false);
        config.previewEggs = true;
        config.minimumCompressSize = 100;
        config.synOrAsy = true;
        config.rotateEnabled = true;
        config.scaleEnabled = true;
        config.isDragFrame = true;
        // This request code must match the 188 checked in onActivityResult, or the result is
        // ignored.
        model.forResult(188);
      }
    });
    ((ImageView)_$_findCachedViewById(ViewIds.iv_progress)).setImageResource(R.mipmap.progress_1_select);
    ((ThemeTextView)_$_findCachedViewById(ViewIds.tv_welcome_goals)).setTextColor(getGrayDateTextColor());
    ((ThemeTextView)_$_findCachedViewById(ViewIds.tv_welcome_personal)).setTextColor(getWhiteDateTextColor());
    ((ThemeTextView)_$_findCachedViewById(ViewIds.tv_welcome_device)).setTextColor(getGrayDateTextColor());
  }

  @Override
  public void loadData() {}

  @Override
  public void onActivityResult(int paramInt1, int paramInt2, Intent paramIntent) {
    super.onActivityResult(paramInt1, paramInt2, paramIntent);
    // -1 is Activity.RESULT_OK, so a cancelled pick or any other request leaves the user info
    // unchanged.
    if ((paramInt2 == -1) && (paramInt1 == 188)) {
      List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(paramIntent);
      // Kotlin's first throws NoSuchElementException on an empty list, so the null check below
      // only covers a null element.
      LocalMedia media = CollectionsKt.first(selectList);
      if (media != null) {
        this.userInfo.setIconPath(media.getPath());
        UserInfo localUserInfo = this.userInfo;
        UserDeviceManager.getInstance().saveUserInfoOptionally(localUserInfo, false);
        RequestManagerRetriever retriever = Glide.get(getContext()).getRequestManagerRetriever();
        Objects.requireNonNull(retriever);
        // Throws a NullPointerException with this message when the fragment is not attached,
        // before any load starts.
        Objects.requireNonNull(getContext(),
                "You cannot start a load on a fragment before it is attached or after it is destroyed");
        RequestManager requestManager;
        // When Util.isOnBackgroundThread() holds, the load is bound to the application context. Otherwise it is bound to
        // this fragment through its child fragment manager and visibility.
        if (Util.isOnBackgroundThread()) {
          requestManager = retriever.get(getContext().getApplicationContext());
        }
        else {
          FragmentManager localFragmentManager = getChildFragmentManager();
          requestManager = retriever.get(this);
        }
        // Shows the picked image in the same avatar view that opened the picker.
        requestManager.load(media.getPath()).into((CircleImageView)_$_findCachedViewById(ViewIds.iv_selectphoto));
      }
    }
  }

  @Override
  public void onBecomeVisible() {}

  /**
   * Clearing the cache here means a recreated layout gets fresh lookups instead of detached views.
   */
  @Override
  public void onDestroyView() {
    super.onDestroyView();
    HashMap localHashMap = this._$_findViewCache;
    if (localHashMap != null) {
      localHashMap.clear();
    }
  }
}
