/*
 * Returns a value picked by selector. Many selectors build q0.d_2.J from an empty string, null or
 * false. Others return stored fields, JsonElementSerializer results, an f7.h_2 client, a timestamp
 * or a random UUID string. Selector 8 sizes an f7.h_2 over a coil3_disk_cache directory from the
 * device's storage. Every call except the stored-field ones builds a new value.
 */
package app.login

import android.os.StatFs
import gc.c0_2
import java.io.File
import java.util.Arrays
import java.util.ServiceConfigurationError
import java.util.UUID
import kotlinx.serialization.json.JsonElementSerializer
import okhttp3.OkHttpClient
import q0.f2_2
import q0.n0_2
import ub.l0_2
import va.a0_2

class ProviderFactory (val selector : Int) : Function0<Any?> {

    override fun invoke(): Any? {
        return when(selector) {
            // Selectors 0 and 4 make the same call. So do 1, 6 and 7, and so do 9, 10 and 11.
            0 -> q0.d_2.J("", n0_2.f)
            1 -> q0.d_2.J(null, n0_2.f)
            2 -> {
                // touches the holder so that its static state is initialised
                val local: f2_2 = c7.w_2.a
                c7.d_2.a
            }
            3 -> c7.q_2.a_3
            4 -> q0.d_2.J("", n0_2.f)
            5 -> Unit
            6 -> q0.d_2.J(null, n0_2.f)
            7 -> q0.d_2.J(null, n0_2.f)
            8 -> {
                val fileSystem: gc.y_2 = gc.q_2.a
                val scheduler: bc.e_2 = l0_2.a
                val cleanupDispatcher = bc.d_2.c
                val directory: c0_2 = gc.q_2.b.e("coil3_disk_cache")
                var maxSize = 10485760L

                try {
                    val file: File = directory.toFile()
                    // The directory is created before StatFs reads the path.
                    file.mkdir()
                    val absolutePath: String = file.absolutePath
                    val fs = StatFs(absolutePath)
                    val blockCountLong = fs.blockCountLong
                    // Passes 2 percent of the total bytes, with 10485760 and 262144000, to
                    // j0.a_2.i. For example, 1,000,000 blocks of 4096 bytes make 4,096,000,000
                    // bytes, and 2 percent is 81,920,000.
                    maxSize = j0.a_2.i((0.02 * (fs.blockSizeLong * blockCountLong)).toLong(), 10485760L, 262144000L)
                } catch (e: Exception) {
                    // the minimum size stays when the free space cannot be read
                }

                f7.h_2(maxSize, fileSystem, directory, cleanupDispatcher)
            }
            9 -> q0.d_2.J(false, n0_2.f)
            10 -> q0.d_2.J(false, n0_2.f)
            11 -> q0.d_2.J(false, n0_2.f)
            12 -> JsonElementSerializer.b()
            13 -> JsonElementSerializer.c()
            14 -> JsonElementSerializer.d()
            15 -> JsonElementSerializer.e()
            16 -> JsonElementSerializer.f()
            17 -> l7.c_2.a
            18 -> {
                val okHttpClient = OkHttpClient()
                o7.b_2(okHttpClient)
            }
            19 -> System.currentTimeMillis()
            20 -> {
                val iterator = try {
                    Arrays.asList(o7.c_2()).iterator()
                } catch (e: Throwable) {
                    // Any failure while building the iterator is rethrown as
                    // ServiceConfigurationError, with the original as its cause.
                    throw ServiceConfigurationError(e.message, e)
                }
                a0_2.J(qb.j_2.R(qb.j_2.N(iterator)))
            }
            21 -> {
                val iterator = try {
                    // With no arguments the list is empty, so this selector builds from an empty
                    // iterator.
                    Arrays.asList<t7.b_2>().iterator()
                } catch (e: Throwable) {
                    throw ServiceConfigurationError(e.message, e)
                }
                a0_2.J(qb.j_2.R(qb.j_2.N(iterator)))
            }
            // Same as selector 19: the current wall-clock time in milliseconds.
            22 -> System.currentTimeMillis()
            else -> {
                // Any selector not listed above gets a new random UUID string.
                UUID.randomUUID().toString()
            }

        }

    }

}
