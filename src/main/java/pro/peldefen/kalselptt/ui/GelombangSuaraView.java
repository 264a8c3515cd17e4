/*
 * Draws a centred row of rounded vertical bars whose heights come from a ring buffer of recent
 * levels in 0..1. Each onDraw first pushes a new sample chosen by the audio state: an idle
 * waveform, a smoothed maximum of the external level and the waveform, or nothing. It then draws
 * the buffer from oldest to newest, left to right. Frames are posted through scheduleFrame only
 * while motion is allowed and the view is attached, visible and on the main page, and every stop
 * path clears frameScheduled and removes the posted callback.
 */
package pro.peldefen.kalselptt.ui;

import app.link.ProtocolException;

import app.kiosk.DeferredActionRunnable;

import kotlin.jvm.functions.Function0;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import app.kiosk.AudioState;

import kotlin.ranges.RangesKt;

import java.util.Arrays;

import app.voice.state.ValueBuffer;
import app.voice.state.Waveform;

public final class GelombangSuaraView extends View {
    public final Paint paint;
    public final RectF rect;
    public final float barWidth;
    public final float barGap;
    public final float cornerRadius;

    /**
     * Ring buffer of bar heights; head indexes the newest sample, so head+1 is the oldest.
     */
    public ValueBuffer samples;
    public int barCount;

    public AudioState state;
    public int activeColor;
    public int inactiveColor;

    public boolean motionAllowed;
    public boolean mainPageVisible;
    public boolean frameScheduled;
    public Function0 levelSource;
    /**
     * Level carried between frames so KIRIM and MASUK ease toward new input instead of jumping to
     * it.
     */
    public float smoothedLevel;

    /**
     * The one callback scheduleFrame posts; the stop paths remove this same instance, so it must
     * not be replaced.
     */
    public final DeferredActionRunnable frameCallback = new DeferredActionRunnable(0, this);

