/*
 * Turns the text set on this view into one fixed-width ReplacementSpan per character. Chinese
 * characters, letters and digits become rounded boxes with pinyin above and the character centered
 * inside, while punctuation and spaces get narrower slots. setText passes incoming text through
 * buildRubyText, which resets the slot lists, looks up pinyin through a per-view cache and
 * attaches a RubySpan to each character. The span's getSize reserves the slot width and box
 * height, and its draw method paints the slot. getSlotWidths and getTypeableSlots report the
 * layout from the most recent wrap, and setRubyEnabled re-sets the text to switch between boxed
 * and plain display.
 */
package com.talvirio.pinyin.app;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ForegroundColorSpan;
import android.text.style.ReplacementSpan;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import com.github.stuxuhai.jpinyin.ChineseHelper;
import com.github.stuxuhai.jpinyin.PinyinHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * AppCompatTextView 子类：在每个可键入字符（中文/字母/数字）的槽位
 * 上用 RubySpan 绘制“上方拼音区 + 固定宽度方框 + 中央大字”，
 * 非可键入字符（标点/空格）用小字绘制。所有绘制集中在 RubySpan.draw。
 */
public class RubyTextView extends AppCompatTextView {

    // ── 尺寸与配色（dp 单位，在此集中调整）──
    static final float SLOT_DP         = 44f; // 每槽位宽度
    static final float INSET_DP        = 3f;  // 方框左右内缩
    static final float BOX_H_DP        = 46f; // 固定方框高度
    static final float RADIUS_DP       = 8f;  // 圆角
    static final float PINYIN_ZONE_DP  = 16f; // 上方拼音区高度
    static final float PUNCT_DP        = 26f; // 标点槽位宽
    static final float SPACE_DP        = 20f; // 空格槽位宽

    static final int   COLOR_BOX_FILL          = 0xFFFFFFFF;
    static final int   COLOR_BOX_BORDER        = 0xFFD7DFED; // 非活动方框边
    static final int   COLOR_BOX_ACTIVE_FILL   = 0xFFF2F5FF; // 活动方框底
    static final int   COLOR_BOX_ACTIVE_BORDER = 0xFF4F6BF0; // 活动方框边
    static final int   COLOR_PINYIN            = 0xFF8B95A8; // 拼音颜色
    /**
     * The starting pinyin size is a fraction of the text size, and fitPinyin never shrinks it
     * below PINYIN_MIN_SCALE of that size; with 40px text it starts at 18.4px and stops shrinking
     * at 12px.
     */
    static final float PINYIN_SCALE            = 0.46f;      // 拼音字号 = 字号 * 系数
    static final float PINYIN_MIN_SCALE        = 0.30f;      // 拼音最小缩放

    /**
     * Keyed by the original character. An empty string is stored when no pinyin is found, so
     * failed lookups are not repeated.
     */
    private final Map<Character, String> pinyinCache = new HashMap<>();

    /**
     * Pixel equivalents of the dp constants, computed once in init from the display density and
     * handed to every RubySpan.
     */
    private float slotPx, insetPx, boxHPx, radiusPx, pinyinZonePx;

    /** 可键入字符（中文/字母/数字）个数 */
    private int typeableCount = 0;

    // ── 槽位数据 ──
    private final List<Float> slotWidths = new ArrayList<>();
    /**
     * Holds indices into the wrapped text, and newlines count toward these indices. slotWidths
     * gets no entry for a newline, so its positions and these indices drift apart once the text
     * contains a line break.
     */
    private final List<Integer> typeableSlots = new ArrayList<>();

    /** 是否启用拼音方框渲染；关闭时按基类普通文本显示（仅字符，无拼音/方框）。 */
    private boolean rubyEnabled = true;

    /**
     * Set while the wrapped text is handed to the base class, so any setText call nested in that
     * step passes through unwrapped instead of being wrapped again.
     */
    private boolean applying = false;

