package Z;

// R8-renamed androidx.fragment internal (a host whose field r has H()), read only by a merged
// ContentHolder kind that no project code builds; the library keeps the field private.
public final class r_2 {
    public final Host r;

    public r_2(Host host) {
        this.r = host;
    }

    public interface Host {
        void H();
    }
}
