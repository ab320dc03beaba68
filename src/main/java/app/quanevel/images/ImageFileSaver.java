/*
 * Writes image bytes to storage as a coroutine body whose behaviour depends on mode. Mode 0
 * inserts a PNG entry into the shared images collection through MediaStore and streams the bytes
 * into it. Any other mode writes the bytes to a fixed file in the app cache and returns that File.
 * create copies context, bytes and mode into a fresh instance bound to the new continuation, and
 * invoke builds that instance and runs invokeSuspend at once with Unit. Neither branch suspends.
 */
package app.quanevel.images;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

public final class ImageFileSaver extends SuspendLambda implements Function2<Object, Object, Object> {

    public final Context context;

    /**
     * Written exactly as given; nothing here checks that they really are PNG data.
     */
    public final byte[] imageBytes;
    /**
     * 0 selects the MediaStore branch; every other value selects the cache-file branch in create,
     * invoke and invokeSuspend alike.
     */
    public final int mode;

    /**
     * The arity of 2 passed to super matches invoke's scope and continuation arguments.
     */
    public ImageFileSaver(Context context, byte[] bArr, Continuation continuation, int mode) {
        super(2, continuation);
        this.mode = mode;
        this.context = context;
        this.imageBytes = bArr;
    }

    @Override
    public final Continuation create(Object arg1, Continuation arg2) {
        int mode = this.mode;

        byte[] bArr = this.imageBytes;

        // A nonzero mode becomes 1 in the copy, which behaves the same because only 0 is ever
        // tested.
        switch (mode) {
            case 0:
                return new ImageFileSaver(context, bArr, arg2, 0);
            default:
                return new ImageFileSaver(context, bArr, arg2, 1);
        }
    }

    @Override
    public final Object invoke(Object arg1, Object arg2) {
        int mode = this.mode;

        CoroutineScope coroutineScope = (CoroutineScope) arg1;
        Continuation completion = (Continuation) arg2;

        // In mode 0 the result of invokeSuspend is dropped and Unit returned. In other modes the
        // File it returns goes back to the caller.
        switch (mode) {
            case 0:
                ((ImageFileSaver) create(coroutineScope, completion)).invokeSuspend(Unit.INSTANCE);
                return Unit.INSTANCE;
            default:
                return ((ImageFileSaver) create(coroutineScope, completion)).invokeSuspend(Unit.INSTANCE);
        }
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        try {
            switch (mode) {
                case 0:
                    {
                        // Saves the image into the shared Pictures folder through MediaStore
                        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
                        // Rethrows if the value passed in is a failed Result. When started from
                        // invoke it is Unit, so nothing happens.
                        kotlin.ResultKt.throwOnFailure(obj);
                        Context context = this.context;
                        ContentResolver contentResolver = context.getContentResolver();

                        // The relative_path and is_pending columns exist only from API 29, so
                        // older versions get just a name and a type.
                        boolean z = Build.VERSION.SDK_INT >= 29;
                        ContentValues contentValues = new ContentValues();
                        // The name is quanevel_, then the current millisecond count, then .png, so
                        // saves made in different milliseconds get different names.
                        contentValues.put("_display_name", "quanevel_" + System.currentTimeMillis() + ".png");
                        contentValues.put("mime_type", "image/png");
                        if (z) {
                            contentValues.put("relative_path", Environment.DIRECTORY_PICTURES + "/Quanevel");
                            // A pending entry stays hidden from other apps until is_pending is
                            // cleared after the write.
                            contentValues.put("is_pending", Integer.valueOf(1));
                        }
                        Uri insert = contentResolver.insert(z ? MediaStore.Images.Media.getContentUri("external_primary") : MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
                        // A null Uri means no row was created, so there is nothing to delete
                        // before throwing.
                        if (insert == null) {
                            throw new IOException("MediaStore insert failed");
                        }
                        // A failed write removes the half-created entry before rethrowing
                        try {
                            OutputStream openOutputStream = contentResolver.openOutputStream(insert);
                            // This exception is caught below, so the inserted row is still
                            // removed.
                            if (openOutputStream == null) {
                                throw new IOException("MediaStore stream failed");
                            }
                            try {
                                openOutputStream.write(imageBytes);
                            } catch (Throwable th) {
                                // closeFinally closes the stream and attaches any close failure to
                                // th as suppressed before th propagates.
                                kotlin.io.CloseableKt.closeFinally(openOutputStream, th);
                                throw th;
                            }
                            // The stream is closed before is_pending is cleared, so the entry
                            // becomes visible only once all bytes are written.
                            openOutputStream.close();
                            if (z) {
                                ContentValues contentValues2 = new ContentValues();
                                contentValues2.put("is_pending", Integer.valueOf(0));
                                contentResolver.update(insert, contentValues2, null, null);
                            }
                        } catch (Exception e) {
                            // Any Exception from opening, writing, closing or the update deletes
                            // the row, so a failed save leaves no empty or pending entry behind.
                            contentResolver.delete(insert, null, null);
                            throw e;
                        }
                        return Unit.INSTANCE;
                    }
                default:
                    {
                        // Writes the image into the app cache and returns the file
                        CoroutineSingletons suspended2 = CoroutineSingletons.COROUTINE_SUSPENDED;

                        kotlin.ResultKt.throwOnFailure(obj);
                        // When the folder already exists, mkdirs just returns false and the write
                        // goes ahead.
                        File outputDirectory = new File(context.getCacheDir(), "camera_photos");
                        outputDirectory.mkdirs();
                        // The file name is fixed, so each call overwrites the image from the
                        // previous call.
                        File outputFile = kotlin.io.FilesKt.resolve(outputDirectory, "quanevel_image.png");
                        kotlin.io.FilesKt.writeBytes(outputFile, imageBytes);
                        return outputFile;
                    }
            }
        } catch (Throwable throwable) {
            // Passes checked exceptions such as IOException on unchanged, even though
            // invokeSuspend declares none.
            throw rethrowUnchecked(throwable);
        }
    }

    /**
     * The cast to T lets a checked Throwable be thrown without a throws clause. At run time the
     * original object is thrown as is, and the return type only lets callers write throw.
     */
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
