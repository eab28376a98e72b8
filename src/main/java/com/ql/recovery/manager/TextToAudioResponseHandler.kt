package com.ql.recovery.manager

import android.content.Context
import com.ql.recovery.util.AppUtil
import java.io.File
import java.io.FileOutputStream
import okhttp3.ResponseBody
import retrofit2.Response

/**
 * Writes the response body to a per-text audio file and passes that file's path to result, or
 * null when there is no body or the write fails.
 */
class TextToAudioResponseHandler(private val text:String,private val context: Context, private val result: (audioPath:String?) -> Unit):((Response<ResponseBody>) -> Unit){
    override fun invoke(response: Response<ResponseBody>) {
        val body = response.body() ?: return result(null)
        // An MD5 of the text names the file, so the same text always maps to the same file and a
        // later response overwrites it.
        val audioFileName = "audio_${AppUtil.md5Encode(text)}.wav"
        val audioFileDir = File(context.getExternalFilesDir(null),"audio_files")
        if (!audioFileDir.exists()){
            audioFileDir.mkdirs()
        }
        val audioFile = File(audioFileDir,audioFileName)
        try {
            val inputStream = body.byteStream()
            inputStream.use {
                val outputStream = FileOutputStream(audioFile)
                outputStream.use {
                    inputStream.copyTo(outputStream)
                }
            }
            result(audioFile.path)
        } catch (e: Exception) {
            e.printStackTrace()
            // Deletes the partly written file so a truncated download is not left under that name.
            audioFile.delete()
            result(null)
        }
    }
}
