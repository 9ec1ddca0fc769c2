// Stand-in for splitties-toast, which no repository serves: the two calls the app makes, done
// with android.widget.Toast.
package splitties.toast

import android.content.Context
import android.widget.Toast
import androidx.annotation.StringRes
import splitties.init.appCtx

/**
 * A plain Toast.makeText, without the Android 7.1 crash workaround that splitties adds.
 */
fun createToast(context: Context, @StringRes msgResId: Int, duration: Int): Toast =
    Toast.makeText(context, msgResId, duration)

fun toast(@StringRes msgResId: Int) = createToast(appCtx, msgResId, Toast.LENGTH_SHORT).show()
