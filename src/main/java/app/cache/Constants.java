/*
 * Two shared Wrapper keys created once when the class loads, one holding the integer 4 and one
 * holding ImageDefaults.DEFAULT.
 */
package app.cache;

import images.ImageDefaults;

public abstract class Constants
{
    public static final Wrapper fourValue;
    public static final Wrapper defaultHolder;
    
    static {
        fourValue = new Wrapper(4);
        defaultHolder = new Wrapper(ImageDefaults.DEFAULT);
    }
}
