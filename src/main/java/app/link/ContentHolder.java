/*
 * Serves many unrelated roles: the constructor fixes kind and value, and each method casts value
 * to the type its role needs, so a method called on a holder of another kind throws
 * ClassCastException. The int-only constructor gives kinds other than 2, 4 and 7 a
 * ByteArrayOutputStream, which writeTag, writeLongField, writeBytes and writeString fill with
 * Protocol Buffers style fields and toByteArray reads back. A kind-5 holder wraps a
 * ContentInfo.Builder that a, d and u configure and i turns into a kind-6 holder read through e,
 * f, o and r. The remaining methods pass menu, popup, swipe, profile-install, emoji-setup and flow
 * calls to value.
 */
package app.link;

import android.animation.Animator;
import android.content.ClipData;
import android.content.ClipDescription;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;
import android.view.ContentInfo;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.ActionMenuView;
import androidx.core.view.ViewCompat;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;
import androidx.profileinstaller.ProfileInstallReceiver;
import androidx.profileinstaller.ProfileInstaller;

import com.google.android.material.behavior.SwipeDismissBehavior;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.Serializable;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import n.J0_2;
import n.b0_2;
import n.k1_2;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Charsets;

public class ContentHolder implements N.d_2, N.f_2, V.i, J.c_2, d0.e, J0_2, m1.g_2, m1.a_2, m.y_2, m.k_2, b0_2, O.A_2 {
    /**
     * Fixed at construction. Only m() and toString() read it, so every other method relies on the
     * caller having chosen a holder whose value fits that method's cast.
     */
    public final int kind;
    /**
     * Role object: null for kind 2, a plain Object for 4, a ContentInfo.Builder for 5, a
     * ContentInfo for 6, the application context for 9 and a ByteArrayOutputStream for the encoder
     * kinds. ContentHolder(int, Object) stores whatever it is given.
     */
    public Object value;

    public ContentHolder(int kind, Object value) {
        this.kind = kind;
        this.value = value;
    }

    public ContentHolder(ContentInfo info) {
        this.kind = 6;
        info.getClass();
        this.value = info;
    }

    public boolean performAction(int virtualViewId, int action, Bundle bundle) {
        return false;
    }

    /**
     * Encodes text as UTF-8 (Charsets.UTF_8) and writes it as a length-delimited field, wire type
     * 2.
     */
    public void writeString(String text, int field) throws IOException {
        Intrinsics.checkNotNullParameter(text, "v");
        Charset charset = Charsets.UTF_8;
        byte[] bytes = text.getBytes(charset);
        Intrinsics.checkNotNullExpressionValue(bytes, "getBytes(...)");
        // An empty string still writes the tag and a zero length byte. "hi" on field 1 appends
        // 0x0A 0x02 and then its two UTF-8 bytes.
        writeBytes(field, bytes);
    }

    public ContentHolder(ClipData clip, int source) {
        this.kind = 5;
        this.value = app.text.PlatformApi.newContentInfoBuilder(clip, source);
    }

