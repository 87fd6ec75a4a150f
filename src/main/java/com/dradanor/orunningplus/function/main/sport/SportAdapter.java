/*
 * Binds each SportBean workout record to one row of a history list. On every bind it writes
 * duration, calories, a pace or average-speed figure and the date. It then loads the record's
 * stored GPS points from Realm by its id, and either draws them on the TrajectoryView or shows the
 * sport icon instead. A switch on the sport model picks the icon, label and colour and computes a
 * flag, which goes with the views fetched earlier to DistanceBinder.applyVisibility. Unknown
 * models end with a cleared icon and label and skip that last call.
 */
package com.dradanor.orunningplus.function.main.sport;

import android.view.View;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.android.gms.maps.model.LatLng;
import com.dradanor.igetgoplus.R;
import com.dradanor.orunningplus.OSportApplciation;
import com.dradanor.orunningplus.bean.GpsBean;
import com.dradanor.orunningplus.bean.SportBean;
import com.dradanor.orunningplus.view.TraView.TrajectoryView;
import com.dradanor.orunningplus.view.them.ThemeTextView;
import com.vicpin.krealmextensions.RealmExtensionsKt;

import app.device.sync.GpsIndexQuery;
import app.ble.uuid.ArrayHolder;
import com.helper.math.util.number.MathUtils;
import app.sport.adapter.DistanceBinder;
import app.text.Helpers;
import app.util.AppLogger;
import app.util.DateUtils;
import app.util.PaceFormatter;
import kotlin.collections.ArraysKt;
import kotlin.jvm.internal.Intrinsics;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;

public final class SportAdapter extends BaseQuickAdapter<SportBean, BaseViewHolder> {

    public SportAdapter(int layoutResId, List<SportBean> data) {
        super(layoutResId, data);
    }

