package markdown;

import java.util.ArrayList;

/**
 * A summary's Markdown read into blocks: headings, list items and paragraphs, each with its level
 * and its text (inline marks still in it).
 */
public final class SpannedSummary {
    public static final int PARAGRAPH = 0;
    public static final int HEADING = 1;
    public static final int BULLET = 2;
    public static final int NUMBERED = 3;

    public final ArrayList<Block> blocks = new ArrayList<>();

    public static final class Block {
        public final int kind;
        public final int level;
        public final String text;

        public Block(int kind, int level, String text) {
            this.kind = kind;
            this.level = level;
            this.text = text;
        }
    }
}
