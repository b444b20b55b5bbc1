/*
 * Maps file names and URIs to display and handling data: a lowercase extension from a name, a
 * drawable icon for an extension, a MIME type for a URI, and a view intent for a local file. The
 * output of getFileExtensionFromName fits the input of getFileTypeIconId, since both use lowercase
 * extensions without the dot. No state is kept, and @JvmStatic lets Java callers reach these
 * companion methods as static methods.
 */
package bg.belrozo.android.utils

import android.content.ContentResolver
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.text.TextUtils
import android.webkit.MimeTypeMap
import androidx.core.content.FileProvider
import bg.belrozo.android.R
import java.io.File

class FileUtil {
    companion object {

        private const val FILE_TYPE = "*/*"

        @JvmStatic
        fun getFileExtensionFromName(filePath: String?): String {
            // Null and "" both return "" here, which is what lets the !! below hold.
            if (TextUtils.isEmpty(filePath)) {
                return ""
            }

            val dotIndex = filePath!!.lastIndexOf(".")

            // A dot at index 0 is rejected, so ".bashrc" gives "" while "Report.PDF" gives "pdf".
            // A name with no dot (-1) or a trailing dot ("file.") also gives "". Everything after
            // the last dot is kept, so "a/b.c/d" gives "c/d".
            return if (dotIndex > 0) {
                filePath.substring(dotIndex + 1).toLowerCase()
            } else ""
        }

        @JvmStatic
        fun getFileTypeIconId(fileType: String?): Int {
            // Matching is exact and case-sensitive, so "PDF" or any unlisted extension falls
            // through to the undefined icon.
            return if (TextUtils.isEmpty(fileType) || fileType == null) {
                R.drawable.ic_file_type_undefined
            } else when (fileType) {
                "csv" -> R.drawable.ic_file_type_csv
                "doc" -> R.drawable.ic_file_type_doc
                "gif" -> R.drawable.ic_file_type_gif
                "jpg" -> R.drawable.ic_file_type_jpg
                "odp" -> R.drawable.ic_file_type_odp
                "ods" -> R.drawable.ic_file_type_ods
                "odt" -> R.drawable.ic_file_type_odt
                "pdf" -> R.drawable.ic_file_type_pdf
                "png" -> R.drawable.ic_file_type_png
                "ppt" -> R.drawable.ic_file_type_ppt
                "txt" -> R.drawable.ic_file_type_txt
                "xls" -> R.drawable.ic_file_type_xls
                "docx" -> R.drawable.ic_file_type_docx
                "jpeg" -> R.drawable.ic_file_type_jpeg
                "pptx" -> R.drawable.ic_file_type_pptx
                "xlsx" -> R.drawable.ic_file_type_xlsx
                else -> R.drawable.ic_file_type_undefined
            }
        }

        @JvmStatic
        fun getMimeType(context: Context, uri: Uri): String {
            // Non-content URIs (file, http and others) are typed from the extension in the URI
            // text. Content URIs ask the ContentResolver instead. Either branch turns a null into
            // "".
            return if (uri.scheme != ContentResolver.SCHEME_CONTENT) {
                val fileExtension = MimeTypeMap.getFileExtensionFromUrl(uri.toString()).toLowerCase()
                MimeTypeMap.getSingleton().getMimeTypeFromExtension(fileExtension).orEmpty()
            } else {
                context.contentResolver.getType(uri).orEmpty()
            }
        }

        @JvmStatic
        fun getOpenFileIntent(context: Context, file: File, contentType: String?, openWithStr: String?): Intent {
            return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                // getUriForFile throws IllegalArgumentException if the file lies outside the paths
                // configured for this authority.
                val contentUri =
                        FileProvider.getUriForFile(
                                context, "bg.belrozo.android.provider",
                                file
                        )
                val openIntent = Intent(Intent.ACTION_VIEW)
                openIntent.data = contentUri
                // Assigning flags replaces any earlier ones, so read permission is the only flag
                // set.
                openIntent.flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
                openIntent

            } else {
                // Below N a plain file URI is used. A null or empty type falls back to the
                // wildcard so any viewer can be offered.
                val type: String = if (TextUtils.isEmpty(contentType)) FILE_TYPE else contentType!!
                val openFileIntent = Intent(Intent.ACTION_VIEW)
                openFileIntent.setDataAndType(Uri.fromFile(file), type)
                openFileIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK

                // The chooser takes openWithStr as its title. It also needs FLAG_ACTIVITY_NEW_TASK
                // so it can be started from a non-activity Context.
                val openFileDestinationIntent = Intent.createChooser(openFileIntent, openWithStr)
                openFileDestinationIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK

                openFileDestinationIntent
            }
        }
    }
}
