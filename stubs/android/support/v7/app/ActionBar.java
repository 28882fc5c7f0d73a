package android.support.v7.app;

/**
 * Stand-in for the support library's ActionBar: hands on to the framework action bar.
 */
public class ActionBar {
    public static final int NAVIGATION_MODE_LIST = android.app.ActionBar.NAVIGATION_MODE_LIST;

    private final android.app.ActionBar actionBar;

    ActionBar(android.app.ActionBar actionBar) {
        this.actionBar = actionBar;
    }

    public void setNavigationMode(int mode) {
        actionBar.setNavigationMode(mode);
    }

    public void hide() {
        actionBar.hide();
    }
}
