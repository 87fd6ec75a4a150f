package app.settings;

/**
 * Shared completion action that intentionally does nothing.
 */
public final class EmptyRunAction implements io.reactivex.functions.Action {
    public static final EmptyRunAction INSTANCE = new EmptyRunAction();

    public EmptyRunAction() {
    }

    @Override
    public final void run() {
    }
}
