/*
 * Empty subclass of ExtendedViewModel that FileNameUtils extends; it adds nothing of its own.
 */
package app.util2;

public class DataViewModel extends ExtendedViewModel {
}
