/*
 * Immutable record of playback statistics for one stretch of received speech, built once with all
 * eight values. describe turns it into a single Indonesian log sentence. equals, hashCode and
 * toString compare, hash and print every field.
 */
package audio2;

public final class ScoStats
{
    public final int frames;

    /**
     * speechMs is the audio duration the frames carried; spanMs is the elapsed time they were
     * spread over.
     */
    public final long speechMs;
    public final long spanMs;

    public final int maxQueue;
    public final int dropped;
    public final int rejected;
    /**
     * Underruns counted during this stretch; a negative value means no count was available, as
     * AudioTrackWrapper.getUnderrunCount gives -1.
     */
    public final int underruns;

    public final long maxGapMs;

    public ScoStats(int frames, long speechMs, long spanMs, int maxQueue, int dropped, int rejected, int underruns, long maxGapMs)
    {
        this.frames = frames;
        this.speechMs = speechMs;
        this.spanMs = spanMs;
        this.maxQueue = maxQueue;
        this.dropped = dropped;
        this.rejected = rejected;
        this.underruns = underruns;
        this.maxGapMs = maxGapMs;
    }

    public final String describe()
    {
        // A negative underrun count prints a fixed "not reported" phrase instead of a number.
        // Non-negative counts get a leading plus, so 3 prints "+3".
        return "Ucapan diputar: " + this.frames + " frame (" + this.speechMs + " ms suara dalam " + this.spanMs +
            " ms), jeda paket terpanjang " + this.maxGapMs + " ms, antrean terpanjang " + this.maxQueue +
            ", dibuang mengejar " + this.dropped +
            ", ditolak decoder " + this.rejected +
            ", underrun speaker " + (this.underruns < 0 ? "tidak dilaporkan" : "+" + this.underruns) + ".";
    }

    /**
     * Compares all eight fields in declaration order and returns false at the first difference.
     */
    @Override
    public final boolean equals(Object other)
    {
        if (this == other)
        {
            return true;
        }
        else
        {
            if (!(other instanceof ScoStats))
            {
                return false;
            }
            else if (this.frames != ((ScoStats)other).frames)
            {
                return false;
            }
            else if (this.speechMs != ((ScoStats)other).speechMs)
            {
                return false;
            }
            else if (this.spanMs != ((ScoStats)other).spanMs)
            {
                return false;
            }
            else if (this.maxQueue != ((ScoStats)other).maxQueue)
            {
                return false;
            }
            else if (this.dropped != ((ScoStats)other).dropped)
            {
                return false;
            }
            else if (this.rejected != ((ScoStats)other).rejected)
            {
                return false;
            }
            else if (this.underruns != ((ScoStats)other).underruns)
            {
                return false;
            }
            else
            {
                return this.maxGapMs != ((ScoStats)other).maxGapMs ? false : true;
            }
        }
    }

    @Override
    public final int hashCode()
    {
        // Folds each field into a running value multiplied by 31. Each long is reduced to an int
        // by XOR of its upper and lower 32 bits, so 5000 stays 5000 because its upper half is
        // zero.
        int hash = this.frames * 31;

        long num = this.speechMs;
        hash = (hash + (int)(num ^ num >>> 32)) * 31;

        num = this.spanMs;
        hash = (hash + (int)(num ^ num >>> 32)) * 31;

        hash = (hash + this.maxQueue) * 31;
        hash = (hash + this.dropped) * 31;
        hash = (hash + this.rejected) * 31;
        hash = (hash + this.underruns) * 31;

        num = this.maxGapMs;

        return hash + (int)(num ^ num >>> 32);
    }

    @Override
    public final String toString()
    {
        return "Hasil(frame=" + this.frames + ", suaraMs=" + this.speechMs + ", rentangMs=" + this.spanMs + ", antreanMaks=" + this.maxQueue + ", dibuang=" + this.dropped + ", ditolak=" + this.rejected + ", underrunBaru=" + this.underruns + ", jedaDatangMaksMs=" + this.maxGapMs + ")";
    }
}
