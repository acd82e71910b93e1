/*
 * Extends LifecycleHolder with access to an AndroidX OnBackPressedDispatcher for handling back
 * navigation.
 */
package app.core;

import androidx.activity.OnBackPressedDispatcher;

public interface OnBackPressedOwner extends LifecycleHolder {
  OnBackPressedDispatcher getOnBackPressedDispatcher();
}
