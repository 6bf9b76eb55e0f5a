/*
 * Callback through which a fragment reports an action code and optional data to its host.
 */
package com.seltania.utils;

import android.support.v4.app.Fragment;

public interface FragmentListener {
    void onAction(Fragment source, int action, Object data);
}
