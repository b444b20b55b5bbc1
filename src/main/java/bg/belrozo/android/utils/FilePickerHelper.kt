package bg.belrozo.android.utils

import android.app.Activity
import android.content.ContentResolver
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.OpenableColumns
import android.webkit.MimeTypeMap
import androidx.fragment.app.Fragment
import bg.belrozo.android.service.stringprovider.IStringProviderService
import bg.belrozo.android.service.uploadservice.UploadFilesAndroidService
import java.io.File

class FilePickerHelper {
    companion object {
        private const val FILE_TYPE_ANY = "*/*"
        private const val FILE_TYPE_IMAGE = "image/*"
        const val REQUEST_CODE_PICK_ANY_FILE = 8943
        const val REQUEST_CODE_PICK_IMAGE = 8945

        /** Copies the picked file to the cache directory and starts its upload.
         *
         * @param requestCode Fragment request code, retrieved by onActivityResult override, which is then passed to this method
         * @param resultCode Fragment result code, retrieved by onActivityResult override, which is then passed to this method
         * @param intent Fragment intent data, retrieved by onActivityResult override, which is then passed to this method
         * @return  Returns a list with the Uri of the cached copy of the picked file, or null if nothing was picked
         *
         * */
        @JvmStatic
        fun consumeActivityResultFromFilePicking(
            ctx: Context,
            requestCode: Int,
            resultCode: Int,
            intent: Intent?
        ) : List<Uri>? {
            // A cancelled pick or a result without a data Uri returns null and starts no upload.
            if (resultCode == Activity.RESULT_OK && intent?.data != null) {
                val fileFromUri = createtempFileFromUri(ctx, intent.data!!)
                if (!fileFromUri.exists()) {
                    return null
                }
                val fileUris = mutableListOf<Uri>()
                fileUris.add(Uri.fromFile(fileFromUri))
                // The upload service gets 1 for REQUEST_CODE_PICK_IMAGE and 2 for any other
                // request code.
                UploadFilesAndroidService.startService(
                    ctx,
                    fileUris,
                    if (requestCode == REQUEST_CODE_PICK_IMAGE) 1 else 2
                )
                // The returned list always holds exactly the one cached file Uri.
                return fileUris
            }
            return null
        }

        /** Starts an activity for picking any type of file.
         *
         *
         * @param fragment The fragment from which the file picking is requested. Should be the place where the result is consumed via consumeActivityResultFromFilePicking
         * @param stringService Application's string provider service
         *
         */
        @JvmStatic
        fun requestAnyFilePicking(
            fragment: Fragment,
            stringService: IStringProviderService
        ) {
            fragment.startActivityForResult(createGetContentIntent(FILE_TYPE_ANY), REQUEST_CODE_PICK_ANY_FILE)
        }

        /** Starts an activity for picking an image.
         *
         *
         * @param fragment The fragment from which the file picking is requested. Should be the place where the result is consumed via consumeActivityResultFromFilePicking
         * @param stringService Application's string provider service
         *
         */
        @JvmStatic
        fun requestImagePicking(
            fragment: Fragment,
            stringService: IStringProviderService
        ) {
            fragment.startActivityForResult(createGetContentIntent(FILE_TYPE_IMAGE), REQUEST_CODE_PICK_IMAGE)
        }

        private fun createGetContentIntent(fileType: String): Intent {
            val intent = Intent(Intent.ACTION_GET_CONTENT).apply {
                type = fileType
            }
            // Asks providers for content already on the device only.
            intent.putExtra(Intent.EXTRA_LOCAL_ONLY, true)
            return Intent.createChooser(intent, "Choose a file")
        }

        private fun createtempFileFromUri(ctx: Context, contentUri: Uri): File {
            // Keep only the last path segment so the copy stays inside the cache directory
            val displayName = getFileName(ctx, contentUri)?.substringAfterLast('/')
            // A later pick with the same display name overwrites the earlier cached copy.
            val tempFile = File(ctx.cacheDir, displayName)
            tempFile.outputStream().use { outputStream ->
                val inputStream = ctx.contentResolver.openInputStream(contentUri)
                // If the resolver returns no stream, the file is left empty but still exists, so
                // the caller still starts the upload.
                inputStream?.use { it.copyTo(outputStream) }
            }

            return tempFile
        }

        fun getMimeType(context: Context, uri: Uri): String? {
            // Returns a file extension such as "pdf", not a MIME type.
            return if (uri.scheme == ContentResolver.SCHEME_CONTENT) {
                val mime = MimeTypeMap.getSingleton()
                mime.getExtensionFromMimeType(context.contentResolver.getType(uri))
            } else {
                // For non-content Uris the path must be non-null; the extension is read from it as
                // a file Uri string.
                MimeTypeMap.getFileExtensionFromUrl(Uri.fromFile(File(uri.path!!)).toString())
            }
        }

        fun getFileName(ctx: Context, uri: Uri): String? {
            var result: String? = null
            // For content Uris, the display name comes from the first row of the provider's query.
            if (uri.scheme == "content") {
                ctx.contentResolver.query(uri, null, null, null, null)?.use { cursor ->
                    if (cursor.moveToFirst()) {
                        result = cursor.getString(cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME))
                    }
                }
            }
            // Falls back to the text after the last slash of the Uri path, so "/docs/a.pdf" gives
            // "a.pdf"; a path without a slash is returned whole.
            if (result == null) {
                result = uri.path
                val cut = result?.lastIndexOf('/')
                if (cut != null && cut != -1) {
                    result = result?.substring(cut + 1)
                }
            }
            return result
        }
    }
}
