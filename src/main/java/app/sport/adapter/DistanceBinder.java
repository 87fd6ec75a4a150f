/*
 * Fills the figure slot of a sport-record list row and is called as a one-argument Kotlin function
 * with a Boolean. When the argument is true, it hides the pace and calorie views and shows the
 * item's calories with the calorie unit. When it is false, it shows those views and shows the
 * distance in km, or in miles when the stored CURR_UNIT preference is 1. Both branches format with
 * two decimals and a '.' separator, whatever the locale.
 */
package app.sport.adapter;

import com.chad.library.adapter.base.BaseViewHolder;
import com.dradanor.igetgoplus.R;
import com.dradanor.orunningplus.OSportApplciation;
import com.dradanor.orunningplus.bean.SportBean;
import com.dradanor.orunningplus.view.them.ThemeTextView;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;

import app.text.Helpers;
import app.util.PreferenceStore;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class DistanceBinder extends Lambda implements Function1 {
    public final ThemeTextView tvPace;
    public final ThemeTextView tvKcal;
    public final SportBean item;

    public final BaseViewHolder helper;

    /**
     * Visibility 4 is View.INVISIBLE and 0 is View.VISIBLE, so hidden views still keep their space
     * in the row layout.
     */
    public final void applyVisibility(boolean isRunSport) {
        if (isRunSport) {
            if (this.tvPace != null) {
                this.tvPace.setVisibility(4);
            }

            if (this.tvKcal != null) {
                this.tvKcal.setVisibility(4);
            }

            if (this.helper != null) {

                // In this branch the distance text view carries the calorie figure, so 123.456
                // appears as 123.46.
                float number = item.getCalories();

                DecimalFormat format = new DecimalFormat("0.00");
                DecimalFormatSymbols symbols = new DecimalFormatSymbols();

                // Forcing '.' gives 1.50 rather than 1,50 on locales whose decimal separator is a
                // comma.
                symbols.setDecimalSeparator('.');
                format.setDecimalFormatSymbols(symbols);
                String str = format.format(number);

                this.helper.setText(R.id.tv_sport_distance, str);
            }
            // The unit label takes the calorie unit so that it matches the figure written above
            // it.
            final ThemeTextView kmView = this.tvKm;
            if (this.tvKm != null) {
                Helpers.setStringResource(OSportApplciation.instance, R.string.caloriesunit, "getContext().resources.getString(id)", kmView);
            }
        } else {


            ThemeTextView view;
            if (this.tvPace != null) {
                view = this.tvPace;
                view.setVisibility(0);
            }

            if (this.tvKcal != null) {
                view = this.tvKcal;
                view.setVisibility(0);
            }

            float number = item.getDistance();

            String unit = Helpers.getStringResource(OSportApplciation.instance, R.string.kmdistanceunit, "getContext().resources.getString(id)");

            // CURR_UNIT 1 selects imperial units, so the km value is scaled by 0.6213712 and the
            // imperial label is used; 10 km becomes 6.21.
            if(PreferenceStore.INSTANCE.getInt("CURR_UNIT",0) == 1){
                unit = Helpers.getStringResource(OSportApplciation.instance, R.string.imdistanceunit,"getContext().resources.getString(id)");
                number = (float)(number *0.6213712f);
            }
            if (this.helper != null) {
                DecimalFormat format = new DecimalFormat("0.00");
                DecimalFormatSymbols symbols = new DecimalFormatSymbols();

                symbols.setDecimalSeparator('.');
                format.setDecimalFormatSymbols(symbols);
                String str = format.format(number);

                this.helper.setText(R.id.tv_sport_distance, str);
            }
            final ThemeTextView kmView = this.tvKm;
            if (this.tvKm != null) {
                kmView.setText(unit);
            }
        }

    }

    /**
     * The argument is unboxed to boolean, so a null value throws NullPointerException, and
     * Unit.INSTANCE is the required Kotlin return value.
     */
    @Override
    public Object invoke(Object value) {
        this.applyVisibility((Boolean) value);
        return Unit.INSTANCE;
    }

    /**
     * super(1) sets the Kotlin Lambda arity to one, matching invoke's single argument.
     */
    public DistanceBinder(final ThemeTextView tvPace, ThemeTextView tvKcal, SportBean item, ThemeTextView tvKm, BaseViewHolder helper, SportBean itemInlined) {
        super(1);
        this.tvPace = tvPace;
        this.tvKcal = tvKcal;
        this.item = item;
        this.tvKm = tvKm;
        this.helper = helper;
        this.itemInlined = itemInlined;
    }

    public final ThemeTextView tvKm;
    public final SportBean itemInlined;
}
