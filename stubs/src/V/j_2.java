// Stands for androidx.emoji2.text.EmojiCompat.MetadataRepoLoaderCallback, into which R8 merged static helpers:
// m = androidx.viewbinding.ViewBindings.findChildViewById (viewbinding is not on the classpath, so its body is
// repeated here), i/h = kotlin.ranges.RangesKt.coerceIn, d = kotlin.text.StringsKt.appendElement,
// D/S = kotlin.io.FilesKt.readBytes/writeBytes, u = kotlin.text.CharsKt.isWhitespace.
package V;

import android.view.View;
import android.view.ViewGroup;

import androidx.emoji2.text.EmojiCompat;

import java.io.File;

import kotlin.io.FilesKt;
import kotlin.jvm.functions.Function1;
import kotlin.ranges.RangesKt;
import kotlin.text.CharsKt;
import kotlin.text.StringsKt;

public abstract class j_2 extends EmojiCompat.MetadataRepoLoaderCallback {

    // ViewBindings.findChildViewById(rootView, id)
    public static <T extends View> T m(View rootView, int id) {
        if (!(rootView instanceof ViewGroup)) {
            return null;
        }
        ViewGroup rootViewGroup = (ViewGroup) rootView;
        int childCount = rootViewGroup.getChildCount();
        for (int index = 0; index < childCount; index++) {
            T view = rootViewGroup.getChildAt(index).findViewById(id);
            if (view != null) {
                return view;
            }
        }
        return null;
    }

    // RangesKt.coerceIn(int, int, int)
    public static int i(int value, int minimumValue, int maximumValue) {
        return RangesKt.coerceIn(value, minimumValue, maximumValue);
    }

    // RangesKt.coerceIn(float, float, float)
    public static float h(float value, float minimumValue, float maximumValue) {
        return RangesKt.coerceIn(value, minimumValue, maximumValue);
    }

    // StringsKt.appendElement(Appendable, element, transform)
    public static <T> void d(Appendable appendable, T element, Function1<? super T, ? extends CharSequence> transform) {
        StringsKt.appendElement(appendable, element, transform);
    }

    // FilesKt.readBytes(File)
    public static byte[] D(File file) {
        return FilesKt.readBytes(file);
    }

    // FilesKt.writeBytes(File, byte[])
    public static void S(File file, byte[] array) {
        FilesKt.writeBytes(file, array);
    }

    // CharsKt.isWhitespace(char)
    public static boolean u(char c) {
        return CharsKt.isWhitespace(c);
    }
}
