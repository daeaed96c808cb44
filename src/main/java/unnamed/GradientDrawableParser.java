/*
 * Fills a supplied GradientDrawable from shape attribute name and value pairs, and build then
 * finishes it. Type, shape and gradient radius go straight to the drawable as they are parsed, and
 * angle sets its orientation. Colors and the center point stay in fields until build applies them,
 * so build must run after all attributes are parsed. android:type must come before android:angle,
 * because the angle check reads the type parsed so far.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;

public class GradientDrawableParser extends ShapeParserBase implements AttributeParser {
    private GradientDrawable gradient;
    private int gradientType;
    private float[] centerPosition;
    private int startColor;
    private int centerColor;
    private int endColor;

    public GradientDrawableParser(Context context, GradientDrawable gradient) {
        super(context);
        this.gradient = null;
        this.gradientType = 0;
        this.startColor = 0;
        // A value of -1 marks that no center color was given, and build then uses two colors
        // instead of three.
        this.centerColor = -1;
        this.endColor = 0;
        this.gradient = gradient;
        // The center defaults to (0, 0) when neither centerX nor centerY appears.
        this.centerPosition = new float[2];
    }

    @Override
    public boolean parseAttribute(String attr, String value) {
        boolean v = false;
        // With no drawable, every attribute is rejected with false. Otherwise any name returns
        // true, including ignored or unknown ones.
        if(this.gradient != null) {
            switch(attr) {
                // innerRadiusRatio and innerRadius are accepted but have no effect.
                case "android:innerRadiusRatio": {
                    break;
                }

                case "android:startColor": {
                    this.startColor = parseColor(value);
                    break;
                }

                case "android:type": {
                    this.gradientType = parseGradientType(value);
                    this.gradient.setGradientType(this.gradientType);
                    break;
                }

                case "android:angle": {
                    // Orientation is set only on JELLY_BEAN or later, and only while the type is
                    // 0, the linear gradient type. Because gradientType starts at 0, an angle seen
                    // before any android:type is applied.
                    if(Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN || this.gradientType != 0) {
                        break;
                    }

                    // Angles are folded by 360 and must be multiples of 45. For example, 405
                    // becomes 45 and maps to BL_TR, and 30 is skipped. -90 stays -90, which passes
                    // the check but matches no case, so the orientation is unchanged.
                    int angle = this.parseInteger(value) % 360;
                    if(angle % 45 != 0) {
                        break;
                    }

                    switch(angle) {
                        case 0: {
                            this.gradient.setOrientation(GradientDrawable.Orientation.LEFT_RIGHT);
                            break;
                        }

                        case 45: {
                            this.gradient.setOrientation(GradientDrawable.Orientation.BL_TR);
                            break;
                        }

                        case 90: {
                            this.gradient.setOrientation(GradientDrawable.Orientation.BOTTOM_TOP);
                            break;
                        }

                        case 135: {
                            this.gradient.setOrientation(GradientDrawable.Orientation.BR_TL);
                            break;
                        }

                        case 180: {
                            this.gradient.setOrientation(GradientDrawable.Orientation.RIGHT_LEFT);
                            break;
                        }

                        case 225: {
                            this.gradient.setOrientation(GradientDrawable.Orientation.TR_BL);
                            break;
                        }

                        case 270: {
                            this.gradient.setOrientation(GradientDrawable.Orientation.TOP_BOTTOM);
                            break;
                        }

                        case 315: {
                            this.gradient.setOrientation(GradientDrawable.Orientation.TL_BR);
                            break;
                        }
                    }

                    break;
                }

                case "android:endColor": {
                    this.endColor = parseColor(value);
                    break;
                }

                case "android:shape": {
                    this.gradient.setShape(parseShapeType(value));
                    break;
                }

                case "android:innerRadius": {
                    break;
                }

                case "android:gradientRadius": {
                    this.gradient.setGradientRadius(this.parseFloat(value));
                    break;
                }

                case "android:centerColor": {
                    this.centerColor = parseColor(value);
                    break;
                }

                case "android:centerX": {
                    this.centerPosition[0] = this.parseFloat(value);
                    break;
                }

                case "android:centerY": {
                    this.centerPosition[1] = this.parseFloat(value);
                    break;
                }

                default: {
                    break;
                }
            }

            v = true;
        }

        return v;
    }

    public GradientDrawable build() {
        int[] colors;
        // For example, a start and end color with no center color give {start, end}, and a center
        // color gives {start, center, end}.
        if(this.centerColor != -1) {
            colors = new int[]{this.startColor, this.centerColor, this.endColor};
        }
        else {
            colors = new int[]{this.startColor, this.endColor};
        }

        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            this.gradient.setColors(colors);
        }
        else {
            // Before JELLY_BEAN, only the start color is set, as a solid fill.
            this.gradient.setColor(colors[0]);
        }

        this.gradient.setGradientCenter(this.centerPosition[0], this.centerPosition[1]);
        // The drawable returned is the same one passed to the constructor.
        return this.gradient;
    }
}
