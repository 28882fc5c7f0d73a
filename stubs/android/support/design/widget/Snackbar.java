package android.support.design.widget;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Stand-in for the design library's Snackbar: the text in a bar at the bottom of the screen that
 * holds the view, taken away after its time.
 */
public class Snackbar {
    public static final int LENGTH_SHORT = -1;

    private final ViewGroup parent;
    private final TextView bar;
    private final int duration;

    private Snackbar(ViewGroup parent, CharSequence text, int duration) {
        this.parent = parent;
        this.duration = duration;
        bar = new TextView(parent.getContext());
        bar.setText(text);
        bar.setTextColor(Color.WHITE);
        bar.setBackgroundColor(Color.DKGRAY);
        bar.setPadding(32, 32, 32, 32);
    }

    public static Snackbar make(View view, CharSequence text, int duration) {
        return new Snackbar(view.getRootView().findViewById(android.R.id.content), text, duration);
    }

    /**
     * Gives the TextView itself, where the library gives a layout that holds the text.
     */
    public View getView() {
        return bar;
    }

    public void show() {
        parent.addView(bar, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        // 0 is LENGTH_LONG; a larger value is a time in milliseconds.
        bar.postDelayed(new Runnable() {
            @Override
            public void run() {
                parent.removeView(bar);
            }
        }, duration == LENGTH_SHORT ? 1500 : duration == 0 ? 2750 : duration);
    }
}
