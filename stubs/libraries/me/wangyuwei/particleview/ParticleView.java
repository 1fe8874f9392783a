// Stand-in for me.wangyuwei:ParticleView (a JCenter-era artifact), which is not served from any
// reachable repository. The app only declares it in a layout (the splash screen binding) and calls
// none of its members, so this is a plain view that draws nothing.
package me.wangyuwei.particleview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class ParticleView extends View {

    public ParticleView(Context context) {
        super(context);
    }

    public ParticleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ParticleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
