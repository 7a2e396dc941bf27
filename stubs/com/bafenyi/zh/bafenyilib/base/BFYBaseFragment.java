package com.bafenyi.zh.bafenyilib.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

/**
 * Stand-in for the maker's SDK base fragment: inflates getBaseLayoutId() unless a subclass
 * makes its own view, and calls initBaseView once the view exists.
 */
public abstract class BFYBaseFragment extends Fragment {
    /** Layout resource of this fragment's view. */
    public abstract int getBaseLayoutId();

    /** Called from onViewCreated, after the view exists. */
    public abstract void initBaseView(Bundle savedInstanceState);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(getBaseLayoutId(), container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initBaseView(savedInstanceState);
    }
}
