/*
 * Empty model class with nothing but a no-argument constructor.
 */
package app.expand.model;

public final class ExpandModelEmpty {

    public ExpandModelEmpty() {
    }
}
