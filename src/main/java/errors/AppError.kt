package errors

/**
 * An error the app reports to the user: app.model's InvalidResponse, Unauthorized,
 * InsufficientFunds, ServerError and NetworkError.
 */
abstract class AppError