    public ContentHolder(Uri contentUri, ClipDescription description, Uri linkUri) {
        this.kind = 8;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
            this.value = new Q.f_2(contentUri, description, linkUri);
        } else {
            this.value = new Q.g_2(contentUri, description, linkUri);
        }
    }

    public ContentHolder(EditText editText) {
        this.kind = 10;
        this.value = new B0.p_2(editText);
    }

    public ContentHolder(TextView textView) {
        this.kind = 11;
        this.value = new X.g_2(textView);
    }

    /**
     * Writes (field << 3) | wireType as a varint: seven bits per byte, lowest first, with the top
     * bit set on every byte but the last. Field 1 with wire type 2 gives 10, the single byte 0x0A.
     * Field 16 with wire type 0 gives 128, written as 0x80 0x01.
     */
    public void writeTag(int field, int wireType) throws IOException {
        ByteArrayOutputStream byteArrayOutputStream = (ByteArrayOutputStream) this.value;
        long varint = (field << 3) | wireType;
        ByteArrayOutputStream byteArrayOutputStream2 = new ByteArrayOutputStream(10);
        // Loops while any bit above the low seven is set. The unsigned shift lets even a negative
        // value reach zero, so the loop always ends after at most ten bytes.
        while ((varint & (-128)) != 0) {
            byteArrayOutputStream2.write((int) ((varint & 127) | 128));
            varint >>>= 7;
        }
        byteArrayOutputStream2.write((int) varint);
        byte[] byteArray = byteArrayOutputStream2.toByteArray();
        Intrinsics.checkNotNullExpressionValue(byteArray, "toByteArray(...)");
        byteArrayOutputStream.write(byteArray);
    }

    public byte[] toByteArray() {
        byte[] byteArray = ((ByteArrayOutputStream) this.value).toByteArray();
        Intrinsics.checkNotNullExpressionValue(byteArray, "toByteArray(...)");
        return byteArray;
    }

    /**
     * Writes a wire type 0 field: the tag, then value as a varint, so 300 becomes 0xAC 0x02. A
     * negative value fills all ten bytes because it is shifted as unsigned.
     */
    public void writeLongField(int field, long value) throws IOException {
        writeTag(field, 0);
        ByteArrayOutputStream byteArrayOutputStream = (ByteArrayOutputStream) this.value;
        long varint = value;
        ByteArrayOutputStream byteArrayOutputStream2 = new ByteArrayOutputStream(10);
        while ((varint & (-128)) != 0) {
            byteArrayOutputStream2.write((int) ((varint & 127) | 128));
            varint >>>= 7;
        }
        byteArrayOutputStream2.write((int) varint);
        byte[] byteArray = byteArrayOutputStream2.toByteArray();
        Intrinsics.checkNotNullExpressionValue(byteArray, "toByteArray(...)");
        byteArrayOutputStream.write(byteArray);
    }

    public void a(Bundle bundle) {
        app.text.PlatformApi.setBuilderExtras((ContentInfo.Builder) this.value, bundle);
    }

    /**
     * For an m.F_2 menu, the call through its z field runs first. The close then goes to callback
     * e of the n.j_2 in value, and is dropped when e is null.
     */
    public void b(m.m_2 menu, boolean closeAll) {
        if (menu instanceof m.F_2) {
            ((m.F_2) menu).z.k().c(false);
        }
        m.y_2 callback = ((n.j_2) this.value).e;
        if (callback != null) {
            callback.b(menu, closeAll);
        }
    }

    public void c(int state) {
    }

    public void d(Uri uri) {
        app.text.PlatformApi.setBuilderLinkUri((ContentInfo.Builder) this.value, uri);
    }

    /**
     * e, f, o and r read the ContentInfo of a kind-6 holder, such as one returned by i. On any
     * other kind the cast fails.
     */
    public int e() {
        return ((ContentInfo) this.value).getSource();
    }

    public ClipData f() {
        return ((ContentInfo) this.value).getClip();
    }

    /**
     * Returns false for the presenter's own c menu without asking the callback. Any other menu
     * must be an m.F_2 or the cast throws; callback e then decides, and the result is false when e
     * is null.
     */
    public boolean g(m.m_2 menu) {
        n.j_2 presenter = (n.j_2) this.value;
        if (menu == presenter.c) {
            return false;
        }
        ((m.F_2) menu).A.getClass();
        presenter.getClass();
        m.y_2 callback = presenter.e;
        if (callback != null) {
            return callback.g(menu);
        }
        return false;
    }

    public Object getValue() {
        return ((m1.i) ((m1.f_2) this.value)).getValue();
    }

    /**
     * Runs only when the behaviour's canSwipeDismissView allows it. The view is then offset by its
     * full width and made transparent. The width is negated when direction is 0 under a
     * right-to-left layout, or 1 under a left-to-right one.
     */
    public boolean h(View view) {
        boolean canDismiss = ((SwipeDismissBehavior) this.value).canSwipeDismissView(view);
        if (canDismiss) {
            boolean isRtl = ViewCompat.getLayoutDirection(view) == View.LAYOUT_DIRECTION_RTL;
            SwipeDismissBehavior swipeDismissBehavior = (SwipeDismissBehavior) this.value;
            // Read by field name through LibraryMembers.field and unboxed. A value other than the
            // two tested, such as SWIPE_DIRECTION_ANY, always moves the view right by its width.
            int direction = (Integer) internals.LibraryMembers.field(swipeDismissBehavior, "swipeDirection");
            ViewCompat.offsetLeftAndRight(view, (direction == SwipeDismissBehavior.SWIPE_DIRECTION_START_TO_END && isRtl) || (direction == SwipeDismissBehavior.SWIPE_DIRECTION_END_TO_START && !isRtl) ? -view.getWidth() : view.getWidth());
            view.setAlpha(0.0f);
        }
        return canDismiss;
    }

    public void release() {
        ((Z.r_2) this.value).r.H();
    }

    /**
     * Builds the ContentInfo from the kind-5 builder and returns it as a new kind-6 holder inside
     * N.g_2, ready for e, f, o and r.
     */
    public N.g_2 i() {
        return new N.g_2(new ContentHolder(((ContentInfo.Builder) this.value).build()));
    }

    /**
     * Cancels what p posted for this menu. p uses the menu as the Handler token, and removing by
     * that token drops only those callbacks.
     */
    public void j(m.m_2 menu, m.o_2 item) {
        ((m.g_2) this.value).f.removeCallbacksAndMessages(menu);
    }

    public void k(int resultCode, Serializable serializable) {
        String message;
        switch (resultCode) {
            case ProfileInstaller.RESULT_INSTALL_SUCCESS:
                message = "RESULT_INSTALL_SUCCESS";
                break;
            case ProfileInstaller.RESULT_ALREADY_INSTALLED:
                message = "RESULT_ALREADY_INSTALLED";
                break;
            case ProfileInstaller.RESULT_UNSUPPORTED_ART_VERSION:
                message = "RESULT_UNSUPPORTED_ART_VERSION";
                break;
            case ProfileInstaller.RESULT_NOT_WRITABLE:
                message = "RESULT_NOT_WRITABLE";
                break;
            case ProfileInstaller.RESULT_DESIRED_FORMAT_UNSUPPORTED:
                message = "RESULT_DESIRED_FORMAT_UNSUPPORTED";
                break;
            case ProfileInstaller.RESULT_BASELINE_PROFILE_NOT_FOUND:
                message = "RESULT_BASELINE_PROFILE_NOT_FOUND";
                break;
            case ProfileInstaller.RESULT_IO_EXCEPTION:
                message = "RESULT_IO_EXCEPTION";
                break;
            case ProfileInstaller.RESULT_PARSE_EXCEPTION:
                message = "RESULT_PARSE_EXCEPTION";
                break;
            case ProfileInstaller.RESULT_INSTALL_SKIP_FILE_SUCCESS:
                message = "RESULT_INSTALL_SKIP_FILE_SUCCESS";
                break;
            case ProfileInstaller.RESULT_DELETE_SKIP_FILE_SUCCESS:
                message = "RESULT_DELETE_SKIP_FILE_SUCCESS";
                break;
            default:
                message = "";
                break;
        }
        // Only these three codes are logged, and for them serializable must be a Throwable or
        // null, or the cast throws. Unknown codes get an empty message that is never logged, and
        // every code still reaches the receiver's setResultCode below.
        if (resultCode == ProfileInstaller.RESULT_BASELINE_PROFILE_NOT_FOUND || resultCode == ProfileInstaller.RESULT_IO_EXCEPTION || resultCode == ProfileInstaller.RESULT_PARSE_EXCEPTION) {
            Log.e("ProfileInstaller", message, (Throwable) serializable);
        }
        ((ProfileInstallReceiver) this.value).setResultCode(resultCode);
    }

    /**
     * Fetches the listener by field name and returns false when it is null or when the
     * menu-provider list reached through it is empty.
     */
    public boolean l(m.m_2 menu, MenuItem menuItem) {
        n.m_2 listener = (n.m_2) internals.LibraryMembers.field(this.value, "mOnMenuItemClickListener");
        if (listener != null) {
            k1_2 wrapper = (k1_2) listener;
            Iterator it = ((CopyOnWriteArrayList) internals.LibraryMembers.field(internals.LibraryMembers.field(wrapper.a, "mMenuHostHelper"), "mMenuProviders")).iterator();
            if (it.hasNext()) {
                throw new ClassCastException(String.valueOf(it.next()));
            }
        }
        return false;
    }

    /**
     * Kind 12 holds an Animator, and end() jumps it to its final values. Every other kind is
     * treated as Z.N_2 and gets a().
     */
    public void m() {
        switch (this.kind) {
            case 12:
                ((Animator) this.value).end();
                return;
            default:
                ((Z.N_2) this.value).a();
                return;
        }
    }

    /**
     * Runs V.m_2 on a new executor built with a V.a_2 thread factory given
     * "EmojiCompatInitializer". With core size 0, maximum 1 and an unbounded deque, at most one
     * worker runs, queued tasks wait for it, and it exits after 15 idle seconds. The task receives
     * this, callback and the executor.
     */
    public void n(V.j_2 callback) {
        V.a_2 threadFactory = new V.a_2("EmojiCompatInitializer");
        ThreadPoolExecutor threadPoolExecutor = new ThreadPoolExecutor(0, 1, 15L, TimeUnit.SECONDS, new LinkedBlockingDeque(), threadFactory);
        threadPoolExecutor.allowCoreThreadTimeOut(true);
        threadPoolExecutor.execute(new V.m_2(this, callback, threadPoolExecutor, 0));
    }

    public int o() {
        return ((ContentInfo) this.value).getFlags();
    }

    /**
     * Clears all pending callbacks on popup.f, then looks for menu among the m.f_2 entries of
     * popup.h and returns without posting when it is absent. Otherwise an m.e action gets the
     * following entry, or null when menu is last. It is posted 200 ms ahead with menu as its token
     * so j can cancel it.
     */
    public void p(m.m_2 menu, m.o_2 item) {
        m.g_2 popup = (m.g_2) this.value;
        popup.f.removeCallbacksAndMessages(null);
        ArrayList infos = popup.h;
        int size = infos.size();
        int index = 0;
        while (true) {
            if (index < size) {
                if (menu == ((m.f_2) infos.get(index)).b) {
                    break;
                } else {
                    index++;
                }
            } else {
                index = -1;
                break;
            }
        }
        if (index == -1) {
            return;
        }
        int nextIndex = index + 1;
        m.f_2 nextInfo = nextIndex < infos.size() ? (m.f_2) infos.get(nextIndex) : null;
        m.e hoverAction = new m.e(this, nextInfo, item, menu);
        // Handler.postAtTime measures against SystemClock.uptimeMillis, so the delay is added to
        // that clock rather than to wall time.
        long uptimeMillis = SystemClock.uptimeMillis() + 200;
        popup.f.postAtTime(hoverAction, menu, uptimeMillis);
    }

    public void q(m.m_2 menu) {
        k1_2 wrapper = (k1_2) internals.LibraryMembers.field(this.value, "mMenuBuilderCallback");
        if (wrapper != null) {
            wrapper.q(menu);
        }
    }

    /**
     * Stores getApplicationContext() rather than the argument, so a shorter-lived context passed
     * in, such as an Activity, is not kept by this holder.
     */
    public ContentHolder(Context applicationContext) {
        this.kind = 9;
        this.value = applicationContext.getApplicationContext();
    }

    public ContentInfo r() {
        return (ContentInfo) this.value;
    }

    /**
     * Starts collection on the m1.i and returns the coroutine-suspended marker in every case, so
     * the caller always treats this call as suspended.
     */
    public Object s(m1.b_2 collector, R0.d_2 continuation) {
        ((m1.i) ((m1.f_2) this.value)).s(collector, continuation);
        return IntrinsicsKt.getCOROUTINE_SUSPENDED();
    }

    public void t(int state) {
    }

    /**
     * Kind 6 prints ContentInfoCompat{...} around the wrapped info, and kind 27 prints its String
     * in angle brackets, as <abc>. Other kinds use Object.toString.
     */
    public String toString() {
        switch (this.kind) {
            case 6:
                return "ContentInfoCompat{" + ((ContentInfo) this.value) + "}";
            case 27:
                return "<" + ((String) this.value) + ">";
            default:
                return super.toString();
        }
    }

    public void u(int flags) {
        app.text.PlatformApi.setBuilderFlags((ContentInfo.Builder) this.value, flags);
    }

    public static ContentHolder instance;

    /**
     * Length-delimited field: the tag with wire type 2, the byte count as a varint, then the
     * bytes. Five bytes on field 3 give 0x1A 0x05 and the data; an empty array writes only the tag
     * and 0x00.
     */
    public void writeBytes(int field, byte[] value) throws IOException {
        writeTag(field, 2);
        ByteArrayOutputStream byteArrayOutputStream = (ByteArrayOutputStream) this.value;
        long length = value.length;
        ByteArrayOutputStream byteArrayOutputStream2 = new ByteArrayOutputStream(10);
        while ((length & (-128)) != 0) {
            byteArrayOutputStream2.write((int) ((length & 127) | 128));
            length >>>= 7;
        }
        byteArrayOutputStream2.write((int) length);
        byte[] byteArray = byteArrayOutputStream2.toByteArray();
        Intrinsics.checkNotNullExpressionValue(byteArray, "toByteArray(...)");
        byteArrayOutputStream.write(byteArray);
        byteArrayOutputStream.write(value);
    }

    public AccessibilityNodeInfoCompat lookupItem(int itemId) {
        return null;
    }

    public AccessibilityNodeInfoCompat lookupGroup(int groupId) {
        return null;
    }

    // waits until no other thread holds the lock on value
    public void awaitLock() {
        // A null value, as kind 2 leaves it, makes the synchronized block throw
        // NullPointerException.
        synchronized (this.value) {
            return;
        }
    }

    /**
     * Kinds 2, 4 and 7 get their own setup. Every other kind gets an empty ByteArrayOutputStream
     * for the field writers.
     */
    public ContentHolder(int kind) {
        this.kind = kind;
        switch (kind) {
            case 2:
                return;
            case 4:
                this.value = new Object();
                new Handler(Looper.getMainLooper(), new J0.e(this));
                return;
            case 7:
                // API 26 (O) and above use O.q_2 and older releases use O.p_2. Both are given this
                // holder.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    this.value = new O.q_2(this);
                    return;
                } else {
                    this.value = new O.p_2(this);
                    return;
                }
            default:
                this.value = new ByteArrayOutputStream();
                return;
        }
    }
}
