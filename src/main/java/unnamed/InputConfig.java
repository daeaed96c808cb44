package unnamed;

/**
 * The input settings a theme's image sets are built for (PlatformIcons, SettingsImageSet,
 * EditImageResources, ...). They take it beside the theme's ini document; none of them reads
 * anything from it yet.
 */
public class InputConfig {
}
