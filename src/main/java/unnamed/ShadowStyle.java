package unnamed;

/** The shadow a skin draws under a popup's text: blur radius, offset and colour (radius 0: none). */
public class ShadowStyle {
    public float radius;
    public float dx;
    public float dy;
    public int color;
}
