/*
 * Empty ViewModel subclass that ExtendedViewModel extends; it adds no state or behavior.
 */
package app.util2;

import androidx.lifecycle.ViewModel;

public class BaseViewModel extends ViewModel {
}
