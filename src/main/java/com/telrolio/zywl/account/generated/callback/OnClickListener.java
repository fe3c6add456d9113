/*
 * Turns a View click into a call on a Listener that carries a fixed source id, so one listener can
 * serve many views and tell them apart by that id.
 */
package com.telrolio.zywl.account.generated.callback;

// класс для получения обратных вызовов кликов
public final class OnClickListener implements android.view.View.OnClickListener {
    final Listener mListener;
    final int mSourceId;
    public OnClickListener(Listener listener, int sourceId) {
        mListener = listener;
        mSourceId = sourceId;
    }

    @Override
    public void onClick(android.view.View view) {
        mListener._internalCallbackOnClick(mSourceId, view);
    }

    public static interface Listener {
        void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0);
    }
}
