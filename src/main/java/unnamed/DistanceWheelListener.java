package unnamed;

import com.dradanor.orunningplus.function.welcome.goal.GoalsDistanceFragment;
import com.dradanor.orunningplus.view.WheelView.listener.OnItemSelectedListener;

import app.util.PreferenceStore;

import java.util.List;

/**
 * Wheel listener for the distance goal page: type 0 is the value wheel (the row's text becomes the
 * goal), 1 the unit wheel (index 0 kilometres, otherwise miles, stored as "CURR_UNIT").
 */
public final class DistanceWheelListener implements OnItemSelectedListener {
    public final int type;
    public final GoalsDistanceFragment fragment;
    public final List list;

    public DistanceWheelListener(int type, GoalsDistanceFragment fragment, List list) {
        this.type = type;
        this.fragment = fragment;
        this.list = list;
    }

    @Override
    public final void onItemSelected(int index) {
        if (type == 0) {
            fragment.distance = Float.parseFloat(String.valueOf(list.get(index)));
        } else {
            PreferenceStore.instance.writeValue("CURR_UNIT", index);
        }
    }
}
