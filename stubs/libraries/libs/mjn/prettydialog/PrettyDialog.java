// Stand-in for com.github.mjn1369:prettydialog (JitPack), which is not served from any reachable
// repository. Written from the app's calls only: a plain dialog showing a title and a message.
package libs.mjn.prettydialog;

import android.content.Context;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

/** A dialog whose content view holds the title and the message as two TextViews. */
public class PrettyDialog extends android.app.Dialog {
    private final TextView titleView;
    private final TextView messageView;

    public PrettyDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(padding, padding, padding, padding);
        titleView = new TextView(context);
        titleView.setTextSize(20);
        messageView = new TextView(context);
        messageView.setPadding(0, padding / 2, 0, 0);
        layout.addView(titleView);
        layout.addView(messageView);
        setContentView(layout);
    }

    public PrettyDialog setTitle(String title) {
        titleView.setText(title);
        return this;
    }

    public PrettyDialog setMessage(String message) {
        messageView.setText(message);
        return this;
    }
}
