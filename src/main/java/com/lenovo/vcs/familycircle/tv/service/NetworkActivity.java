/*
 * Shows a network-error dialog while the device has no connection, or shows a "network OK" toast
 * and finishes once it is connected. onCreate checks connectivity once and passes the result to
 * notifyNetworkStatus. The dialog's two buttons either close the activity or re-check connectivity
 * and call notifyNetworkStatus again. That repeats the cycle until the network is up or the user
 * leaves.
 */
package com.lenovo.vcs.familycircle.tv.service;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;

import com.lenovo.vcs.familycircle.tv.R;
import com.lenovo.vcs.familycircle.tv.activity.FamilyCircleBaseActivity;
import com.lenovo.vcs.familycircle.tv.dialog.DialogView;
import com.lenovo.vcs.familycircle.tv.tool.NetworkManager;
import com.lenovo.vcs.familycircle.tv.view.ToastView;

public class NetworkActivity extends FamilyCircleBaseActivity {
    private DialogView mNetworkDialog;
    private NetworkManager mNetworkManager;
    /**
     * Chooses which dialog button gets initial focus. It starts false, and OnCancel only ever
     * writes false.
     */
    private boolean isFirstTimeShowDialog = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mNetworkManager = new NetworkManager(this);
        notifyNetworkStatus(mNetworkManager.isNetworkConnected());
    }

    public void notifyNetworkStatus(boolean isNetConnected) {
        // Any dialog that is still showing is dismissed before a new one is built, so retries
        // replace the dialog instead of stacking copies.
        if (mNetworkDialog != null && mNetworkDialog.isShowing()) {
            mNetworkDialog.dismiss();
        }
        if (!isNetConnected) {
            View v = getLayoutInflater().inflate(R.layout.view_net_error, null);
            // The dialog is sized from the exit-dialog width and height dimensions, and its
            // content is the inflated net-error layout.
            mNetworkDialog = new DialogView(this, v, false, true, true,
                    getResources().getDimensionPixelSize(R.dimen.view_dialog_exit_wid),
                    getResources().getDimensionPixelSize(R.dimen.view_dialog_exit_hei));
            mNetworkDialog.setConfirmBg(R.drawable.select_dialog_button_cancel);
            // The cancel button carries the retry drawable, and OnCancel below acts as the retry
            // action.
            mNetworkDialog.setCancelBg(R.drawable.select_dialog_button_retry);
            mNetworkDialog.setButtonsMargin(13);
            if (isFirstTimeShowDialog) {
                mNetworkDialog.setConfirmGetFocus();
            } else {
                mNetworkDialog.setConcelGetFocus();
            }
            mNetworkDialog.show();
            // The listener is attached after show(). Each call builds a new dialog, so each dialog
            // gets its own listener.
            mNetworkDialog.setBottonClickListen(new DialogView.BottonClick() {
                @Override
                public void OnConfirm() {
                    mNetworkDialog.dismiss();
                    finish();
                }

                @Override
                public void OnCancel() {
                    mNetworkDialog.dismiss();
                    isFirstTimeShowDialog = false;
                    notifyNetworkStatus(mNetworkManager.isNetworkConnected());
                }
            });
        } else {
            if (mNetworkDialog != null && mNetworkDialog.isShowing()) {
                mNetworkDialog.dismiss();
            }
            // The toast is shown at the top, centered horizontally, offset by the
            // defaultToastMarginTop dimension. finish() follows, so the activity only lives while
            // the device is offline.
            ToastView toast = ToastView.getInstance(this);
            toast.showToast(getString(R.string.networkOK), Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0,
                    (int) this.getResources().getDimension(R.dimen.defaultToastMarginTop));
            finish();
        }
    }
}
