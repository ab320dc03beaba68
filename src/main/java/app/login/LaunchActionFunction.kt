/*
 * Packs two no-argument actions into one function-reference object. The chosen constructor fixes
 * classId and stores the collaborators in two shared untyped fields, which invoke casts back
 * according to classId. With classId 0 it starts a Google sign-in coroutine and writes any
 * non-null result into state. Otherwise it starts the camera when the camera permission is held,
 * and requests that permission when it is not.
 */
package app.login

import android.content.Context
import android.net.Uri
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.runtime.MutableState
import androidx.core.content.ContextCompat
import app.auth.AuthViewModel
import app.filepicker.launchCamera
import kotlin.jvm.internal.FunctionReferenceImpl
import kotlin.jvm.internal.Intrinsics
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Function reference that either starts the Google sign-in (classId 0)
 * or launches the camera after checking the camera permission (classId 1).
 */
class LaunchActionFunction : FunctionReferenceImpl, Function0<Any?> {
    @JvmField val classId: Int
    @JvmField val context: Context
    /**
     * Holds a CoroutineScope when classId is 0 and the permission launcher otherwise. The next
     * field likewise holds the AuthViewModel or the camera launcher, so the casts in invoke throw
     * if these pairings do not match.
     */
    @JvmField val scopeOrPermissionLauncher: Any?
    @JvmField val viewModelOrCameraLauncher: Any?
    @JvmField val state: MutableState<*>

    constructor(
        context: Context,
        permissionLauncher: ManagedActivityResultLauncher<String, Boolean>,
        cameraLauncher: ManagedActivityResultLauncher<Uri, Boolean>,
        state: MutableState<*>,
    ) : super(
        0,
        Intrinsics.Kotlin::class.java,
        "launchCamera",
        "ChatSection\$launchCamera(Landroid/content/Context;Landroidx/activity/compose/ManagedActivityResultLauncher;Landroidx/activity/compose/ManagedActivityResultLauncher;Landroidx/compose/runtime/MutableState;)V",
        0,
    ) {
        classId = 1
        this.context = context
        scopeOrPermissionLauncher = permissionLauncher
        viewModelOrCameraLauncher = cameraLauncher
        this.state = state
    }

    constructor(
        scope: CoroutineScope,
        context: Context,
        viewModel: AuthViewModel,
        state: MutableState<*>,
    ) : super(
        0,
        Intrinsics.Kotlin::class.java,
        "signInWithGoogle",
        "LoginScreen\$signInWithGoogle(Lkotlinx/coroutines/CoroutineScope;Landroid/content/Context;Lapp/quanevel/quanevel/presentation/viewmodel/AuthViewModel;Landroidx/compose/runtime/MutableState;)V",
        0,
    ) {
        classId = 0
        scopeOrPermissionLauncher = scope
        this.context = context
        viewModelOrCameraLauncher = viewModel
        this.state = state
    }

    @Suppress("UNCHECKED_CAST")
    override fun invoke(): Any? {
        when (classId) {
            0 -> {
                val scope = scopeOrPermissionLauncher as CoroutineScope
                val viewModel = viewModelOrCameraLauncher as AuthViewModel
                // The sign-in runs asynchronously in scope while invoke returns Unit at once. A
                // null result from signInWithGoogle leaves state unchanged.
                scope.launch { viewModel.signInWithGoogle(context)?.let { (state as MutableState<String?>).value = it } }
            }
            else -> {
                val permissionLauncher = scopeOrPermissionLauncher as ManagedActivityResultLauncher<String, Boolean>
                val cameraLauncher = viewModelOrCameraLauncher as ManagedActivityResultLauncher<Uri, Boolean>
                val context = this.context
                // A result of 0 equals PackageManager.PERMISSION_GRANTED. Any other result only
                // launches the permission request, and the camera is not started within this call.
                if (ContextCompat.checkSelfPermission(context, "android.permission.CAMERA") == 0) {
                    launchCamera(context, cameraLauncher, state as MutableState<Uri?>)
                } else {
                    permissionLauncher.launch("android.permission.CAMERA")
                }
            }
        }
        return Unit
    }
}
