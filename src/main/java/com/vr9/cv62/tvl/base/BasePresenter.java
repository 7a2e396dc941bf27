/*
 * Presenter contract with one hook for releasing its view.
 */
package com.vr9.cv62.tvl.base;

/**
 * Presenter bound to a BaseActivity or BaseFragment. The base classes call detachView when their
 * view goes away.
 */
public interface BasePresenter {
    void detachView();
}
