/*
 * Bundles what is needed to draw one lane: its AudioState, two int values named bright and dim, a
 * main text and a subtitle, a text color, and a running flag. It is a plain immutable value, and
 * equals and hashCode cover all seven fields in declaration order.
 */
package app.kiosk;

public final class LaneDisplay {
    public final AudioState state;
    public final int bright;
    public final int dim;
    public final String text;
    public final String subtitle;
    public final int textColor;
    public final boolean running;

    public LaneDisplay(AudioState state, int bright, int dim, String text, String subtitle, int textColor, boolean running) {
        this.state = state;
        this.bright = bright;
        this.dim = dim;
        this.text = text;
        this.subtitle = subtitle;
        this.textColor = textColor;
        this.running = running;
    }

    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof LaneDisplay)) return false;
        LaneDisplay that = (LaneDisplay)other;
        // state is compared by reference with !=, not with equals.
        if (this.state != that.state) return false;
        if (this.bright != that.bright) return false;
        if (this.dim != that.dim) return false;
        // text and subtitle are compared with String.equals, so both must be non-null for equals
        // and hashCode to work.
        if (!this.text.equals(that.text)) return false;
        if (!this.subtitle.equals(that.subtitle)) return false;
        if (this.textColor != that.textColor) return false;
        if (this.running != that.running) return false;
        return true;
    }

    public int hashCode() {
        int result = this.state.hashCode();
        // Integer.hashCode(x) is x itself, so these ints enter the 31-multiplier chain unchanged.
        result = 31 * result + Integer.hashCode(this.bright);
        result = 31 * result + Integer.hashCode(this.dim);
        result = 31 * result + this.text.hashCode();
        result = 31 * result + this.subtitle.hashCode();
        result = 31 * result + Integer.hashCode(this.textColor);
        result = 31 * result + (running ? 1231 : 1237);
        return result;
    }

    public String toString() {
        return "TampilanJalur(keadaan=" + this.state + ", terang=" + this.bright + ", redup=" + this.dim + ", text=" + this.text + ", sub=" + this.subtitle + ", textColor=" + this.textColor + ", berjalan=" + this.running + ")";
    }
}
