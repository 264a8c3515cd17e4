/*
 * Per-child layout parameters for a CoordinatorLayout: anchor, keyline, inset-edge and gravity
 * settings, plus an optional Behavior. The attribute constructor reads the
 * CoordinatorLayout_Layout attributes. When layout_behavior names a class, it resolves the name,
 * takes the class's (Context, AttributeSet) constructor from a per-thread cache or caches it,
 * creates the Behavior and attaches it. The other constructors only set defaults.
 */
package ui.coordinator;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.coordinatorlayout.R;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import java.lang.reflect.Constructor;
import java.util.HashMap;
import java.util.Map;

public final class LayoutParams extends ViewGroup.MarginLayoutParams {

    /**
     * -1 means no anchor; it is also the value read when layout_anchor is absent.
     */
    public int anchorId = -1;
    public View anchorView;
    /**
     * -1 means no keyline; it is also the default when the attribute is missing.
     */
    public int keyline;
    public int insetEdge;
    public int dodgeInsetEdges;
    public int gravity;
    /**
     * Scratch rectangle allocated once per instance so that it can be reused instead of allocated
     * again.
     */
    public final Rect tmpRect;
    public boolean didBlockInteraction;
    public boolean didChangeAfterNestedScroll;
    public View dodgeView;
    public Behavior behavior;

    /** Behavior constructors by class name, per thread. */
    static final ThreadLocal<Map<String, Constructor<?>>> CONSTRUCTORS = new ThreadLocal<>();

    public LayoutParams() {
        super(-2, -2);
        this.anchorGravity = 0;
        this.keyline = -1;
        this.insetEdge = 0;
        this.dodgeInsetEdges = 0;
        this.gravity = 0;
        this.tmpRect = new Rect();
    }

    public LayoutParams(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.anchorGravity = 0;
        this.keyline = -1;
        this.insetEdge = 0;
        this.dodgeInsetEdges = 0;
        this.gravity = 0;
        this.tmpRect = new Rect();
        TypedArray obtainStyledAttributes = context.obtainStyledAttributes(attributeSet, R.styleable.CoordinatorLayout_Layout);
        this.gravity = obtainStyledAttributes.getInteger(R.styleable.CoordinatorLayout_Layout_android_layout_gravity, 0);
        this.anchorId = obtainStyledAttributes.getResourceId(R.styleable.CoordinatorLayout_Layout_layout_anchor, -1);
        this.anchorGravity = obtainStyledAttributes.getInteger(R.styleable.CoordinatorLayout_Layout_layout_anchorGravity, 0);
        this.keyline = obtainStyledAttributes.getInteger(R.styleable.CoordinatorLayout_Layout_layout_keyline, -1);
        this.insetEdge = obtainStyledAttributes.getInt(R.styleable.CoordinatorLayout_Layout_layout_insetEdge, 0);
        this.dodgeInsetEdges = obtainStyledAttributes.getInt(R.styleable.CoordinatorLayout_Layout_layout_dodgeInsetEdges, 0);
        boolean hasValue = obtainStyledAttributes.hasValue(R.styleable.CoordinatorLayout_Layout_layout_behavior);
        // Records that the attribute was present even when its value is empty; in that case
        // behavior stays null.
        this.hasBehaviorAttr = hasValue;
        if (hasValue) {
            String string = obtainStyledAttributes.getString(R.styleable.CoordinatorLayout_Layout_layout_behavior);
            if (TextUtils.isEmpty(string)) {
                this.behavior = null;
            } else {
                // A leading dot is resolved against the app package, so ".Foo" in package p
                // becomes "p.Foo". A name with no dot (char 46) gets CoordinatorLayout's package as
                // its prefix when that is set. Any other name is used as written.
                if (string.startsWith(".")) {
                    string = context.getPackageName() + string;
                } else if (string.indexOf(46) < 0) {
                    String widgetPackage = CoordinatorLayout.class.getPackage().getName();
                    if (!TextUtils.isEmpty(widgetPackage)) {
                        string = widgetPackage + '.' + string;
                    }
                }
                try {
                    ThreadLocal threadLocal = CONSTRUCTORS;
                    Map map = (Map) threadLocal.get();
                    if (map == null) {
                        map = new HashMap();
                        threadLocal.set(map);
                    }
                    Constructor<?> constructor = (Constructor) map.get(string);
                    if (constructor == null) {
                        // The class is loaded without being initialized. It must have a
                        // (Context, AttributeSet) constructor, and it is called with the context and
                        // attributes.
                        constructor = Class.forName(string, false, context.getClassLoader()).getConstructor(Context.class, AttributeSet.class);
                        constructor.setAccessible(true);
                        map.put(string, constructor);
                    }
                    // A new behavior instance is made on each inflation; only the constructor is
                    // shared between inflations on the same thread.
                    this.behavior = (Behavior) constructor.newInstance(context, attributeSet);
                } catch (Exception exception) {
                    // Any failure here, including a missing class or constructor, is rethrown
                    // unchecked with the resolved name, so inflation fails instead of going on
                    // without the behavior.
                    throw new RuntimeException("Could not inflate Behavior subclass " + string, exception);
                }
            }
        }
        // The typed array is recycled after all attribute reads and before the behavior's attach
        // callback runs.
        obtainStyledAttributes.recycle();
        Behavior attachedBehavior = this.behavior;
        if (attachedBehavior != null) {
            // Called only when a behavior was created above; an absent or empty layout_behavior
            // attaches nothing.
            attachedBehavior.onAttachedToLayoutParams(this);
        }
    }

    public int anchorGravity;

    public boolean hasBehaviorAttr = false;

    public int offsetX;

    public int offsetY;

    /**
     * Only the size and margins come from the source; anchor, keyline, behavior and the other
     * fields start at their defaults.
     */
    public LayoutParams(ViewGroup.MarginLayoutParams marginLayoutParams) {
        super(marginLayoutParams);
        this.anchorGravity = 0;
        this.keyline = -1;
        this.insetEdge = 0;
        this.dodgeInsetEdges = 0;
        this.gravity = 0;
        this.tmpRect = new Rect();
    }

    /**
     * Only width and height come from the source; every coordinator field starts at its default.
     */
    public LayoutParams(ViewGroup.LayoutParams layoutParams) {
        super(layoutParams);
        this.anchorGravity = 0;
        this.keyline = -1;
        this.insetEdge = 0;
        this.dodgeInsetEdges = 0;
        this.gravity = 0;
        this.tmpRect = new Rect();
    }

    /**
     * Only size and margins are copied from the source; its anchor, behavior, gravity and flags
     * are not.
     */
    public LayoutParams(LayoutParams layoutParams) {
        super(layoutParams);
        this.anchorGravity = 0;
        this.keyline = -1;
        this.insetEdge = 0;
        this.dodgeInsetEdges = 0;
        this.gravity = 0;
        this.tmpRect = new Rect();
    }

    /**
     * Type 0 reads didBlockInteraction, type 1 reads didChangeAfterNestedScroll, and any other
     * value gives false.
     */
    public final boolean isFlagSet(int type) {
        if (type == 0) {
            return this.didBlockInteraction;
        }
        if (type != 1) {
            return false;
        }
        return this.didChangeAfterNestedScroll;
    }
}
