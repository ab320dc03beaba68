/*
 * Packs the arguments for one of four composables into a single Function2: a conversation row, a
 * drawer layout, a chat input field or a workspace switcher. The kind field picks which call
 * invoke makes. Each constructor fixes kind and stores its values in the shared untyped subject,
 * detail and extra fields, so invoke must cast them back to the types that constructor took. Each
 * branch passes its own fixed constant to updateChangedFlags, not the changed value given to the
 * constructor.
 */
package app.quanevel.ui;

import app.quanevel.quanevel.data.remote.dto.response.ChatConversationListItem;

import kotlin.Unit;
import shared.ChatSidebarKt;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function0;
import app.model.Workspace;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import app.scenarios.ui.AppScreensKt;
import settings.SettingsSectionsKt;

import java.util.ArrayList;

public final class ChatActions implements Function2 {
   /**
    * Chooses the callee in invoke: 0 is the conversation row, 1 the drawer layout, 2 the chat
    * input field, and any other value the workspace switcher. Only the constructors set it, to one
    * of 0 through 3.
    */
   public final int kind;
   public final Object subject;
   public final boolean flag;
   public final Object detail;
   public final Object extra;

   /**
    * Kind 1: subject holds the Function1 callback, and detail and extra hold Function2 values that
    * are passed on to DrawerLayout.
    */
   public ChatActions(boolean flag, Function1 subject, Function2 detail, Function2 extra, int changed) {
      this.kind = 1;
      this.flag = flag;
      this.subject = subject;
      this.detail = detail;
      this.extra = extra;
   }

   public ChatActions(ChatConversationListItem subject, boolean flag, Function0 detail, Function0 extra, int changed) {
      this.kind = 0;
      this.subject = subject;
      this.flag = flag;
      this.detail = detail;
      this.extra = extra;
   }

   /**
    * Kind 3: detail holds the workspace list, which the default branch reads back as an ArrayList.
    */
   public ChatActions(Workspace subject, ArrayList detail, boolean flag, Function1 extra, int changed) {
      this.kind = 3;
      this.subject = subject;
      this.detail = detail;
      this.flag = flag;
      this.extra = extra;
   }

   public ChatActions(String subject, Function1 detail, String extra, boolean flag, int changed) {
      this.kind = 2;
      this.subject = subject;
      this.detail = detail;
      this.extra = extra;
      this.flag = flag;
   }

   @Override
   public final Object invoke(Object composer, Object changed) {
      // The casts in each branch mirror the parameter types of the constructor that set that kind.
      // That pairing is what keeps them from throwing ClassCastException.
      switch(this.kind) {
      case 0: {
         ChatConversationListItem item = (ChatConversationListItem)this.subject;
         Function0 detail = (Function0)this.detail;
         Function0 extra = (Function0)this.extra;
         ChatSidebarKt.ConversationRow(item, this.flag, detail, extra, (Composer)composer, RecomposeScopeImplKt.updateChangedFlags(1));
         break;
      }
      case 1: {
         Function1 callback = (Function1)this.subject;
         Function2 detail = (Function2)this.detail;
         Function2 extra = (Function2)this.extra;
         // DrawerLayout is the only callee here that takes flag as its first argument.
         ChatSidebarKt.DrawerLayout(this.flag, callback, detail, extra, (Composer)composer, RecomposeScopeImplKt.updateChangedFlags(3457));
         break;
      }
      case 2: {
         String text = (String)this.subject;
         Function1 detail = (Function1)this.detail;
         String extra = (String)this.extra;
         AppScreensKt.ChatInputField(text, detail, extra, this.flag, (Composer)composer, RecomposeScopeImplKt.updateChangedFlags(3121));
         break;
      }
      default: {
         Workspace workspace = (Workspace)this.subject;
         ArrayList detail = (ArrayList)this.detail;
         Function1 extra = (Function1)this.extra;
         SettingsSectionsKt.WorkspaceSwitcher(workspace, detail, this.flag, extra, (Composer)composer, RecomposeScopeImplKt.updateChangedFlags(1));
      }
      }

      return Unit.INSTANCE;
   }
}
