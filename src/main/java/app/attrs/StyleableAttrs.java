/*
 * Holds five fixed int arrays of identifiers, grouped under color, icon, layout, size and text
 * names; the abstract class has no other members, so only its static fields are read.
 */
package app.attrs;

public abstract class StyleableAttrs {
   public static final int[] colorAttrs = new int[]{
      16843173, 16843551, 16844359, 2130903082, 2130903210
   };
   public static final int[] iconAttrs = new int[]{
      16844082, 16844083, 16844095, 16844143, 16844144, 2130903179, 2130903189, 2130903190, 2130903191, 2130903344
   };
   /**
    * 16843173 also opens colorAttrs, so one identifier can belong to more than one group.
    */
   public static final int[] layoutAttrs = new int[]{16843173, 16844052};
   public static final int[] sizeAttrs = new int[]{
      2130903181, 2130903182, 2130903183, 2130903184, 2130903185, 2130903186, 2130903187, 2130903188
   };
   public static final int[] textAttrs = new int[]{
      16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275, 16844048, 16844049, 16844050, 16844051
   };
}
