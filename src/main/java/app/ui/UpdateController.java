/*
 * Holds one shared UpdateController, created lazily by getInstance with double-checked locking on
 * a volatile field.
 */
package app.ui;

import app.common.ThLogger;

public final class UpdateController {

  public static volatile UpdateController sInstance;

  static {
    new ThLogger("UpdateController");
  }

  public static UpdateController getInstance() {
    if (sInstance == null) {
      synchronized (UpdateController.class) {
        // The second null check inside the lock stops two threads that both passed the first check
        // from each creating an instance.
        if (sInstance == null) {
          sInstance = new UpdateController();
        }
      }
    }
    return sInstance;
  }

}
