/*
 * Wraps WebActivity.shareNeedsPer in a storage-write permission check. When the permission is held
 * it calls straight through. Otherwise it keeps the share request pending and either shows a
 * rationale or asks the system. onRequestPermissionsResult replays the pending request only if
 * every result is granted.
 */
package com.mitatro.treasure;

import android.support.v4.app.ActivityCompat;

import com.mitatro.treasure.event.ShareEvent;

import java.lang.ref.WeakReference;

import permissions.dispatcher.GrantableRequest;
import permissions.dispatcher.PermissionUtils;

final class WebActivityPermissionsDispatcher {
  private static final int REQUEST_SHARENEEDSPER = 0;

  private static final String[] PERMISSION_SHARENEEDSPER = new String[] {"android.permission.WRITE_EXTERNAL_STORAGE"};

  /**
   * Holds at most one pending request. A second check before the result arrives replaces it, and a
   * handled result for this request code clears it.
   */
  private static GrantableRequest PENDING_SHARENEEDSPER;

  private WebActivityPermissionsDispatcher() {
  }

  static void shareNeedsPerWithCheck(WebActivity target, ShareEvent event) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_SHARENEEDSPER)) {
      target.shareNeedsPer(event);
    } else {
      PENDING_SHARENEEDSPER = new ShareNeedsPerPermissionRequest(target, event);
      if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_SHARENEEDSPER)) {
        target.showWhy(PENDING_SHARENEEDSPER);
      } else {
        ActivityCompat.requestPermissions(target, PERMISSION_SHARENEEDSPER, REQUEST_SHARENEEDSPER);
      }
    }
  }

  static void onRequestPermissionsResult(WebActivity target, int requestCode, int[] grantResults) {
    switch (requestCode) {
      case REQUEST_SHARENEEDSPER:
        // On targets below 23 with the permission still missing, the result is ignored and the
        // pending request is left in place.
        if (PermissionUtils.getTargetSdkVersion(target) < 23 && !PermissionUtils.hasSelfPermissions(target, PERMISSION_SHARENEEDSPER)) {
          break;
        }
        if (PermissionUtils.verifyPermissions(grantResults)) {
          if (PENDING_SHARENEEDSPER != null) {
            PENDING_SHARENEEDSPER.grant();
          }
        }
        PENDING_SHARENEEDSPER = null;
        break;
      default:
        break;
    }
  }

  private static final class ShareNeedsPerPermissionRequest implements GrantableRequest {
    /**
     * Weak reference so a pending request does not keep a finished activity alive; proceed and
     * grant do nothing once it is gone.
     */
    private final WeakReference<WebActivity> weakTarget;

    private final ShareEvent event;

    private ShareNeedsPerPermissionRequest(WebActivity target, ShareEvent event) {
      this.weakTarget = new WeakReference<WebActivity>(target);
      this.event = event;
    }

    @Override
    public void proceed() {
      WebActivity target = weakTarget.get();
      if (target == null) return;
      ActivityCompat.requestPermissions(target, PERMISSION_SHARENEEDSPER, REQUEST_SHARENEEDSPER);
    }

    @Override
    public void cancel() {
    }

    @Override
    public void grant() {
      WebActivity target = weakTarget.get();
      if (target == null) return;
      target.shareNeedsPer(event);
    }
  }
}
