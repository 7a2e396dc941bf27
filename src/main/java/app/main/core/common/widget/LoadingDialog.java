/*
 * Dialog that inflates the loading layout and fills its message text from the constructor
 * argument.
 */
package app.main.core.common.widget;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.vr9.cv62.tvl.R;

/**
 * A small dialog with a spinner and a message, shown while an ad loads.
 */
public class LoadingDialog extends Dialog {

    public LoadingDialog(Context context, String message) {
        super(context);
        setContentView(R.layout.dialog_loading);
        ((TextView) findViewById(R.id.tv_loading_message)).setText(message);
        // Back presses and outside taps do nothing; only code can dismiss it.
        setCancelable(false);
    }
}
