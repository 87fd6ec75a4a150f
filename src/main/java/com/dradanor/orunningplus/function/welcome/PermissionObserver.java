package com.dradanor.orunningplus.function.welcome;

import app.util.AppLogger;

import h.y.a.e;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Only failures are acted on. Grant results from onNext are ignored, so a denial does not stop the
 * welcome flow.
 */
public final class PermissionObserver implements Observer<e> {
   @Override
   public void onSubscribe( Disposable d) {
   }

   @Override
   public void onNext( e t){
   }

   @Override
   public void onComplete() {
   }

   @Override
   public void onError( Throwable e) {
      AppLogger.INSTANCE.error("请求权限失败 " + e + ' ');
   }
}