    /**
     * The base constructor can call setText before this class's field initializers run, while
     * rubyEnabled is still false. Text set at that point, for example from layout attributes,
     * reaches the base class unwrapped.
     */
    public RubyTextView(Context ctx) { super(ctx); init(); }
    public RubyTextView(Context ctx, AttributeSet a) { super(ctx, a); init(); }
    public RubyTextView(Context ctx, AttributeSet a, int d) { super(ctx, a, d); init(); }

    private void init() {
        // 去掉字体额外内边距
        setIncludeFontPadding(false);
        slotPx       = dp(getContext(), SLOT_DP);
        insetPx      = dp(getContext(), INSET_DP);
        boxHPx       = dp(getContext(), BOX_H_DP);
        radiusPx     = dp(getContext(), RADIUS_DP);
        pinyinZonePx = dp(getContext(), PINYIN_ZONE_DP);
    }

    /**
     * Converts dp to pixels with the current display metrics; at density 2, SLOT_DP of 44 becomes
     * 88px.
     */
    static float dp(Context ctx, float v) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, v,
                ctx.getResources().getDisplayMetrics());
    }

    private float dp(float v) { return dp(getContext(), v); }

    public int getTypeableCount() { return typeableCount; }

    /** 返回每个槽位的像素宽度（含标点/空格槽）。*/
    public float[] getSlotWidths() {
        // Returns a copy, so callers cannot change the list that buildRubyText rebuilds.
        float[] out = new float[slotWidths.size()];
        for (int i = 0; i < out.length; i++) out[i] = slotWidths.get(i);
        return out;
    }

    /** 返回可键入字符槽位的字符下标列表。*/
    public int[] getTypeableSlots() {
        int[] out = new int[typeableSlots.size()];
        for (int i = 0; i < out.length; i++) out[i] = typeableSlots.get(i);
        return out;
    }

    /** 启用/关闭拼音方框：切换后按纯文本重新设置内容以重建 span。 */
    public void setRubyEnabled(boolean enabled) {
        // A repeated call with the same value does nothing, which avoids a needless rebuild.
        if (rubyEnabled == enabled) return;
        rubyEnabled = enabled;
        CharSequence cur = super.getText();
        // Passing a plain String drops every span, including any ForegroundColorSpan.
        // Per-character colors are therefore lost on each toggle, and the text is wrapped again
        // only when rubyEnabled is now true.
        setText(cur == null ? "" : cur.toString());
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        // Null text, disabled ruby mode and nested calls all go straight to the base class, so in
        // those cases the slot lists keep their previous contents.
        if (applying || !rubyEnabled || text == null) {
            super.setText(text, type);
            return;
        }
        applying = true;
        try {
            CharSequence ruby = buildRubyText(text);
            super.setText(ruby, BufferType.SPANNABLE);
        } catch (Exception e) {
            Log.e("yiqi","err",e);
            super.setText(text, type);
        } finally {
            applying = false;
        }
    }

    private CharSequence buildRubyText(CharSequence input) {
        // The counters are reset first because buildRubyText rebuilds all slot data for the new
        // text.
        typeableCount = 0;
        slotWidths.clear();
        typeableSlots.clear();
        SpannableStringBuilder ssb = new SpannableStringBuilder(input);
        // Old RubySpans are removed so that text taken from getText and set again does not end up
        // with two replacement spans on one character.
        RubySpan[] old = ssb.getSpans(0, ssb.length(), RubySpan.class);
        for (RubySpan s : old) ssb.removeSpan(s);

        float textSizePx = getTextSize();
        // The border stroke is 1.2dp but never thinner than 1px, so it stays visible on
        // low-density screens.
        float strokePx = Math.max(1f, dp(1.2f));
        int base = getCurrentTextColor();
        // A current color of 0 is fully transparent black, which would hide the characters, so
        // black is used instead.
        if (base == 0) base = Color.BLACK;
        for (int i = 0; i < ssb.length(); i++) {
            char ch = ssb.charAt(i);
            // Newlines get no span and no slot width, which leaves line breaking to the base
            // layout.
            if (ch == '\n') continue;
            // This is the same test as isTypeable, and the two must stay identical for callers
            // that use the static helper to agree with the slot lists.
            boolean typeable = ChineseHelper.isChinese(ch) || Character.isLetterOrDigit(ch);
            String pinyin = typeable ? pinyinOf(ch) : "";

            float slotPx;
            if (typeable) {
                slotPx = this.slotPx;
            } else if (ch == ' ' || ch == '\u3000') {
                slotPx = dp(SPACE_DP);
            } else {
                slotPx = dp(PUNCT_DP);
            }

            // 保留各槽位原文色
            int charColor = base;
            ForegroundColorSpan[] cs = ssb.getSpans(i, i + 1, ForegroundColorSpan.class);
            // When several color spans cover the character, only the first returned one is used.
            if (cs != null && cs.length > 0) charColor = cs[0].getForegroundColor();

            // Each span covers exactly one character, and EXCLUSIVE_EXCLUSIVE keeps it from
            // stretching over text inserted at its edges.
            ssb.setSpan(new RubySpan(ch, pinyin, charColor, typeable, textSizePx,
                    slotPx, insetPx, boxHPx, radiusPx, pinyinZonePx, strokePx),
                    i, i + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            slotWidths.add(slotPx);
            if (typeable) { typeableSlots.add(i); typeableCount++; }
        }
        return ssb;
    }

    static boolean isTypeable(char ch) {
        return ChineseHelper.isChinese(ch) || Character.isLetterOrDigit(ch);
    }

    /**
     * A cache hit returns at once. Two specific characters are looked up under substitute
     * characters, but the result is cached under the original character. A conversion result equal
     * to the character itself, or any exception, is stored as an empty string, which means no
     * pinyin line is drawn.
     */
    private String pinyinOf(char ch) {
        String c = pinyinCache.get(ch);
        if (c != null) return c;
        char query = ch;
        if (query == '\u5471') query = '\u74dc';
        else if (query == '\u8457') query = '\u4f4f';
        String r = "";
        try {
            String py = PinyinHelper.convertToPinyinString(String.valueOf(query), "");
            if (!py.equals(String.valueOf(ch))) r = py;
        } catch (Exception ignored) {}
        pinyinCache.put(ch, r);
        return r;
    }

    /**
     * Owns its own paints, built once in the constructor, so draw only copies the line paint into
     * charPaint and does not allocate paints per frame.
     */
    private static final class RubySpan extends ReplacementSpan {
        private final char ch;
        private final String pinyin;
        private final int color;
        private final boolean typeable;
        private final float slot, inset, boxH, radius, pinyinZone;

        private final TextPaint pinyinPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        private final TextPaint charPaint   = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        private final Paint fillPaint   = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        RubySpan(char ch, String pinyin, int color, boolean typeable, float textSizePx,
                 float slot, float inset, float boxH, float radius, float pinyinZone, float strokePx) {
            this.ch = ch;
            this.pinyin = pinyin == null ? "" : pinyin;
            this.color = color;
            this.typeable = typeable;
            this.slot = slot;
            this.inset = inset;
            this.boxH = boxH;
            this.radius = radius;
            this.pinyinZone = pinyinZone;

            charPaint.setTextSize(textSizePx);
            charPaint.setTextAlign(Paint.Align.CENTER);

            pinyinPaint.setTypeface(Typeface.SANS_SERIF);
            pinyinPaint.setColor(COLOR_PINYIN);
            pinyinPaint.setTextAlign(Paint.Align.CENTER);
            fitPinyin(textSizePx);

            fillPaint.setStyle(Paint.Style.FILL);
            fillPaint.setColor(COLOR_BOX_FILL);
            borderPaint.setStyle(Paint.Style.STROKE);
            borderPaint.setStrokeWidth(strokePx);
            borderPaint.setColor(COLOR_BOX_BORDER);
        }

        /** 拼音过长时自动缩小以避免超出方框宽度。 */
        private void fitPinyin(float textSizePx) {
            float size = textSizePx * PINYIN_SCALE;
            float maxW = slot - inset * 2f - 2f;
            pinyinPaint.setTextSize(size);
            while (!pinyin.isEmpty() && pinyinPaint.measureText(pinyin) > maxW
                    && size > textSizePx * PINYIN_MIN_SCALE) {
                size -= 0.5f;
                pinyinPaint.setTextSize(size);
            }
        }

        @Override
        public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
            if (fm != null) {
                Paint.FontMetricsInt base = paint.getFontMetricsInt();
                // 行高向上扩展至方框高度；底部保持原字体底部
                fm.ascent = Math.round(base.descent - boxH);
                fm.top = fm.ascent;
                fm.descent = base.descent;
                fm.bottom = base.bottom;
                fm.leading = 0;
            }
            return Math.round(slot);
        }

        @Override
        public void draw(Canvas canvas, CharSequence text, int start, int end,
                         float x, int top, int y, int bottom, Paint paint) {

            // ── 非可键入字符：小字居中，不画方框 ──
            if (!typeable) {
                // Spaces draw nothing but still take up their slot width from getSize.
                if (ch == ' ' || ch == '\u3000') return;
                Paint.FontMetrics fm = paint.getFontMetrics();
                // 在方框高度内垂直居中
                float blockH = boxH;
                // boxTop works out to top, so the glyph is centered in a band of box height
                // measured from the line top. Subtracting half of ascent plus descent from the
                // band's middle puts the glyph's visual center there.
                float boxTop = top + (blockH - blockH) / 2f;
                float baseline = boxTop + blockH / 2f - (fm.ascent + fm.descent) / 2f;
                charPaint.set(paint);
                charPaint.setTextSize(paint.getTextSize() * 0.90f);
                // Punctuation always uses this fixed grey and ignores the color taken from the
                // text.
                charPaint.setColor(0xFF8A93A6);
                charPaint.setTextAlign(Paint.Align.CENTER);
                canvas.drawText(String.valueOf(ch), x + slot / 2f, baseline, charPaint);
                return;
            }

            // ── 方框：紧贴 top，固定高度 ──
            float l = x + inset, r = x + slot - inset;
            float tTop = top, bTop = top + boxH;
            // The fill is drawn before the border, so the stroke stays on top of the fill.
            canvas.drawRoundRect(l, tTop, r, bTop, radius, radius, fillPaint);
            canvas.drawRoundRect(l, tTop, r, bTop, radius, radius, borderPaint);

            float cx = x + slot / 2f;

            // ── 上方拼音（拼音区内垂直居中）──
            if (!pinyin.isEmpty()) {
                Paint.FontMetrics pm = pinyinPaint.getFontMetrics();
                float zoneMid = tTop + pinyinZone / 2f;
                // Centers the pinyin glyphs vertically inside the pinyin zone at the top of the
                // box.
                float py = zoneMid - (pm.ascent + pm.descent) / 2f;
                canvas.drawText(pinyin, cx, py, pinyinPaint);
            }

            // ── 中央大字（方框主体垂直居中）──
            Paint.FontMetrics fm = paint.getFontMetrics();
            // The character is centered in the part of the box below the pinyin zone, or in the
            // whole box when there is no pinyin. With a box of 92px and a zone of 32px, the body
            // runs from 32 to 92 and the middle is at 62.
            float bodyTop = tTop + (pinyin.isEmpty() ? 0f : pinyinZone);
            float bodyMid = (bodyTop + bTop) / 2f;
            float bx = bodyMid - (fm.ascent + fm.descent) / 2f;
            // Starts from the line paint, so typeface and other text settings carry over, then
            // overrides the size, the stored color and the centered alignment.
            charPaint.set(paint);
            charPaint.setTextSize(paint.getTextSize());
            charPaint.setColor(color);
            charPaint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText(String.valueOf(ch), cx, bx, charPaint);
        }
    }
}
