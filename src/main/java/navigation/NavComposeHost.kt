package navigation

/** Why a mega-scenario form was refused: app.model's MissingSelection or EmptyCustomInput. */
abstract class NavComposeHost
