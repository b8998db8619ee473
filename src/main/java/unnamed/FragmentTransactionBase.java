/*
 * Declares the operations of a fragment transaction as abstract methods, with implementations
 * supplied by subclasses. Each method that builds up the transaction has this type as its return
 * type, so calls can be chained, and the chain ends with commit or commitAllowingStateLoss, both
 * of which return an int. The int constants give the transition codes that setTransition takes.
 */
package unnamed;

import android.support.annotation.AnimRes;
import android.support.annotation.IdRes;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.annotation.StyleRes;
import android.support.v4.app.Fragment;
import android.view.View;

public abstract class FragmentTransactionBase {

    // transition types; open, close and fade carry the enter or exit mask bit
    public static final int TRANSIT_ENTER_MASK = 4096;
    public static final int TRANSIT_EXIT_MASK = 8192;
    /**
     * TRANSIT_UNSET is -1, which has every bit set, so masking it with either mask gives a nonzero
     * result; check for it by equality before testing mask bits.
     */
    public static final int TRANSIT_UNSET = -1;
    public static final int TRANSIT_NONE = 0;
    /**
     * Worked values: 4097 is 4096 + 1, so OPEN ANDed with TRANSIT_ENTER_MASK is nonzero; CLOSE is
     * 8192 + 2 and carries only the exit bit; FADE is 4096 + 3 and carries the enter bit.
     */
    public static final int TRANSIT_FRAGMENT_OPEN = 4097;
    public static final int TRANSIT_FRAGMENT_CLOSE = 8194;
    public static final int TRANSIT_FRAGMENT_FADE = 4099;

    public abstract FragmentTransactionBase remove(Fragment fragment);

    /**
     * The two-argument add overloads differ in what they identify: this one gives a container view
     * id but no tag, the next gives a tag but no container.
     */
    public abstract FragmentTransactionBase add(@IdRes int containerViewId, Fragment fragment);

    public abstract FragmentTransactionBase add(Fragment fragment, String tag);

    public abstract FragmentTransactionBase add(
            @IdRes int containerViewId, Fragment fragment, @Nullable String tag);

    public abstract FragmentTransactionBase setTransition(int transit);

    public abstract FragmentTransactionBase setTransitionStyle(
            @StyleRes int styleRes);

    public abstract FragmentTransactionBase setCustomAnimations(
            @AnimRes int enter, @AnimRes int exit);

    public abstract FragmentTransactionBase setCustomAnimations(
            @AnimRes int enter, @AnimRes int exit, @AnimRes int popEnter, @AnimRes int popExit);

    public abstract FragmentTransactionBase setBreadCrumbTitle(
            CharSequence value);

    public abstract FragmentTransactionBase setBreadCrumbTitle(
            @StringRes int resId);

    public abstract FragmentTransactionBase setBreadCrumbShortTitle(
            CharSequence value);

    public abstract FragmentTransactionBase setBreadCrumbShortTitle(
            @StringRes int resId);

    public abstract FragmentTransactionBase addToBackStack(@Nullable String name);

    /**
     * disallowAddToBackStack and isAddToBackStackAllowed form a pair that bears on addToBackStack,
     * whose name may be null.
     */
    public abstract FragmentTransactionBase disallowAddToBackStack();

    public abstract boolean isAddToBackStackAllowed();

    public abstract FragmentTransactionBase replace(
            @IdRes int containerViewId, Fragment fragment);

    public abstract FragmentTransactionBase replace(
            @IdRes int containerViewId, Fragment fragment, @Nullable String tag);

    public abstract FragmentTransactionBase hide(Fragment fragment);

    public abstract FragmentTransactionBase show(Fragment fragment);

    public abstract FragmentTransactionBase detach(Fragment fragment);

    public abstract FragmentTransactionBase attach(
            Fragment fragment);

    public abstract FragmentTransactionBase addSharedElement(
            View sharedElement, String name);

    public abstract int commit();

    public abstract int commitAllowingStateLoss();

    public abstract boolean isEmpty();

}
