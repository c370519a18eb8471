/*
 * A settings realizer bound to a viewport, which always passes true to its base.
 */
package app.view;

public class SettingsRealizer extends BaseSettingsRealizer {

    public SettingsRealizer(Viewport vp) {
        super(vp, true);
    }

}
