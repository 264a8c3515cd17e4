package Z;

// R8-renamed androidx.fragment internal with one no-argument callback a(), reached only through a
// merged ContentHolder kind that no project code builds.
public interface N_2 {
    void a();
}
