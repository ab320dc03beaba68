/*
 * Holds the arguments of one imagePreview call and replays that call whenever it is invoked with a
 * composer, so the composable runs again with exactly the values it was first given.
 */
package app.quanevel.ui;

import kotlin.Unit;
import app.ui.ComposeUtils;
import kotlin.jvm.functions.Function2;
import app.model.AttachedFile;
import androidx.compose.ui.Modifier;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

/**
 * Captures the arguments for imagePreview so that the item can be called again later with the
 * same values.
 */
public final class BoxParams implements Function2 {
   public final AttachedFile file;
   public final float width;
   public final float height;
   public final Modifier modifier;
   public final int changed;

   public BoxParams(AttachedFile file, float width, float height, Modifier modifier, int changed) {
      this.file = file;
      this.width = width;
      this.height = height;
      this.modifier = modifier;
      this.changed = changed;
   }

   @Override
   public final Object invoke(Object composer, Object changedArgument) {
      // The stored changed mask gets its low bit set before updateChangedFlags rewrites it, and
      // the second invoke argument is never read, so every replay uses the mask captured at
      // construction.
      ComposeUtils.imagePreview(this.file, this.width, this.height, this.modifier, (Composer)composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
      return Unit.INSTANCE;
   }
}
