package app.util2;

import androidx.lifecycle.d0_2;

/**
 * Base for the app's view models; it adds nothing to its parent.
 */
public class BaseViewModel extends d0_2 {
}
