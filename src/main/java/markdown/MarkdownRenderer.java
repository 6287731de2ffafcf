/*
 * Renders Markdown in two passes: resolveLanguage sorts each non-blank line into a heading,
 * bullet, numbered or paragraph block, and render joins the blocks with newlines. While joining,
 * appendInline strips the inline emphasis markers, and bold, size and bullet spans are laid over
 * each block's range; numbered items and paragraphs get no block span.
 */
package markdown;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.BulletSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Turns a summary's Markdown into styled text: "#" headings larger and bold, "-"/"*" items with
 * bullets, numbered items kept, **bold** and *italic* marks applied.
 */
public final class MarkdownRenderer {
    /**
     * Headings must start at the first column; a line with leading spaces before its # falls
     * through to the other patterns.
     */
    public static final Pattern HEADING = Pattern.compile("^(#{1,6})\\s+(.*)$");
    public static final Pattern BULLET = Pattern.compile("^\\s*[-*+]\\s+(.*)$");
    public static final Pattern NUMBERED = Pattern.compile("^\\s*(\\d+[.)])\\s+(.*)$");
    /**
     * The double markers come first in the alternation so "**x**" is read as bold, not as italic
     * around "*x"; the reluctant groups keep "**a** and **b**" as two separate runs.
     */
    public static final Pattern INLINE = Pattern.compile("\\*\\*(.+?)\\*\\*|__(.+?)__|\\*(.+?)\\*");

    public final Context context;

    public MarkdownRenderer(Context context) {
        this.context = context;
    }

    /**
     * Reads Markdown text into blocks.
     */
    public final SpannedSummary resolveLanguage(String text) {
        SpannedSummary summary = new SpannedSummary();
        if (text == null) {
            return summary;
        }
        // Each line is tested against the heading, bullet and numbered patterns in that order, and
        // a line that matches none becomes a trimmed paragraph.
        for (String line : text.split("\r?\n")) {
            if (line.trim().isEmpty()) {
                continue;
            }
            Matcher m;
            if ((m = HEADING.matcher(line)).matches()) {
                summary.blocks.add(new SpannedSummary.Block(SpannedSummary.HEADING, m.group(1).length(), m.group(2).trim()));
            } else if ((m = BULLET.matcher(line)).matches()) {
                summary.blocks.add(new SpannedSummary.Block(SpannedSummary.BULLET, 0, m.group(1).trim()));
            } else if ((m = NUMBERED.matcher(line)).matches()) {
                // The item's own number and its dot or parenthesis stay in the text, e.g. "  2)
                // Cost" becomes "2) Cost".
                summary.blocks.add(new SpannedSummary.Block(SpannedSummary.NUMBERED, 0, m.group(1) + " " + m.group(2).trim()));
            } else {
                summary.blocks.add(new SpannedSummary.Block(SpannedSummary.PARAGRAPH, 0, line.trim()));
            }
        }
        return summary;
    }

    public final Spanned render(SpannedSummary summary) {
        SpannableStringBuilder sb = new SpannableStringBuilder();
        for (SpannedSummary.Block block : summary.blocks) {
            if (sb.length() > 0) {
                sb.append('\n');
            }
            // start is taken after the separator newline so block spans never cover it.
            int start = sb.length();
            appendInline(sb, block.text);
            int end = sb.length();
            if (block.kind == SpannedSummary.HEADING) {
                sb.setSpan(new StyleSpan(Typeface.BOLD), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                // Size falls by a tenth per level and never goes below normal: level 1 gives 1.4,
                // level 3 gives 1.2, and levels 5 and 6 give 1.0.
                sb.setSpan(new RelativeSizeSpan(Math.max(1f, 1.5f - 0.1f * block.level)), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else if (block.kind == SpannedSummary.BULLET) {
                sb.setSpan(new BulletSpan(20), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return sb;
    }

    /**
     * Appends text without its ** / __ (bold) and * (italic) markers, styling what they enclose.
     */
    public static void appendInline(SpannableStringBuilder sb, String text) {
        Matcher m = INLINE.matcher(text);
        int last = 0;
        while (m.find()) {
            sb.append(text, last, m.start());
            // Only the single-asterisk group marks italic; "**" and "__" runs both make bold.
            boolean bold = m.group(3) == null;
            String inner = m.group(1) != null ? m.group(1) : m.group(2) != null ? m.group(2) : m.group(3);
            int start = sb.length();
            sb.append(inner);
            sb.setSpan(new StyleSpan(bold ? Typeface.BOLD : Typeface.ITALIC), start, sb.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            last = m.end();
        }
        // Copies the text after the last match, so unpaired markers stay in as plain characters.
        sb.append(text, last, text.length());
    }
}
