/*
 * Fragment whose only work is inflating the fragment_all_statis layout; attachToRoot is false
 * because the fragment manager adds the returned view to the container itself, and view teardown
 * just defers to the base class.
 */
package com.dradanor.orunningplus.function.sportStatistics.all;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.dradanor.igetgoplus.R;

import kotlin.jvm.internal.Intrinsics;

public final class AllStatisFragment extends Fragment {
    @Override // androidx.fragment.app.Fragment
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        Intrinsics.checkNotNullParameter(layoutInflater, "inflater");
        return layoutInflater.inflate(R.layout.fragment_all_statis, viewGroup, false);
    }

    @Override // androidx.fragment.app.Fragment
    public void onDestroyView() {
        super.onDestroyView();
    }
}
