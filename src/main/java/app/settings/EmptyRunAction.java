package app.settings;

/**
 * Shared completion action that intentionally does nothing.
 */
public final class EmptyRunAction implements v.a.n0.a {
    public static final EmptyRunAction INSTANCE = new EmptyRunAction();

    public EmptyRunAction() {
    }

    @Override
    public final void run() {
    }
}
