/*
 * Gates DashBoardActivity's storage permission through the PermissionsDispatcher utilities. The
 * check-and-request call invokes allowPermission straight away if the permission is held;
 * otherwise it asks the system with request code 0. The result handler then routes grants and
 * refusals back to the activity's package-private methods.
 */
package com.zalrania.mpay.activity;

import androidx.core.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

final class DashBoardActivityPermissionsDispatcher {
    /**
     * The only permission this dispatcher checks or requests.
     */
    private static final String[] PERMISSION_ALLOWPERMISSION = new String[] {"android.permission.WRITE_EXTERNAL_STORAGE"};

    /**
     * Sent with the request and matched again in onRequestPermissionsResult; other codes are
     * ignored.
     */
    private static final int REQUEST_ALLOWPERMISSION = 0;

    private DashBoardActivityPermissionsDispatcher() {
    }

    static void allowPermissionWithPermissionCheck(DashBoardActivity dashBoardActivity) {
        if (PermissionUtils.hasSelfPermissions(dashBoardActivity, PERMISSION_ALLOWPERMISSION)) {
            dashBoardActivity.allowPermission();
        } else {
            ActivityCompat.requestPermissions(dashBoardActivity, PERMISSION_ALLOWPERMISSION,
                    REQUEST_ALLOWPERMISSION);
        }
    }

    static void onRequestPermissionsResult(DashBoardActivity dashBoardActivity, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_ALLOWPERMISSION:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    dashBoardActivity.allowPermission();
                } else {

                    // A false rationale after a refusal goes to showNeverAskForPhoneCall, and a
                    // true one goes to showDeniedForPhoneCall.
                    if (!PermissionUtils.shouldShowRequestPermissionRationale(dashBoardActivity,
                            PERMISSION_ALLOWPERMISSION)) {
                        dashBoardActivity.showNeverAskForPhoneCall();
                    } else {
                        dashBoardActivity.showDeniedForPhoneCall();
                    }
                }
                break;
            default:
                break;
        }
    }
}
