/*
 * Plain Java names for the app's animation ids. Most of these names are camelCase versions of the
 * resource names, for example enterAnim holds R.anim.enter_anim.
 */
package app.resources;

import com.bellevik.cinemas.ksa.R;

public final class AnimRes {

    private AnimRes() {
    }

    public static final int enterAnim = R.anim.enter_anim;
    public static final int exitAnim = R.anim.exit_anim;
    public static final int fade_in = R.anim.fade_in;
    public static final int finishEnter = R.anim.finish_enter;
    public static final int finishExit = R.anim.finish_exit;
    public static final int layout_anim_slide_left = R.anim.layout_anim_slide_left;
    public static final int rotate = R.anim.rotate;
    public static final int shake = R.anim.shake;
    /**
     * slideDown and slide_down hold the same R.anim.slide_down id, so either name gives the same
     * animation.
     */
    public static final int slideDown = R.anim.slide_down;
    public static final int slide_down = R.anim.slide_down;
    public static final int slide_up = R.anim.slide_up;
    public static final int summarySlideIn = R.anim.summary_slide_in;
    public static final int summarySlideOut = R.anim.summary_slide_out;
}
