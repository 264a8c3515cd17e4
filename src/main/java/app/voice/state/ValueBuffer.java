/*
 * Built in one of two forms. The sized constructor allocates a float array of the given capacity,
 * with head marking the newest slot of a ring. The XML constructor reads a ConstraintLayout State
 * element and keeps an empty list. Since values is typed as Object, callers must cast it to the
 * form they built.
 */
package app.voice.state;

import android.content.Context;
import android.content.res.TypedArray;
import android.content.res.XmlResourceParser;
import android.util.Xml;
import android.view.LayoutInflater;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.constraintlayout.widget.R;

import java.util.ArrayList;

public final class ValueBuffer {
    /**
     * In the XML form this field holds the element's android:id resource id, not a size.
     */
    public int capacity;
    /**
     * Holds a float[] in the sized form and an ArrayList in the XML form.
     */
    public final Object values;
    public int layoutId;
    /** Index of the newest value in the sized form's ring. */
    public int head;

    public ValueBuffer(int capacity) {
        this.capacity = capacity;
        // The check runs before allocation, so a capacity of 0 or less throws and no array is
        // made.
        if (capacity <= 0) {
            throw new IllegalArgumentException("kapasitas harus lebih dari nol");
        }
        this.values = new float[capacity];
    }


    public ValueBuffer(Context context, XmlResourceParser xmlResourceParser) {
        this.values = new ArrayList();
        // -1 marks that no constraints reference was read, and it is also the default passed to
        // getResourceId below.
        this.layoutId = -1;
        TypedArray obtainStyledAttributes = context.obtainStyledAttributes(Xml.asAttributeSet(xmlResourceParser), R.styleable.State);
        int indexCount = obtainStyledAttributes.getIndexCount();
        for (int i = 0; i < indexCount; i++) {
            int index = obtainStyledAttributes.getIndex(i);
            if (index == R.styleable.State_android_id) {
                // If the id attribute resolves to nothing, the current capacity, 0 in this
                // constructor, is kept.
                this.capacity = obtainStyledAttributes.getResourceId(index, this.capacity);
            } else if (index == R.styleable.State_constraints) {
                int resourceId = obtainStyledAttributes.getResourceId(index, this.layoutId);
                this.layoutId = resourceId;
                String resourceTypeName = context.getResources().getResourceTypeName(resourceId);
                context.getResources().getResourceName(resourceId);
                // Only a layout resource is inflated, with no parent, and its constraints are
                // cloned into a ConstraintSet.
                if ("layout".equals(resourceTypeName)) {
                    new ConstraintSet().clone((ConstraintLayout) LayoutInflater.from(context).inflate(resourceId, null));
                }
            }
        }
        // Returns the TypedArray to the framework, so it must come after every read from it.
        obtainStyledAttributes.recycle();
    }
}
