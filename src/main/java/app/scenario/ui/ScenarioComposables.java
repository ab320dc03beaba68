/*
 * Sixteen static final fields, each built once when the class initializes and then shared by every
 * caller. Five of them wrap the ScenarioDialogContent singletons and eleven wrap lambdas from
 * ScenarioScreenContent. The class is abstract and is used only through these fields;
 * ScenarioToolbarContent, for example, passes lambdaMinus1322065963 and lambda2066287771 straight
 * through.
 */
package app.scenario.ui;

/* Cached composable lambdas, named after their Compose group keys. */
public abstract class ScenarioComposables {
    /**
     * The number in each field name equals the first constructor argument, with Minus marking a
     * negative value. For example, lambdaMinus554286228 is built with -554286228, and every field
     * passes false as the third argument.
     */
    public static final y0.a_2 lambdaMinus1322065963 = new y0.a_2(-1322065963, ScenarioScreenContent.lambdaMinus1322065963, false);
    public static final y0.a_2 lambdaMinus554286228 = new y0.a_2(-554286228, ScenarioScreenContent.lambdaMinus554286228, false);
    public static final y0.a_2 lambdaMinus159737309 = new y0.a_2(-159737309, ScenarioScreenContent.lambdaMinus159737309, false);
    /**
     * defaultContent, deleteTitle, deleteMessage, clearPrompt and emptyBankContent each appear
     * exactly once in this class.
     */
    public static final y0.a_2 lambda690038377 = new y0.a_2(690038377, ScenarioDialogContent.defaultContent, false);
    public static final y0.a_2 lambda1942091236 = new y0.a_2(1942091236, ScenarioScreenContent.lambda1942091236, false);
    public static final y0.a_2 lambdaMinus251047515 = new y0.a_2(-251047515, ScenarioScreenContent.lambdaMinus251047515, false);
    public static final y0.a_2 lambda1208936507 = new y0.a_2(1208936507, ScenarioScreenContent.lambda1208936507, false);
    public static final y0.a_2 lambda2066287771 = new y0.a_2(2066287771, ScenarioScreenContent.lambda2066287771, false);
    public static final y0.a_2 lambdaMinus1561297635 = new y0.a_2(-1561297635, ScenarioScreenContent.lambdaMinus1561297635, false);
    public static final y0.a_2 lambda353477346 = new y0.a_2(353477346, ScenarioDialogContent.deleteTitle, false);
    public static final y0.a_2 lambdaMinus1460315357 = new y0.a_2(-1460315357, ScenarioDialogContent.deleteMessage, false);
    public static final y0.a_2 lambda1600101551 = new y0.a_2(1600101551, ScenarioScreenContent.lambda1600101551, false);
    public static final y0.a_2 lambda1396677075 = new y0.a_2(1396677075, ScenarioDialogContent.clearPrompt, false);
    public static final y0.a_2 lambdaMinus394041522 = new y0.a_2(-394041522, ScenarioScreenContent.lambdaMinus394041522, false);
    public static final y0.a_2 lambda620513212 = new y0.a_2(620513212, ScenarioDialogContent.emptyBankContent, false);
    public static final y0.a_2 lambda2021827191 = new y0.a_2(2021827191, ScenarioScreenContent.lambda2021827191, false);
}
