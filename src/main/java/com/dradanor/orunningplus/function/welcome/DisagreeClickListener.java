/*
 * Closes the whole activity stack when the disagree button is clicked, using one shared listener
 * instance that holds no state.
 */
package com.dradanor.orunningplus.function.welcome;

import android.view.View;

import app.ble.uuid.ActivityStack;

public final class DisagreeClickListener implements View.OnClickListener{
   public static final DisagreeClickListener INSTANCE;

   @Override
   public final void onClick( View it) {
      ActivityStack.COMPANION.getInstance().finishAll();
   }

   static {
      INSTANCE = new DisagreeClickListener();
   }
}
