// Stand-in for AnyLayer's DialogLayer (per.goweii.anylayer, not served by any registry): a layer with a
// dimmed background over the activity, its content placed by gravity, closed by a tap outside or the back key.
package per.goweii.anylayer.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import per.goweii.anylayer.Layer;

public class DialogLayer extends Layer {
    private int mGravity = Gravity.CENTER;
    private boolean mCancelableOnTouchOutside = true;
    private boolean mCancelableOnClickKeyBack = true;

    public DialogLayer(Context context) {
        super(context);
        mContainer.setBackgroundColor(0x80000000);
        mContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCancelableOnTouchOutside) dismiss();
            }
        });
        mContainer.setFocusableInTouchMode(true);
        mContainer.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode != KeyEvent.KEYCODE_BACK) return false;
                if (event.getAction() == KeyEvent.ACTION_UP && mCancelableOnClickKeyBack) dismiss();
                return true;
            }
        });
    }

    public DialogLayer gravity(int gravity) {
        mGravity = gravity;
        return this;
    }

    public DialogLayer cancelableOnTouchOutside(boolean cancelable) {
        mCancelableOnTouchOutside = cancelable;
        return this;
    }

    public DialogLayer cancelableOnClickKeyBack(boolean cancelable) {
        mCancelableOnClickKeyBack = cancelable;
        return this;
    }

    public DialogLayer backgroundColorInt(int color) {
        mContainer.setBackgroundColor(color);
        return this;
    }

    @Override
    public DialogLayer contentView(int layoutId) {
        super.contentView(layoutId);
        return this;
    }

    @Override
    public DialogLayer contentView(View content) {
        super.contentView(content);
        return this;
    }

    @Override
    public DialogLayer bindData(DataBinder binder) {
        super.bindData(binder);
        return this;
    }

    @Override
    public DialogLayer onClick(OnClickListener listener, int... viewIds) {
        super.onClick(listener, viewIds);
        return this;
    }

    @Override
    public DialogLayer onClickToDismiss(int... viewIds) {
        super.onClickToDismiss(viewIds);
        return this;
    }

    @Override
    public DialogLayer onDismissListener(OnDismissListener listener) {
        super.onDismissListener(listener);
        return this;
    }

    @Override
    public void show() {
        super.show();
        // a tap on the content is not a tap outside
        getContentView().setClickable(true);
        mContainer.requestFocus();
    }

    @Override
    protected FrameLayout.LayoutParams contentLayoutParams(ViewGroup.LayoutParams given) {
        FrameLayout.LayoutParams params = super.contentLayoutParams(given);
        params.gravity = mGravity;
        return params;
    }
}
