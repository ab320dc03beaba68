/*
 * Shows a two-step sign-in screen: an email step that also offers Google and Yandex sign-in, then
 * a password step for the chosen address. LoginScreen collects AuthViewModel state and keeps the
 * current step in the saveable passwordStepEmail. Continue sets it, and back, the system back key
 * or an account-lookup error clears it. Password submits go to performEmailLogin, and the screen
 * calls onLoginSuccess once isLoggedIn turns true. Messages from the Google and Yandex flows, and
 * the view model's general error, share one AlertDialog. GroundedField, LoginErrorText and
 * SignInOptionButton are the shared building blocks of both steps.
 */
@file:JvmName("LoginScreenKt")

package app.login

import androidx.activity.compose.BackHandler
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewModelScope
import app.quanevel.quanevel.R
import app.auth.AuthViewModel
import app.auth.LoginError
import app.auth.SignInCoroutine
import com.yandex.authsdk.YandexAuthOptions
import com.yandex.authsdk.YandexAuthResult
import com.yandex.authsdk.YandexAuthSdk
import kotlinx.coroutines.launch
import signin.GoogleAuthClient
import signin.GoogleAuthClientHolder
import signin.GoogleSignInContract
import app.ui.components.PaletteColors as Palette
import app.ui.components.primaryButton
import app.ui.components.TypeScale

/**
 * Heading style for the password step, copied from TypeScale.titleStyle so that only weight, size
 * and line height change.
 */
val titleStyle = TypeScale.titleStyle.copy(
    fontWeight = FontWeight.Bold,
    fontSize = 22.sp,
    lineHeight = 28.sp
)

/**
 * Stateless email step: the caller owns email and error, and enabled false means a sign-in is
 * running. Continue needs both a plausible address and enabled, and the keyboard Go action checks
 * the same condition so it cannot bypass the button.
 */
@Composable
fun EmailStep(
    email: String,
    onEmailChange: (String) -> Unit,
    error: LoginError?,
    enabled: Boolean,
    onGoogleSignIn: () -> Unit,
    onGoogleSignInFallback: () -> Unit,
    onYandexSignIn: () -> Unit,
    onContinue: () -> Unit
) {
    // An address counts as valid once it has a local part and a dot after the '@'
    val trimmedEmail = email.trim()
    val atIndex = trimmedEmail.indexOf('@')
    val isEmailValid = if (atIndex > 0) {
        trimmedEmail.substring(atIndex + 1).contains('.')
    } else {
        false
    }

    // BoxWithConstraints supplies maxHeight, so the vertical padding is 15% of the available
    // height: 800dp gives 120dp at top and at bottom.
    BoxWithConstraints(modifier = Modifier.fillMaxSize()) {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .verticalScroll(rememberScrollState())
                .padding(horizontal = 24.dp, vertical = maxHeight * 0.15f)
        ) {
            // Shows the raw, untrimmed text, and any non-null error passed in paints the border
            // red.
            GroundedField(
                value = email,
                onValueChange = onEmailChange,
                placeholder = stringResource(R.string.login_field_email),
                isError = error != null,
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Email, imeAction = ImeAction.Go),
                keyboardActions = KeyboardActions(onGo = { if (isEmailValid && enabled) onContinue() })
            )
            LoginErrorText(error)
            // While the caller is loading, enabled is false, so the button is disabled and shows
            // its loading state at the same time.
            primaryButton(
                text = stringResource(R.string.login_button_email),
                onClick = onContinue,
                modifier = Modifier.padding(top = 16.dp),
                enabled = isEmailValid && enabled,
                loading = !enabled
            )
            Spacer(Modifier.height(24.dp))
            // The three option buttons depend only on enabled, not on the address, since they do
            // not use it.
            SignInOptionButton(
                text = stringResource(R.string.login_button_google),
                iconRes = R.drawable.ic_google,
                enabled = enabled,
                onClick = onGoogleSignIn
            )
            Spacer(Modifier.height(12.dp))
            // Same icon as the first Google button, but it calls the fallback callback instead.
            SignInOptionButton(
                text = stringResource(R.string.login_button_google_other),
                iconRes = R.drawable.ic_google,
                enabled = enabled,
                onClick = onGoogleSignInFallback
            )
            Spacer(Modifier.height(12.dp))
            SignInOptionButton(
                text = stringResource(R.string.login_with_yandex),
                iconRes = R.drawable.ic_yandex,
                enabled = enabled,
                onClick = onYandexSignIn
            )
        }
    }
}

