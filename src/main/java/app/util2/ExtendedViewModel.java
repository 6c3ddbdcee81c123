/*
 * Empty subclass of BaseViewModel that DataViewModel extends; it adds no members.
 */
package app.util2;

public class ExtendedViewModel extends BaseViewModel {
}
