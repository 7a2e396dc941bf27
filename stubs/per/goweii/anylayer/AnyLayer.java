package per.goweii.anylayer;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

import androidx.activity.ComponentActivity;
import androidx.activity.OnBackPressedCallback;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for AnyLayer's dialog layer: a full-screen view added over the activity's content,
 * holding an inflated layout placed by gravity, with click wiring, a data binder, Back handling
 * and optional in/out animations.
 */
public class AnyLayer {
    private final Activity activity;
    private int layoutId;
    private int backgroundColor = Color.TRANSPARENT;
    private int gravity = Gravity.CENTER;
    private boolean cancelableOnTouchOutside = true;
    private boolean cancelableOnClickKeyBack = true;
    private LayerManager.IDataBinder dataBinder;
    private LayerManager.IAnim contentAnim;
    private LayerManager.OnLayerDismissListener dismissListener;
    private final Map<Integer, LayerManager.OnLayerClickListener> clickListeners = new LinkedHashMap<>();

    private FrameLayout layerView;
    private View contentView;
    private Animator inAnimator;
    private OnBackPressedCallback backCallback;
    private boolean showing;
    private boolean dismissing;

    private AnyLayer(Activity activity) {
        this.activity = activity;
    }

    /** A new, not yet shown layer over the activity's content. */
    public static AnyLayer with(Activity activity) {
        return new AnyLayer(activity);
    }

    /** Layout inflated as the layer's content. */
    public AnyLayer contentView(int layoutId) {
        this.layoutId = layoutId;
        return this;
    }

    /** Colour of the full-screen background behind the content. */
    public AnyLayer backgroundColorInt(int color) {
        this.backgroundColor = color;
        return this;
    }

    /** Where the content sits in the layer (Gravity constants). */
    public AnyLayer gravity(int gravity) {
        this.gravity = gravity;
        return this;
    }

    /** Whether a tap on the background dismisses the layer (default true). */
    public AnyLayer cancelableOnTouchOutside(boolean cancelable) {
        this.cancelableOnTouchOutside = cancelable;
        return this;
    }

    /** Whether Back dismisses the layer (default true); otherwise Back is consumed while shown. */
    public AnyLayer cancelableOnClickKeyBack(boolean cancelable) {
        this.cancelableOnClickKeyBack = cancelable;
        return this;
    }

    /** Called once the layer is shown, to fill its views. */
    public AnyLayer bindData(LayerManager.IDataBinder binder) {
        this.dataBinder = binder;
        return this;
    }

    /** Animations played on the content when showing and dismissing. */
    public AnyLayer contentAnim(LayerManager.IAnim anim) {
        this.contentAnim = anim;
        return this;
    }

    /** Click listener for the view with this id (a later one for the same id replaces it). */
    public AnyLayer onClick(int viewId, LayerManager.OnLayerClickListener listener) {
        clickListeners.put(viewId, listener);
        return this;
    }

    /** The same click listener for each of these view ids. */
    public AnyLayer onClick(LayerManager.OnLayerClickListener listener, int... viewIds) {
        for (int id : viewIds) {
            clickListeners.put(id, listener);
        }
        return this;
    }

    /** A click on any of these views dismisses the layer. */
    public AnyLayer onClickToDismiss(int... viewIds) {
        return onClick((layer, target) -> layer.dismiss(), viewIds);
    }

    /** A click on this view calls the listener, then dismisses the layer. */
    public AnyLayer onClickToDismiss(int viewId, LayerManager.OnLayerClickListener listener) {
        return onClick(viewId, (layer, target) -> {
            if (listener != null) {
                listener.onClick(layer, target);
            }
            layer.dismiss();
        });
    }

    /** Told when dismissing starts and when the layer is gone. */
    public AnyLayer onLayerDismissListener(LayerManager.OnLayerDismissListener listener) {
        this.dismissListener = listener;
        return this;
    }

    /** A view of the shown layer by id, or null (also before show). */
    public <V extends View> V getView(int id) {
        return layerView == null ? null : layerView.findViewById(id);
    }

