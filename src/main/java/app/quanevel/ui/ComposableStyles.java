/*
 * Builds four ComposableLambda singletons when the class loads: copy text, delete icon, delete
 * text and close icon. Each wraps one StyleContent instance under its own fixed integer key, with
 * the flag false.
 */
package app.quanevel.ui;

import composable.ComposableLambda;

public abstract class ComposableStyles {
   public static final ComposableLambda closeIcon;
   public static final ComposableLambda copyText;
   public static final ComposableLambda deleteIcon;
   public static final ComposableLambda deleteText;

   static {
      StyleContent copyTextContent = StyleContent.copyTextContent;
      // The integer goes to ComposableLambda as is. Each of the four lambdas gets a different
      // constant.
      copyText = new ComposableLambda(-1074977374, copyTextContent, false);
      StyleContent deleteIconContent = StyleContent.deleteIconContent;
      deleteIcon = new ComposableLambda(-577639233, deleteIconContent, false);
      StyleContent deleteTextContent = StyleContent.deleteTextContent;
      deleteText = new ComposableLambda(22753511, deleteTextContent, false);
      StyleContent closeIconContent = StyleContent.closeIconContent;
      closeIcon = new ComposableLambda(115046340, closeIconContent, false);
   }
}
