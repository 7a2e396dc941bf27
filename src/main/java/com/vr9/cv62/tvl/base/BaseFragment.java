/*
 * Base class for fragments. It inflates getLayoutId's layout, and in the initBaseView hook it
 * binds views, runs the subclass's finishCreateView and creates an optional presenter. It also
 * manages a modal loading layer that shows an id string under a rotating animation, opened by
 * showIDProductionDialog and closed by hideLoadingAnylayer, with loadingAnyLayer as the shared
 * reference between the two.
 */
package com.vr9.cv62.tvl.base;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bafenyi.zh.bafenyilib.base.BFYBaseFragment;
import com.vr9.cv62.tvl.R;

import per.goweii.anylayer.AnyLayer;
import per.goweii.anylayer.LayerManager;

/**
 * Fragment counterpart of BaseActivity. The view is bound before finishCreateView and unbound in
 * onDestroyView.
 */
public abstract class BaseFragment<PRESENTER extends BasePresenter> extends BFYBaseFragment {
    public Unbinder bind;
    @LayoutRes
    public abstract int getLayoutId();

    public abstract void finishCreateView(Bundle state);

    public PRESENTER mPresenter;

    public PRESENTER createPresenter() {
        return null;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is inflated against container for layout params but not attached to it, because
        // the fragment machinery attaches the returned view.
        View view = inflater.inflate(getLayoutId(), container, false);
        return view;
    }

    @Override
    public int getBaseLayoutId() {
        return getLayoutId();
    }

    @Override
    public void initBaseView(Bundle savedInstanceState) {
        // requireView throws if this runs before onCreateView has returned a view.
        bind = ButterKnife.bind(this, requireView());
        finishCreateView(savedInstanceState);
        // The presenter is not nulled in onDestroyView, so when the view is recreated the existing
        // presenter is kept.
        if (mPresenter == null) {
            mPresenter = createPresenter();
        }
    }
    public AnyLayer loadingAnyLayer;
    /**
     * 隐藏loading的anylayer
     */
    public void hideLoadingAnylayer() {
        // Calling this when no layer is shown does nothing.
        if (loadingAnyLayer != null && loadingAnyLayer.isShow()) {
            loadingAnyLayer.dismiss();
        }
    }
    /**
     * 请稍后dialog
     *
     */
    public void showIDProductionDialog(String id) {
        // Each call replaces loadingAnyLayer, so hideLoadingAnylayer reaches only the most recent
        // layer.
        loadingAnyLayer = AnyLayer.with(requireActivity());
        // Taps outside and the back key cannot cancel the layer, so it stays up until code
        // dismisses it.
        loadingAnyLayer.contentView(R.layout.dialog_id_production)
                .cancelableOnTouchOutside(false)
                .cancelableOnClickKeyBack(false)
                .backgroundColorInt(getResources().getColor(R.color.black))
                .gravity(Gravity.CENTER)
                .onLayerDismissListener(new LayerManager.OnLayerDismissListener() {
                    @Override
                    public void onDismissed(AnyLayer anyLayer) {
                    }
                    @Override
                    public void onDismissing(AnyLayer anyLayer) {
                    }
                }).bindData(new LayerManager.IDataBinder() {
            @Override
            public void bind(AnyLayer anyLayer) {
                ((TextView) anyLayer.getView(R.id.tv_id_content)).setText(id);

                // When the layer binds its content, it sets the id text and starts the rotation
                // animation on the layout. The linear interpolator keeps the spin at a constant
                // speed.
                LinearLayout mLinearLayout=anyLayer.getView(R.id.ll_dialog_production);
                Animation rotate_loading= AnimationUtils.loadAnimation(requireActivity(),R.anim.rotate_loading);
                LinearInterpolator lin = new LinearInterpolator();//设置动画匀速运动
                rotate_loading.setInterpolator(lin);
                mLinearLayout.startAnimation(rotate_loading);

            }
        }).show();
    }


    @Override
    public void onDestroyView() {
        // Bindings are released along with the view, and the presenter is detached, but both field
        // references stay set.
        super.onDestroyView();
        if (bind != null) {
            bind.unbind();
        }
        if (mPresenter != null) {
            mPresenter.detachView();
        }
    }

}