/**
 * Draws nothing for null; the four known errors map to their own text, and any other LoginError
 * falls through to the generic message.
 */
@Composable
fun LoginErrorText(error: LoginError?) {
    if (error == null) return
    val text = stringResource(
        when (error) {
            LoginError.AccountNotFound -> R.string.login_error_account_not_found
            LoginError.InvalidEmail -> R.string.login_error_invalid_email
            LoginError.WrongPassword -> R.string.login_error_wrong_password
            LoginError.TooManyRequests -> R.string.login_error_too_many_requests
            else -> R.string.login_error_generic
        }
    )
    Text(
        text,
        modifier = Modifier.fillMaxWidth().padding(top = 6.dp),
        color = Palette.errorColor,
        style = TypeScale.captionStyle
    )
}

/**
 * Single-line BasicTextField with a rounded, bordered decoration. The caller's modifier is applied
 * to the text field itself, so its padding and focusRequester sit outside the decoration.
 */
@Composable
fun GroundedField(
    value: String,
    onValueChange: (String) -> Unit,
    placeholder: String,
    isError: Boolean,
    keyboardOptions: KeyboardOptions,
    keyboardActions: KeyboardActions,
    modifier: Modifier = Modifier,
    visualTransformation: VisualTransformation = VisualTransformation.None,
    trailingIcon: (@Composable () -> Unit)? = null
) {
    val shape = RoundedCornerShape(12.dp)
    BasicTextField(
        value = value,
        onValueChange = onValueChange,
        modifier = modifier.fillMaxWidth(),
        textStyle = TypeScale.bodyStyle.copy(color = Palette.textPrimary),
        keyboardOptions = keyboardOptions,
        keyboardActions = keyboardActions,
        singleLine = true,
        visualTransformation = visualTransformation,
        cursorBrush = SolidColor(Palette.accent),
        decorationBox = { innerTextField ->
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .clip(shape)
                    .background(Palette.surface)
                    .border(1.dp, if (isError) Palette.errorColor else Palette.border, shape)
                    .padding(horizontal = 16.dp, vertical = 14.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Weight 1f gives the text the rest of the row, so the trailing icon keeps its
                // size at the end. The placeholder shows only while the value is empty, and
                // innerTextField is drawn after it so the cursor sits on top.
                Box(modifier = Modifier.weight(1f)) {
                    if (value.isEmpty()) {
                        Text(placeholder, color = Palette.textSecondary, style = TypeScale.bodyStyle)
                    }
                    innerTextField()
                }
                trailingIcon?.invoke()
            }
        }
    )
}

