// Stands for com.google.android.material.carousel.KeylineState.Keyline (library-private). The debug decoration
// that lists these only checks each entry for null, so no member is needed.
package carousel;

public final class CarouselItem {
}
