// Stands for androidx.core.view.ContentInfoCompat.BuilderCompat (library-private interface); none of its
// members is called through this name.
package N;

public interface f_2 {
}