@Composable
fun LoginScreen(
    onLoginSuccess: () -> Unit,
    viewModel: AuthViewModel
) {
    // collectAsState recomposes the screen on every emission of either flow.
    val uiState by viewModel.uiState.collectAsState()
    val isLoggedIn by viewModel.isLoggedIn.collectAsState()
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    // Saveable, so the typed address survives recreation; errorDialogMessage below uses plain
    // remember and is lost.
    var email by rememberSaveable { mutableStateOf("") }
    // Non-null while the password step is shown for this address
    var passwordStepEmail by rememberSaveable { mutableStateOf<String?>(null) }
    // Holds messages returned by the Google and Yandex flows, kept apart from the view model's own
    // error.
    var errorDialogMessage by remember { mutableStateOf<String?>(null) }
    val googleAuthHolder = remember { GoogleAuthClientHolder(GoogleAuthClient(context)) }
    // Launcher for the alternative Google flow; handleGoogleSignInResult returns a message to
    // show, or null when there is nothing to show.
    val googleSignInLauncher = rememberLauncherForActivityResult(
        GoogleSignInContract(googleAuthHolder.client)
    ) { result ->
        viewModel.handleGoogleSignInResult(context, result)?.let { errorDialogMessage = it }
    }
    // A token signs in through the backend's exchange; a failure shows its message in the error
    // dialog, a cancel nothing (the compiled DispatchAction, kind 0).
    val yandexSdk = remember { YandexAuthSdk.create(YandexAuthOptions(context)) }
    // The success branch launches in viewModelScope rather than the composition scope, so the
    // exchange keeps running if this screen leaves composition. A failure with no exception
    // message formats an empty string into the text.
    val yandexLauncher = rememberLauncherForActivityResult(yandexSdk.contract) { result ->
        when (result) {
            is YandexAuthResult.Success ->
                viewModel.viewModelScope.launch { SignInCoroutine(1, viewModel, result.token.value).run() }
            is YandexAuthResult.Failure ->
                errorDialogMessage = context.getString(R.string.login_yandex_failed, result.exception.message ?: "")
            YandexAuthResult.Cancelled -> {}
        }
    }

    // Restarts whenever isLoggedIn changes, and calls onLoginSuccess only for true, including on
    // the first composition if the user is already signed in.
    LaunchedEffect(isLoggedIn) {
        if (isLoggedIn) onLoginSuccess()
    }

    // Only account lookup errors belong to the email step
    val emailError = uiState.emailError?.takeIf {
        // WrongPassword, TooManyRequests and other errors stay with the password step.
        it == LoginError.AccountNotFound || it == LoginError.InvalidEmail
    }
    // A lookup error from a password submit sends the user back to the email step, where the error
    // is shown. The effect is keyed on the error value, so it fires again only after the value
    // changes.
    LaunchedEffect(emailError) {
        if (emailError != null) passwordStepEmail = null
    }

    // Enabled only on the password step; on the email step the system back key gets its default
    // handling.
    BackHandler(enabled = passwordStepEmail != null) { passwordStepEmail = null }

    // Runs in the composition scope, so it is cancelled if LoginScreen leaves composition; a
    // returned message opens the dialog.
    fun startGoogleSignIn() {
        scope.launch {
            viewModel.signInWithGoogle(context)?.let { errorDialogMessage = it }
        }
    }

    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Palette.background)
            .systemBarsPadding()
    ) {
        // Copying to a local val lets the null check smart-cast, which the delegated var does not
        // allow.
        val pendingEmail = passwordStepEmail
        if (pendingEmail == null) {
            // Each keystroke clears the error, so a stale lookup error vanishes as soon as the
            // user edits. Continue stores the trimmed address while the field keeps what was
            // typed.
            EmailStep(
                email = email,
                onEmailChange = {
                    email = it
                    viewModel.clearError()
                },
                error = emailError,
                enabled = !uiState.isLoading,
                onGoogleSignIn = ::startGoogleSignIn,
                onGoogleSignInFallback = { googleSignInLauncher.launch(Unit) },
                onYandexSignIn = { SetupAction(yandexLauncher, 0).invoke() },
                onContinue = {
                    viewModel.clearError()
                    passwordStepEmail = email.trim()
                }
            )
        } else {
            // Gets the unfiltered emailError; lookup errors among them trigger the effect above
            // and return to the email step.
            PasswordStep(
                email = pendingEmail,
                error = uiState.emailError,
                isLoading = uiState.isLoading,
                onClearError = viewModel::clearError,
                onSubmit = { password -> viewModel.performEmailLogin(pendingEmail, password) },
                onBack = { passwordStepEmail = null }
            )
        }
    }

    // The local message wins when both are set. Dismissing clears both, so the view model's error
    // does not reappear behind it.
    val dialogMessage = errorDialogMessage ?: uiState.error
    if (dialogMessage != null) {
        val dismissDialog = {
            errorDialogMessage = null
            viewModel.clearErrorMessage()
        }
        AlertDialog(
            onDismissRequest = dismissDialog,
            confirmButton = {
                TextButton(onClick = dismissDialog) {
                    Text(stringResource(android.R.string.ok))
                }
            },
            title = { Text(stringResource(R.string.login_error_generic)) },
            text = { Text(dialogMessage) }
        )
    }
}

