package per.goweii.anylayer;

import android.animation.Animator;
import android.view.View;

/**
 * Stand-in for AnyLayer's callback holder: the interfaces a layer calls back through.
 */
public final class LayerManager {
    private LayerManager() {
    }

    /** Fills the layer's views once it is shown. */
    public interface IDataBinder {
        void bind(AnyLayer layer);
    }

    /** Makes the content's show and dismiss animations (either may be null for none). */
    public interface IAnim {
        Animator inAnim(View target);

        Animator outAnim(View target);
    }

    /** A click on a view of the layer. */
    public interface OnLayerClickListener {
        void onClick(AnyLayer layer, View target);
    }

    /** Dismiss progress: onDismissing when it starts, onDismissed once the layer is removed. */
    public interface OnLayerDismissListener {
        void onDismissing(AnyLayer layer);

        void onDismissed(AnyLayer layer);
    }
}
