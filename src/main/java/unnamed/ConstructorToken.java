/*
 * Empty marker type; ViewHolder2's public constructor takes one and does nothing with it.
 */
package unnamed;

public class ConstructorToken {
}
