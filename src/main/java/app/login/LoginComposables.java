/*
 * Holds two static ComposableLambda wrappers, around LoginErrorScreen.instance and
 * LoginErrorButtonContent.INSTANCE, each with its own key.
 */
package app.login;

public abstract class LoginComposables {
    public static final compose.ComposableLambda errorDialogLambda = new compose.ComposableLambda(1523823575, LoginErrorScreen.instance, false);
    public static final compose.ComposableLambda topBarLambda = new compose.ComposableLambda(40354448, LoginErrorButtonContent.INSTANCE, false);
}
