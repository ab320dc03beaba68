package app.quanevel.images;

import app.quanevel.quanevel.R;

import jb.Function2;

import app.ui.components.Palette;

import app.scenarios.ui.AppScreensKt;

import m0.IconKt;
import m0.TextKt;

import q0.Composer;

import ua.Unit;

/**
 * One Function2 class serves seven composable bodies; each static instance fixes the index that
 * picks a switch branch.
 */
public final class ImageDialogLambdas implements Function2 {
    public static final ImageDialogLambdas saveErrorTitle = new ImageDialogLambdas(0);
    public static final ImageDialogLambdas clearTitle = new ImageDialogLambdas(1);
    public static final ImageDialogLambdas clearMessage = new ImageDialogLambdas(2);
    public static final ImageDialogLambdas cameraLabel = new ImageDialogLambdas(3);
    public static final ImageDialogLambdas cameraIcon = new ImageDialogLambdas(4);
    public static final ImageDialogLambdas photoLabel = new ImageDialogLambdas(5);
    public static final ImageDialogLambdas photoIcon = new ImageDialogLambdas(6);
    /**
     * Values 0 to 5 pick their own branch; any other value falls to the photo icon.
     */
    public final int index;

    public ImageDialogLambdas(int i) {
        this.index = i;
    }

    @Override
    public final Object invoke(Object arg1, Object arg2) {
        int index = this.index;
        Unit unit = Unit.INSTANCE;
        // Every branch returns Unit whether it draws or skips.
        switch (index) {
            case 0:
                {
                    Composer composer = (Composer) arg1;
                    // When the changed flags report nothing new and the composer allows skipping,
                    // the group is skipped and its previous output kept.
                    if ((((Number) arg2).intValue() & 3) == 2 && composer.getSkipping()) {
                        composer.skipToGroupEnd();
                    } else {
                        // The save-error title uses the palette's error color.
                        TextKt.Text(AppScreensKt.getStringRes(R.string.images_save_error_title, composer), null, Palette.getOnSurfaceColor(composer), 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131066);
                    }
                    return unit;
                }
            case 1:
                {
                    Composer composer = (Composer) arg1;
                    if ((((Number) arg2).intValue() & 3) == 2 && composer.getSkipping()) {
                        composer.skipToGroupEnd();
                    } else {
                        // The clear title uses the same error color as the save-error title.
                        TextKt.Text(AppScreensKt.getStringRes(R.string.images_clear_title, composer), null, Palette.getOnSurfaceColor(composer), 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131066);
                    }
                    return unit;
                }
            case 2:
                {
                    Composer composer = (Composer) arg1;
                    if ((((Number) arg2).intValue() & 3) == 2 && composer.getSkipping()) {
                        composer.skipToGroupEnd();
                    } else {
                        // The clear message uses the track color, unlike the two titles drawn in
                        // the error color.
                        TextKt.Text(AppScreensKt.getStringRes(R.string.images_clear_message, composer), null, Palette.getTrackColor(composer), 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131066);
                    }
                    return unit;
                }
            case 3:
                {
                    Composer composer = (Composer) arg1;
                    if ((((Number) arg2).intValue() & 3) == 2 && composer.getSkipping()) {
                        composer.skipToGroupEnd();
                    } else {
                        // The camera label keeps the default text color; only its string differs
                        // from the photo label.
                        TextKt.Text(AppScreensKt.getStringRes(R.string.attach_camera, composer), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070);
                    }
                    return unit;
                }
            case 4:
                {
                    Composer composer = (Composer) arg1;
                    if ((((Number) arg2).intValue() & 3) == 2 && composer.getSkipping()) {
                        composer.skipToGroupEnd();
                    } else {
                        // The camera icon is built once and cached for later calls
                        p1.f_2 icon = j0.c_2.n;
                        // Only the first call builds the vector; later calls, from any instance,
                        // reuse the one stored in the shared field.
                        if (icon == null) {
                            p1.e_2 builder = new p1.e_2("Outlined.PhotoCamera", 24.0F, 24.0F, 24.0F, 24.0F, 0L, 0, false, 96);
                            int pathFillType = p1.i0.a;
                            j1.r0_2 fill = new j1.r0_2(j1.v_2.b);
                            p1.g_2 path = new p1.g_2();
                            path.h(14.12F, 4.0F);
                            path.g(1.83F, 2.0F);
                            path.f(20.0F, 6.0F);
                            path.m(12.0F);
                            path.f(4.0F, 18.0F);
                            path.f(4.0F, 6.0F);
                            path.e(4.05F);
                            path.g(1.83F, -2.0F);
                            path.e(4.24F);
                            path.h(15.0F, 2.0F);
                            path.f(9.0F, 2.0F);
                            path.f(7.17F, 4.0F);
                            path.f(4.0F, 4.0F);
                            path.c(-1.1F, 0.0F, -2.0F, 0.9F, -2.0F, 2.0F);
                            path.m(12.0F);
                            path.c(0.0F, 1.1F, 0.9F, 2.0F, 2.0F, 2.0F);
                            path.e(16.0F);
                            path.c(1.1F, 0.0F, 2.0F, -0.9F, 2.0F, -2.0F);
                            path.f(22.0F, 6.0F);
                            path.c(0.0F, -1.1F, -0.9F, -2.0F, -2.0F, -2.0F);
                            path.e(-3.17F);
                            path.f(15.0F, 2.0F);
                            path.a();
                            path.h(12.0F, 9.0F);
                            path.c(1.65F, 0.0F, 3.0F, 1.35F, 3.0F, 3.0F);
                            path.k(-1.35F, 3.0F, -3.0F, 3.0F);
                            path.k(-3.0F, -1.35F, -3.0F, -3.0F);
                            path.k(1.35F, -3.0F, 3.0F, -3.0F);
                            path.i(0.0F, -2.0F);
                            path.c(-2.76F, 0.0F, -5.0F, 2.24F, -5.0F, 5.0F);
                            path.k(2.24F, 5.0F, 5.0F, 5.0F);
                            path.k(5.0F, -2.24F, 5.0F, -5.0F);
                            path.k(-2.24F, -5.0F, -5.0F, -5.0F);
                            path.a();
                            p1.e_2.a(builder, path.a, fill);
                            icon = builder.b();
                            // Stored only after the path is complete, so the shared field never
                            // holds a partly built icon.
                            j0.c_2.n = icon;
                        }
                        IconKt.Icon(icon, null, null, 0L, composer, 48, 12);
                    }
                    return unit;
                }
            case 5:
                {
                    Composer composer = (Composer) arg1;
                    if ((((Number) arg2).intValue() & 3) == 2 && composer.getSkipping()) {
                        composer.skipToGroupEnd();
                    } else {
                        TextKt.Text(AppScreensKt.getStringRes(R.string.attach_photo, composer), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070);
                    }
                    return unit;
                }
            // Index 6 and any value outside 0 to 5 land here.
            default:
                {
                    Composer composer = (Composer) arg1;
                    if ((((Number) arg2).intValue() & 3) == 2 && composer.getSkipping()) {
                        composer.skipToGroupEnd();
                    } else {
                        // Unlike the camera icon, this icon is not built in this class.
                        IconKt.Icon(j0.d_2.t(), null, null, 0L, composer, 48, 12);
                    }
                    return unit;
                }
        }
    }
}
