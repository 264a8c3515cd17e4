// Stands for an appcompat widget listener interface that R8 merged into app.link.ContentHolder; none of its
// members is called through this name.
package n;

public interface J0_2 {
}