    public GelombangSuaraView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);

        float dp = getResources().getDisplayMetrics().density;
        barWidth = 4f * dp;
        barGap = 3f * dp;
        cornerRadius = 2f * dp;

        Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
        p.setStyle(Paint.Style.FILL);
        paint = p;

        rect = new RectF();
        // Capacity 1 only until the first onSizeChanged sizes the buffer to the bar count.
        samples = new ValueBuffer(1);
        state = AudioState.SIAGA;
        motionAllowed = true;
        mainPageVisible = true;
    }

    public final void setKeadaan(AudioState baru) {
        // Setting the same state again neither clears the history nor invalidates.
        if (baru.equals(state)) {
            return;
        }
        state = baru;
        // Entering MATI zeroes every sample, so the bars collapse to their minimum height.
        // onDraw's MATI branch adds nothing, so they stay there.
        if (baru == AudioState.MATI) {
            // Clear the sample history and restart the ring buffer
            ValueBuffer buffer = samples;
            float[] nilaiNilai = (float[]) buffer.values;
            Arrays.fill(nilaiNilai, 0, nilaiNilai.length, 0f);
            buffer.head = 0;
            smoothedLevel = 0f;
        }
        invalidate();
    }

    public final void setGerakDiizinkan(boolean diizinkan) {
        motionAllowed = diizinkan;
        if (diizinkan) {
            scheduleFrame();
        } else {
            frameScheduled = false;
            removeCallbacks(frameCallback);
        }
        invalidate();
    }

    public final boolean getGerakDiizinkan() {
        return motionAllowed;
    }

    public final Function0 getSumberTingkat() {
        return levelSource;
    }

    public final void setSumberTingkat(Function0 levelSource) {
        this.levelSource = levelSource;
    }

    public final boolean getDihalamanUtama() {
        return mainPageVisible;
    }

    public final void setDihalamanUtama(boolean dihalamanUtama) {
        // The early return skips re-posting or removing the callback when visibility on the main
        // page has not changed.
        if (mainPageVisible == dihalamanUtama) {
            return;
        }
        mainPageVisible = dihalamanUtama;
        if (dihalamanUtama) {
            scheduleFrame();
        } else {
            frameScheduled = false;
            removeCallbacks(frameCallback);
        }
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        scheduleFrame();
    }

    @Override
    public final void onDetachedFromWindow() {
        frameScheduled = false;
        removeCallbacks(frameCallback);
        super.onDetachedFromWindow();
    }

    @Override
    public final void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        if (visibility == VISIBLE) {
            scheduleFrame();
        } else {
            frameScheduled = false;
            removeCallbacks(frameCallback);
        }
    }

    @Override
    public final void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        if (visibility == VISIBLE) {
            scheduleFrame();
        } else {
            frameScheduled = false;
            removeCallbacks(frameCallback);
        }
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Bars that fit the padded width, at least one. At density 2 each step is 8+6=14 px, so
        // 300 px gives 21 bars. The buffer is replaced, which drops all earlier history.
        int count = Math.max(1, (int) ((w - getPaddingLeft() - getPaddingRight()) / (barWidth + barGap)));
        barCount = count;
        samples = new ValueBuffer(count);
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int jumlah = barCount;
        // barCount is 0 before the first layout, so nothing is drawn.
        if (jumlah <= 0) {
            return;
        }

        int i;
        long sekarang;
        if (motionAllowed) {
            switch (state) {
                case MATI:
                    break;
                case SIAGA: {
                    sekarang = System.currentTimeMillis();
                    // Index 0 with the current time makes the idle bars follow the waveform over
                    // time.
                    float rawIdle = Waveform.amplitudeAt(0, sekarang);
                    // Idle keeps smoothedLevel at the idle amplitude, so a switch to KIRIM or
                    // MASUK eases from there, not from zero.
                    smoothedLevel = rawIdle;
                    // Advance the ring buffer head and store the newest sample
                    ValueBuffer buffer = samples;
                    int slot = buffer.head = (buffer.head + 1) % buffer.capacity;
                    ((float[]) buffer.values)[slot] = RangesKt.coerceIn(rawIdle, 0f, 1f);
                    break;
                }
                case KIRIM:
                case MASUK: {
                    float raw;
                    Function0 source = this.levelSource;
                    float sensors = 0f;
                    if (source != null) {
                        sensors = ((Number) source.invoke()).floatValue();
                    }
                    // The external level is scaled by 1.7 and the waveform by 1.6, and the larger
                    // one drives the bars, so silence still shows movement.
                    float mic = sensors * 1.7f;
                    sekarang = System.currentTimeMillis();
                    float sim = Waveform.amplitudeAt(0, sekarang) * 1.6f;
                    raw = Math.max(mic, sim);
                    // Rise quickly, fall slowly
                    float smooth = smoothedLevel;
                    // Rises fast and falls slowly. From 0.2 toward 0.7 the level becomes
                    // 0.2+0.5*0.6=0.5. From 0.5 toward 0.1 it becomes 0.5-0.4*0.12=0.452.
                    float rate = raw > smooth ? 0.6f : 0.12f;
                    smooth += (raw - smooth) * rate;
                    smoothedLevel = RangesKt.coerceIn(smooth, 0f, 1f);
                    ValueBuffer buffer = samples;
                    int slot = buffer.head = (buffer.head + 1) % buffer.capacity;
                    ((float[]) buffer.values)[slot] = RangesKt.coerceIn(smoothedLevel, 0f, 1f);
                    break;
                }
                default:
                    // Reached by any AudioState constant other than the four handled.
                    throw new ProtocolException();
            }
        } else {
            // Motion disabled: fill the buffer with a fixed, time-independent pattern
            for (i = 0; i < jumlah; i++) {
                sekarang = (long) i * 137L;
                ValueBuffer buffer = samples;
                float amplitudo = Waveform.amplitudeAt(i, sekarang);
                int slot = buffer.head = (buffer.head + 1) % buffer.capacity;
                ((float[]) buffer.values)[slot] = RangesKt.coerceIn(amplitudo, 0f, 1f);
            }
        }

        int contentTop = getPaddingTop();
        int contentBottom = getHeight() - getPaddingBottom();
        float centerY = (contentTop + contentBottom) / 2f;
        float maxHalf = (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        // A zero or negative content height would give bars with no height, so drawing stops.
        if (maxHalf <= 0f) {
            return;
        }

        float totalWidth = jumlah * (barWidth + barGap) - barGap;
        float contentWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        // Centres the row. For 300 px with 21 bars, totalWidth is 21*14-6=288, so startX is 6.
        float startX = getPaddingLeft() + (contentWidth - totalWidth) / 2f;
        for (i = 0; i < barCount; i++) {
            ValueBuffer buffer = samples;
            int kapasitas = buffer.capacity;
            // Throws if barCount exceeds the buffer capacity rather than wrapping onto other
            // slots.
            if (i < 0 || i >= kapasitas) {
                throw new IllegalArgumentException("indeks " + i + " di luar 0.." + (kapasitas - 1));
            }
            // Read from oldest to newest, starting just after the head
            float nilai = ((float[]) buffer.values)[(buffer.head + 1 + i) % kapasitas];
            // A zero sample still draws a dot two corner radii tall.
            float half = Math.max(cornerRadius, nilai * maxHalf);
            // Samples above 0.18 use the active colour, and quieter bars use the inactive one.
            paint.setColor(nilai > 0.18f ? activeColor : inactiveColor);
            rect.set(startX, centerY - half, startX + barWidth, centerY + half);
            canvas.drawRoundRect(rect, cornerRadius, cornerRadius, paint);
            startX += barWidth + barGap;
        }
    }

    public final void scheduleFrame() {
        boolean sedangTerlihat = mainPageVisible
                && isAttachedToWindow()
                && getVisibility() == VISIBLE
                && getWindowVisibility() == VISIBLE;
        // frameScheduled keeps a second call from posting the callback twice before a stop path
        // clears it.
        if (frameScheduled || !motionAllowed || !sedangTerlihat) {
            return;
        }
        frameScheduled = true;
        postOnAnimation(frameCallback);
    }
}
