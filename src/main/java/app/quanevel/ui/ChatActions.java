package app.quanevel.ui;

import app.quanevel.quanevel.data.remote.dto.response.ChatConversationListItem;

import base.Unit;
import shared.ChatComposables;
import composable.ComposableLambda;
import functions.BiCallback;
import functions.Callback;
import functions.FocusEvent;
import app.model.Workspace;
import runtime.Composer;
import runtime.ComposerKt;
import app.scenarios.ui.AppScreensKt;
import settings.SettingsKt;

import java.util.ArrayList;

/**
 * Dispatches to one of four composables by kind. Each constructor fixes its own kind, and its
 * changed argument is not stored.
 */
public final class ChatActions implements BiCallback {
   public final int kind;
   public final Object subject;
   public final boolean flag;
   public final Object detail;
   public final Object extra;

   public ChatActions(boolean flag, Callback subject, ComposableLambda detail, ComposableLambda extra, int changed) {
      this.kind = 1;
      this.flag = flag;
      this.subject = subject;
      this.detail = detail;
      this.extra = extra;
   }

   /**
    * Kind 0 takes a conversation item and two click handlers.
    */
   public ChatActions(ChatConversationListItem subject, boolean flag, FocusEvent detail, FocusEvent extra, int changed) {
      this.kind = 0;
      this.subject = subject;
      this.flag = flag;
      this.detail = detail;
      this.extra = extra;
   }

   /**
    * Kind 3 reaches invoke only through the default branch.
    */
   public ChatActions(Workspace subject, ArrayList detail, boolean flag, Callback extra, int changed) {
      this.kind = 3;
      this.subject = subject;
      this.detail = detail;
      this.flag = flag;
      this.extra = extra;
   }

   /**
    * Kind 2 puts flag last, after the two strings and the callback.
    */
   public ChatActions(String subject, Callback detail, String extra, boolean flag, int changed) {
      this.kind = 2;
      this.subject = subject;
      this.detail = detail;
      this.extra = extra;
      this.flag = flag;
   }

   @Override
   public final Object invoke(Object composer, Object changed) {
      // The second argument to invoke is ignored. The flags come only from the constant in each
      // branch.
      switch(this.kind) {
      case 0: {
         ChatConversationListItem item = (ChatConversationListItem)this.subject;
         FocusEvent detail = (FocusEvent)this.detail;
         FocusEvent extra = (FocusEvent)this.extra;
         ChatComposables.ConversationItem(item, this.flag, detail, extra, (Composer)composer, ComposerKt.updateChangedFlags(1));
         break;
      }
      case 1: {
         Callback callback = (Callback)this.subject;
         ComposableLambda detail = (ComposableLambda)this.detail;
         ComposableLambda extra = (ComposableLambda)this.extra;
         // ChatMenu is the only callee here that takes flag as its first argument.
         ChatComposables.ChatMenu(this.flag, callback, detail, extra, (Composer)composer, ComposerKt.updateChangedFlags(3457));
         break;
      }
      case 2: {
         String text = (String)this.subject;
         Callback detail = (Callback)this.detail;
         String extra = (String)this.extra;
         AppScreensKt.ChatInputField(text, detail, extra, this.flag, (Composer)composer, ComposerKt.updateChangedFlags(3121));
         break;
      }
      // Any kind outside 0 to 2 ends up here, which is how kind 3 is handled.
      default: {
         Workspace workspace = (Workspace)this.subject;
         ArrayList detail = (ArrayList)this.detail;
         Callback extra = (Callback)this.extra;
         SettingsKt.workspaceSettings(workspace, detail, this.flag, extra, (Composer)composer, ComposerKt.updateChangedFlags(1));
      }
      }

      return Unit.INSTANCE;
   }
}
