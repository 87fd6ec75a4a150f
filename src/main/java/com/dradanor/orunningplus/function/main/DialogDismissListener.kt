/*
 * Closes the dialog it was built with, whichever bottom button is tapped, and does nothing else.
 */
package com.dradanor.orunningplus.function.main

import com.dradanor.orunningplus.view.CommonDialog

internal class DialogDismissListener(private val dialog: CommonDialog) :
    CommonDialog.OnClickBottomListener {
    override fun onCancelClick() {
        dialog.dismiss()
    }

    override fun onOkClick() {
        dialog.dismiss()
    }
}
