package app.auth

/** Why an e-mail sign-in was refused, as the login screen tells it. */
enum class LoginError { AccountNotFound, InvalidEmail, WrongPassword, TooManyRequests, Generic }
