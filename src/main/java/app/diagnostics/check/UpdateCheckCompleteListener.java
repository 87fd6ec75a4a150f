package app.diagnostics.check;

import app.util.AppLogger;

import h.m.a.c.a.j.r_2;

/**
 * Shared listener that only logs the task once it completes.
 */
public final class UpdateCheckCompleteListener<ResultT> implements h.m.a.c.a.j.a<h.m.a.c.a.a.a> {
    public static final UpdateCheckCompleteListener INSTANCE = new UpdateCheckCompleteListener();

    @Override // h.m.a.c.a.j.a
    public final void a(r_2<h.m.a.c.a.a.a> task) {
        AppLogger.INSTANCE.log("checkApp addOnCompleteListener " + task);
    }
}
