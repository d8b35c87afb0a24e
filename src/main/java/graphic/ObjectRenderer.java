/*
 * Declares an empty class with no fields or methods.
 */
package graphic;

public class ObjectRenderer {
}
