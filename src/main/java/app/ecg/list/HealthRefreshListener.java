package app.ecg.list;

import com.dradanor.orunningplus.function.main.health.HealthFragment;

import app.device.sync.AppCameraHolder;
import h.u.a.b.d.e.f;

public final class HealthRefreshListener implements f {
    public final HealthFragment fragment;

    public HealthRefreshListener(HealthFragment healthFragment) {
        this.fragment = healthFragment;
    }

    @Override // h.u.a.b.d.e.f
    public final void a(h.u.a.b.d.b.f refreshLayout) {
        // On pull-to-refresh, a sync for the fragment's current date is requested before local
        // data is reloaded.
        AppCameraHolder.getInstance().syncDate(this.fragment.date);
        this.fragment.loadData();
    }
}
