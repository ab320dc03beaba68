/*
 * Continuation handed to ChatComposablesKt.importAttachment: invokeSuspend stores the incoming
 * result, sets the top bit of label and calls importAttachment again with null, false and 0 for
 * every other argument and this object last.
 */
package app.chat;

import android.content.ContentResolver;
import android.content.Context;

import java.io.Serializable;

public final class ContextContinuation extends ab.c_2 {
   public Context context;
   public Object value;
   public ua.f_2 callback;
   public Serializable payload;
   public ContentResolver contentResolver;
   public boolean flag;
   public Object result;
   public int label;

   public ContextContinuation(ya.d_2 completion) {
      super(completion);
   }

   @Override
   public Object invokeSuspend(Object result) {
      this.result = result;
      this.label |= Integer.MIN_VALUE;
      return ChatComposablesKt.importAttachment(null, null, false, 0, null, null, null, this);
   }
}
