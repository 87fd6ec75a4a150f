/*
 * Start, repeat and cancel do nothing. At the end the overlay's change listener must be a
 * CropRectCallback, and the update is skipped when no listener is set.
 */
package crop.bridge;

import android.animation.Animator;
import android.graphics.RectF;

import com.yalantis.ucrop.view.OverlayView;

/** Hands the final overlay crop rectangle to the crop view when the animation ends. */
public class OverlayAnimatorListener implements Animator.AnimatorListener
{
    public final OverlayView overlay;

    public OverlayAnimatorListener(OverlayView overlay)
    {
        this.overlay = overlay;
    }

    public void onAnimationStart(Animator animation) {}

    /**
     * Android animators call onAnimationEnd after onAnimationCancel, so a cancelled slide still
     * reports the rectangle the overlay reached.
     */
    public void onAnimationEnd(Animator animation) {
        final com.yalantis.ucrop.callback.OverlayViewChangeListener listener = overlay.getOverlayViewChangeListener();
        if (listener != null)
        {
            final RectF cropRect = overlay.getCropViewRect();
            ((CropRectCallback) listener).onCropRectUpdated(cropRect);
        }
    }

    public void onAnimationRepeat(Animator animation) {}

    public void onAnimationCancel(Animator animation) {}
}
