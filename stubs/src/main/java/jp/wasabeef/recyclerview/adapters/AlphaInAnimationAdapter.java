// Stand-in for recyclerview-animators' jp.wasabeef.recyclerview.adapters.AlphaInAnimationAdapter
// (its support-library build is not served by Maven Central). Written from this project's callers.
package jp.wasabeef.recyclerview.adapters;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Fades each row in (alpha 0 to 1) as it binds.
 */
public class AlphaInAnimationAdapter extends AnimationAdapter {

    @SuppressWarnings("unchecked")
    public AlphaInAnimationAdapter(RecyclerView.Adapter adapter) {
        super(adapter);
    }

    @Override
    protected Animator[] getAnimators(View view) {
        return new Animator[]{ObjectAnimator.ofFloat(view, "alpha", 0f, 1f)};
    }
}
