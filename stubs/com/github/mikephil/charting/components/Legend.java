// Stand-in for MPAndroidChart 3.1 (not served by any registry here): only what this app calls.
package com.github.mikephil.charting.components;

/** The chart's legend; the stand-in keeps only whether it is shown. */
public class Legend extends ComponentBase {
}
