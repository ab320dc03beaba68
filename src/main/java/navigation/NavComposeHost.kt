package navigation

/**
 * Why a mega-scenario form was refused: app.model's MissingPrompt, TooLong, MissingSelection or
 * EmptyCustomInput.
 */
abstract class NavComposeHost
