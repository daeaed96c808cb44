package unnamed;

/**
 * Told of the redraws a VirtualViewGroupLight defers while drawing (LightViewHandler takes one).
 */
public interface LightViewListener {
}
