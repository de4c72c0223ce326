// Stand-in for androidx.drawerlayout.widget.DrawerLayout: a FrameLayout; its navigation view shows beside the content, so no drawer opens or closes.
package androidx.drawerlayout.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class DrawerLayout extends FrameLayout {

    public DrawerLayout(Context context) {
        super(context);
    }

    public DrawerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** With no drawer to open, there is nothing to tell a listener. */
    public void addDrawerListener(DrawerListener listener) {
    }

    public interface DrawerListener {
    }
}
