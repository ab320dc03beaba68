/*
 * Keeps owner.enabledServices in step with accessibility state: each change either fetches the
 * enabled service list from owner.accessibilityManager or stores va.t_2.a.
 */
package app.config;

import android.view.accessibility.AccessibilityManager;

import java.util.List;

public final class AccessibilityListener implements AccessibilityManager.AccessibilityStateChangeListener {
   public final AccessibilityHost owner;

   public AccessibilityListener(AccessibilityHost owner) {
      this.owner = owner;
   }

   @Override
   public final void onAccessibilityStateChanged(boolean enabled) {
      AccessibilityHost owner = this.owner;
      List services;
      if (enabled) {
         // -1 sets every bit of the feedback-type mask, so services of any feedback type are
         // listed.
         services = owner.accessibilityManager.getEnabledAccessibilityServiceList(-1);
      } else {
         services = va.t_2.a;
      }

      owner.enabledServices = services;
   }
}
