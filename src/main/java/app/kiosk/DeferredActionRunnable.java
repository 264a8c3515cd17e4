/*
 * A single Runnable that carries a kind code and a target object; run switches on kind, casts
 * target to the type that branch expects and performs one deferred UI step on it. Kinds 0 to 13
 * each have their own branch and every other value falls to the default. The runnable holds no
 * mutable state of its own: the flags and timestamps it checks live on the target. Branches 0 and
 * 2 pass this same instance on again, so one object can drive repeated runs. A kind paired with a
 * target of the wrong type fails with ClassCastException at the cast.
 */
package app.kiosk;

import android.animation.ValueAnimator;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewPropertyAnimator;
import android.view.animation.AnimationUtils;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.textfield.TextInputLayout;

import java.util.ArrayList;
import java.util.WeakHashMap;

import pro.peldefen.kalselptt.ui.GelombangSuaraView;

public final class DeferredActionRunnable implements Runnable {
    public final int kind;
    /**
     * Typed Object because each branch casts it differently; the constructor never checks that it
     * matches kind.
     */
    public final Object target;

    public DeferredActionRunnable(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        Object o = target;
        switch (kind) {
            case 0: {
                GelombangSuaraView waveView = (GelombangSuaraView) o;
                // Runs only while frameScheduled is true. Each pass redraws and re-posts itself 20
                // ms later, about 50 redraws a second. Once the view clears the flag, the next run
                // returns without re-posting, which ends the loop.
                if (waveView.frameScheduled) {
                    waveView.invalidate();
                    waveView.postOnAnimationDelayed(this, 20L);
                }
                break;
            }
            case 1: {
                // The end icon is looked up by id on every run. performClick triggers its click
                // handling, and jumpDrawablesToCurrentState then skips the drawable state
                // animations so the icon shows its final state at once.
                View checkableImageButton = ((TextInputLayout) o).findViewById(com.google.android.material.R.id.text_input_end_icon);
                checkableImageButton.performClick();
                checkableImageButton.jumpDrawablesToCurrentState();
                break;
            }
            case 2: {
                R.g_2 helper = (R.g_2) o;
                // Nothing happens unless helper.o is set. The else branch below clears it once the
                // run condition fails, so later runs return at once until something sets it again.
                if (helper.o) {
                    // helper.m makes this run reset the scroller: the flag is cleared, e and f
                    // become now, g becomes -1 and h 0.5. This lets the f check below pass, and
                    // elapsed time counts from this moment.
                    if (helper.m) {
                        helper.m = false;
                        long startTime = AnimationUtils.currentAnimationTimeMillis();
                        R.a_2 clampedScroller = helper.a;
                        clampedScroller.e = startTime;
                        clampedScroller.g = -1L;
                        clampedScroller.f = startTime;
                        clampedScroller.h = 0.5f;
                    }
                    R.a_2 scroller = helper.a;
                    long stopTime = scroller.g;
                    // Continues while g is not positive or the current time is within g plus i,
                    // and helper.e() also returns true. For example, g = 1000 and i = 500 allow
                    // runs up to time 1500.
                    boolean running = (stopTime <= 0 || AnimationUtils.currentAnimationTimeMillis() <= stopTime + ((long) scroller.i)) && helper.e();
                    if (running) {
                        // helper.n makes the first running pass send one event with action 3 at
                        // 0,0 to helper.c's onTouchEvent. The flag is cleared so the event goes
                        // out only once, and it is recycled after use.
                        if (helper.n) {
                            helper.n = false;
                            long cancelTime = SystemClock.uptimeMillis();
                            MotionEvent cancelEvent = MotionEvent.obtain(cancelTime, cancelTime, 3, 0.0f, 0.0f, 0);
                            helper.c.onTouchEvent(cancelEvent);
                            cancelEvent.recycle();
                        }
                        // An f of 0 means the scroller never got a start time, so the run throws
                        // instead of computing a delta measured from time zero.
                        if (scroller.f == 0L) {
                            throw new RuntimeException("Cannot compute scroll delta before calling start()");
                        }
                        long now = AnimationUtils.currentAnimationTimeMillis();
                        float value = scroller.a(now);
                        long elapsed = now - scroller.f;
                        // f moves to now so that the next run measures only the time since this
                        // one.
                        scroller.f = now;
                        // The scale 4v − 4v² is 0 at v = 0 and at v = 1 and peaks at 1 when v =
                        // 0.5. For example, 16 ms elapsed with v = 0.5 and d = 2 gives 32, while v
                        // = 0.25 gives 16 × 0.75 × 2 = 24. The int cast truncates toward zero.
                        int delta = (int) (elapsed * (((-4.0f) * value * value) + (4.0f * value)) * scroller.d);
                        R.h_2.b(helper.q, delta);
                        WeakHashMap viewMap = N.T_2.a;
                        // Passes this same runnable and helper.c to N.B_2.m; the flags above
                        // decide whether a later run does anything.
                        N.B_2.m(helper.c, this);
                    } else {
                        helper.o = false;
                    }
                }
                break;
            }
            case 3: {
                U.e dragHelper = (U.e) o;
                dragHelper.n(0);
                break;
            }
            case 4: {
                Z.d_2 transition = (Z.d_2) o;
                transition.a.endViewTransition(transition.b);
                transition.c.d();
                break;
            }
            case 5: {
                Z.l_2 fragment = (Z.l_2) o;
                fragment.S.onDismiss(fragment.a0);
                break;
            }
            case 6: {
                Z.D_2 manager = (Z.D_2) o;
                manager.w(true);
                break;
            }
            case 7:
                try {
                    b.m_2.e((b.m_2) o);
                } catch (IllegalStateException e) {
                    if (!TextUtils.equals(e.getMessage(), "Can not perform this action after onSaveInstanceState")) {
                        throw e;
                    }
                } catch (NullPointerException e2) {
                    if (!TextUtils.equals(e2.getMessage(), "Attempt to invoke virtual method 'android.os.Handler android.app.FragmentHostCallback.getHandler()' on a null object reference")) {
                        throw e2;
                    }
                }
                break;
            case 8: {
                f0.l_2 fastScroller = (f0.l_2) o;
                int state = fastScroller.A;
                ValueAnimator animator = fastScroller.z;
                // Only states 1 and 2 start the fade: state 1 first cancels the running animation,
                // state 2 leaves it as it is, and any other state changes nothing.
                if (state != 1) {
                    if (state != 2) {
                        break;
                    }
                } else {
                    animator.cancel();
                }
                // State 3 is set before the restart, so a repeated run during the fade finds state
                // 3 and does nothing.
                fastScroller.A = 3;
                // Fades from the animator's current value down to 0 over 500 ms, so a partly shown
                // value continues from where it is rather than jumping. getAnimatedValue must hold
                // a Float here, or the cast fails.
                animator.setFloatValues((Float) animator.getAnimatedValue(), 0.0f);
                animator.setDuration(500L);
                animator.start();
                break;
            }
            case 9: {
                RecyclerView recyclerView = (RecyclerView) o;
                // A null item animator, or one of another type, leaves nothing to run.
                f0.D_2 animator = recyclerView.getItemAnimator() instanceof f0.D_2 ? (f0.D_2) recyclerView.getItemAnimator() : null;
                if (animator != null) {
                    f0.i itemAnimator = (f0.i) animator;
                    ArrayList pendingRemovals = itemAnimator.h;
                    boolean removalsEmpty = pendingRemovals.isEmpty();
                    ArrayList pendingMoves = itemAnimator.j;
                    boolean movesEmpty = pendingMoves.isEmpty();
                    ArrayList pendingChanges = itemAnimator.k;
                    boolean changesEmpty = pendingChanges.isEmpty();
                    ArrayList pendingAdditions = itemAnimator.i;
                    boolean additionsEmpty = pendingAdditions.isEmpty();
                        // Nothing is scheduled when all four pending lists are empty.
                    if (!removalsEmpty || !movesEmpty || !additionsEmpty || !changesEmpty) {
                        // Every pending removal starts at once: its view fades to alpha 0 over d
                        // ms, and its holder is added to itemAnimator.q. The list is cleared after
                        // the loop.
                        int removalCount = pendingRemovals.size();
                        for (int index = 0; index < removalCount; index++) {
                            f0.X_2 holder = (f0.X_2) pendingRemovals.get(index);
                            View view = holder.a;
                            ViewPropertyAnimator viewAnimator = view.animate();
                            itemAnimator.q.add(holder);
                            viewAnimator.setDuration(itemAnimator.d).alpha(0.0f).setListener(new f0.d_2(itemAnimator, holder, viewAnimator, view)).start();
                        }
                        pendingRemovals.clear();
                        // Moves are copied into a new batch, which is recorded in itemAnimator.m
                        // before the pending list is cleared, so items queued later don't join
                        // this batch.
                        if (!movesEmpty) {
                            ArrayList moves = new ArrayList();
                            moves.addAll(pendingMoves);
                            itemAnimator.m.add(moves);
                            pendingMoves.clear();
                            f0.c_2 moveRunner = new f0.c_2(itemAnimator, moves, 0);
                            // When there are removals, the move runner goes to N.B_2.n with the
                            // first move's view and d, the removal duration used above. With no
                            // removals it runs here at once.
                            if (!removalsEmpty) {
                                View moveView = ((f0.h_2) moves.get(0)).a.a;
                                WeakHashMap moveViewMap = N.T_2.a;
                                N.B_2.n(moveView, moveRunner, itemAnimator.d);
                            } else {
                                moveRunner.run();
                            }
                        }
                        // Changes are batched the same way as moves, recorded in itemAnimator.n
                        // and run through f0.c_2 with kind 1.
                        if (!changesEmpty) {
                            ArrayList changes = new ArrayList();
                            changes.addAll(pendingChanges);
                            itemAnimator.n.add(changes);
                            pendingChanges.clear();
                            f0.c_2 changeRunner = new f0.c_2(itemAnimator, changes, 1);
                            if (!removalsEmpty) {
                                View changeView = ((f0.g_2) changes.get(0)).a.a;
                                WeakHashMap changeViewMap = N.T_2.a;
                                N.B_2.n(changeView, changeRunner, itemAnimator.d);
                            } else {
                                changeRunner.run();
                            }
                        }
                        if (!additionsEmpty) {
                            ArrayList additions = new ArrayList();
                            additions.addAll(pendingAdditions);
                            itemAnimator.l.add(additions);
                            pendingAdditions.clear();
                            f0.c_2 additionRunner = new f0.c_2(itemAnimator, additions, 2);
                            // Additions run at once only if nothing else was pending. Otherwise
                            // their wait is the removal time plus the longer of the move and
                            // change times. For example, d = 120 and e = 250 with removals and
                            // moves but no changes gives 120 + max(250, 0) = 370.
                            if (removalsEmpty && movesEmpty && changesEmpty) {
                                additionRunner.run();
                            } else {
                                long removeDuration = removalsEmpty ? 0L : itemAnimator.d;
                                long moveDuration = movesEmpty ? 0L : itemAnimator.e;
                                long changeDuration = changesEmpty ? 0L : itemAnimator.f;
                                View additionView = ((f0.X_2) additions.get(0)).a;
                                WeakHashMap additionViewMap = N.T_2.a;
                                N.B_2.n(additionView, additionRunner, removeDuration + Math.max(moveDuration, changeDuration));
                            }
                        }
                    }
                }
                break;
            }
            case 10: {
                StaggeredGridLayoutManager layoutManager = (StaggeredGridLayoutManager) o;
                // Discards the manager's cached span assignments and requests a layout, so items
                // get spans assigned again on the next pass.
                layoutManager.invalidateSpanAssignments();
                break;
            }
            case 11: {
                j.e drawable = (j.e) o;
                drawable.a(true);
                drawable.invalidateSelf();
                break;
            }
            case 12: {
                n.w0_2 widget = (n.w0_2) o;
                // widget.l is cleared before drawableStateChanged, so the refreshed state is
                // computed without it.
                widget.l = null;
                widget.drawableStateChanged();
                break;
            }
            case 13: {
                Toolbar toolbar = (Toolbar) o;
                // Shows the overflow menu when the menu view and its presenter exist.
                toolbar.showOverflowMenu();
                break;
            }
            // Every kind other than 0 to 13 lands here. settler.c is cleared whether or not the
            // state changes.
            default: {
                I0.e settler = (I0.e) o;
                settler.c = false;
                BottomSheetBehavior bottomSheetBehavior = (BottomSheetBehavior) settler.e;
                // The behaviour's drag helper is library-private: only a sheet still settling
                // (state 2) is sent on to the target b.
                if (bottomSheetBehavior.getState() == 2) {
                    bottomSheetBehavior.setState(settler.b);
                }
                break;
            }
        }
    }
}