    /**
     * Does nothing for a null item; with a null helper every view reference is null and the null
     * checks skip each update, while the Realm query and DistanceBinder still run.
     */
    @Override
    public void convert(BaseViewHolder helper, SportBean item) {
        if (item != null) {
            // Each view is fetched only when helper exists; the casts assume the layout holds a
            // view of that type at each id.
            ImageView imvDevice = helper != null ? (ImageView) helper.getView(R.id.iv_sport_device) : null;
            // Device type 2 is the only value that shows the device icon.
            if (item.getDeviceType() == 2) {
                if (imvDevice != null) imvDevice.setVisibility(View.VISIBLE);
            } else {
                if (imvDevice != null) imvDevice.setVisibility(View.GONE);
            }
            if (helper != null)
                helper.setText(R.id.tv_sport_time, DateUtils.Companion.formatDuration((int) item.getSportTime()));
            if (helper != null) {
                float calories = item.getCalories();
                DecimalFormat df = Helpers.newDecimalFormat("0.00", "formart", "0.00");
                // The decimal separator is forced to '.', so the figure reads the same in locales
                // that use a comma; e.g. 123.456 becomes "123.46".
                DecimalFormatSymbols decimalFormatSymbols = new DecimalFormatSymbols();
                decimalFormatSymbols.setDecimalSeparator('.');
                df.setDecimalFormatSymbols(decimalFormatSymbols);
                // DecimalFormat rounds half-even to two places by default.
                String caloriesText = df.format(Float.valueOf(calories));
                helper.setText(R.id.tv_sport_kcal, caloriesText);
            }
            // Models listed in ArrayHolder.ITEMS show a pace; every other model shows an average
            // speed in the same text view.
            if (ArraysKt.contains(ArrayHolder.ITEMS, item.getModel())) {
                String pace;
                // Pace is computed only when distance and time are both positive; otherwise a
                // message is logged and the fixed placeholder 00'00" is shown.
                if (item.getDistance() > 0 && item.getSportTime() > 0) {
                    pace = PaceFormatter.format(item.getDistance(),item.getSportTime());
                    if (helper != null) helper.setText(R.id.tv_sport_pace, pace);
                } else {
                    AppLogger.log("平均配速为空");
                    pace = "00'00\"";
                    if (helper != null) helper.setText(R.id.tv_sport_pace, pace);
                }
            } else {
                // Distance is scaled by 1000, divided by sportTime, then multiplied by 3.6:
                // distance 5 and time 1800 give 5000 / 1800 ≈ 2.778, then 10.0, shown as "10.00".
                double aveSpeed = MathUtils.divide(item.getDistance() * 1000, item.getSportTime());
                aveSpeed = aveSpeed * 3.6;
                if (helper != null) {
                    DecimalFormat df = Helpers.newDecimalFormat("0.00", "formart", "0.00");
                    DecimalFormatSymbols decimalFormatSymbols = new DecimalFormatSymbols();
                    decimalFormatSymbols.setDecimalSeparator('.');
                    df.setDecimalFormatSymbols(decimalFormatSymbols);
                    String speedText = df.format((float) aveSpeed);
                    helper.setText(R.id.tv_sport_pace, speedText);
                }
            }
            // Date uses a fixed month-day hour:minute pattern with no year, e.g. "03-14 08:05".
            if (helper != null)
                helper.setText(R.id.tv_sport_date, DateUtils.formatDate(item.getDate(), "MM-dd HH:mm"));

            // These references are fetched once and shared by the GPS block, the sport-model
            // switch and DistanceBinder; each is null when helper is.
            ThemeTextView tvSportModel = helper != null ? (ThemeTextView) helper.getView(R.id.tv_sport_model) : null;
            ThemeTextView tvSportDis = helper != null ? (ThemeTextView) helper.getView(R.id.tv_sport_distance) : null;
            ThemeTextView tvSportDisStr = helper != null ? (ThemeTextView) helper.getView(R.id.tv_str_km) : null;
            ThemeTextView tvSportPace = helper != null ? (ThemeTextView) helper.getView(R.id.tv_sport_pace) : null;
            ThemeTextView tvSportKcal = helper != null ? (ThemeTextView) helper.getView(R.id.tv_sport_kcal) : null;
            // Cast to TrajectoryView, the custom view that receives the point list below.
            TrajectoryView tvLocation = helper != null ? (TrajectoryView) helper.getView(R.id.tv_location) : null;
            ImageView imvSportIcon = helper != null ? (ImageView) helper.getView(R.id.iv_sport_icon) : null;

            // Points are looked up by the workout's id; no points shows the static icon and hides
            // the trajectory, and any points do the opposite.
            List<GpsBean> gpses = RealmExtensionsKt.query(new GpsBean(), new GpsIndexQuery(item.getId()));
            ArrayList<LatLng> list = new ArrayList<>();
            if (gpses.isEmpty()) {
                if (imvSportIcon != null) imvSportIcon.setVisibility(View.VISIBLE);
                if (tvLocation != null) tvLocation.setVisibility(View.GONE);
            } else {
                if (imvSportIcon != null) imvSportIcon.setVisibility(View.GONE);
                if (tvLocation != null) tvLocation.setVisibility(View.VISIBLE);

                // Every stored point must carry both lat and lon: checkNotNull throws a
                // NullPointerException on a missing one, and the row then fails to bind.
                for (GpsBean gps : gpses) {
                    Double lat = gps.getLat();
                    Intrinsics.checkNotNull(lat);
                    double lat1 = lat.doubleValue();
                    Intrinsics.checkNotNull(gps);
                    Double lng = gps.getLon();
                    Intrinsics.checkNotNull(lng);
                    double lng1 = lng.doubleValue();
                    list.add(new LatLng(lat1, lng1));
                }
                // The list is passed only when non-empty, in the order the query returned the
                // points.
                if (tvLocation != null) tvLocation.setLocationList(list);
            }
            // Built before the switch but used only after it, through applyVisibility with the
            // flag the switch sets.
            DistanceBinder binder = new DistanceBinder(tvSportPace,tvSportKcal, item, tvSportDisStr,helper,item);
            boolean hasRoute;
            // Each known model sets the icon, the label text via Helpers.setStringResource and the
            // label colour; models 1 to 5 set the flag false, 7 to 16 set it true, and 6 decides
            // by its GPS data.
            switch (item.getModel()) {
                case 1:
                    if (imvSportIcon != null) {
                        imvSportIcon.setImageResource(R.mipmap.sport_history_walking_big);
                    }
                    if(tvSportModel != null) Helpers.setStringResource(OSportApplciation.getInstance(),
                        R.string.sport_type_walk,"getContext().resources.getString(id)",tvSportModel);
                    if (tvSportModel != null)
                        tvSportModel.setTextColor(ContextCompat.getColor(OSportApplciation.getContext(), R.color.colorSportWalk));
                    hasRoute = false;
                    break;
                case 2:
                    if (imvSportIcon != null) {
                        imvSportIcon.setImageResource(R.mipmap.sport_history_running_big);
                    }
                    if(tvSportModel != null)  Helpers.setStringResource(OSportApplciation.getInstance(),
                        R.string.sport_type_run,"getContext().resources.getString(id)",tvSportModel);
                    if (tvSportModel != null)
                        tvSportModel.setTextColor(ContextCompat.getColor(OSportApplciation.getContext(), R.color.colorSportRun));
                    hasRoute = false;
                    break;
                case 3:
                    if (imvSportIcon != null) {
                        imvSportIcon.setImageResource(R.mipmap.sport_history_run_indoor_big);
                    }
                    if(tvSportModel != null)Helpers.setStringResource(OSportApplciation.getInstance(),
                        R.string.sport_type_runindoor,"getContext().resources.getString(id)",tvSportModel);
                    if (tvSportModel != null)
                        tvSportModel.setTextColor(ContextCompat.getColor(OSportApplciation.getContext(), R.color.colorSportRunInDoor));
                    hasRoute = false;
                    break;
                case 4:
                    if (imvSportIcon != null) {
                        imvSportIcon.setImageResource(R.mipmap.sport_history_hiking_big);
                    }
                    if(tvSportModel != null)Helpers.setStringResource(OSportApplciation.getInstance(),
                        R.string.sport_type_hiking,"getContext().resources.getString(id)",tvSportModel);
                    if (tvSportModel != null)
                        tvSportModel.setTextColor(ContextCompat.getColor(OSportApplciation.getContext(), R.color.colorSportHiking));
                    hasRoute = false;
                    break;
                // Model 5 reuses the running icon and run colour, differing from model 2 only in
                // its label.
                case 5:
                    if (imvSportIcon != null) {
                        imvSportIcon.setImageResource(R.mipmap.sport_history_running_big);
                    }
                    if(tvSportModel != null)Helpers.setStringResource(OSportApplciation.getInstance(),
                        R.string.sport_type_cross_run,"getContext().resources.getString(id)",tvSportModel);
                    if (tvSportModel != null)
                        tvSportModel.setTextColor(ContextCompat.getColor(OSportApplciation.getContext(), R.color.colorSportRun));
                    hasRoute = false;
                    break;
                case 6:
                    if (imvSportIcon != null) {
                        imvSportIcon.setImageResource(R.mipmap.sport_history_cycling_big);
                    }
                    if(tvSportModel != null) Helpers.setStringResource(OSportApplciation.getInstance(),
                        R.string.sport_type_cycing,"getContext().resources.getString(id)",tvSportModel);
                    if (tvSportModel != null)
                        tvSportModel.setTextColor(ContextCompat.getColor(OSportApplciation.getContext(), R.color.colorSportCyc));
                    // Repeats the query above for the same id, so the flag is true only when this
                    // cycling record has no stored points: zero points give true, one or more give
                    // false.
                    hasRoute = RealmExtensionsKt.query(new GpsBean(), new GpsIndexQuery(item.getId())).isEmpty();
                    break;
                case 7:
                    if (imvSportIcon != null) {
                        imvSportIcon.setImageResource(R.mipmap.sport_history_swimming_big);
                    }
                    if(tvSportModel != null) Helpers.setStringResource(OSportApplciation.getInstance(),
                        R.string.sport_type_swim,"getContext().resources.getString(id)",tvSportModel);
                    if (tvSportModel != null)
                        tvSportModel.setTextColor(ContextCompat.getColor(OSportApplciation.getContext(), R.color.colorSportSwim));
                    // From here on every model sets the flag true whatever GPS data exists.
                    hasRoute = true;
                    break;
                case 8:
                    if (imvSportIcon != null) {
                        imvSportIcon.setImageResource(R.mipmap.sport_history_badminton);
                    }
                    if(tvSportModel != null) Helpers.setStringResource(OSportApplciation.getInstance(),
                        R.string.sport_type_badminton,"getContext().resources.getString(id)",tvSportModel);
                    // Colours are shared across models, e.g. the walk colour also serves models 8,
                    // 12 and 14.
                    if (tvSportModel != null)
                        tvSportModel.setTextColor(ContextCompat.getColor(OSportApplciation.getContext(), R.color.colorSportWalk));
                    hasRoute = true;
                    break;
                case 9:
                    if (imvSportIcon != null) {
                        imvSportIcon.setImageResource(R.mipmap.sport_history_baseball);
                    }
                    if(tvSportModel != null) Helpers.setStringResource(OSportApplciation.getInstance(),
                        R.string.sport_type_baseball,"getContext().resources.getString(id)",tvSportModel);
                    if (tvSportModel != null)
                        tvSportModel.setTextColor(ContextCompat.getColor(OSportApplciation.getContext(), R.color.colorSportHiking));
                    hasRoute = true;
                    break;
                case 10:
                    if (imvSportIcon != null) {
                        imvSportIcon.setImageResource(R.mipmap.sport_history_basketball);
                    }
                    if(tvSportModel != null) Helpers.setStringResource(OSportApplciation.getInstance(),
                        R.string.sport_type_basketball,"getContext().resources.getString(id)",tvSportModel);
                    if (tvSportModel != null)
                        tvSportModel.setTextColor(ContextCompat.getColor(OSportApplciation.getContext(), R.color.colorSportRunInDoor));
                    hasRoute = true;
                    break;
                case 11:
                    if (imvSportIcon != null) {
                        imvSportIcon.setImageResource(R.mipmap.sport_history_football);
                    }
                    if(tvSportModel != null) Helpers.setStringResource(OSportApplciation.getInstance(),
                        R.string.sport_type_football,"getContext().resources.getString(id)",tvSportModel);
                    if (tvSportModel != null)
                        tvSportModel.setTextColor(ContextCompat.getColor(OSportApplciation.getContext(), R.color.colorSportHiking));
                    hasRoute = true;
                    break;
                case 12:
                    if (imvSportIcon != null) {
                        imvSportIcon.setImageResource(R.mipmap.sport_history_skipping);
                    }
                    if(tvSportModel != null) Helpers.setStringResource(OSportApplciation.getInstance(),
                        R.string.sport_type_skipping,"getContext().resources.getString(id)",tvSportModel);
                    if (tvSportModel != null)
                        tvSportModel.setTextColor(ContextCompat.getColor(OSportApplciation.getContext(), R.color.colorSportWalk));
                    hasRoute = true;
                    break;
                case 13:
                    if (imvSportIcon != null) {
                        imvSportIcon.setImageResource(R.mipmap.sport_history_tabletennis);
                    }
                    if(tvSportModel != null)Helpers.setStringResource(OSportApplciation.getInstance(),
                        R.string.sport_type_tabletennis,"getContext().resources.getString(id)",tvSportModel);
                    if (tvSportModel != null)
                        tvSportModel.setTextColor(ContextCompat.getColor(OSportApplciation.getContext(), R.color.colorSportSwim));
                    hasRoute = true;
                    break;
                case 14:
                    if (imvSportIcon != null) {
                        imvSportIcon.setImageResource(R.mipmap.sport_history_volleyball);
                    }
                    if(tvSportModel != null)Helpers.setStringResource(OSportApplciation.getInstance(),
                        R.string.sport_type_volleyball,"getContext().resources.getString(id)",tvSportModel);
                    if (tvSportModel != null)
                        tvSportModel.setTextColor(ContextCompat.getColor(OSportApplciation.getContext(), R.color.colorSportWalk));
                    hasRoute = true;
                    break;
                case 15:
                    if (imvSportIcon != null) {
                        imvSportIcon.setImageResource(R.mipmap.sport_history_yoga);
                    }
                    if(tvSportModel != null)Helpers.setStringResource(OSportApplciation.getInstance(),
                        R.string.sport_type_yoga,"getContext().resources.getString(id)",tvSportModel);
                    if (tvSportModel != null)
                        tvSportModel.setTextColor(ContextCompat.getColor(OSportApplciation.getContext(), R.color.colorSportSwim));
                    hasRoute = true;
                    break;
                case 16:
                    if (imvSportIcon != null) {
                        imvSportIcon.setImageResource(R.mipmap.sport_history_tennis);
                    }
                    if(tvSportModel != null)Helpers.setStringResource(OSportApplciation.getInstance(),
                        R.string.sport_type_tennis,"getContext().resources.getString(id)",tvSportModel);
                    if (tvSportModel != null)
                        tvSportModel.setTextColor(ContextCompat.getColor(OSportApplciation.getContext(), R.color.colorSportRunInDoor));
                    hasRoute = true;
                    break;
                // An unknown model is logged and returns early. binder.applyVisibility is then
                // skipped for this row, and the icon and label are cleared.
                default:
                    AppLogger.log("未知运动  " + item.getModel());
                    if (imvSportIcon != null) imvSportIcon.setImageDrawable(null);
                    if (tvSportModel != null) tvSportModel.setText("");
                    return;
            }
            // Reached only for models 1 to 16, with the flag set by the matching case.
            binder.applyVisibility(hasRoute);
        }
    }
}
