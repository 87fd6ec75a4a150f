/*
 * Declares a fixed set of named int constants in a final class with no methods. All but one are
 * compile-time constants, which javac copies into every class that uses them, so changing a value
 * here does not reach already-compiled callers until they are recompiled. The values rise strictly
 * in declaration order, with gaps between some neighbours.
 */
package app.resource2;

/**
 * Container for ids
 */
public final class ResourceIds {
    /**
     * Each *_dark constant is followed by its *_light partner, whose value is exactly one higher,
     * as with 2131099648 and 2131099649 here.
     */
    public static final int abc_background_cache_hint_selector_material_dark = 2131099648;
    public static final int abc_background_cache_hint_selector_material_light = 2131099649;
    public static final int abc_primary_text_disable_only_material_dark = 2131099657;
    public static final int abc_primary_text_disable_only_material_light = 2131099658;
    public static final int abc_primary_text_material_dark = 2131099659;
    public static final int abc_primary_text_material_light = 2131099660;
    public static final int abc_search_url_text = 2131099661;
    public static final int abc_search_url_text_normal = 2131099662;
    public static final int abc_search_url_text_pressed = 2131099663;
    public static final int abc_search_url_text_selected = 2131099664;
    public static final int abc_secondary_text_material_dark = 2131099665;
    public static final int abc_secondary_text_material_light = 2131099666;
    public static final int accent_material_dark = 2131099673;
    public static final int accent_material_light = 2131099674;
    public static final int background_floating_material_dark = 2131099681;
    public static final int background_floating_material_light = 2131099682;
    public static final int background_material_dark = 2131099683;
    public static final int background_material_light = 2131099684;
    /**
     * The button colours follow the same pattern: each *_bg_pressed_color is one above its
     * *_bg_color, as with 2131099688 and 2131099689.
     */
    public static final int blue_btn_bg_color = 2131099688;
    public static final int blue_btn_bg_pressed_color = 2131099689;
    public static final int bright_foreground_disabled_material_dark = 2131099695;
    public static final int bright_foreground_disabled_material_light = 2131099696;
    public static final int bright_foreground_inverse_material_dark = 2131099697;
    public static final int bright_foreground_inverse_material_light = 2131099698;
    public static final int bright_foreground_material_dark = 2131099699;
    public static final int bright_foreground_material_light = 2131099700;
    public static final int button_material_dark = 2131099703;
    public static final int button_material_light = 2131099704;
    public static final int button_text_color = 2131099705;
    public static final int dim_foreground_disabled_material_dark = 2131099799;
    public static final int dim_foreground_disabled_material_light = 2131099800;
    public static final int dim_foreground_material_dark = 2131099801;
    public static final int dim_foreground_material_light = 2131099802;
    public static final int error_stroke_color = 2131099817;
    public static final int float_transparent = 2131099818;
    public static final int gray_btn_bg_color = 2131099822;
    public static final int gray_btn_bg_pressed_color = 2131099823;
    public static final int highlighted_text_material_dark = 2131099828;
    public static final int highlighted_text_material_light = 2131099829;
    public static final int material_blue_grey_80 = 2131099831;
    public static final int material_blue_grey_800 = 2131099832;
    public static final int material_blue_grey_90 = 2131099833;
    public static final int material_blue_grey_900 = 2131099834;
    public static final int material_blue_grey_95 = 2131099835;
    public static final int material_blue_grey_950 = 2131099836;
    public static final int material_deep_teal_20 = 2131099838;
    public static final int material_deep_teal_200 = 2131099839;
    public static final int material_deep_teal_50 = 2131099840;
    public static final int material_deep_teal_500 = 2131099841;
    public static final int primary_dark_material_dark = 2131099981;
    public static final int primary_dark_material_light = 2131099982;
    public static final int primary_material_dark = 2131099983;
    public static final int primary_material_light = 2131099984;
    public static final int primary_text_default_material_dark = 2131099985;
    public static final int primary_text_default_material_light = 2131099986;
    public static final int primary_text_disabled_material_dark = 2131099987;
    public static final int primary_text_disabled_material_light = 2131099988;
    public static final int red_btn_bg_color = 2131099991;
    public static final int red_btn_bg_pressed_color = 2131099992;
    public static final int ripple_material_dark = 2131099995;
    public static final int ripple_material_light = 2131099996;
    public static final int secondary_text_default_material_dark = 2131099997;
    public static final int secondary_text_default_material_light = 2131099998;
    public static final int secondary_text_disabled_material_dark = 2131099999;
    public static final int secondary_text_disabled_material_light = 2131100000;
    /**
     * A blank final, assigned only in the static initializer, so unlike its neighbours it is not a
     * compile-time constant: it cannot label a switch case, and readers get its value when this
     * class initializes instead of having it inlined.
     */
    public static final int success_stroke_color;
    public static final int sweet_dialog_bg_color = 2131100012;
    public static final int switch_thumb_normal_material_dark = 2131100017;
    public static final int switch_thumb_normal_material_light = 2131100018;
    public static final int text_color = 2131100021;
    public static final int trans_success_stroke_color = 2131100029;
    /**
     * 2131100058 is the largest value, still below Integer.MAX_VALUE of 2147483647, so every
     * constant fits in an int.
     */
    public static final int warning_stroke_color = 2131100058;

    static {
        // 2131100011 keeps the ascending order, sitting between 2131100000 for
        // secondary_text_disabled_material_light and 2131100012 for sweet_dialog_bg_color.
        success_stroke_color = 2131100011;
    }
}
