/*
 * Packs the arguments of one of twelve screen composables into a single BiCallback, with kind
 * choosing the call that invoke makes. Three generic constructors take kind from the caller and
 * store the untyped action, subject and extra values in different parameter orders. The Bitmap
 * constructor fixes kind to 5, the image preview. On invoke, the three fields are cast back to the
 * chosen callee's types and passed along with the composer and a fixed mask run through
 * updateChangedFlags.
 */
package app.quanevel.ui;

import android.graphics.Bitmap;

import app.scenario.ui.AboutScreensKt;
import base.ScreenMarker;
import base.Unit;
import shared.ChatComposables;
import composable.ComposableLambda;
import compose.ComposeUtils;
import functions.BiCallback;
import functions.Callback;
import functions.FocusEvent;
import layout.ContentInsets;
import app.model.ChatOptions;
import app.model.MegaScenarioEntry;
import model.ModelTier;
import modifier.Modifier;
import runtime.Composer;
import runtime.ComposerKt;
import app.scenarios.ui.AppScreensKt;
import app.auth.LoginViewModel;
import app.auth.MegaScenarioViewModel;
import app.auth.ProjectViewModel;

import java.util.List;

public final class ScreenAction implements BiCallback {
   /**
    * 0 is the removable chip, 1 the model picker dialog, 2 the model tier picker, 3 the share
    * image button, 4 the image grid, 5 the image preview, 6 the labeled content, 7 the about
    * route, 8 the help route, 9 the icon text row and 10 the action card. Any other value shows
    * the profile screen.
    */
   public final int kind;
   public final Object action;
   public final Object subject;
   public final Object extra;

   /**
    * Takes changed first and kind second, the reverse of the other generic constructors, which
    * take both last.
    */
   public ScreenAction(int changed, int kind, Object subject, Object action, ScreenMarker extra) {
      this.kind = kind;
      this.subject = subject;
      this.action = action;
      this.extra = extra;
   }

   public ScreenAction(Object action, Object subject, Object extra, int changed, int kind) {
      this.kind = kind;
      this.action = action;
      this.subject = subject;
      this.extra = extra;
   }

   /**
    * Types action as FocusEvent, which matches the many branches that cast action back to
    * FocusEvent.
    */
   public ScreenAction(Object subject, Object extra, FocusEvent action, int changed, int kind) {
      this.kind = kind;
      this.subject = subject;
      this.extra = extra;
      this.action = action;
   }

   /**
    * The only constructor that fixes kind itself, always to 5, so invoke goes to
    * ChatComposables.ImagePreview.
    */
   public ScreenAction(Bitmap extra, String subject, FocusEvent action, int changed) {
      this.kind = 5;
      this.extra = extra;
      this.subject = subject;
      this.action = action;
   }

   @Override
   public final Object invoke(Object composer, Object changed) {
      // The casts must match what the caller stored for this kind. The generic constructors do no
      // checking, so a wrong pairing fails here with ClassCastException.
      switch(this.kind) {
      case 0: {
         String subject = (String)this.subject;
         FocusEvent action = (FocusEvent)this.action;
         ComposableLambda extra = (ComposableLambda)this.extra;
         // Each branch passes its own fixed constant, 385 or 1, to updateChangedFlags, never the
         // incoming changed argument.
         ComposeUtils.RemovableChip(subject, action, extra, (Composer)composer, ComposerKt.updateChangedFlags(385));
         break;
      }
      case 1: {
         ChatOptions subject = (ChatOptions)this.subject;
         Callback extra = (Callback)this.extra;
         FocusEvent action = (FocusEvent)this.action;
         ComposeUtils.ModelPickerDialog(subject, extra, action, (Composer)composer, ComposerKt.updateChangedFlags(385));
         break;
      }
      case 2: {
         ModelTier subject = (ModelTier)this.subject;
         ChatOptions action = (ChatOptions)this.action;
         Callback extra = (Callback)this.extra;
         ComposeUtils.ModelTierPicker(subject, action, extra, (Composer)composer, ComposerKt.updateChangedFlags(1));
         break;
      }
      case 3: {
         // Case 3 is the only branch that reads action as a byte array.
         byte[] action = (byte[])this.action;
         String subject = (String)this.subject;
         Modifier extra = (Modifier)this.extra;
         ComposeUtils.ShareImageButton(action, subject, extra, (Composer)composer, ComposerKt.updateChangedFlags(1));
         break;
      }
      case 4: {
         List subject = (List)this.subject;
         ContentInsets action = (ContentInsets)this.action;
         ComposableLambda extra = (ComposableLambda)this.extra;
         AppScreensKt.ImageGrid(subject, action, extra, (Composer)composer, ComposerKt.updateChangedFlags(385));
         break;
      }
      case 5: {
         Bitmap extra = (Bitmap)this.extra;
         String subject = (String)this.subject;
         FocusEvent action = (FocusEvent)this.action;
         ChatComposables.ImagePreview(extra, subject, action, (Composer)composer, ComposerKt.updateChangedFlags(1));
         break;
      }
      case 6: {
         String subject = (String)this.subject;
         String action = (String)this.action;
         ComposableLambda extra = (ComposableLambda)this.extra;
         ComposeUtils.LabeledContent(subject, action, extra, (Composer)composer, ComposerKt.updateChangedFlags(385));
         break;
      }
      case 7: {
         FocusEvent action = (FocusEvent)this.action;
         ProjectViewModel subject = (ProjectViewModel)this.subject;
         FocusEvent extra = (FocusEvent)this.extra;
         AboutScreensKt.AboutRoute(action, subject, extra, (Composer)composer, ComposerKt.updateChangedFlags(1));
         break;
      }
      case 8: {
         FocusEvent action = (FocusEvent)this.action;
         MegaScenarioViewModel subject = (MegaScenarioViewModel)this.subject;
         FocusEvent extra = (FocusEvent)this.extra;
         AboutScreensKt.HelpRoute(action, subject, extra, (Composer)composer, ComposerKt.updateChangedFlags(1));
         break;
      }
      case 9: {
         MegaScenarioEntry subject = (MegaScenarioEntry)this.subject;
         Modifier extra = (Modifier)this.extra;
         FocusEvent action = (FocusEvent)this.action;
         AppScreensKt.IconTextRow(subject, extra, action, (Composer)composer, ComposerKt.updateChangedFlags(1));
         break;
      }
      case 10: {
         String subject = (String)this.subject;
         String extra = (String)this.extra;
         FocusEvent action = (FocusEvent)this.action;
         ChatComposables.ActionCard(subject, extra, action, (Composer)composer, ComposerKt.updateChangedFlags(385));
         break;
      }
      // Reached for kind 11 and for any kind outside 0 to 10, including negative ones.
      default: {
         FocusEvent action = (FocusEvent)this.action;
         FocusEvent subject = (FocusEvent)this.subject;
         LoginViewModel extra = (LoginViewModel)this.extra;
         AppScreensKt.ProfileScreen(action, subject, extra, (Composer)composer, ComposerKt.updateChangedFlags(1));
      }
      }

      return Unit.INSTANCE;
   }
}
