package ui.coordinator;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import java.lang.reflect.Constructor;
import java.util.HashMap;
import java.util.Map;

/**
 * Per-child settings for the coordinator layout, including an optional Behavior that can be named
 * in XML.
 */
public final class LayoutParams extends ViewGroup.MarginLayoutParams {

    public int anchorId = 0;
    public View anchorView;
    public int keyline;
    public int insetEdge;
    public int dodgeInsetEdges;
    public int insetEdgeFlags;
    public final Rect tmpRect;
    public boolean didBlockInteraction;
    public boolean didChangeAfterNestedScroll;
    public View dodgeView;
    public Behavior behavior;

    /**
     * Both sizes default to wrap_content (-2). anchorGravity and hasBehaviorAttr are declared
     * further down, but Java runs all field initializers before any constructor body, so that
     * order does not matter.
     */
    public LayoutParams() {
        super(-2, -2);
        this.anchorGravity = 0;
        this.keyline = -1;
        this.insetEdge = -1;
        this.dodgeInsetEdges = 0;
        this.insetEdgeFlags = 0;
        this.tmpRect = new Rect();
    }

    public LayoutParams(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.anchorGravity = 0;
        this.keyline = -1;
        this.insetEdge = -1;
        this.dodgeInsetEdges = 0;
        this.insetEdgeFlags = 0;
        this.tmpRect = new Rect();
        // Attributes are read by index into the styleable array, so each index must match that
        // array's order.
        TypedArray obtainStyledAttributes = context.obtainStyledAttributes(attributeSet, y.a_2.b);
        this.anchorId = obtainStyledAttributes.getInteger(0, 0);
        this.insetEdge = obtainStyledAttributes.getResourceId(1, -1);
        this.anchorGravity = obtainStyledAttributes.getInteger(2, 0);
        this.keyline = obtainStyledAttributes.getInteger(6, -1);
        this.dodgeInsetEdges = obtainStyledAttributes.getInt(5, 0);
        this.insetEdgeFlags = obtainStyledAttributes.getInt(4, 0);
        // hasValue tells an absent attribute apart from one set to empty. An empty value leaves
        // behavior null.
        boolean hasValue = obtainStyledAttributes.hasValue(3);
        this.hasBehaviorAttr = hasValue;
        if (hasValue) {
            String string = obtainStyledAttributes.getString(3);
            String packageName = CoordinatorLayout.t;
            if (TextUtils.isEmpty(string)) {
                this.behavior = null;
            } else {
                // A leading dot is resolved against the app package, so ".Foo" in package p
                // becomes "p.Foo". A name with no dot (char 46) gets CoordinatorLayout.t as its
                // prefix when that is set. Any other name is used as written.
                if (string.startsWith(".")) {
                    string = context.getPackageName() + string;
                } else if (string.indexOf(46) < 0) {
                    String widgetPackage = CoordinatorLayout.t;
                    if (!TextUtils.isEmpty(widgetPackage)) {
                        string = widgetPackage + '.' + string;
                    }
                }
                try {
                    // Constructors are cached per thread under the resolved name, so repeated
                    // inflation skips the reflective lookup. The map is created on first use.
                    ThreadLocal threadLocal = CoordinatorLayout.v;
                    Map map = (Map) threadLocal.get();
                    if (map == null) {
                        map = new HashMap();
                        threadLocal.set(map);
                    }
                    Constructor<?> constructor = (Constructor) map.get(string);
                    if (constructor == null) {
                        // The class is loaded without being initialized. It must have a
                        // constructor with the parameter types in CoordinatorLayout.u, and it is
                        // called with the context and attributes.
                        constructor = Class.forName(string, false, context.getClassLoader()).getConstructor(CoordinatorLayout.u);
                        constructor.setAccessible(true);
                        map.put(string, constructor);
                    }
                    this.behavior = (Behavior) constructor.newInstance(context, attributeSet);
                } catch (Exception exception) {
                    // Any lookup or construction failure is rethrown unchecked, so a bad name
                    // fails the whole inflation.
                    throw new RuntimeException("Could not inflate Behavior subclass " + string, exception);
                }
            }
        }
        obtainStyledAttributes.recycle();
        Behavior attachedBehavior = this.behavior;
        // The behavior is attached only after every field has been read and the array recycled.
        if (attachedBehavior != null) {
            attachedBehavior.onAttachedToLayoutParams(this);
        }
    }

    public int anchorGravity;

    public boolean hasBehaviorAttr = false;

    public int offsetX;

    public int offsetY;

    /**
     * Only sizes and margins come from the source. The coordinator fields get defaults and
     * behavior stays null.
     */
    public LayoutParams(ViewGroup.MarginLayoutParams marginLayoutParams) {
        super(marginLayoutParams);
        this.anchorGravity = 0;
        this.keyline = -1;
        this.insetEdge = -1;
        this.dodgeInsetEdges = 0;
        this.insetEdgeFlags = 0;
        this.tmpRect = new Rect();
    }

    public LayoutParams(ViewGroup.LayoutParams layoutParams) {
        super(layoutParams);
        this.anchorGravity = 0;
        this.keyline = -1;
        this.insetEdge = -1;
        this.dodgeInsetEdges = 0;
        this.insetEdgeFlags = 0;
        this.tmpRect = new Rect();
    }

    /**
     * Even from another LayoutParams, only sizes and margins are copied. Anchor, keyline, insets
     * and behavior are not copied.
     */
    public LayoutParams(LayoutParams layoutParams) {
        super(layoutParams);
        this.anchorGravity = 0;
        this.keyline = -1;
        this.insetEdge = -1;
        this.dodgeInsetEdges = 0;
        this.insetEdgeFlags = 0;
        this.tmpRect = new Rect();
    }

    /**
     * Type 0 and type 1 select the two flags. Any other value returns false.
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
