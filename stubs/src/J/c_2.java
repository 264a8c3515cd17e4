// Stands for a library listener interface that R8 merged into app.link.ContentHolder; none of its members is
// called through this name.
package J;

public interface c_2 {
}
