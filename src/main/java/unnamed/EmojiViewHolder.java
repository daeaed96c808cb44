package unnamed;

import android.widget.ImageView;

/**
 * The image of one emoji grid cell, kept as the cell's tag.
 */
class EmojiViewHolder {
    final EmojiPanel owner;
    ImageView imageView;

    EmojiViewHolder(EmojiPanel owner) {
        this.owner = owner;
    }
}