/**
 * password and passwordVisible use plain remember, so they reset each time LoginScreen swaps this
 * step back in and on recreation. Button and keyboard share submit, but only the keyboard path
 * also checks isLoading.
 */
@Composable
fun PasswordStep(
    email: String,
    error: LoginError?,
    isLoading: Boolean,
    onClearError: () -> Unit,
    onSubmit: (String) -> Unit,
    onBack: () -> Unit
) {
    var password by remember { mutableStateOf("") }
    var passwordVisible by remember { mutableStateOf(false) }
    val focusRequester = remember { FocusRequester() }
    val submit = { onSubmit(password) }

    // Keyed on Unit, so focus is requested once each time the step enters composition.
    LaunchedEffect(Unit) {
        focusRequester.requestFocus()
    }

    Column(modifier = Modifier.fillMaxSize().verticalScroll(rememberScrollState())) {
        Box(modifier = Modifier.padding(start = 12.dp, top = 4.dp)) {
            // Material3 Icon tints with LocalContentColor by default, so providing it here colours
            // the back arrow.
            CompositionLocalProvider(LocalContentColor provides Palette.textPrimary) {
                IconButton(onClick = onBack) {
                    Icon(painterResource(R.drawable.ic_arrow_back), stringResource(R.string.settings_back))
                }
            }
        }
        Column(modifier = Modifier.padding(horizontal = 24.dp).padding(top = 16.dp)) {
            Text(
                stringResource(R.string.login_password_title),
                color = Palette.textPrimary,
                style = titleStyle
            )
            Text(
                stringResource(R.string.login_password_subtitle, email),
                modifier = Modifier.padding(top = 6.dp),
                color = Palette.textSecondary,
                style = TypeScale.subtitleStyle
            )
            // Editing clears the error, so a wrong-password message disappears once the user
            // retypes. The visibility toggle swaps only the visual transformation, not the stored
            // text.
            GroundedField(
                value = password,
                onValueChange = {
                    password = it
                    onClearError()
                },
                placeholder = stringResource(R.string.login_field_password),
                isError = error != null,
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Password, imeAction = ImeAction.Go),
                keyboardActions = KeyboardActions(onGo = { if (password.isNotEmpty() && !isLoading) submit() }),
                modifier = Modifier.padding(top = 24.dp).focusRequester(focusRequester),
                visualTransformation = if (passwordVisible) VisualTransformation.None else PasswordVisualTransformation(),
                trailingIcon = {
                    IconButton(onClick = { passwordVisible = !passwordVisible }) {
                        // No content description: the icon has no text of its own, and the field
                        // it sits in carries the placeholder.
                        Icon(
                            painterResource(if (passwordVisible) R.drawable.ic_visibility_off else R.drawable.ic_visibility),
                            contentDescription = null,
                            tint = Palette.textSecondary
                        )
                    }
                }
            )
            LoginErrorText(error)
            primaryButton(
                text = stringResource(R.string.login_button_email),
                onClick = submit,
                modifier = Modifier.padding(top = 16.dp),
                enabled = password.isNotEmpty(),
                loading = isLoading
            )
        }
    }
}

/**
 * Pill-shaped option button: when disabled it is drawn at 40% alpha and ignores clicks. clip comes
 * before background and clickable, so the fill and the ripple both follow the circle shape. The
 * height is at least 52dp.
 */
@Composable
fun SignInOptionButton(text: String, iconRes: Int, enabled: Boolean, onClick: () -> Unit) {
    val shape = CircleShape
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .alpha(if (!enabled) 0.4f else 1f)
            .clip(shape)
            .background(Palette.surface)
            .border(1.dp, Palette.border, shape)
            .clickable(enabled = enabled, role = Role.Button, onClick = onClick)
            .heightIn(min = 52.dp),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The icon is decorative because the text beside it names the option.
        Image(painterResource(iconRes), contentDescription = null, modifier = Modifier.size(18.dp))
        Spacer(Modifier.width(8.dp))
        Text(
            text,
            color = Palette.textPrimary,
            style = TypeScale.bodyStyle.copy(fontWeight = FontWeight.SemiBold)
        )
    }
}
