/*
 * Launches outside apps. Each helper does nothing for a null context or activity, and @JvmStatic
 * makes both of them static methods for Java.
 */
package bg.belrozo.android.utils

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.widget.Toast

class IntentUtil {
    companion object {
        /** Opens an email draft to the address, or shows noClientMessage when no app can take it. */
        @JvmStatic
        fun makeEmailIntent(email: String, context: Context?, noClientMessage: String?) {
            if (context == null) return
            // ACTION_SENDTO with a mailto Uri matches only email handlers; AppTest registers one
            // to see the draft start.
            val intent = Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:$email"))
            // Checked first, because startActivity with no handler throws.
            if (intent.resolveActivity(context.packageManager) != null) {
                context.startActivity(intent)
            } else {
                Toast.makeText(context, noClientMessage, Toast.LENGTH_SHORT).show()
            }
        }

        @JvmStatic
        fun openWebsiteInBrowser(url: String, activity: Activity?) {
            activity?.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
        }
    }
}
