/*
 * One row of file_contexts: a file or image (type "FILE" or "IMAGE") kept for a session, with the
 * provider it was uploaded to.
 */
package entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "file_contexts")
data class FileContextEntity(
    @PrimaryKey val id: String,
    @ColumnInfo(name = "session_id") val sessionId: String,
    @ColumnInfo(name = "file_id") val fileId: String?,
    @ColumnInfo(name = "image_url") val imageUrl: String?,
    val type: String,
    val provider: String,
    @ColumnInfo(name = "name") val fileName: String,
    @ColumnInfo(name = "uploaded_at") val createdAt: Long
)
