/*
 * Observer for permission request results. It ignores subscription, each result and completion,
 * and only logs an error when the request stream fails.
 */
package com.dradanor.orunningplus.function.welcome;

import app.util.AppLogger;

import com.tbruyelle.rxpermissions2.Permission;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public final class PermissionObserver implements Observer<Permission> {
   @Override
   public void onSubscribe( Disposable d) {
   }

   @Override
   public void onNext( Permission t){
   }

   @Override
   public void onComplete() {
   }

   @Override
   public void onError( Throwable e) {
      AppLogger.INSTANCE.error("请求权限失败 " + e + ' ');
   }
}
