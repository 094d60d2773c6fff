/*
 * Logs unexpected errors at error level under the ErrorReporter tag.
 */
package logging;

import android.util.Log;

public class ErrorReporter {
  private static final String TAG = "ErrorReporter";

  public static void report(Throwable error) {
    Log.e(TAG, "Unexpected error", error);
  }
}
