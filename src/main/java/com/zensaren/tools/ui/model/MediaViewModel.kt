package com.zensaren.tools.ui.model

import android.app.Application
import android.app.RecoverableSecurityException
import android.content.ContentUris
import android.content.IntentSender
import android.os.Build
import android.provider.MediaStore
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.zensaren.tools.bean.MediaStoreImage
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.util.Date

/**
 * Finds and deletes pictures in the MediaStore. When the system asks the user first, the request
 * comes out of permissionNeededForDelete and deletePendingImage retries once it is granted.
 */
class MediaViewModel(application: Application) : AndroidViewModel(application) {
    private var pendingDeleteImage: MediaStoreImage? = null
    private val _permissionNeededForDelete = MutableLiveData<IntentSender?>()
    val permissionNeededForDelete: LiveData<IntentSender?> = _permissionNeededForDelete

    /** Looks the picture at path up and hands it to res when the MediaStore has it. */
    suspend fun queryImage(path: String, res: (MediaStoreImage) -> Unit) {
        val image = withContext(Dispatchers.IO) {
            val projection = arrayOf(MediaStore.Images.Media._ID, MediaStore.Images.Media.DISPLAY_NAME, MediaStore.Images.Media.DATE_ADDED)
            getApplication<Application>().contentResolver.query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection,
                "${MediaStore.Images.Media.DATA} = ?", arrayOf(path), null
            )?.use { cursor ->
                if (!cursor.moveToFirst()) return@use null
                val id = cursor.getLong(0)
                MediaStoreImage(
                    id, cursor.getString(1), Date(cursor.getLong(2) * 1000),
                    ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id)
                )
            }
        }
        image?.let(res)
    }

    fun deleteImage(image: MediaStoreImage) {
        try {
            getApplication<Application>().contentResolver.delete(
                image.contentUri, "${MediaStore.Images.Media._ID} = ?", arrayOf(image.id.toString())
            )
        } catch (e: SecurityException) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && e is RecoverableSecurityException) {
                pendingDeleteImage = image
                _permissionNeededForDelete.postValue(e.userAction.actionIntent.intentSender)
            } else {
                throw e
            }
        }
    }

    fun deletePendingImage() {
        pendingDeleteImage?.let {
            pendingDeleteImage = null
            deleteImage(it)
        }
    }
}
