// Stand-in for the send button of com.github.timigod:android-chat-ui (JitPack), which is not served
// from any reachable repository. The app only places it in a layout and sets a click listener, so
// this is a plain ImageButton that shows the platform's send icon unless the layout gives another.
package co.intentservice.chatui.fab;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageButton;

public class SendFloatingActionButton extends ImageButton {

    public SendFloatingActionButton(Context context) {
        this(context, null);
    }

    public SendFloatingActionButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (getDrawable() == null) {
            setImageResource(android.R.drawable.ic_menu_send);
        }
    }
}