    /** Whether the layer is on screen: true from show until its dismissal has finished. */
    public boolean isShow() {
        return showing;
    }

    /**
     * Adds the layer over the activity's content, wires the clicks, runs the data binder and
     * plays the in-animation. Does nothing while already shown.
     */
    public void show() {
        if (showing) {
            return;
        }
        ViewGroup parent = activity.findViewById(android.R.id.content);
        if (parent == null) {
            parent = (ViewGroup) activity.getWindow().getDecorView();
        }
        layerView = new FrameLayout(activity);
        layerView.setBackgroundColor(backgroundColor);
        // Clickable so touches never reach the screen below.
        layerView.setClickable(true);
        layerView.setOnClickListener(v -> {
            if (cancelableOnTouchOutside) {
                dismiss();
            }
        });
        layerView.setFocusable(true);
        layerView.setFocusableInTouchMode(true);
        layerView.setOnKeyListener((v, keyCode, event) -> {
            if (keyCode != KeyEvent.KEYCODE_BACK) {
                return false;
            }
            if (event.getAction() == KeyEvent.ACTION_UP && !event.isCanceled()) {
                onBack();
            }
            return true;
        });
        contentView = null;
        if (layoutId != 0) {
            contentView = LayoutInflater.from(activity).inflate(layoutId, layerView, false);
            // Keeps the layout's own size and margins; only the gravity is the layer's.
            ViewGroup.LayoutParams lp = contentView.getLayoutParams();
            FrameLayout.LayoutParams flp = lp instanceof FrameLayout.LayoutParams
                    ? (FrameLayout.LayoutParams) lp
                    : new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            flp.gravity = gravity;
            // Taps inside the content do not count as taps on the background.
            contentView.setClickable(true);
            layerView.addView(contentView, flp);
        }
        parent.addView(layerView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        showing = true;
        dismissing = false;
        layerView.requestFocus();
        if (activity instanceof ComponentActivity) {
            // Also catches activity.onBackPressed() calls that do not come from a key event.
            backCallback = new OnBackPressedCallback(true) {
                @Override
                public void handleOnBackPressed() {
                    onBack();
                }
            };
            ((ComponentActivity) activity).getOnBackPressedDispatcher().addCallback(backCallback);
        }
        for (Map.Entry<Integer, LayerManager.OnLayerClickListener> entry : clickListeners.entrySet()) {
            View view = layerView.findViewById(entry.getKey());
            LayerManager.OnLayerClickListener listener = entry.getValue();
            if (view != null && listener != null) {
                view.setOnClickListener(v -> {
                    if (!dismissing) {
                        listener.onClick(this, v);
                    }
                });
            }
        }
        if (dataBinder != null) {
            dataBinder.bind(this);
        }
        if (contentAnim != null && contentView != null && showing && !dismissing) {
            inAnimator = contentAnim.inAnim(contentView);
            if (inAnimator != null) {
                inAnimator.start();
            }
        }
    }

    /**
     * Reports onDismissing, plays the out-animation and then removes the layer and reports
     * onDismissed. Does nothing when not shown or already dismissing.
     */
    public void dismiss() {
        if (!showing || dismissing) {
            return;
        }
        dismissing = true;
        if (inAnimator != null) {
            inAnimator.cancel();
            inAnimator = null;
        }
        if (dismissListener != null) {
            dismissListener.onDismissing(this);
        }
        Animator out = contentAnim != null && contentView != null ? contentAnim.outAnim(contentView) : null;
        if (out == null) {
            finishDismiss();
            return;
        }
        out.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                finishDismiss();
            }
        });
        out.start();
    }

    private void onBack() {
        if (cancelableOnClickKeyBack) {
            dismiss();
        }
    }

    private void finishDismiss() {
        if (!showing) {
            return;
        }
        ViewParent parent = layerView.getParent();
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(layerView);
        }
        if (backCallback != null) {
            backCallback.remove();
            backCallback = null;
        }
        showing = false;
        dismissing = false;
        if (dismissListener != null) {
            dismissListener.onDismissed(this);
        }
    }
}
