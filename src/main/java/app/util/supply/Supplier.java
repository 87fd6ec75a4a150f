/*
 * Declares one no-argument get returning T; with a single abstract method, it can be implemented
 * by a lambda.
 */
package app.util.supply;

public interface Supplier<T> {
    T get();
}
